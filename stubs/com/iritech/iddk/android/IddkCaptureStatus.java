// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). A capture's status: 1 capturing, 2 eye detected, 3 done.
package com.iritech.iddk.android;

public class IddkCaptureStatus extends IddkValue {
    public IddkCaptureStatus() {
        super(0);
    }

    public IddkCaptureStatus(int value) {
        super(value);
    }
}
