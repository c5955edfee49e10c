// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). A call's result: 0 for success, else an error or a notice code.
package com.iritech.iddk.android;

public class IddkResult extends IddkValue {
    public IddkResult() {
        super(0);
    }

    public IddkResult(int value) {
        super(value);
    }
}
