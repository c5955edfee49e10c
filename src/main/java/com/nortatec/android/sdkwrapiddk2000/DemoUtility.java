/*
 * Holds two static helpers for the capture screen: turning an IDDK result into readable text, and
 * pausing the current thread.
 */
package com.nortatec.android.sdkwrapiddk2000;

import com.iritech.iddk.android.IddkResult;

public class DemoUtility {

    /**
     * Words the IDDK result codes that the capture screen meets.
     */
    public static String getErrorDesc(IddkResult result) {
        // Switches on the numeric result value. Any code not listed falls to default, which keeps
        // the raw number in the text, e.g. value 7 gives "IDDK error 7".
        switch (result.getValue()) {
            case 0:
                return "Success";
            case 5:
                return "Device already opened";
            case 6:
                return "Access denied";
            case 255:
                return "Cannot open the output file";
            case 12293:
                return "Capture status changed";
            case 12294:
                return "Image quality too low";
            case 12295:
                return "Right eye only";
            case 12296:
                return "Left eye only";
            default:
                return "IDDK error " + result.getValue();
        }
    }

    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again instead of swallowing it, so callers further up can
            // still see the interruption; the sleep itself just ends early.
            Thread.currentThread().interrupt();
        }
    }
}
