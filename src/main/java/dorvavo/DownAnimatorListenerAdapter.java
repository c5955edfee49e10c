/*
 * Routes the end of an animation to a native onAnimationEnd. That one method is registered with
 * mono.android.Runtime when the class loads.
 */
package dorvavo;


public class DownAnimatorListenerAdapter
	extends android.animation.AnimatorListenerAdapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onAnimationEnd:(Landroid/animation/Animator;)V:GetOnAnimationEnd_Landroid_animation_Animator_Handler\n" +
			"";
		mono.android.Runtime.register ("MobileBio.DownAnimatorListenerAdapter, MobileBio", DownAnimatorListenerAdapter.class, __md_methods);
	}


	public DownAnimatorListenerAdapter ()
	{
		super ();
		if (getClass () == DownAnimatorListenerAdapter.class)
			mono.android.TypeManager.Activate ("MobileBio.DownAnimatorListenerAdapter, MobileBio", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The second Activate argument lists the managed parameter types, colon-separated, in the same
	 * order as the object array. listener, view and position must stay aligned with it, and
	 * position is boxed to an Integer.
	 */
	public DownAnimatorListenerAdapter (SwipeDismissListViewTouchListener listener, android.view.View view, int position)
	{
		super ();
		if (getClass () == DownAnimatorListenerAdapter.class)
			mono.android.TypeManager.Activate ("MobileBio.DownAnimatorListenerAdapter, MobileBio", "MobileBio.SwipeDismissListViewTouchListener, MobileBio:Android.Views.View, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { listener, view, position });
	}


	public void onAnimationEnd (android.animation.Animator animator)
	{
		n_onAnimationEnd (animator);
	}

	private native void n_onAnimationEnd (android.animation.Animator animator);

	/**
	 * Lazily created on the first monodroidAddReference call. Clearing empties it but keeps the
	 * list allocated.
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
