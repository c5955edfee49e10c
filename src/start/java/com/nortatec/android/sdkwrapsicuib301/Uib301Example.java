/*
 * Runs the reader wrapper once and prints device info, battery level, then the results of powering
 * on, powering off and disconnecting.
 */
package com.nortatec.android.sdkwrapsicuib301;

import org.junit.Test;

/**
 * Drives the wrapper for the reader that the uib301.* properties describe, as the app does:
 * mvn -q test -Dtest=Uib301Example -Duib301.firmware=... -Duib301.battery=...
 */
public class Uib301Example {

    @Test
    public void run() {
        WrapSICUIB301 reader = new WrapSICUIB301(null);
        // Non-zero means failure; the getters are printed only after a fill call returned 0.
        if (reader.fillDeviceInfoValues() != 0) {
            System.out.println("Device info: " + reader.LastError());
        } else {
            System.out.println("Library " + reader.getLibraryVersion() + ", firmware " + reader.getFirmwareVersion()
                    + ", model " + reader.getModelNumber() + ", serial " + reader.getSerialNumber());
        }
        if (reader.fillBatteryLevelValue() != 0) {
            System.out.println("Battery: " + reader.LastError());
        } else {
            System.out.println("Battery " + reader.getBattery() + " mV, " + reader.getBatteryPercent() + "%");
        }
        // Concatenation evaluates left to right, so these calls run in the order shown and
        // LastError is read after disconnect.
        System.out.println("powerOnFP " + reader.powerOnFP() + ", powerOnIris " + reader.powerOnIris()
                + ", powerOff " + reader.powerOff() + ", disconnect " + reader.disconnect() + " " + reader.LastError());
    }
}
