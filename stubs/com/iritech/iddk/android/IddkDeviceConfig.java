// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). The camera's settings.
package com.iritech.iddk.android;

public class IddkDeviceConfig {
    boolean enableStream;

    public boolean isEnableStream() {
        return enableStream;
    }
}
