// Stand-in for the Integrated Biometrics IBScanUltimate SDK (a fingerprint scanner device's
// library, not served by any registry): only the listener that ScannerCaptureIBActivity implements.
package com.integratedbiometrics.ibscanultimate;

public interface IBScanListener {
    void scanDeviceAttached(int deviceId);

    void scanDeviceCountChanged(int deviceCount);

    void scanDeviceDetached(int deviceId);

    void scanDeviceInitProgress(int deviceIndex, int progressValue);

    void scanDeviceOpenComplete(int deviceIndex, IBScanDevice device, IBScanException exception);

    void scanDevicePermissionGranted(int deviceId, boolean granted);
}
