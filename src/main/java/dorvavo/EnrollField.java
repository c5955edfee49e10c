/*
 * Holds no forwarded methods: the static block registers an empty method table, the constructor
 * activates the matching managed object, and the reference list only keeps Java objects reachable
 * until cleared.
 */
package dorvavo;


public class EnrollField
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("MobileBio.EnrollField, MobileBio", EnrollField.class, __md_methods);
	}


	public EnrollField ()
	{
		super ();
		if (getClass () == EnrollField.class)
			mono.android.TypeManager.Activate ("MobileBio.EnrollField, MobileBio", "", this, new java.lang.Object[] {  });
	}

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
