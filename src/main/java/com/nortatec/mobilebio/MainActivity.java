/*
 * Android activity shell for a managed .NET type. Each lifecycle, menu, click and result callback
 * does no work in Java and passes its arguments straight to a matching private native n_ method,
 * returning that method's value where Android expects one. The static block registers those native
 * methods before any instance exists, and the constructor then ties this object to its managed
 * counterpart. refList holds objects handed over through the IGCUserPeer hooks.
 */
package com.nortatec.mobilebio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainActivity extends AppCompatActivity implements IGCUserPeer {
    /**
     * Each newline-terminated entry is name:JNI signature:handler. Every n_ name needs a matching
     * native declaration, or calling it throws UnsatisfiedLinkError.
     */
    public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\nn_onPrepareOptionsMenu:(Landroid/view/Menu;)Z:GetOnPrepareOptionsMenu_Landroid_view_Menu_Handler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\nn_onBackPressed:()V:GetOnBackPressedHandler\nn_onCreateContextMenu:(Landroid/view/ContextMenu;Landroid/view/View;Landroid/view/ContextMenu$ContextMenuInfo;)V:GetOnCreateContextMenu_Landroid_view_ContextMenu_Landroid_view_View_Landroid_view_ContextMenu_ContextMenuInfo_Handler\nn_onContextItemSelected:(Landroid/view/MenuItem;)Z:GetOnContextItemSelected_Landroid_view_MenuItem_Handler\nn_onDestroy:()V:GetOnDestroyHandler\nn_imgSICUIBBattery_Click:(Landroid/view/View;)V:__export__\nn_btnCaptureOneEnroll_Click:(Landroid/view/View;)V:__export__\nn_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n";
    /**
     * Created on first use, so an activity that never receives a reference allocates no list; each
     * added object stays reachable from this activity until monodroidClearReferences empties it.
     */
    private ArrayList refList;

    // Registers the managed peer type and its bridged methods with the Mono runtime.
    static {
        mono.android.Runtime.register("MobileBio.MainActivity, MobileBio", MainActivity.class, __md_methods);
    }

    /**
     * A subclass's constructor still runs this one, and its own wrapper activates its own managed
     * type. The empty signature string matches the empty argument array, so a parameterless
     * managed constructor is selected.
     */
    public MainActivity() {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == MainActivity.class) {
            TypeManager.Activate("MobileBio.MainActivity, MobileBio", "", this, new Object[0]);
        }
    }

    /**
     * Nothing here calls super.onCreate, so restoring state and setting the content view are left
     * to the managed handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    /**
     * The boolean from the managed handler is returned unchanged, so that handler alone decides
     * whether Android shows the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return n_onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return n_onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return n_onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        n_onBackPressed();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        n_onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return n_onContextItemSelected(item);
    }

    @Override
    public void onDestroy() {
        n_onDestroy();
    }

    /**
     * Unlike the overrides, this and btnCaptureOneEnroll_Click are marked __export__ in the
     * registry. Their public void (View) shape is the one Android's onClick layout attribute
     * requires.
     */
    public void imgSICUIBBattery_Click(View v) {
        n_imgSICUIBBattery_Click(v);
    }

    public void btnCaptureOneEnroll_Click(View v) {
        n_btnCaptureOneEnroll_Click(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        n_onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void monodroidAddReference(Object reference) {
        // Lazy creation also covers a reference added before the field was ever set.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(reference);
    }

    @Override
    public void monodroidClearReferences() {
        // Clearing can be requested before any reference was added, when refList is still null.
        if (refList != null) {
            refList.clear();
        }
    }

    /**
     * Runtime.register in the static block binds these natives by the names in __md_methods, so a
     * rename here needs the same rename there.
     */
    private native void n_btnCaptureOneEnroll_Click(View v);

    private native void n_imgSICUIBBattery_Click(View v);

    private native void n_onActivityResult(int requestCode, int resultCode, Intent data);

    private native void n_onBackPressed();

    private native boolean n_onContextItemSelected(MenuItem item);

    private native void n_onCreate(Bundle savedInstanceState);

    private native void n_onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);

    private native boolean n_onCreateOptionsMenu(Menu menu);

    private native void n_onDestroy();

    private native boolean n_onOptionsItemSelected(MenuItem item);

    private native boolean n_onPrepareOptionsMenu(Menu menu);
}
