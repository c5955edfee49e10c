/*
 * Drives Iddk2000CaptureActivity end to end under Robolectric. Each test writes synthetic eye
 * PNGs, points the iddk.images property at them, and starts the activity with right and left
 * output paths. It then checks the status texts, the shown images, the written files and the
 * result. The iddk.* properties must be set before start, because the camera is opened while the
 * activity is set up. tearDown clears them so one test's camera does not carry into the next. A
 * TextWatcher records every status text, so messages that were later replaced can still be
 * checked.
 */
package com.nortatec.android.sdkwrapiddk2000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iritech.iddk.android.HIRICAMM;
import com.iritech.iddk.android.Iddk2000Apis;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class Iddk2000CaptureActivityTest {
    /**
     * Each test gets a fresh folder for its eye images and output files, and the folder is removed
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File right;
    private File left;
    private ActivityController<Iddk2000CaptureActivity> controller;
    private Iddk2000CaptureActivity activity;
    /**
     * Every text the status view takes, in order, including empty strings; the watcher installed
     * in start fills it.
     */
    private final List<String> statuses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        IrisStart.registerSounds();
        // Only paths are made here; tests check whether the files exist to see whether the
        // activity wrote them.
        right = new File(folder.getRoot(), "right.bmp");
        left = new File(folder.getRoot(), "left.bmp");
    }

    @After
    public void tearDown() {
        // Tests that ended by OK or by timeout have already finished the activity. Only the others
        // are driven through pause, stop and destroy.
        if (!activity.isFinishing()) controller.pause().stop().destroy();
        System.clearProperty("iddk.images");
        System.clearProperty("iddk.kernel");
        System.clearProperty("iddk.stream");
    }

    /** A grey eye: a dark pupil in a mid-grey iris on a light ground; flat when not. */
    private File eye(String name, boolean qualifies) throws Exception {
        // Right images are 64 pixels wide and left ones 80, so a view's bitmap width tells which
        // eye it shows.
        int width = name.startsWith("r") ? 64 : 80;
        BufferedImage image = new BufferedImage(width, 48, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < width; x++) {
                // Distance from the centre; width / 2 is integer division, so for width 64 the
                // centre is (32, 24).
                double r = Math.hypot(x - width / 2, y - 24);
                // A qualifying image gets grey 20 within radius 6, 110 up to radius 16, and 210
                // beyond. For example, the pixel at (32, 24) is 20, and the one at (32, 34), with
                // r = 10, is 110. A non-qualifying image is a uniform 128.
                int grey = !qualifies ? 128 : r < 6 ? 20 : r < 16 ? 110 : 210;
                image.getRaster().setSample(x, y, 0, grey);
            }
        }
        File file = new File(folder.getRoot(), name);
        // Written as PNG whatever extension the name carries.
        ImageIO.write(image, "png", file);
        return file;
    }

    private void camera(File... images) {
        StringBuilder files = new StringBuilder();
        // Joins the full paths with commas and no leading comma, e.g. r.png and l.png give
        // ".../r.png,.../l.png". The one-eye test shows that a single image is taken as the right
        // eye.
        for (File image : images) files.append(files.length() == 0 ? "" : ",").append(image);
        System.setProperty("iddk.images", files.toString());
    }

    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Iddk2000CaptureActivity.class)
                .putExtra("IrisRightFileNameBMP", right.getPath())
                .putExtra("IrisLeftFileNameBMP", left.getPath());
        // setup() takes the activity through create, start and resume in one call.
        controller = Robolectric.buildActivity(Iddk2000CaptureActivity.class, intent).setup();
        activity = controller.get();
        // The watcher is added after setup, so only texts set from now on land in statuses.
        text(R.id.txtStatusMessage).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { statuses.add(s.toString()); }
        });
        // Runs whatever setup posted to the main looper before the test inspects the screen.
        idle();
    }

    /** Sends the USB broadcast and lets the activity handle it. */
    private void usb(String action) {
        // Sends only the action, with no device extra; the tests rely on the activity reacting to
        // the action alone.
        activity.sendBroadcast(new Intent(action));
        idle();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void capture() throws Exception {
        // Fails at once if no camera was opened, instead of waiting for a capture that cannot
        // start.
        assertTrue(activity.findViewById(R.id.btnCapture).isEnabled());
        IrisStart.capture(activity);
    }

    /** The width of the image that the view shows, 0 for none. */
    private int shown(int view) {
        Object drawable = ((ImageView) activity.findViewById(view)).getDrawable();
        // Any other drawable, or none, counts as 0, so 0 means no bitmap is shown.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }

    private static boolean isPng(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] head = new byte[4];
            // Compares the first four bytes with the start of the PNG signature, so another
            // format, or a file shorter than four bytes, returns false.
            return in.read(head) == 4 && Arrays.equals(head, new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
    }

    @Test
    public void capturesBothEyesAndReturnsCaptured() throws Exception {
        camera(eye("r.png", true), eye("l.png", true));
        start();
        capture();
        assertTrue(statuses.toString(), statuses.contains("Eye detected"));
        assertTrue(statuses.toString(), statuses.contains("Capture Finished"));
        String quality = text(R.id.txtStatusMessage).getText().toString();
        // Both eyes give a two-line status, left first, each line with a total score and a usable
        // area.
        assertTrue(quality, quality.matches("Left Eye: Total Score = \\d+, Usable Area = \\d+\nRight Eye: Total Score = \\d+, Usable Area = \\d+"));
        // captureview1 shows the 80-wide left image and captureview2 the 64-wide right one.
        assertEquals(80, shown(R.id.captureview1));
        assertEquals(64, shown(R.id.captureview2));
        // The output paths end in .bmp, yet the files are expected to hold PNG data.
        assertTrue(isPng(right));
        assertTrue(isPng(left));

        Button ok = activity.findViewById(R.id.btnOK);
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Captured comes back as the string "true", not as a boolean extra.
        assertEquals("true", shadowOf(activity).getResultIntent().getStringExtra("Captured"));
        assertTrue(activity.isFinishing());
        // closeDevice answering IDDK_NOT_READY shows the device was already closed when the
        // activity finished.
        assertEquals(Iddk2000Apis.IDDK_NOT_READY, Iddk2000Apis.getInstance(activity).closeDevice(new HIRICAMM()).getValue());
    }

    @Test
    public void cameraWithoutStreamCapturesByItsStatus() throws Exception {
        camera(eye("r.png", true), eye("l.png", true));
        // With iddk.stream set to false, the capture still completes, as the checks below show,
        // after a MobileBio alert reading "stream disabled".
        System.setProperty("iddk.stream", "false");
        start();
        capture();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("MobileBio", shadowOf(alert).getTitle().toString());
        assertEquals("stream disabled", shadowOf(alert).getMessage().toString());
        // Pressing the positive button and idling must close the alert.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
        assertTrue(statuses.contains("Eye detected"));
        assertTrue(isPng(right) && isPng(left));
    }

    @Test
    public void oneEyeCameraFillsTheRightViewAndFile() throws Exception {
        camera(eye("r.png", true));
        start();
        capture();
        // A single eye gives one status line with no eye label.
        assertTrue(text(R.id.txtStatusMessage).getText().toString().matches("Total Score = \\d+, Usable Area = \\d+"));
        assertEquals(64, shown(R.id.captureview2));
        // The left view is hidden rather than left empty.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.captureview1).getVisibility());
        assertTrue(isPng(right));
        // Nothing is written to the left path when the camera yields one image.
        assertFalse(left.exists());
        assertTrue(activity.findViewById(R.id.btnOK).isEnabled());
    }

    @Test
    public void cameraAttachedAndDetachedWhileOpen() throws Exception {
        // No iddk.images is set, so no camera can be opened at start; the screen stays on its
        // opening message with Capture disabled.
        start();
        assertEquals("Opening scanner...", text(R.id.txtStatusMessage).getText().toString());
        Button capture = activity.findViewById(R.id.btnCapture);
        assertFalse(capture.isEnabled());

        camera(eye("r.png", true), eye("l.png", true));
        // Setting the images first and then broadcasting attach makes the activity open the
        // camera.
        usb(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        assertTrue(statuses.contains("openDevice - Connected: " + Iddk2000Apis.DEVICE_NAME));
        assertTrue(capture.isEnabled());
        // Opening also posts a notification with id 2000.
        assertNotNull(shadowOf(activity.getSystemService(android.app.NotificationManager.class)).getNotification(2000));

        // Removing the images before detach leaves no camera when the activity checks again.
        System.clearProperty("iddk.images");
        usb(UsbManager.ACTION_USB_DEVICE_DETACHED);
        assertTrue(statuses.contains("(setInitState) - Not Found"));
        assertEquals("Iris camera is initializing... please wait...", text(R.id.txtStatusMessage).getText().toString());
        assertFalse(capture.isEnabled());
    }

    @Test
    public void oldCameraKernelIsRefused() throws Exception {
        camera(eye("r.png", true), eye("l.png", true));
        // Kernel versions 2.24 and 1.30 are refused with Version Incompatible, and 2.25 is
        // accepted. Each attach broadcast makes the activity try opening again, so the last one
        // succeeds with the newer kernel.
        System.setProperty("iddk.kernel", "2.24");
        start();
        assertFalse(activity.findViewById(R.id.btnCapture).isEnabled());
        usb(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        assertEquals("openDevice - Version Incompatible", text(R.id.txtStatusMessage).getText().toString());
        System.setProperty("iddk.kernel", "1.30");
        usb(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        assertEquals("openDevice - Version Incompatible", text(R.id.txtStatusMessage).getText().toString());
        assertFalse(activity.findViewById(R.id.btnCapture).isEnabled());
        System.setProperty("iddk.kernel", "2.25");
        usb(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        assertTrue(activity.findViewById(R.id.btnCapture).isEnabled());
    }

    @Test
    public void lowQualityImagesAreNotSaved() throws Exception {
        // Flat grey images fail quality, so nothing is saved and OK stays disabled.
        camera(eye("r.png", false), eye("l.png", false));
        start();
        capture();
        assertEquals("No qualified images", text(R.id.txtStatusMessage).getText().toString());
        assertFalse(right.exists() || left.exists());
        assertFalse(activity.findViewById(R.id.btnOK).isEnabled());
    }

    @Test
    public void pauseStopsTheCameraAndResumeOpensItAgain() throws Exception {
        camera(eye("r.png", true), eye("l.png", true));
        start();
        capture();
        // Cleared so that only the statuses produced by resume are compared below.
        statuses.clear();
        controller.pause();
        // startCapture on a fresh handle answering IDDK_NOT_READY shows the device is not open
        // after pause.
        assertEquals(Iddk2000Apis.IDDK_NOT_READY, Iddk2000Apis.getInstance(activity).startCapture(new HIRICAMM(), 2, 2, 1, 1, null, true, null).getValue());
        controller.resume();
        idle();
        // Resume reopens the camera, reports the connected device, then clears the status to an
        // empty string, in exactly that order.
        assertEquals(Arrays.asList("openDevice - Connected: " + Iddk2000Apis.DEVICE_NAME, ""), statuses);
        assertTrue(activity.findViewById(R.id.btnCapture).isEnabled());
    }

    @Test
    public void scannerTimesOutWhenACaptureRunsOverAMinute() throws Exception {
        camera(eye("r.png", true), eye("l.png", true));
        start();
        // Reads the private start time by reflection so the test can move it back instead of
        // waiting a minute.
        java.lang.reflect.Field started = Iddk2000CaptureActivity.class.getDeclaredField("m_dStartedActivity");
        started.setAccessible(true);
        // A minute on the screen before Capture is pressed does not count.
        started.set(activity, new Date(System.currentTimeMillis() - 61_000));
        capture();
        assertFalse(statuses.contains("Scanner timeout"));
        assertTrue(isPng(right) && isPng(left));

        // Second capture: pressing Capture and only then moving the start time back makes the
        // running capture pass the minute, which ends it with Scanner timeout.
        activity.findViewById(R.id.btnCapture).performClick();
        started.set(activity, new Date(System.currentTimeMillis() - 61_000));
        IrisStart.awaitCapture(activity);
        assertTrue(statuses.contains("Scanner timeout"));
        // A timeout sets Captured to "false" and finishes the activity without OK being pressed.
        assertEquals("false", shadowOf(activity).getResultIntent().getStringExtra("Captured"));
        assertTrue(activity.isFinishing());
    }
}
