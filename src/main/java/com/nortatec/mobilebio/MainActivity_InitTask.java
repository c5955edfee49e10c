/*
 * Background task shell for a managed task type nested in MainActivity. The background work and
 * both completion callbacks are forwarded to private native methods that the static block
 * registers. The MainActivity constructor hands the activity over so the managed task can reach
 * it. The IGCUserPeer hooks keep added objects reachable from refList until cleared.
 */
package com.nortatec.mobilebio;

import android.os.AsyncTask;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainActivity_InitTask extends AsyncTask implements IGCUserPeer {
    /**
     * These three entries must match the native declarations at the end.
     */
    public static final String __md_methods = "n_doInBackground:([Ljava/lang/Object;)Ljava/lang/Object;:GetDoInBackground_arrayLjava_lang_Object_Handler\nn_onPostExecute:(Ljava/lang/Object;)V:GetOnPostExecute_Ljava_lang_Object_Handler\nn_onCancelled:()V:GetOnCancelledHandler\n";
    /**
     * Holds objects added through monodroidAddReference and is created on the first add.
     */
    private ArrayList refList;

    // Registers the managed peer type and its bridged methods with the Mono runtime.
    static {
        mono.android.Runtime.register("MobileBio.MainActivity+InitTask, MobileBio", MainActivity_InitTask.class, __md_methods);
    }

    public MainActivity_InitTask() {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == MainActivity_InitTask.class) {
            TypeManager.Activate("MobileBio.MainActivity+InitTask, MobileBio", "", this, new Object[0]);
        }
    }

    /**
     * The second string names the managed parameter type, so the managed constructor that takes a
     * MainActivity is chosen and activity is its sole argument.
     */
    public MainActivity_InitTask(MainActivity activity) {
        if (getClass() == MainActivity_InitTask.class) {
            TypeManager.Activate("MobileBio.MainActivity+InitTask, MobileBio", "MobileBio.MainActivity, MobileBio",
                    this, new Object[]{activity});
        }
    }

    /**
     * AsyncTask calls this on a worker thread, so the managed handler must not touch views. The
     * raw type makes the parameters and result plain Objects.
     */
    @Override
    public Object doInBackground(Object[] params) {
        return n_doInBackground(params);
    }

    /**
     * AsyncTask calls this and onCancelled on the UI thread, and only one of the two for a single
     * run.
     */
    @Override
    public void onPostExecute(Object result) {
        n_onPostExecute(result);
    }

    @Override
    public void onCancelled() {
        n_onCancelled();
    }

    @Override
    public void monodroidAddReference(Object reference) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(reference);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    /**
     * Unlike the activity's own natives, these take and return plain Objects because AsyncTask is
     * used without type arguments.
     */
    private native Object n_doInBackground(Object[] params);

    private native void n_onCancelled();

    private native void n_onPostExecute(Object result);
}
