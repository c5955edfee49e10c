/*
 * Drives a USB iris scanner through the Iddk2000 SDK and returns whether a capture was accepted to
 * the calling activity. onCreate runs initApp, which sets up the SDK, the sound players and the
 * USB receiver, then opens the first scanned device with openDevice. The capture button calls
 * startCamera, which initialises the camera, fills mCaptureInfo through setNativeConfig and
 * launches CaptureTask. That background task streams preview frames, polls the capture status,
 * then fetches the result images and quality and writes them as PNG files to paths taken from the
 * intent. The OK button returns the "Captured" extra; stopCamera, releaseScanner and the USB
 * receiver undo or redo these steps in a fixed order.
 */
package com.nortatec.android.sdkwrapiddk2000;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iritech.driver.UsbNotification;
import com.iritech.iddk.android.HIRICAMM;
import com.iritech.iddk.android.Iddk2000Apis;
import com.iritech.iddk.android.IddkCaptureStatus;
import com.iritech.iddk.android.IddkConfig;
import com.iritech.iddk.android.IddkDeviceConfig;
import com.iritech.iddk.android.IddkDeviceInfo;
import com.iritech.iddk.android.IddkEyeSubType;
import com.iritech.iddk.android.IddkImage;
import com.iritech.iddk.android.IddkImageFormat;
import com.iritech.iddk.android.IddkImageKind;
import com.iritech.iddk.android.IddkInteger;
import com.iritech.iddk.android.IddkIrisQuality;
import com.iritech.iddk.android.IddkResult;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;

public class Iddk2000CaptureActivity extends Activity {

    private Context m_oCurrentContext = this;
    /**
     * Set true only at the end of a successful initApp and cleared first thing in releaseScanner;
     * it gates openDevice, onResume, the USB handler and release, so release runs at most once.
     */
    private Boolean m_bInited = false;
    /**
     * When true, DoAutoStart clears it and clicks capture, so each true value triggers one
     * automatic capture at most.
     */
    private Boolean m_bAutoStart = false;
    private TextView m_txtStatusMessage;
    private Button m_btnCapture;
    private Button m_btnOK;
    /**
     * Sent back as the string "true" or "false" in the "Captured" extra; only the OK button sets
     * it true, so a timeout finish reports "false".
     */
    private Boolean m_bCaptured = false;
    /**
     * Each int-returning step writes its message here before returning 1, and the callers show it
     * in an alert.
     */
    private String m_sLastError = "";

    /**
     * Target paths for the saved eye images, read from intent extras in onCreate; a missing extra
     * leaves null here, and the later save then throws inside doInBackground and is reported
     * through m_sLastError.
     */
    private String m_sIrisRightFileNameBMP = ""; //right
    private String m_sIrisLeftFileNameBMP = ""; //left

    private ImageView mCaptureViewRight = null; //right
    private ImageView mCaptureViewLeft = null; //left
    /**
     * Static SDK instance from Iddk2000Apis.getInstance; CaptureTask also receives it as
     * params[0].
     */
    private static Iddk2000Apis mApis = null;
    /**
     * Static, so the file prefix number keeps growing across activity instances in the same
     * process: the first capture uses "dwIritech_0", the next "dwIritech_1".
     */
    private static int mCaptureCount = 0;


    /**
     * Filled by mApis.openDevice and passed to every later SDK call, including those made from
     * CaptureTask's background thread.
     */
    private HIRICAMM mDeviceHandle = null;
    /**
     * Shared capture status: CaptureTask writes the SDK status into it, and openDevice,
     * startCamera and setInitState reset it to 0.
     */
    private IddkCaptureStatus mCurrentStatus = null;
    /**
     * Holds the last SDK result reached by CaptureTask, either the failed startCapture result or
     * the value iRet had when the loop ended.
     */
    private IddkResult mCaptureResult = null;

    private MediaData mMediaData = null;

    /**
     * Configured by setNativeConfig before each capture and read by CaptureTask for the
     * startCapture arguments, the stream flag and the save flag.
     */
    private IddkCaptureInfo mCaptureInfo = null;

    private UsbNotification mUsbNotification = null;

    private Dialog mAboutDialog = null;

    private Bitmap mCurrentBitmap = null;

    /**
     * True from the launch of a CaptureTask until stopCamera's stopCapture call succeeds; while
     * true, startCamera does not launch a second task.
     */
    private boolean mIspreviewing = false;
    private boolean mIsBadQualityImage = false;
    private boolean mIsRegFirstTime = true;
    private boolean mIsMatchFirstTime = true;
    private int irisRegCurrentAction = 0;
    private int mTotalScore = 0;
    private int mUsableArea = 0;
    private String mCurrentDeviceName = "";
    private String mCurrentOutputDir = "";
    private boolean mIsGalleryLoaded = false;
    /**
     * True after initCamera succeeds; stopCamera calls deinitCamera only while it is set, and
     * openDevice and setInitState clear it so the camera is initialised again.
     */
    private boolean mIsCameraReady = false;
    private boolean mIsJustError = false;
    private boolean mIsCheckDedup = true;

