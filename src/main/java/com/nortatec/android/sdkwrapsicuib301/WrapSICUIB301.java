/*
 * Wraps a device object from the UIB301 library. The power, device-info and battery methods each
 * call init and connect first when their flags are clear, then send one device command and cache
 * the results in fields that the getters read. Device calls report success as 1, and any other
 * code goes into the error text. Each public method returns 0 or 1 and leaves failure text for
 * LastError.
 */
package com.nortatec.android.sdkwrapsicuib301;

import android.content.Context;

import com.sicbiometrics.evolution.UIB301;

public class WrapSICUIB301
{
	/**
	 * Battery reading treated as full; readings at or above this map to 100 percent.
	 */
	private static double BATTERYFULL = 4150.0;
	/**
	 * Battery reading treated as empty; readings at or below this map to 0 percent.
	 */
	private static double BATTERYOUT = 3500.0;

	private Context m_oContext;
	private boolean m_bInited = false;
	private boolean m_bConnected = false;
	private boolean m_bFPPowerOn = false;
	private boolean m_bIrisPowerOn = false;
	/**
	 * Set only while the fingerprint power command runs, so a call that arrives in that window
	 * skips sending a second command. It is cleared as soon as the call returns.
	 */
	private boolean m_bCurrentlyPoweringOnFP = false;
	private boolean m_bCurrentlyPoweringOnIris = false;

	/**
	 * Peripheral ids passed to setPeripheralPower to pick the fingerprint or the iris unit.
	 */
	private static final byte FP_PID    = 0x01;
	private static final byte IRIS_PID  = 0x02;

	private UIB301 mUIB301;
	private String m_sLibraryVersion = "";
	private String m_sFirmwareVersion = "";
	private String m_sModelNumber = "";
	private String m_sSerialNumber = "";
	/**
	 * Reset to -1 at the start of each battery read, so a failed read leaves -1 here. The percent
	 * keeps its previous value.
	 */
	private int m_iBatteryVoltage = -1;
	private int m_iBatteryPercent = -1;
	private String m_sLastError = "";

	public String LastError()
	{
		return m_sLastError;
	}

	public WrapSICUIB301(Context oContext)
	{
		m_oContext = oContext;
	}

	public String getLibraryVersion() { return m_sLibraryVersion; }
	public String getFirmwareVersion() { return m_sFirmwareVersion; }
	public String getModelNumber() { return m_sModelNumber; }
	public String getSerialNumber() { return m_sSerialNumber; }
	public int getBattery() { return m_iBatteryVoltage; }
	public int getBatteryPercent() { return m_iBatteryPercent; }

	public int init()
	{
		try
		{
			// Creates the device object only once; later calls reuse it until uninit drops it.
			if (mUIB301 == null)
			{
				mUIB301 = new UIB301(m_oContext);
			}
		}
		catch (Exception e)
		{
			m_sLastError = "Error (USB301.init)" + e.getMessage();
			return 1;
		}
		return 0;
	}

	public int uninit()
	{
		try
		{
			if (mUIB301 != null)
			{
				// Dropping the reference means the next init creates a new device object, which
				// is not connected yet.
				mUIB301 = null;
			}
			// Clearing both flags makes the next device call go through init and connect again.
			m_bInited = false;
			m_bConnected = false;
		}
		catch (Exception e)
		{
			m_sLastError = "Error (USB301.uninit)" + e.getMessage();
			return 1;
		}
		return 0;
	}

	public int connect()
	{
		try
		{
			if ((!m_bInited) && (init() != 0))
			{
				return 1;
			}
			int iConRet = mUIB301.connect();
			// Any result other than 1 is a failure, and its code is put into the error text.
			if (iConRet != 1)
			{
				m_sLastError = "USB301.connect error - " + iConRet;
				return 1;
			}
			m_bConnected = true;
		}
		catch (Exception e)
		{
			m_sLastError = "Error (USB301.connect)" + e.getMessage();
			return 1;
		}
		return 0;
	}

	public int disconnect()
	{
		try
		{
			if ((!m_bInited) && (init() != 0))
			{
				return 1;
			}
			// Opens the link before disconnecting, whatever m_bConnected says, so disconnect
			// always runs on a connected device.
			int iConRet = mUIB301.connect();
			if (iConRet != 1)
			{
				m_sLastError = "USB301.connect error - " + iConRet;
				return 1;
			}
			iConRet = mUIB301.disconnect();
			if (iConRet != 1)
			{
				m_sLastError = "USB301.disconnect error - " + iConRet;
				return 1;
			}
			m_bConnected = false;
		}
		catch (Exception e)
		{
			m_sLastError = "Error (USB301.disconnect)" + e.getMessage();
			return 1;
		}
		return 0;
	}

	public int shutdown()
	{
		try
		{
			if ((!m_bInited) && (init() != 0))
			{
				return 1;
			}
			int iConRet = mUIB301.connect();
			if (iConRet != 1)
			{
				m_sLastError = "USB301.connect error - " + iConRet;
				return 1;
			}
			// Also connects first; a successful shutdown leaves the wrapper marked as not
			// connected.
			iConRet = mUIB301.shutdownUIB301();
			if (iConRet != 1)
			{
				m_sLastError = "USB301.shutdown error - " + iConRet;
				return 1;
			}
			m_bConnected = false;
		}
		catch (Exception e)
		{
			m_sLastError = "Error (USB301.shutdown)" + e.getMessage();
			return 1;
		}
		return 0;
	}

