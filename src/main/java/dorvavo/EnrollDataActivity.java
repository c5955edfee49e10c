/*
 * Forwards an AppCompat activity's onCreate, menu selection, Cancel and OK clicks and focus
 * changes to native methods. These are registered with mono.android.Runtime in the static block
 * before the constructor activates the managed object.
 */
package dorvavo;


public class EnrollDataActivity
	extends android.support.v7.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer,
		android.view.View.OnFocusChangeListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entries are name:JNI signature:handler. The onFocusChange entry carries a fifth field
		// naming the invoker type for the OnFocusChangeListener interface. Its signature
		// (Landroid/view/View;Z)V must match the View and boolean parameters of n_onFocusChange.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_btnCancel_Click:(Landroid/view/View;)V:__export__\n" +
			"n_btnOK_Click:(Landroid/view/View;)V:__export__\n" +
			"n_onFocusChange:(Landroid/view/View;Z)V:GetOnFocusChange_Landroid_view_View_ZHandler:Android.Views.View/IOnFocusChangeListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		mono.android.Runtime.register ("MobileBio.EnrollDataActivity, MobileBio", EnrollDataActivity.class, __md_methods);
	}


	public EnrollDataActivity ()
	{
		super ();
		if (getClass () == EnrollDataActivity.class)
			mono.android.TypeManager.Activate ("MobileBio.EnrollDataActivity, MobileBio", "", this, new java.lang.Object[] {  });
	}


	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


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
	 * Called by any view this activity is set as focus listener for. hasFocus is true when the
	 * view gains focus and false when it loses it, and both cases go to the native side.
	 */
	public void onFocusChange (android.view.View view, boolean hasFocus)
	{
		n_onFocusChange (view, hasFocus);
	}

	private native void n_onFocusChange (android.view.View view, boolean hasFocus);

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
