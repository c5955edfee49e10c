// Stand-in for the Integrated Biometrics IBScanUltimate SDK (a fingerprint scanner device's
// library, not served by any registry): only the types that the listener signatures name.
package com.integratedbiometrics.ibscanultimate;

/**
 * These enums lack the SDK's constants.
 */
public class IBScanDevice {
    public enum ImageType { }

    public enum FingerCountState { }

    public enum FingerQualityState { }

    public enum PlatenState { }

    public static class ImageData { }

    public static class SegmentPosition { }
}