	public int powerOnFP()
	{
		try
		{
			// Lazily creates and connects the device, so a caller can power a unit without calling
			// init or connect itself.
			if ((!m_bInited)      && (init() != 0))    return 1;
			if ((!m_bConnected)   && (connect() != 0)) return 1;
			if (!m_bCurrentlyPoweringOnFP) // avoid multiple queued commands for this
			{
				m_bCurrentlyPoweringOnFP = true;
				int iConRet = mUIB301.setPeripheralPower(FP_PID, (byte) 1);
				m_bCurrentlyPoweringOnFP = false;
				if (iConRet != 1)
				{
					m_sLastError = "USB301.powerOnFP error - " + iConRet;
					return 1;
				}
				m_bFPPowerOn = true;
			}
		}
		catch (Exception e)
		{
			m_sLastError = "Error (USB301.powerOnFP)" + e.getMessage();
			return 1;
		}
		return 0;
	}

	public int powerOnIris()
	{
		try
		{
			if ((!m_bInited)      && (init() != 0))    return 1;
			if ((!m_bConnected)   && (connect() != 0)) return 1;
			if (!m_bCurrentlyPoweringOnIris) // avoid multiple queued commands for this
			{
				m_bCurrentlyPoweringOnIris = true;
				int iConRet = mUIB301.setPeripheralPower(IRIS_PID, (byte) 1);
				m_bCurrentlyPoweringOnIris = false;
				if (iConRet != 1)
				{
					m_sLastError = "USB301.powerOnIris error - " + iConRet;
					return 1;
				}
				m_bIrisPowerOn = true;
			}
		}
		catch (Exception e)
		{
			m_sLastError = "Error (USB301.powerOnIris)" + e.getMessage();
			return 1;
		}
		return 0;
	}

	public int powerOff()
	{
		try
		{
			if ((!m_bInited)      && (init() != 0))    return 1;
			if ((!m_bConnected)   && (connect() != 0)) return 1;
			// The fingerprint unit is switched off first; if that fails, the iris command is never
			// sent and its flag stays unchanged.
			int iConRet = mUIB301.setPeripheralPower(FP_PID, (byte) 0);
			if (iConRet != 1)
			{
				m_sLastError = "USB301.powerOffFP error - " + iConRet;
				return 1;
			}
			m_bFPPowerOn = false;
			iConRet = mUIB301.setPeripheralPower(IRIS_PID, (byte) 0);
			if (iConRet != 1)
			{
				m_sLastError = "USB301.powerOffIris error - " + iConRet;
				return 1;
			}
			m_bIrisPowerOn = false;
		}
		catch (Exception e)
		{
			m_sLastError = "Error (USB301.powerOff)" + e.getMessage();
			return 1;
		}
		return 0;
	}

	public int fillDeviceInfoValues()
	{
		try
		{
			// Cleared up front so a failed read leaves empty strings, not stale values; the
			// library version is not cleared.
			m_sFirmwareVersion = "";
			m_sModelNumber = "";
			m_sSerialNumber = "";
			if ((!m_bInited)      && (init() != 0))    return 1;
			if ((!m_bConnected)   && (connect() != 0)) return 1;
			int iConRet = mUIB301.getDeviceInfo();
			if (iConRet != 1)
			{
				m_sLastError = "USB301.getDeviceInfo error - " + iConRet;
				return 1;
			}
			// getDeviceInfo fills public fields on the device object, and those fields are copied
			// here.
			m_sLibraryVersion = mUIB301.getLibraryVersion();
			m_sFirmwareVersion = mUIB301.FirmwareVersion;
			m_sModelNumber = mUIB301.ModelNumber;
			m_sSerialNumber = mUIB301.SerialNumber;
		}
		catch (Exception e)
		{
			m_sLastError = "Error (USB301.fillDeviceInfoValues)" + e.getMessage();
			return 1;
		}
		return 0;
	}

	public int fillBatteryLevelValue()
	{
		try
		{
			m_iBatteryVoltage = -1;
			if ((!m_bInited)      && (init() != 0))    return 1;
			if ((!m_bConnected)   && (connect() != 0)) return 1;
			int iConRet = mUIB301.getBatteryLevel();
			if (iConRet != 1)
			{
				m_sLastError = "USB301.getBatteryLevel error - " + iConRet;
				return 1;
			}
			m_iBatteryVoltage = mUIB301.BatteryPercentageLevel;
			// Linear map between the two limits. For example, 3825 gives (3825-3500)/650*100 = 50,
			// and 4000 gives 76.9, truncated to 76.
			m_iBatteryPercent = (m_iBatteryVoltage <= BATTERYOUT) ? 0 : ((m_iBatteryVoltage >= BATTERYFULL) ? 100 : (int)((m_iBatteryVoltage - BATTERYOUT) / (BATTERYFULL - BATTERYOUT) * 100.0));
		}
		catch (Exception e)
		{
			m_sLastError = "Error (USB301.fillBatteryLevelValue)" + e.getMessage();
			return 1;
		}
		return 0;
	}
}
