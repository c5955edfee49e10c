// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). The kind of a result image.
package com.iritech.iddk.android;

public class IddkImageKind extends IddkValue {
    public IddkImageKind() {
        super(0);
    }

    public IddkImageKind(int value) {
        super(value);
    }
}
