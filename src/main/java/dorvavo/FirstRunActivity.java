/*
 * Passes an AppCompat activity's onCreate, options-menu selection, and Cancel and OK clicks
 * straight to native methods. The table registered in the static block must list each n_ method
 * with a JNI signature matching its declaration.
 */
package dorvavo;


public class FirstRunActivity
	extends android.support.v7.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_btnCancel_Click:(Landroid/view/View;)V:__export__\n" +
			"n_btnOK_Click:(Landroid/view/View;)V:__export__\n" +
			"";
		mono.android.Runtime.register ("MobileBio.FirstRunActivity, MobileBio", FirstRunActivity.class, __md_methods);
	}


	public FirstRunActivity ()
	{
		super ();
		// Skipped for subclasses, so that a subclass does not get an object activated under this
		// class's type name.
		if (getClass () == FirstRunActivity.class)
			mono.android.TypeManager.Activate ("MobileBio.FirstRunActivity, MobileBio", "", this, new java.lang.Object[] {  });
	}


	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	/**
	 * Returns the native result unchanged, so whether the menu event counts as handled is decided
	 * natively.
	 */
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	public void btnCancel_Click (android.view.View view)
	{
		n_btnCancel_Click (view);
	}

	private native void n_btnCancel_Click (android.view.View view);


	public void btnOK_Click (android.view.View view)
	{
		n_btnOK_Click (view);
	}

	private native void n_btnOK_Click (android.view.View view);

	/**
	 * Grows with every monodroidAddReference call until monodroidClearReferences runs.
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
