// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). An int out-parameter.
package com.iritech.iddk.android;

public class IddkInteger extends IddkValue {
    public IddkInteger() {
        super(0);
    }

    public IddkInteger(int value) {
        super(value);
    }
}
