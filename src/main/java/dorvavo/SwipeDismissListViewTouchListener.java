/*
 * A Java-side peer that registers itself with the mono.android runtime under a managed MobileBio
 * type, and activates that peer when constructed. It binds no methods, because its method list is
 * empty.
 */
package dorvavo;


public class SwipeDismissListViewTouchListener
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("MobileBio.SwipeDismissListViewTouchListener, MobileBio", SwipeDismissListViewTouchListener.class, __md_methods);
	}


	public SwipeDismissListViewTouchListener ()
	{
		super ();
		// Only direct instances activate the managed peer; a subclass fails this class check.
		if (getClass () == SwipeDismissListViewTouchListener.class)
			mono.android.TypeManager.Activate ("MobileBio.SwipeDismissListViewTouchListener, MobileBio", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so clearing before any add does nothing and leaves
		// it null.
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
