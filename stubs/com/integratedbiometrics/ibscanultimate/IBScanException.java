// Stand-in for the Integrated Biometrics IBScanUltimate SDK (a fingerprint scanner device's
// library, not served by any registry): the exception type that the listeners pass on.
package com.integratedbiometrics.ibscanultimate;

public class IBScanException extends Exception {
}
