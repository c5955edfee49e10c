/*
 * Checks the Java peer classes that bridge to managed MobileBio types through the mono.android
 * runtime. Each class's static block registers it under a managed type name together with its
 * __md_methods list. Each direct construction activates a peer through TypeManager. The test reads
 * what was recorded: Runtime.managedTypes and Runtime.bound per class, and TypeManager.peers per
 * instance.
 */
package com.nortatec.mobilebio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvavo.DeviceInfoActivity;
import dorvavo.DownAnimatorListenerAdapter;
import dorvavo.EnrollDataActivity;
import dorvavo.EnrollField;
import dorvavo.FirstRunActivity;
import dorvavo.RetentionActivity;
import dorvavo.ScannerCaptureIBActivity;
import dorvavo.SwipeDismissListViewTouchListener;
import mono.android.Runtime;
import mono.android.TypeManager;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private static void assertBridged(Class<?> type, String managedType, Object instance) throws Exception {
        // __md_methods is public and static, so it is read by reflection with a null receiver.
        String methods = (String) type.getField("__md_methods").get(null);
        assertEquals(managedType, Runtime.managedTypes.get(type));
        // One bound method is expected per line of the list, and 0 for an empty list, since
        // "".split("\n") would give one element.
        assertEquals(methods.isEmpty() ? 0 : methods.split("\n").length, Runtime.bound.get(type).size());
        TypeManager.Peer peer = TypeManager.peers.get(instance);
        assertEquals(managedType, peer.managedType);
        // A no-argument constructor activates its peer with an empty parameter-type string and no
        // arguments.
        assertEquals("", peer.parameterTypes);
        assertArrayEquals(new Object[0], peer.args);
    }

    @Test
    public void everyWrapperRegistersItsMethodsAndActivatesItsPeer() throws Exception {
        assertBridged(MainActivity.class, "MobileBio.MainActivity, MobileBio", new MainActivity());
        // The managed name of a nested type uses +, while the Java class name uses an underscore.
        assertBridged(MainActivity_InitTask.class, "MobileBio.MainActivity+InitTask, MobileBio", new MainActivity_InitTask());
        assertBridged(DeviceInfoActivity.class, "MobileBio.DeviceInfoActivity, MobileBio", new DeviceInfoActivity());
        assertBridged(DownAnimatorListenerAdapter.class, "MobileBio.DownAnimatorListenerAdapter, MobileBio", new DownAnimatorListenerAdapter());
        assertBridged(EnrollDataActivity.class, "MobileBio.EnrollDataActivity, MobileBio", new EnrollDataActivity());
        assertBridged(EnrollField.class, "MobileBio.EnrollField, MobileBio", new EnrollField());
        assertBridged(FirstRunActivity.class, "MobileBio.FirstRunActivity, MobileBio", new FirstRunActivity());
        assertBridged(RetentionActivity.class, "MobileBio.RetentionActivity, MobileBio", new RetentionActivity());
        assertBridged(ScannerCaptureIBActivity.class, "MobileBio.ScannerCaptureIBActivity, MobileBio", new ScannerCaptureIBActivity());
        assertBridged(SwipeDismissListViewTouchListener.class, "MobileBio.SwipeDismissListViewTouchListener, MobileBio", new SwipeDismissListViewTouchListener());
    }

    @Test
    public void constructorArgumentsReachThePeer() {
        MainActivity activity = new MainActivity();
        MainActivity_InitTask task = new MainActivity_InitTask(activity);
        TypeManager.Peer peer = TypeManager.peers.get(task);
        // The parameter-type string names the managed type of each argument, here the outer
        // activity.
        assertEquals("MobileBio.MainActivity, MobileBio", peer.parameterTypes);
        assertArrayEquals(new Object[]{activity}, peer.args);

        SwipeDismissListViewTouchListener listener = new SwipeDismissListViewTouchListener();
        View view = new View(RuntimeEnvironment.getApplication());
        DownAnimatorListenerAdapter adapter = new DownAnimatorListenerAdapter(listener, view, 3);
        // Arguments reach the peer in constructor order, with the int boxed.
        assertArrayEquals(new Object[]{listener, view, 3}, TypeManager.peers.get(adapter).args);
    }

    @Test
    public void aSubclassActivatesNoPeer() {
        // Each anonymous subclass fails the getClass check in its constructor, so none is recorded
        // as a peer.
        Object[] subclasses = {new MainActivity() { }, new MainActivity_InitTask() { }, new EnrollField() { },
                new DownAnimatorListenerAdapter() { }, new ScannerCaptureIBActivity() { }, new SwipeDismissListViewTouchListener() { }};
        for (Object subclass : subclasses) {
            assertFalse(TypeManager.peers.containsKey(subclass));
        }
    }

    @Test
    public void referencesAreKeptUntilCleared() throws Exception {
        EnrollField field = new EnrollField();
        // Clearing before any add is harmless, because the list is still null.
        field.monodroidClearReferences();
        Object target = new Object();
        field.monodroidAddReference(target);
        java.lang.reflect.Field refList = EnrollField.class.getDeclaredField("refList");
        refList.setAccessible(true);
        assertEquals(java.util.List.of(target), refList.get(field));
        field.monodroidClearReferences();
        assertEquals(java.util.List.of(), refList.get(field));
        // A fresh instance has no list until its first add.
        assertNull(refList.get(new EnrollField()));
    }
}
