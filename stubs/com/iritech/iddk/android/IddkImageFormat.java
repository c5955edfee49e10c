// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). The format of a result image.
package com.iritech.iddk.android;

public class IddkImageFormat extends IddkValue {
    public IddkImageFormat() {
        super(0);
    }

    public IddkImageFormat(int value) {
        super(value);
    }
}
