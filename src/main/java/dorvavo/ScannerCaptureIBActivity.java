/*
 * Bridges an Android activity that drives a fingerprint scanner to a managed Mono type: every
 * lifecycle, menu, button and scanner callback the Java side receives is forwarded unchanged to a
 * private native method whose body lives in the managed code. The static block registers the table
 * of those native methods with the Mono runtime before any instance exists, and the constructor
 * then pairs each new Java object with its managed peer. Scanner events arrive through two
 * listener interfaces, one for device-list events and one for per-device capture events, and both
 * paths end in the same managed object.
 */
package dorvavo;

/**
 * The class is an AppCompat activity and also both scanner listener interfaces, so this one object
 * can be handed to the scanner library as the listener for attach and detach events and for a
 * single device's capture events.
 */
public class ScannerCaptureIBActivity
	extends android.support.v7.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer,
		com.integratedbiometrics.ibscanultimate.IBScanListener,
		com.integratedbiometrics.ibscanultimate.IBScanDeviceListener
{
	/**
	 * Holds one newline-terminated entry per forwarded method, each made of colon-separated parts:
	 * the native method name, its JNI signature, and the name of the managed handler. For
	 * interface callbacks a fourth part names the managed invoker type and assembly. For example,
	 * "n_onResume:()V:GetOnResumeHandler" reads as no arguments, void return, handler
	 * GetOnResumeHandler. "(II)V" takes two ints, and a trailing "Z" returns a boolean.
	 */
	public static final String __md_methods;
	static {
		// The button entries use "__export__" in place of a handler name, unlike the overrides and
		// interface methods. The trailing empty string only closes the concatenation. Each entry
		// must match its native declaration below exactly, or the forwarding call finds no
		// implementation.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onPrepareOptionsMenu:(Landroid/view/Menu;)Z:GetOnPrepareOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_btnCancel_Click:(Landroid/view/View;)V:__export__\n" +
			"n_btnCapture_Click:(Landroid/view/View;)V:__export__\n" +
			"n_btnOK_Click:(Landroid/view/View;)V:__export__\n" +
			"n_scanDeviceAttached:(I)V:GetScanDeviceAttached_IHandler:Com.Integratedbiometrics.Ibscanultimate.IBScanListenerInvoker, Binding_ibscan\n" +
			"n_scanDeviceCountChanged:(I)V:GetScanDeviceCountChanged_IHandler:Com.Integratedbiometrics.Ibscanultimate.IBScanListenerInvoker, Binding_ibscan\n" +
			"n_scanDeviceDetached:(I)V:GetScanDeviceDetached_IHandler:Com.Integratedbiometrics.Ibscanultimate.IBScanListenerInvoker, Binding_ibscan\n" +
			"n_scanDeviceInitProgress:(II)V:GetScanDeviceInitProgress_IIHandler:Com.Integratedbiometrics.Ibscanultimate.IBScanListenerInvoker, Binding_ibscan\n" +
			"n_scanDeviceOpenComplete:(ILcom/integratedbiometrics/ibscanultimate/IBScanDevice;Lcom/integratedbiometrics/ibscanultimate/IBScanException;)V:GetScanDeviceOpenComplete_ILcom_integratedbiometrics_ibscanultimate_IBScanDevice_Lcom_integratedbiometrics_ibscanultimate_IBScanException_Handler:Com.Integratedbiometrics.Ibscanultimate.IBScanListenerInvoker, Binding_ibscan\n" +
			"n_scanDevicePermissionGranted:(IZ)V:GetScanDevicePermissionGranted_IZHandler:Com.Integratedbiometrics.Ibscanultimate.IBScanListenerInvoker, Binding_ibscan\n" +
			"n_deviceAcquisitionBegun:(Lcom/integratedbiometrics/ibscanultimate/IBScanDevice;Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$ImageType;)V:GetDeviceAcquisitionBegun_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_ImageType_Handler:Com.Integratedbiometrics.Ibscanultimate.IBScanDeviceListenerInvoker, Binding_ibscan\n" +
			"n_deviceAcquisitionCompleted:(Lcom/integratedbiometrics/ibscanultimate/IBScanDevice;Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$ImageType;)V:GetDeviceAcquisitionCompleted_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_ImageType_Handler:Com.Integratedbiometrics.Ibscanultimate.IBScanDeviceListenerInvoker, Binding_ibscan\n" +
			"n_deviceCommunicationBroken:(Lcom/integratedbiometrics/ibscanultimate/IBScanDevice;)V:GetDeviceCommunicationBroken_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_Handler:Com.Integratedbiometrics.Ibscanultimate.IBScanDeviceListenerInvoker, Binding_ibscan\n" +
			"n_deviceFingerCountChanged:(Lcom/integratedbiometrics/ibscanultimate/IBScanDevice;Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$FingerCountState;)V:GetDeviceFingerCountChanged_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_FingerCountState_Handler:Com.Integratedbiometrics.Ibscanultimate.IBScanDeviceListenerInvoker, Binding_ibscan\n" +
			"n_deviceFingerQualityChanged:(Lcom/integratedbiometrics/ibscanultimate/IBScanDevice;[Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$FingerQualityState;)V:GetDeviceFingerQualityChanged_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_arrayLcom_integratedbiometrics_ibscanultimate_IBScanDevice_FingerQualityState_Handler:Com.Integratedbiometrics.Ibscanultimate.IBScanDeviceListenerInvoker, Binding_ibscan\n" +
			"n_deviceImagePreviewAvailable:(Lcom/integratedbiometrics/ibscanultimate/IBScanDevice;Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$ImageData;)V:GetDeviceImagePreviewAvailable_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_ImageData_Handler:Com.Integratedbiometrics.Ibscanultimate.IBScanDeviceListenerInvoker, Binding_ibscan\n" +
			"n_deviceImageResultAvailable:(Lcom/integratedbiometrics/ibscanultimate/IBScanDevice;Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$ImageData;Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$ImageType;[Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$ImageData;)V:GetDeviceImageResultAvailable_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_ImageData_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_ImageType_arrayLcom_integratedbiometrics_ibscanultimate_IBScanDevice_ImageData_Handler:Com.Integratedbiometrics.Ibscanultimate.IBScanDeviceListenerInvoker, Binding_ibscan\n" +
			"n_deviceImageResultExtendedAvailable:(Lcom/integratedbiometrics/ibscanultimate/IBScanDevice;Lcom/integratedbiometrics/ibscanultimate/IBScanException;Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$ImageData;Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$ImageType;I[Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$ImageData;[Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$SegmentPosition;)V:GetDeviceImageResultExtendedAvailable_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_Lcom_integratedbiometrics_ibscanultimate_IBScanException_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_ImageData_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_ImageType_IarrayLcom_integratedbiometrics_ibscanultimate_IBScanDevice_ImageData_arrayLcom_integratedbiometrics_ibscanultimate_IBScanDevice_SegmentPosition_Handler:Com.Integratedbiometrics.Ibscanultimate.IBScanDeviceListenerInvoker, Binding_ibscan\n" +
			"n_devicePlatenStateChanged:(Lcom/integratedbiometrics/ibscanultimate/IBScanDevice;Lcom/integratedbiometrics/ibscanultimate/IBScanDevice$PlatenState;)V:GetDevicePlatenStateChanged_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_PlatenState_Handler:Com.Integratedbiometrics.Ibscanultimate.IBScanDeviceListenerInvoker, Binding_ibscan\n" +
			"n_devicePressedKeyButtons:(Lcom/integratedbiometrics/ibscanultimate/IBScanDevice;I)V:GetDevicePressedKeyButtons_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_IHandler:Com.Integratedbiometrics.Ibscanultimate.IBScanDeviceListenerInvoker, Binding_ibscan\n" +
			"n_deviceWarningReceived:(Lcom/integratedbiometrics/ibscanultimate/IBScanDevice;Lcom/integratedbiometrics/ibscanultimate/IBScanException;)V:GetDeviceWarningReceived_Lcom_integratedbiometrics_ibscanultimate_IBScanDevice_Lcom_integratedbiometrics_ibscanultimate_IBScanException_Handler:Com.Integratedbiometrics.Ibscanultimate.IBScanDeviceListenerInvoker, Binding_ibscan\n" +
			"";
		// Runs once, when the class is loaded, so the natives are registered before onCreate or
		// any scanner callback can reach them.
		mono.android.Runtime.register ("MobileBio.ScannerCaptureIBActivity, MobileBio", ScannerCaptureIBActivity.class, __md_methods);
	}
	
	
	/**
	 * The Android framework creates activities through this public no-argument constructor, so it
	 * must stay present and parameterless.
	 */
	public ScannerCaptureIBActivity ()
	{
		super ();
		// The exact-class test limits activation to plain instances of this class; a subclass
		// instance fails the test and is not activated here. The empty signature string and empty
		// argument array select the managed type's no-argument constructor.
		if (getClass () == ScannerCaptureIBActivity.class)
			mono.android.TypeManager.Activate ("MobileBio.ScannerCaptureIBActivity, MobileBio", "", this, new java.lang.Object[] {  });
	}
	

	/**
	 * Each override below passes its arguments straight through to its n_ counterpart and adds no
	 * logic of its own. Any state, such as the opened scanner device, lives on the managed side.
	 */
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();


	/**
	 * The boolean from the managed side is returned to Android as is; it decides whether the
	 * options menu is shown.
	 */
	public boolean onCreateOptionsMenu (android.view.Menu menu)
	{
		return n_onCreateOptionsMenu (menu);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu menu);


	/**
	 * Runs each time the menu is about to be shown, so the managed side can enable or hide items
	 * based on the current capture state.
	 */
	public boolean onPrepareOptionsMenu (android.view.Menu menu)
	{
		return n_onPrepareOptionsMenu (menu);
	}

	private native boolean n_onPrepareOptionsMenu (android.view.Menu menu);


	/**
	 * Returning true tells Android the item was handled here; false lets the framework continue
	 * its default handling.
	 */
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	/**
	 * The public void method taking a View has the form a layout's android:onClick attribute
	 * needs, so the three button handlers can be wired by name from a layout.
	 */
	public void btnCancel_Click (android.view.View view)
	{
		n_btnCancel_Click (view);
	}

	private native void n_btnCancel_Click (android.view.View view);


	/**
	 * Forwards the capture button press; what gets captured is decided in the managed handler.
	 */
	public void btnCapture_Click (android.view.View view)
	{
		n_btnCapture_Click (view);
	}

	private native void n_btnCapture_Click (android.view.View view);


	/**
	 * Forwards the confirm button press with the clicked view.
	 */
	public void btnOK_Click (android.view.View view)
	{
		n_btnOK_Click (view);
	}

	private native void n_btnOK_Click (android.view.View view);


	/**
	 * The scanner library calls the scanDevice methods for device-list events rather than for a
	 * single opened device. Here the argument is a device id.
	 */
	public void scanDeviceAttached (int deviceId)
	{
		n_scanDeviceAttached (deviceId);
	}

	private native void n_scanDeviceAttached (int deviceId);


	/**
	 * Receives the new total number of scanners the library reports, which the managed side can
	 * use to refresh its device list.
	 */
	public void scanDeviceCountChanged (int deviceCount)
	{
		n_scanDeviceCountChanged (deviceCount);
	}

	private native void n_scanDeviceCountChanged (int deviceCount);


	public void scanDeviceDetached (int deviceId)
	{
		n_scanDeviceDetached (deviceId);
	}

	private native void n_scanDeviceDetached (int deviceId);


	/**
	 * Reports progress while a device at the given index is being opened, before
	 * scanDeviceOpenComplete fires.
	 */
	public void scanDeviceInitProgress (int deviceIndex, int progressValue)
	{
		n_scanDeviceInitProgress (deviceIndex, progressValue);
	}

	private native void n_scanDeviceInitProgress (int deviceIndex, int progressValue);


	/**
	 * Ends an open attempt. The managed side receives both the device and an exception argument,
	 * so it must tell a successful open apart from a failed one.
	 */
	public void scanDeviceOpenComplete (int deviceIndex, com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanException exception)
	{
		n_scanDeviceOpenComplete (deviceIndex, device, exception);
	}

	private native void n_scanDeviceOpenComplete (int deviceIndex, com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanException exception);


	/**
	 * Reports the result of a permission request for the given device id; granted is false when
	 * access was refused.
	 */
	public void scanDevicePermissionGranted (int deviceId, boolean granted)
	{
		n_scanDevicePermissionGranted (deviceId, granted);
	}

	private native void n_scanDevicePermissionGranted (int deviceId, boolean granted);


	/**
	 * The device methods from here on come from the per-device listener and carry the IBScanDevice
	 * that raised the event.
	 */
	public void deviceAcquisitionBegun (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageType imageType)
	{
		n_deviceAcquisitionBegun (device, imageType);
	}

	private native void n_deviceAcquisitionBegun (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageType imageType);


	/**
	 * Pairs with deviceAcquisitionBegun for the same image type.
	 */
	public void deviceAcquisitionCompleted (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageType imageType)
	{
		n_deviceAcquisitionCompleted (device, imageType);
	}

	private native void n_deviceAcquisitionCompleted (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageType imageType);


	/**
	 * Signals that the link to this device failed; any further calls the managed side makes on
	 * that device object may not reach the scanner.
	 */
	public void deviceCommunicationBroken (com.integratedbiometrics.ibscanultimate.IBScanDevice device)
	{
		n_deviceCommunicationBroken (device);
	}

	private native void n_deviceCommunicationBroken (com.integratedbiometrics.ibscanultimate.IBScanDevice device);


	/**
	 * Forwards the scanner's finger-count state to the managed side, which can react to it while a
	 * capture runs.
	 */
	public void deviceFingerCountChanged (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.FingerCountState fingerState)
	{
		n_deviceFingerCountChanged (device, fingerState);
	}

	private native void n_deviceFingerCountChanged (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.FingerCountState fingerState);


	/**
	 * Delivers an array of finger quality states, forwarded as the same array reference.
	 */
	public void deviceFingerQualityChanged (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.FingerQualityState[] fingerQualities)
	{
		n_deviceFingerQualityChanged (device, fingerQualities);
	}

	private native void n_deviceFingerQualityChanged (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.FingerQualityState[] fingerQualities);


	/**
	 * Called for preview frames during acquisition, which can come many times before a final
	 * result.
	 */
	public void deviceImagePreviewAvailable (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageData image)
	{
		n_deviceImagePreviewAvailable (device, image);
	}

	private native void n_deviceImagePreviewAvailable (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageData image);


	/**
	 * Delivers the final image together with its image type and an array of split images.
	 */
	public void deviceImageResultAvailable (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageData image, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageType imageType, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageData[] splitImages)
	{
		n_deviceImageResultAvailable (device, image, imageType, splitImages);
	}

	private native void n_deviceImageResultAvailable (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageData image, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageType imageType, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageData[] splitImages);


	/**
	 * Extended form of the result callback: imageStatus carries the capture outcome, while
	 * detectedFingerCount, segmentImages and segmentPositions describe the individual fingers
	 * found in the image.
	 */
	public void deviceImageResultExtendedAvailable (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanException imageStatus, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageData image, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageType imageType, int detectedFingerCount, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageData[] segmentImages, com.integratedbiometrics.ibscanultimate.IBScanDevice.SegmentPosition[] segmentPositions)
	{
		n_deviceImageResultExtendedAvailable (device, imageStatus, image, imageType, detectedFingerCount, segmentImages, segmentPositions);
	}

	private native void n_deviceImageResultExtendedAvailable (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanException imageStatus, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageData image, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageType imageType, int detectedFingerCount, com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageData[] segmentImages, com.integratedbiometrics.ibscanultimate.IBScanDevice.SegmentPosition[] segmentPositions);


	/**
	 * Forwards the scanner's platen state to the managed side.
	 */
	public void devicePlatenStateChanged (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.PlatenState platenState)
	{
		n_devicePlatenStateChanged (device, platenState);
	}

	private native void n_devicePlatenStateChanged (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanDevice.PlatenState platenState);


	/**
	 * Forwards the device's pressedKeyButtons value unchanged.
	 */
	public void devicePressedKeyButtons (com.integratedbiometrics.ibscanultimate.IBScanDevice device, int pressedKeyButtons)
	{
		n_devicePressedKeyButtons (device, pressedKeyButtons);
	}

	private native void n_devicePressedKeyButtons (com.integratedbiometrics.ibscanultimate.IBScanDevice device, int pressedKeyButtons);


	/**
	 * Forwards a non-fatal warning from the device as an IBScanException.
	 */
	public void deviceWarningReceived (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanException warning)
	{
		n_deviceWarningReceived (device, warning);
	}

	private native void n_deviceWarningReceived (com.integratedbiometrics.ibscanultimate.IBScanDevice device, com.integratedbiometrics.ibscanultimate.IBScanException warning);

	/**
	 * Keeps strong Java references to objects registered through monodroidAddReference, so they
	 * stay reachable for as long as this activity does.
	 */
	private java.util.ArrayList refList;
	/**
	 * The list is created on first use, so an activity that never registers an object never
	 * allocates one. Duplicates and nulls are appended as given, because ArrayList accepts both.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Removes every held reference but keeps the list for reuse. Calling it before any add is
	 * harmless, because a null list is skipped.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