    /**
     * Screen size in pixels, read in initApp and used by the CaptureTask constructor to size the
     * preview views; -1 until initApp runs.
     */
    private int mScreenWidth = -1;
    private int mScreenHeight = -1;

    /**
     * Start time for the auto-stop timeout; set in onCreate and reset by startCamera for each
     * capture.
     */
    private Date m_dStartedActivity;
    /**
     * Seconds before onProgressUpdate finishes the activity; zero or a negative value turns the
     * check off.
     */
    private int m_iAutoStopSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.activity_iddk2000capture);

        Intent intent = getIntent();
        m_sIrisRightFileNameBMP = intent.getStringExtra("IrisRightFileNameBMP");
        m_sIrisLeftFileNameBMP = intent.getStringExtra("IrisLeftFileNameBMP");


        m_txtStatusMessage = findViewById(R.id.txtStatusMessage);
        m_btnCapture = findViewById(R.id.btnCapture);
        // Capture stays disabled until openDevice connects; OK stays disabled until CaptureTask
        // has saved the result images.
        m_btnCapture.setEnabled(false);
        m_btnOK = findViewById(R.id.btnOK);
        m_btnOK.setEnabled(false);

        mCaptureViewRight = findViewById(R.id.captureview2);
        mCaptureViewLeft = findViewById(R.id.captureview1);


        // m_bInited starts false on each new instance, so this setup block runs once per instance.
        if (!m_bInited) {
            m_dStartedActivity = new Date();
            m_txtStatusMessage.setText("Initializing scanner...");

            // On failure m_bInited stays false, so onResume and the USB handler skip the device
            // steps as well.
            if (initApp() != 0) {
                m_txtStatusMessage.setText("Init error");
                Alert.showInfo(this, getResources().getString(R.string.app_name), m_sLastError);
                return;
            }

            m_txtStatusMessage.setText("Opening scanner...");

            if (m_bInited) {
                updateListOfDevices();
                // When no device was found, openDevice returns 1 and the status stays at "Opening
                // scanner..." until a USB broadcast makes the handler try again.
                if (openDevice() != 0) return;
                DoAutoStart();
            }

            m_txtStatusMessage.setText("Initializing complete.");
        }


    }


    @Override
    protected void onDestroy() {
        // releaseScanner already catches its own exceptions; the outer try keeps onDestroy
        // reaching super.onDestroy in every case.
        try {
            releaseScanner();
        } catch (Exception ex) {
			/*Ignore*/
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // In the Android lifecycle onResume also runs right after onCreate, so the device is
        // opened a second time on first launch; openDevice accepts the SDK's already-opened result
        // for that case.
        super.onResume();
        if (m_bInited) {
            if (openDevice() != 0) return;
            DoAutoStart();
        }
    }

    @Override
    protected void onPause() {
        // Stops any running capture and de-initialises the camera but leaves the device open;
        // onResume reopens it and resets the flags.
        stopCamera(false);
        super.onPause();
    }

    private void DoAutoStart() {
        if (m_bAutoStart) {
            m_bAutoStart = false;
            m_btnCapture.performClick();
        }
    }


    public void btnCapture_Click(View view) {

        // The enabled check makes a programmatic click from DoAutoStart do nothing while the
        // device is not open or a capture is running.
        if (!m_btnCapture.isEnabled()) return;

        m_btnCapture.setEnabled(false);
        // Disabled before starting so a second tap can't start a second capture; re-enabled only
        // if startCamera fails.
        if (startCamera(true) != 0) {
            Alert.showInfo(this, getResources().getString(R.string.app_name), m_sLastError);
            m_btnCapture.setEnabled(true);
        }
    }

    public void btnOK_Click(View view) {
        m_bCaptured = true;
        if (doFinish() != 0) {
            Alert.showInfo(this, getResources().getString(R.string.app_name), m_sLastError);
        }
    }


    /**
     * The result intent is set before finish so the caller receives it, and releaseScanner runs
     * first so the camera, device and receiver are freed before the activity ends; also called by
     * the timeout in onProgressUpdate.
     */
    private int doFinish() {
        try {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Captured", m_bCaptured.toString());
            setResult(RESULT_OK, returnIntent);
            releaseScanner();
            finish();
        } catch (Exception ex) {
            m_sLastError = "Error (doFinish): " + ex.getMessage();
            return 1;
        }
        return 0;
    }


    private int releaseScanner() {
        try {
            if (m_bInited) {
                // Cleared before any release step, so a second call (doFinish then onDestroy)
                // skips the whole block, even when an earlier release threw partway.
                m_bInited = false;
                // Order: stop the capture and camera, then close the device, then drop
                // notifications and the receiver.
                stopCamera(false);
                mApis.closeDevice(mDeviceHandle);
                mUsbNotification.cancelNofitications();
                if (mUsbReceiver != null) {
                    unregisterReceiver(mUsbReceiver);
                }
            }
        } catch (Exception ex) {
            m_sLastError = "Error (releaseScanner): " + ex.getMessage();
            return 1;
        }
        return 0;
    }


    private int initApp() {
        try {

            // Created before the receiver is registered, so the sound players used in mUsbReceiver
            // exist whenever a broadcast can arrive.
            mMediaData = new MediaData(getApplicationContext());

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            mScreenWidth = metrics.widthPixels;
            mScreenHeight = metrics.heightPixels;

            mApis = Iddk2000Apis.getInstance(this);

            mDeviceHandle = new HIRICAMM();
            mCurrentStatus = new IddkCaptureStatus();
            mCaptureResult = new IddkResult();
            mCaptureInfo = new IddkCaptureInfo();
            IddkResult iRet = new IddkResult();

            IddkConfig config = new IddkConfig();
            config.setCommStd(1);
            config.setEnableLog(false);

            // If the SDK rejects the configuration, initApp returns 1 before the receiver is
            // registered and m_bInited stays false.
            iRet = Iddk2000Apis.setSdkConfig(config);
            if (iRet.getValue() != 0) {
                m_sLastError = "SDK init error (initApp)";
                return 1;
            }

            mUsbNotification = UsbNotification.getInstance(this);
            IntentFilter usbFilter = new IntentFilter();
            usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            // Custom action that mUsbReceiver compares against to handle the USB permission reply.
            usbFilter.addAction("IRITECH_USB_PERMISSION");
            // Registered here and unregistered only in releaseScanner, which runs only while
            // m_bInited is true.
            this.registerReceiver(mUsbReceiver, usbFilter);

        } catch (Exception ex) {
            m_sLastError = "Error (initApp): " + ex.getMessage();
            return 1;
        }

        m_bInited = true;
        return 0;
    }


    /**
     * Returns 1 for not initialised, no device name, a device-info error, a too-old kernel or an
     * exception; when the SDK open itself fails it only updates the status text and still returns
     * 0.
     */
    private int openDevice() {
        try {

            if (!m_bInited) {
                m_sLastError = "Please call init first.";
                return 1;
            }

            IddkResult iRet = new IddkResult();

            // Clears the previews and resets the camera and preview flags before opening, so the
            // next startCamera initialises the camera again.
            mCaptureViewRight.setImageBitmap(null);
            mCaptureViewLeft.setImageBitmap(null);
            mIsCameraReady = false;
            mIsGalleryLoaded = false;
            mCurrentStatus.setValue(0);
            mIspreviewing = false;
            m_btnCapture.setEnabled(false);

            // updateListOfDevices leaves an empty name when the scan found nothing, so opening is
            // skipped and the wait message is returned.
            if ((mCurrentDeviceName == null) || (mCurrentDeviceName.isEmpty())) {
                m_sLastError = "Iris camera is initializing... please wait...";
                return 1;
            }

            iRet = mApis.openDevice(mCurrentDeviceName, mDeviceHandle);
            // 5: device already opened
            if ((iRet.intValue() == 0) || (iRet.intValue() == 5)) {
                IddkDeviceInfo deviceInfo = new IddkDeviceInfo();
                // The kernel version check below needs the device info, so a failure here stops
                // the open with the SDK error description.
                iRet = mApis.getDeviceInfo(mDeviceHandle, deviceInfo);
                if (iRet.getValue() != 0) {
                    m_sLastError = DemoUtility.getErrorDesc(iRet);
                    return 1;
                }
                int ver =  deviceInfo.getKernelVersion();
                int rev = deviceInfo.getKernelRevision();

                // Kernels up to 2.24 are refused: 2.24 and 1.30 are refused, 2.25 and 3.0 pass.
                if (ver < 2 || (ver == 2 && rev <= 24)) {
                    m_sLastError = "openDevice - Version Incompatible";
                    return 1;
                }

                updateCurrentStatus("openDevice - Connected: " + mCurrentDeviceName);
                // Both updates are posted to the UI thread in order, so the connected message is
                // replaced by an empty status.
                updateCurrentStatus("");
                m_btnCapture.setEnabled(true);
                DoAutoStart();
                mIsJustError = false;
            } else if (iRet.getValue() == 6) {
                updateCurrentStatus("openDevice - Access Denied");
            } else {
                updateCurrentStatus("openDevice - Failed");
            }



       } catch (Exception ex) {
            m_sLastError = "Error (openDevice): " + ex.getMessage();
            return 1;
        }
        return 0;
    }


    /**
     * Two stages: initialise the camera once (until stopCamera de-initialises it), then launch a
     * capture task if none is running; calling it again while previewing does nothing and returns
     * 0.
     */
    private int startCamera(boolean playSound) {
        try {

            IddkResult iRet = new IddkResult();

            if (!mIsCameraReady) {
                IddkInteger nWidth = new IddkInteger();
                IddkInteger nHeight = new IddkInteger();
                iRet = mApis.initCamera(mDeviceHandle, nWidth, nHeight);
               if (iRet.intValue() != 0) {
                    updateCurrentStatus("camera not inited");
                    m_sLastError = DemoUtility.getErrorDesc(iRet);
                    return 1;
               }
                mIsCameraReady = true;
                updateCurrentStatus("Camera is ready");
            }

            // A capture task is launched only when none is running; mIspreviewing is set right
            // after execute, which returns at once.
            if (!mIspreviewing) {
                m_btnCapture.setEnabled(false);
                if (playSound) mMediaData.moveEyeClosePlayer.start();
                mCurrentStatus.setValue(0);

                if (setNativeConfig() < 0) {
                    m_sLastError = "config get failed.";
                    return 1;
                }

                // The auto-stop timeout counts from the start of this capture, not from onCreate.
                m_dStartedActivity = new Date();
                // The task reads params[0] as the SDK instance and params[1] as the initial result
                // object; the views are passed as right then left.
                new CaptureTask(this, mCaptureViewRight, mCaptureViewLeft).execute(mApis, mCaptureResult, mCurrentStatus);
                mIspreviewing = true;

                }

        } catch (Exception ex) {
            m_sLastError = "Error (startCamera): " + ex.getMessage();
            return 1;
        }
        return 0;
    }


    /**
     * Stops the capture first, then de-initialises the camera; if stopCapture fails it returns 1
     * before deinitCamera, leaving both flags set.
     */
    private int stopCamera(boolean playSound) {
        try {
            IddkResult iRet = new IddkResult();
            iRet.setValue(0);
            if (mIspreviewing) {
                // The capture button is enabled again as soon as a running preview is being
                // stopped, before the SDK call.
                m_btnCapture.setEnabled(true);
                if (playSound) {
                    mMediaData.captureFinishedPlayer.start();
                    try {
                        // With playSound true the calling thread waits 500 ms after starting the
                        // finish sound before stopping the capture; onPause and onPostExecute pass
                        // false.
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                iRet = mApis.stopCapture(mDeviceHandle);
                if (iRet.getValue() != 0) {
                    m_sLastError = DemoUtility.getErrorDesc(iRet);
                    return 1;
                }
                mIspreviewing = false;
            }
            if (mIsCameraReady) {
                iRet = mApis.deinitCamera(mDeviceHandle);
                if (iRet.getValue() != 0) {
                        m_sLastError = DemoUtility.getErrorDesc(iRet);
                        return 1;
                }
                mIsCameraReady = false;
            }



        } catch (Exception ex) {
            m_sLastError = "Error (stopCamera): " + ex.getMessage();
            return 1;
        }
        return 0;
    }

    /**
     * Only the first scanned device is used; an empty scan clears mCurrentDeviceName, which makes
     * openDevice return 1.
     */
    private void updateListOfDevices() {
        ArrayList<String> deviceList = new ArrayList<String>();
        mApis.scanDevices(deviceList);

        if (deviceList.size() == 0) {
            mCurrentDeviceName = "";
        } else {
            mCurrentDeviceName = deviceList.get(0);
        }
    }


    /**
     * Resets the score counters and fills mCaptureInfo for the next startCapture call; the prefix
     * counter increments once per capture.
     */
    private int setNativeConfig() {
        IddkResult iRet = new IddkResult();
        mTotalScore = 0;
        mUsableArea = 0;
        irisRegCurrentAction = 0;
        mCaptureInfo.setCaptureOperationMode(1);
        mCaptureInfo.setCount(2);
        mCaptureInfo.setCaptureMode(2);
        mCaptureInfo.setQualitymode(1);
        mCaptureInfo.setPrefixName("dwIritech" + "_" + mCaptureCount);
        mCaptureCount++;
        mCaptureInfo.setSaveBest(true);
        mCurrentOutputDir = getFilesDir().toString();
        // Appends a slash when the files directory path lacks one, so file names can be joined to
        // it directly.
        if (!mCurrentOutputDir.trim().endsWith("/")) {
            mCurrentOutputDir += "/";
        }

        IddkDeviceConfig deviceConfig = new IddkDeviceConfig();
        // Streaming stays on when getDeviceConfig fails; only a successful read that reports
        // streaming off disables it.
        boolean enableStream = true;
        iRet = mApis.getDeviceConfig(mDeviceHandle, deviceConfig);
        if (iRet.getValue() == 0) {
            enableStream = deviceConfig.isEnableStream();
        }
        if (!enableStream) {
            Alert.showInfo(this, getResources().getString(R.string.app_name), "stream disabled");

        }
        mCaptureInfo.setShowStream(enableStream);
        // With streaming off no preview frames arrive, so the old images are cleared here.
        if (!enableStream) {
            mCaptureViewRight.setImageBitmap(null);
            mCaptureViewLeft.setImageBitmap(null);
        }
        mIsCheckDedup = true;
        return 0;
    }


    /**
     * Posts through the view so it can be called from CaptureTask's background thread as well as
     * from the UI thread.
     */
    private void updateCurrentStatus(final String newStatus) {

        // Post to the UI thread
        m_txtStatusMessage.post(new Runnable() {
            @Override
            public void run() {
                m_txtStatusMessage.setText(newStatus);
            }
        });
    }

    /**
     * Posts to the UI thread because CaptureTask calls this from doInBackground after saving the
     * images.
     */
    private void enableButtonOK() {
        // Post to the UI thread
        m_btnOK.post(new Runnable() {
            @Override
            public void run() {
                m_btnOK.setEnabled(true);
            }
        });
    }

//region       handleMessage


    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {

            // Resets the flags and views before reopening, since an attach or detach leaves the
            // previous camera state unknown.
            setInitState();

            if (m_bInited) {
                // A failed reopen shows m_sLastError in the status line instead of an alert.
                if (openDevice() != 0) {
                    updateCurrentStatus(m_sLastError);
                }
                DoAutoStart();
            }
        }
    };

    /**
     * Resets the camera and preview flags without any SDK stop call, then marks the scanner as not
     * found; a following openDevice overwrites the status if it connects.
     */
    private void setInitState() {

        mIsCameraReady = false;
        mIsGalleryLoaded = false;
        mIspreviewing = false;
        mCurrentStatus.setValue(0);
        mIsJustError = false;

        // Runs on the thread that called handleMessage, which is the broadcast receiver's thread
        // here, so that thread is held for the whole pause.
        DemoUtility.sleep(1000);
        m_txtStatusMessage.setText("(setInitState) - Not Found");
        mCaptureViewRight.setImageBitmap(null);
        mCaptureViewLeft.setImageBitmap(null);

        m_btnCapture.setEnabled(false);
    }
//endregion


    /**
     * Runs the capture loop on a background thread and shows the stream and result images.
     */
    private class CaptureTask extends AsyncTask<Object, Bitmap, Integer> {
        ImageView captureViewRight = null;  //right
        ImageView captureViewLeft = null; //left

        Context m_oContext;
        IddkResult iRet;
        boolean isBinocularDevice = false;

        /**
         * Runs on the UI thread: asks the SDK whether the device is binocular and resizes the
         * previews; the first view is the right-eye view and the second the left-eye view.
         */
        public CaptureTask(Context oContext, View captureView1, View captureView2) {
            m_oContext = oContext;
            captureViewRight = (ImageView) captureView1; //right
            captureViewLeft = (ImageView) captureView2; //left
            if (captureView2 != null) {
                IddkInteger pBool = new IddkInteger();
                mApis.Iddk_IsBinocular(mDeviceHandle, pBool);
                isBinocularDevice = (pBool.getValue() == 1);
                if (!isBinocularDevice) {
                    captureViewLeft.setImageBitmap(null);
                    captureViewLeft.setVisibility(View.INVISIBLE);
                    captureViewLeft.getLayoutParams().height = 1;
                    captureViewLeft.getLayoutParams().width = 1;
                    // One-eye layout, 4:3: a width of 1270 gives 1270 / 4 = 317, times 3 = 951 for
                    // the height, with integer division.
                    captureViewRight.getLayoutParams().width = mScreenWidth - 10;
                    captureViewRight.getLayoutParams().height = (captureViewRight.getLayoutParams().width / 4) * 3;
                } else {
                    captureViewLeft.setVisibility(View.VISIBLE);
                    // Two-eye layout: each view gets half the screen height and a 4:3 width, so a
                    // height of 800 gives 400 and a width of 400 / 3 = 133, times 4 = 532.
                    captureViewLeft.getLayoutParams().height = mScreenHeight / 2;
                    captureViewLeft.getLayoutParams().width = (captureViewLeft.getLayoutParams().height / 3) * 4;
                    captureViewRight.getLayoutParams().height = (mScreenHeight / 2);
                    captureViewRight.getLayoutParams().width = (captureViewRight.getLayoutParams().height / 3) * 4;
                }
            }
        }

        @Override
        protected Integer doInBackground(Object... params) {

            // Records the last step reached so an exception message names it, for example "Error
            // (doInBackground - d): ...".
            String point = "begin";

            try {


                ArrayList<IddkImage> inputImages = new ArrayList<IddkImage>();

                ArrayList<IddkIrisQuality> qualities = new ArrayList<IddkIrisQuality>();


                IddkCaptureStatus status = new IddkCaptureStatus(0);


                iRet = (IddkResult) params[1];
                Iddk2000Apis localApis = (Iddk2000Apis) params[0];

                point = "a";
                // 3: both eyes, 0: unspecified
                IddkEyeSubType subType = isBinocularDevice ? new IddkEyeSubType(3) : new IddkEyeSubType(0);
                IddkInteger outputImagesCount = new IddkInteger();

                point = "b";
                // On failure the SDK result is stored in mCaptureResult and -1 is returned, so
                // onPostExecute shows an alert and calls stopCamera.
                iRet = localApis.startCapture(mDeviceHandle, mCaptureInfo.getCaptureMode(),
                        mCaptureInfo.getCount(), mCaptureInfo.getQualitymode(),
                        mCaptureInfo.getCaptureOperationMode(),
                        subType, true, null);
                if (iRet.intValue() != 0) {
                    mCaptureResult = iRet;
                    return -1;
                }

                point = "c";
                boolean waiting = true;
                boolean eyeDetected = false;
                Bitmap leftEyeImage = null;
                Bitmap rightEyeImage = null;
                // Each pass either fetches one stream frame or polls the status with a 60 ms
                // pause; the loop ends on status 3 or 5 or on any non-zero iRet.
                while (waiting) {
                    if (mCaptureInfo.isShowStream()) {
                        iRet = localApis.getStreamImage(mDeviceHandle, inputImages, outputImagesCount, status);
                        point = "d";
                        if (iRet.intValue() == 0) {
                            if (isBinocularDevice) {
                                if (subType.getValue() == 2) {
                                    leftEyeImage = null;
                                    rightEyeImage = convertBitmap(inputImages.get(0).getImageData(), inputImages.get(0).getImageWidth(), inputImages.get(0).getImageHeight());
                                } else if (subType.getValue() == 1) {
                                    leftEyeImage = convertBitmap(inputImages.get(0).getImageData(), inputImages.get(0).getImageWidth(), inputImages.get(0).getImageHeight());
                                    rightEyeImage = null;
                                } else {
                                    leftEyeImage = convertBitmap(inputImages.get(0).getImageData(), inputImages.get(0).getImageWidth(), inputImages.get(0).getImageHeight());
                                    rightEyeImage = convertBitmap(inputImages.get(1).getImageData(), inputImages.get(1).getImageWidth(), inputImages.get(1).getImageHeight());
                                }
                                // Frames are published as (left, right), the order
                                // onProgressUpdate expects for two eyes.
                                publishProgress(leftEyeImage, rightEyeImage);

                            } else {
                                Bitmap newImage = convertBitmap(inputImages.get(0).getImageData(), inputImages.get(0).getImageWidth(), inputImages.get(0).getImageHeight());
                                publishProgress(newImage);
                            }
                        } else if (iRet.intValue() == 12293) {
                            // capture status changed
                            point = "g";
                            // For this stream result iRet is replaced by the status call's result,
                            // so a successful status read keeps the loop going.
                            iRet = localApis.getCaptureStatus(mDeviceHandle, status);
                            mCurrentStatus.setValue(status.getValue());
                            point = "h";
                        }
                    } else {
                        point = "i";
                        iRet = localApis.getCaptureStatus(mDeviceHandle, status);
                        mCurrentStatus.setValue(status.getValue());
                        DemoUtility.sleep(60);
                        point = "j";
                    }
                    if (iRet.intValue() == 0) {
                        point = "k";
                        if (status.intValue() == 2) {
                            // eye detected
                            point = "l";
                            // The message and the sound play only on the first detection in this
                            // capture.
                            if (!eyeDetected) {
                                point = "m";
                                updateCurrentStatus("Eye detected");
                                point = "n";
                                mMediaData.eyeDetectedPlayer.start();
                                point = "o";
                                eyeDetected = true;

                                point = "p";
                                mCurrentStatus.setValue(2);

                                point = "q";
                            }
                        } else if (status.intValue() == 3) {
                            // capture done
                            point = "r";

                            updateCurrentStatus("Capture Finished");
                            point = "s";

                            mMediaData.captureFinishedPlayer.start();

                            mCurrentStatus.setValue(3);
                            point = "t";

                            waiting = false;
                        } else if (status.intValue() == 5) {
                            point = "u";

                            mCurrentStatus.setValue(5);
                            point = "v";

                            waiting = false;
                        }
                    } else {
                        point = "w";

                        waiting = false;
                    }

                }

                point = "x";

                // Records the result that ended the loop, whatever the final status was.
                mCaptureResult = iRet;
                // Result images are fetched only for status 3; status 5 ends the loop without
                // them.
                if (mCurrentStatus.getValue() == 3) {
                    point = "y";

                    ArrayList<IddkImage> images = new ArrayList<IddkImage>();

                    IddkImageKind imageKind = new IddkImageKind(1);
                    IddkImageFormat imageFormat = new IddkImageFormat(2);
                    byte correctEyeOnly = 1;

                    point = "z";

                    iRet = localApis.getResultImage(mDeviceHandle, imageKind, imageFormat, correctEyeOnly, images, outputImagesCount);

                    point = "aa";

                    // 12296: left eye only, 12295: right eye only
                    if (!isBinocularDevice && iRet.intValue() == 0 || isBinocularDevice && (iRet.intValue() == 0 || iRet.intValue() == 12296 || iRet.intValue() == 12295)) {

                        point = "ab";

                        if (isBinocularDevice) {
                            // For a right-eye-only result the right image is read from index 1, as
                            // in the full two-eye case; left is always index 0.
                            if (iRet.intValue() == 12295) {
                                leftEyeImage = null;
                                rightEyeImage = convertBitmap(images.get(1).getImageData(), images.get(1).getImageWidth(), images.get(1).getImageHeight());
                            } else if (iRet.intValue() == 12296) {
                                leftEyeImage = convertBitmap(images.get(0).getImageData(), images.get(0).getImageWidth(), images.get(0).getImageHeight());
                                rightEyeImage = null;
                            } else {
                                leftEyeImage = convertBitmap(images.get(0).getImageData(), images.get(0).getImageWidth(), images.get(0).getImageHeight());
                                rightEyeImage = convertBitmap(images.get(1).getImageData(), images.get(1).getImageWidth(), images.get(1).getImageHeight());
                            }
                            publishProgress(leftEyeImage, rightEyeImage);
                        } else {
                            rightEyeImage = convertBitmap(images.get(0).getImageData(), images.get(0).getImageWidth(), images.get(0).getImageHeight());
                            publishProgress(rightEyeImage);
                        }

                        point = "al";

                        // iRet now holds this quality call's result, and the save step below picks
                        // which files to write from it, not from the image result.
                        iRet = localApis.getResultQuality(mDeviceHandle, qualities, outputImagesCount);
                        if (isBinocularDevice) {
                            point = "an";
                            if (iRet.intValue() == 12296) {
                                updateCurrentStatus("Left Eye: Total Score = " + (int) qualities.get(0).getTotalScore() + ", Usable Area = " + (int) qualities.get(0).getUsableArea());
                            } else if (iRet.intValue() == 12295) {
                                updateCurrentStatus("Right Eye: Total Score = " + (int) qualities.get(1).getTotalScore() + ", Usable Area = " + (int) qualities.get(1).getUsableArea());
                            } else if (iRet.intValue() == 0) {
                                updateCurrentStatus(
                                        "Left Eye: Total Score = " + (int) qualities.get(0).getTotalScore() + ", Usable Area = " + (int) qualities.get(0).getUsableArea() + "\n"
                                                + "Right Eye: Total Score = " + (int) qualities.get(1).getTotalScore() + ", Usable Area = " + (int) qualities.get(1).getUsableArea()
                                );
                            }
                            point = "ao";
                        } else {
                            updateCurrentStatus("Total Score = " + (int) qualities.get(0).getTotalScore() + ", Usable Area = " + (int) qualities.get(0).getUsableArea());
                        }

                        point = "ap";

                        // setNativeConfig always sets this to true before a capture starts.
                        if (mCaptureInfo.isSaveBest()) {
                            try {
                                FileOutputStream outR;
                                FileOutputStream outL;

                                if (isBinocularDevice) {

                                    point = "aq";

                                    if (iRet.getValue() == 12295) {
                                        outR = new FileOutputStream(m_sIrisRightFileNameBMP);

                                        // PNG is lossless, so the quality argument of 100 has no
                                        // effect on the output.
                                        rightEyeImage.compress(Bitmap.CompressFormat.PNG, 100, outR);
                                        outR.close();
                                    } else if (iRet.getValue() == 12296) {
                                        outL = new FileOutputStream(m_sIrisLeftFileNameBMP);

                                        leftEyeImage.compress(Bitmap.CompressFormat.PNG, 100, outL);
                                        outL.close();
                                    } else if (iRet.getValue() == 0) {
                                        point = "ar";
                                        outR = new FileOutputStream(m_sIrisRightFileNameBMP);
                                        rightEyeImage.compress(Bitmap.CompressFormat.PNG, 100, outR);
                                        outR.close();

                                        point = "as2";
                                        outL = new FileOutputStream(m_sIrisLeftFileNameBMP);
                                        leftEyeImage.compress(Bitmap.CompressFormat.PNG, 100, outL);
                                        outL.close();
                                        point = "at";
                                        // On a binocular device OK is enabled only after both eyes
                                        // are written. A single-eye result saves one file and
                                        // leaves OK disabled. A one-eye device enables it below.
                                        enableButtonOK();
                                        point = "au";
                                    }
                                } else {
                                    outR = new FileOutputStream(m_sIrisRightFileNameBMP);
                                    rightEyeImage.compress(Bitmap.CompressFormat.PNG, 100, outR);
                                    outR.close();
                                    enableButtonOK();
                                }
                                point = "av";

                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failure to open or close an output file is recorded as 255 in
                                // the shared result, and the task still returns 0.
                                iRet.setValue(255);
                            }
                        }

                    }

                    // 12294: image quality too low
                    if (iRet.intValue() == 12294) {
                        iRet.setValue(12294);
                        updateCurrentStatus("No qualified images");
                        mMediaData.noEyeQualifiedPlayer.start();
                    }

                }

            } catch (Exception ex) {
                // Any unexpected exception, including a null path or a missing list entry, is
                // reported with the step marker and makes the task return 1.
                m_sLastError = "Error (doInBackground - " + point + "): " + ex.getMessage();
                return 1;
            }
            return 0;
        }


        /**
         * Turns one byte per pixel into ARGB_8888 by copying each byte to red, green and blue with
         * full alpha, then mirrors the image horizontally. The source needs width times height
         * bytes: 640 by 480 gives 307200 bytes and a 1228800-byte buffer.
         */
        private Bitmap convertBitmap(byte[] imageData, int width, int height) {


            //============ Get bitmap data

            byte[] bmpData = new byte[imageData.length * 4];
            for (int i = 0; i < imageData.length; ++i) {
                int index = i * 4;
                bmpData[index] = imageData[i];
                bmpData[index + 1] = imageData[i];
                bmpData[index + 2] = imageData[i];
                bmpData[index + 3] = (byte) 255;
            }

            // copyPixelsFromBuffer needs at least width times height times 4 bytes, which the loop
            // above provides when imageData holds one byte per pixel.
            Bitmap newImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            newImage.copyPixelsFromBuffer(ByteBuffer.wrap(bmpData));


            //============ Create a matrix for the manipulation

            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1); //mirror horizontally


            //============ Mirror image

            mCurrentBitmap = Bitmap.createBitmap(newImage, 0, 0, newImage.getWidth(), newImage.getHeight(), matrix, true);

            return mCurrentBitmap;
        }


        @Override
        protected void onProgressUpdate(Bitmap... progress) {
            // Two-eye frames come as (left, right).
            if (isBinocularDevice) {
                captureViewLeft.setImageBitmap(progress[0]);
                captureViewRight.setImageBitmap(progress[1]);
            } else {
                captureViewRight.setImageBitmap(progress[0]);
            }

            //1. Calculate Timeout (when auto-stopping)
            if (m_iAutoStopSeconds > 0) {
                Date dCurrentDate = new Date();
                // Whole seconds, truncated: after 60.9 s this is 60, not above 60; after 61 s it
                // finishes with "Captured" set to "false".
                int iDiffInSeconds = (int) ((dCurrentDate.getTime() - m_dStartedActivity.getTime()) / 1000);
                if (iDiffInSeconds > m_iAutoStopSeconds) {
                    updateCurrentStatus("Scanner timeout");
                    doFinish();
                }
            }

        }

        @Override
        protected void onPostExecute(Integer result) {
            if (result != 0) {
                Alert.showInfo(m_oContext, getResources().getString(R.string.app_name), m_sLastError);
            }
            stopCamera(false);
        }
    }

    //region        error function
    public void handleError(IddkResult iRet) {
         mIsCameraReady = false;

        Alert.showInfo(this, getResources().getString(R.string.app_name), DemoUtility.getErrorDesc(iRet));

    }

   //endregion


    //region      broadcast


    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Attach and detach are handled alike: rescan the devices, then reset and reopen
            // through mHandler synchronously.
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action) || UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                mUsbNotification.cancelNofitications();
                mUsbNotification.createNotification("usbReceiver - device disconnected");
                mMediaData.deviceDisconnected.start();

                updateListOfDevices();

                Message msg = Message.obtain(mHandler, 0, null);
                mHandler.dispatchMessage(msg);

            } else if ("IRITECH_USB_PERMISSION".equals(intent.getAction())) {

                // A missing extra counts as not granted, so nothing happens.
                boolean hasPermission = intent
                        .getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (hasPermission) {

                    mMediaData.deviceDisconnected.start();
                    // No rescan here, so the reopen uses the device name from the last scan.
                    Message msg = Message.obtain(mHandler, 0, null);
                    mHandler.dispatchMessage(msg);

                }

            }

        }

    };

    //endregion

}
