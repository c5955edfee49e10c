// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). The camera's kernel version.
package com.iritech.iddk.android;

public class IddkDeviceInfo {
    int kernelVersion;
    int kernelRevision;

    public int getKernelVersion() {
        return kernelVersion;
    }

    public int getKernelRevision() {
        return kernelRevision;
    }
}
