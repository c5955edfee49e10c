// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). The SDK's settings.
package com.iritech.iddk.android;

public class IddkConfig {
    private int commStd;
    private boolean enableLog;

    public void setCommStd(int commStd) {
        this.commStd = commStd;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
