/*
 * Passes an AppCompat activity's onCreate, options-menu selection and click callbacks to native
 * methods. The static block registers the native method table with mono.android.Runtime before any
 * instance exists. The constructor then activates the matching managed object, and each public
 * method forwards its arguments unchanged.
 */
package dorvavo;


public class DeviceInfoActivity
	extends android.support.v7.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entries are newline-separated name:JNI signature:handler strings. The click handlers are
		// marked __export__ instead of naming a handler getter.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_txtEditText_Click:(Landroid/view/View;)V:__export__\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_btnOK_Click:(Landroid/view/View;)V:__export__\n" +
			"";
		mono.android.Runtime.register ("MobileBio.DeviceInfoActivity, MobileBio", DeviceInfoActivity.class, __md_methods);
	}


	public DeviceInfoActivity ()
	{
		super ();
		// Activation runs only for exact instances of this class, so a subclass is not given a
		// managed object registered under this type name.
		if (getClass () == DeviceInfoActivity.class)
			mono.android.TypeManager.Activate ("MobileBio.DeviceInfoActivity, MobileBio", "", this, new java.lang.Object[] {  });
	}


	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	public void txtEditText_Click (android.view.View view)
	{
		n_txtEditText_Click (view);
	}

	private native void n_txtEditText_Click (android.view.View view);


	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	public void btnOK_Click (android.view.View view)
	{
		n_btnOK_Click (view);
	}

	private native void n_btnOK_Click (android.view.View view);

	/**
	 * Objects added here stay strongly reachable from Java until monodroidClearReferences empties
	 * the list. The list is created on the first add.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
