package com.nortatec.android.sdkwraprocembedded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shows what initialising ROC answers on this machine: mvn -q test -Dtest=RocExample
 */
@RunWith(RobolectricTestRunner.class)
public class RocExample {

    @Test
    public void run() {
        WrapROCEmbedded roc = new WrapROCEmbedded(RuntimeEnvironment.getApplication());
        System.out.println("init: " + roc.init());
        System.out.println(roc.LastError());
        System.out.println("uninit: " + roc.uninit());
    }
}
