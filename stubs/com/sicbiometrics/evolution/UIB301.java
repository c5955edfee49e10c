// Stand-in for the SIC Biometrics UIB301 reader's SDK (a device, not served by any registry).
// The simulated reader is described by system properties, read at each call:
//   uib301.present   "false" when no reader is attached (default true)
//   uib301.firmware, uib301.model, uib301.serial   its device information
//   uib301.battery   its battery reading in millivolts (no reading when unset)
// Every int call answers 1 for success and a negative code for a failure.
package com.sicbiometrics.evolution;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UIB301 {
    public static final int NO_READER = -1;
    public static final int NOT_CONNECTED = -2;
    public static final int NO_READING = -3;

    public String FirmwareVersion = "";
    public String ModelNumber = "";
    public String SerialNumber = "";
    public int BatteryPercentageLevel;

    /** Power state (1 on, 0 off) of each peripheral id that was set. */
    public final Map<Byte, Byte> power = new HashMap<>();
    private boolean connected;

    public UIB301(Context context) {
    }

    public int connect() {
        if ("false".equals(System.getProperty("uib301.present"))) {
            connected = false;
            return NO_READER;
        }
        connected = true;
        return 1;
    }

    public int disconnect() {
        if (!connected) return NOT_CONNECTED;
        connected = false;
        return 1;
    }

    public int shutdownUIB301() {
        if (!connected) return NOT_CONNECTED;
        power.replaceAll((id, state) -> (byte) 0);
        connected = false;
        return 1;
    }

    public int setPeripheralPower(byte peripheralId, byte state) {
        if (!connected) return NOT_CONNECTED;
        power.put(peripheralId, state);
        return 1;
    }

    public int getDeviceInfo() {
        if (!connected) return NOT_CONNECTED;
        FirmwareVersion = System.getProperty("uib301.firmware", "");
        ModelNumber = System.getProperty("uib301.model", "");
        SerialNumber = System.getProperty("uib301.serial", "");
        return 1;
    }

    /**
     * A fixed string here, not the version of the SDK's own library.
     */
    public String getLibraryVersion() {
        return "UIB301 stand-in 1.0";
    }

    public int getBatteryLevel() {
        if (!connected) return NOT_CONNECTED;
        String millivolts = System.getProperty("uib301.battery");
        if (millivolts == null) return NO_READING;
        BatteryPercentageLevel = Integer.parseInt(millivolts);
        return 1;
    }
}
