// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). Base of its value holders.
package com.iritech.iddk.android;

public class IddkValue {
    private int value;

    IddkValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int intValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
