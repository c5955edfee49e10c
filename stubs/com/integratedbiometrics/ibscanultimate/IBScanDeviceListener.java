// Stand-in for the Integrated Biometrics IBScanUltimate SDK (a fingerprint scanner device's
// library, not served by any registry): only the listener that ScannerCaptureIBActivity implements.
package com.integratedbiometrics.ibscanultimate;

public interface IBScanDeviceListener {
    void deviceAcquisitionBegun(IBScanDevice device, IBScanDevice.ImageType imageType);

    void deviceAcquisitionCompleted(IBScanDevice device, IBScanDevice.ImageType imageType);

    void deviceCommunicationBroken(IBScanDevice device);

    void deviceFingerCountChanged(IBScanDevice device, IBScanDevice.FingerCountState fingerState);

    void deviceFingerQualityChanged(IBScanDevice device, IBScanDevice.FingerQualityState[] fingerQualities);

    void deviceImagePreviewAvailable(IBScanDevice device, IBScanDevice.ImageData image);

    void deviceImageResultAvailable(IBScanDevice device, IBScanDevice.ImageData image, IBScanDevice.ImageType imageType, IBScanDevice.ImageData[] splitImages);

    void deviceImageResultExtendedAvailable(IBScanDevice device, IBScanException imageStatus, IBScanDevice.ImageData image, IBScanDevice.ImageType imageType, int detectedFingerCount, IBScanDevice.ImageData[] segmentImages, IBScanDevice.SegmentPosition[] segmentPositions);

    void devicePlatenStateChanged(IBScanDevice device, IBScanDevice.PlatenState platenState);

    void devicePressedKeyButtons(IBScanDevice device, int pressedKeyButtons);

    void deviceWarningReceived(IBScanDevice device, IBScanException warning);
}
