// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). Which eyes to capture: 0 unspecified, 1 left, 2 right, 3 both.
package com.iritech.iddk.android;

public class IddkEyeSubType extends IddkValue {
    public IddkEyeSubType() {
        super(0);
    }

    public IddkEyeSubType(int value) {
        super(value);
    }
}
