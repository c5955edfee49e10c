/*
 * Tests WrapSICUIB301 without Robolectric, configuring the reader through uib301.* system
 * properties that setUp fills and tearDown clears. The private mUIB301 object's power map is read
 * by reflection to see which peripheral each call switched. Every operation answers 0 on success
 * and 1 on failure, with LastError holding the text.
 */
package com.nortatec.android.sdkwrapsicuib301;

import static org.junit.Assert.assertEquals;

import com.sicbiometrics.evolution.UIB301;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Map;

public class WrapSICUIB301Test {
    private WrapSICUIB301 reader;

    @Before
    public void setUp() {
        System.setProperty("uib301.firmware", "FW 2.1");
        System.setProperty("uib301.model", "UIB301-A");
        System.setProperty("uib301.serial", "SN0042");
        System.setProperty("uib301.battery", "3830");
        // A null context is enough for the reader in these tests.
        reader = new WrapSICUIB301(null);
    }

    @After
    public void tearDown() {
        // Also clears present, which only one test sets, so a missing reader does not carry into
        // the next test.
        for (String key : new String[]{"present", "firmware", "model", "serial", "battery"}) {
            System.clearProperty("uib301." + key);
        }
    }

    private Map<Byte, Byte> power() throws Exception {
        java.lang.reflect.Field device = WrapSICUIB301.class.getDeclaredField("mUIB301");
        device.setAccessible(true);
        // The keys are peripherals and the values their power state; the tests show powerOnFP
        // setting key 1 to 1 and powerOnIris key 2 to 1.
        return ((UIB301) device.get(reader)).power;
    }

    @Test
    public void deviceInformation() {
        assertEquals(0, reader.fillDeviceInfoValues());
        assertEquals("UIB301 stand-in 1.0", reader.getLibraryVersion());
        assertEquals("FW 2.1", reader.getFirmwareVersion());
        assertEquals("UIB301-A", reader.getModelNumber());
        assertEquals("SN0042", reader.getSerialNumber());
    }

    @Test
    public void batteryLevelAndItsBounds() {
        assertEquals(0, reader.fillBatteryLevelValue());
        assertEquals(3830, reader.getBattery());
        // The readings fit (mV − 3500) × 100 / 650, truncated and held within 0..100. For example,
        // 3830 gives 330 × 100 / 650 = 50, and 4149 gives 99.
        assertEquals(50, reader.getBatteryPercent());
        int[][] percentOf = {{3400, 0}, {3500, 0}, {3501, 0}, {4149, 99}, {4150, 100}, {4300, 100}};
        for (int[] pair : percentOf) {
            // Each reading is set through the property and filled again, since the percentage
            // comes from the last fill.
            System.setProperty("uib301.battery", Integer.toString(pair[0]));
            assertEquals(0, reader.fillBatteryLevelValue());
            assertEquals(pair[1], reader.getBatteryPercent());
        }
    }

    @Test
    public void powerOnEachPeripheralThenBothOff() throws Exception {
        assertEquals(0, reader.powerOnFP());
        assertEquals(Map.of((byte) 1, (byte) 1), power());
        assertEquals(0, reader.powerOnIris());
        assertEquals(Map.of((byte) 1, (byte) 1, (byte) 2, (byte) 1), power());
        assertEquals(0, reader.powerOff());
        // powerOff switches both peripherals to 0 in one call.
        assertEquals(Map.of((byte) 1, (byte) 0, (byte) 2, (byte) 0), power());
    }

    @Test
    public void disconnectAndShutdown() throws Exception {
        assertEquals(0, reader.disconnect());
        assertEquals(0, reader.powerOnIris());
        assertEquals(0, reader.shutdown());
        // Calls still succeed after disconnect. Only the iris was powered on, so shutdown leaves
        // just its entry, set to 0.
        assertEquals(Map.of((byte) 2, (byte) 0), power());
    }

    @Test
    public void everyCallFailsWithoutReader() {
        // With present set to false the connect fails with -1. Every call then answers 1,
        // LastError stays on the connect error, and the getters give "" and -1.
        System.setProperty("uib301.present", "false");
        assertEquals(1, reader.fillDeviceInfoValues());
        assertEquals("USB301.connect error - -1", reader.LastError());
        assertEquals("", reader.getFirmwareVersion());
        assertEquals(1, reader.fillBatteryLevelValue());
        assertEquals(-1, reader.getBattery());
        assertEquals(1, reader.powerOnFP());
        assertEquals(1, reader.powerOnIris());
        assertEquals(1, reader.powerOff());
        assertEquals(1, reader.disconnect());
        assertEquals(1, reader.shutdown());
        assertEquals("USB301.connect error - -1", reader.LastError());
    }

    @Test
    public void batteryWithoutReadingFails() {
        // Without a battery property, the level read fails with -3 and the battery value stays -1.
        System.clearProperty("uib301.battery");
        assertEquals(1, reader.fillBatteryLevelValue());
        assertEquals("USB301.getBatteryLevel error - -3", reader.LastError());
        assertEquals(-1, reader.getBattery());
    }
}
