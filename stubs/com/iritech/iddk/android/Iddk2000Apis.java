// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). The simulated camera is described by system properties, read at each call:
//   iddk.images   the eye images, grey files that ImageIO reads: one for a one-eye camera, or
//                 the right eye's then the left eye's for a two-eye camera; the camera is
//                 attached while this is set
//   iddk.kernel   its kernel version and revision, "2.30" by default
//   iddk.stream   "false" to turn its stream off
// Two-eye results keep the left eye at index 0 and the right eye at index 1.
package com.iritech.iddk.android;

import android.content.Context;

import java.io.File;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class Iddk2000Apis {
    public static final String DEVICE_NAME = "IriTech stand-in camera";

    public static final int IDDK_OK = 0;
    public static final int IDDK_DEVICE_NOT_FOUND = 1;
    public static final int IDDK_DEVICE_IO_FAILED = 2;
    public static final int IDDK_NOT_READY = 3;
    public static final int IDDK_DEVICE_ALREADY_OPEN = 5;
    public static final int IDDK_STATUS_CHANGED = 12293;
    public static final int IDDK_SE_NO_QUALIFIED_FRAME = 12294;
    public static final int IDDK_SE_RIGHT_EYE_ONLY = 12295;
    public static final int IDDK_SE_LEFT_EYE_ONLY = 12296;

    /** An eye image qualifies when its grey levels spread at least this much (standard deviation). */
    private static final double QUALIFYING_CONTRAST = 16;
    /** Capture steps: status 1 (capturing) before EYE_STEP, 2 (eye detected) before DONE_STEP, then 3. */
    private static final int EYE_STEP = 3;
    private static final int DONE_STEP = 6;

    private static Iddk2000Apis instance;

    private boolean open;
    private boolean cameraReady;
    private boolean capturing;
    private int step;
    private int reportedStatus;
    private List<IddkImage> eyes = new ArrayList<>();

    public static synchronized Iddk2000Apis getInstance(Context context) {
        if (instance == null) instance = new Iddk2000Apis();
        return instance;
    }

    /**
     * Here the config is ignored and IDDK_OK is always returned, whereas the SDK applies the
     * settings it is given.
     */
    public static IddkResult setSdkConfig(IddkConfig config) {
        return new IddkResult(IDDK_OK);
    }

    private static String[] imageFiles() {
        String files = System.getProperty("iddk.images", "");
        return files.isEmpty() ? new String[0] : files.split(",");
    }

    public IddkResult scanDevices(ArrayList<String> devices) {
        devices.clear();
        if (imageFiles().length > 0) devices.add(DEVICE_NAME);
        return new IddkResult(IDDK_OK);
    }

    /**
     * The handle is never filled here and every call ignores it, working on the one shared
     * instance, whereas the SDK's calls act on the camera that their handle names.
     */
    public synchronized IddkResult openDevice(String deviceName, HIRICAMM handle) {
        String[] files = imageFiles();
        if (!DEVICE_NAME.equals(deviceName) || files.length == 0) return new IddkResult(IDDK_DEVICE_NOT_FOUND);
        List<IddkImage> loaded = new ArrayList<>();
        try {
            for (String file : files) loaded.add(0, readGrey(new File(file.trim())));
        } catch (Exception e) {
            return new IddkResult(IDDK_DEVICE_IO_FAILED);
        }
        eyes = loaded;
        if (open) return new IddkResult(IDDK_DEVICE_ALREADY_OPEN);
        open = true;
        return new IddkResult(IDDK_OK);
    }

    private static IddkImage readGrey(File file) throws Exception {
        BufferedImage image = ImageIO.read(file);
        int width = image.getWidth(), height = image.getHeight();
        byte[] data = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                data[y * width + x] = (byte) ((299 * (rgb >> 16 & 0xFF) + 587 * (rgb >> 8 & 0xFF) + 114 * (rgb & 0xFF)) / 1000);
            }
        }
        return new IddkImage(data, width, height);
    }

    public synchronized IddkResult closeDevice(HIRICAMM handle) {
        if (!open) return new IddkResult(IDDK_NOT_READY);
        open = cameraReady = capturing = false;
        return new IddkResult(IDDK_OK);
    }

    public synchronized IddkResult getDeviceInfo(HIRICAMM handle, IddkDeviceInfo info) {
        if (!open) return new IddkResult(IDDK_NOT_READY);
        String[] kernel = System.getProperty("iddk.kernel", "2.30").split("\\.");
        info.kernelVersion = Integer.parseInt(kernel[0]);
        info.kernelRevision = Integer.parseInt(kernel[1]);
        return new IddkResult(IDDK_OK);
    }

    public synchronized IddkResult getDeviceConfig(HIRICAMM handle, IddkDeviceConfig config) {
        if (!open) return new IddkResult(IDDK_NOT_READY);
        config.enableStream = !"false".equals(System.getProperty("iddk.stream"));
        return new IddkResult(IDDK_OK);
    }

    public synchronized IddkResult Iddk_IsBinocular(HIRICAMM handle, IddkInteger binocular) {
        if (!open) return new IddkResult(IDDK_NOT_READY);
        binocular.setValue(eyes.size() == 2 ? 1 : 0);
        return new IddkResult(IDDK_OK);
    }

    public synchronized IddkResult initCamera(HIRICAMM handle, IddkInteger width, IddkInteger height) {
        if (!open) return new IddkResult(IDDK_NOT_READY);
        width.setValue(eyes.get(0).width);
        height.setValue(eyes.get(0).height);
        cameraReady = true;
        return new IddkResult(IDDK_OK);
    }

    public synchronized IddkResult deinitCamera(HIRICAMM handle) {
        if (!open) return new IddkResult(IDDK_NOT_READY);
        cameraReady = capturing = false;
        return new IddkResult(IDDK_OK);
    }

    /**
     * Here only the capture state is reset: the modes, count, eye subtype, LED flag and callback
     * are all ignored, while the SDK's capture follows them.
     */
    public synchronized IddkResult startCapture(HIRICAMM handle, int captureMode, int count, int qualityMode, int operationMode,
                                                IddkEyeSubType eyeSubType, boolean autoLeds, Object callback) {
        if (!cameraReady) return new IddkResult(IDDK_NOT_READY);
        capturing = true;
        step = 0;
        reportedStatus = 0;
        return new IddkResult(IDDK_OK);
    }

    public synchronized IddkResult stopCapture(HIRICAMM handle) {
        if (!open) return new IddkResult(IDDK_NOT_READY);
        capturing = false;
        return new IddkResult(IDDK_OK);
    }

    private int status() {
        return step < EYE_STEP ? 1 : step < DONE_STEP ? 2 : 3;
    }

    /** The next frame of each eye, or IDDK_STATUS_CHANGED when the status has moved on since it was last told. */
    public synchronized IddkResult getStreamImage(HIRICAMM handle, ArrayList<IddkImage> images, IddkInteger count, IddkCaptureStatus status) {
        if (!capturing) return new IddkResult(IDDK_NOT_READY);
        if (status() != 3) step++;
        if (status() != reportedStatus) return new IddkResult(IDDK_STATUS_CHANGED);
        images.clear();
        images.addAll(eyes);
        count.setValue(images.size());
        status.setValue(status());
        return new IddkResult(IDDK_OK);
    }

    /** The current status; once it has been told, asking again moves the capture on. */
    public synchronized IddkResult getCaptureStatus(HIRICAMM handle, IddkCaptureStatus status) {
        if (!capturing) return new IddkResult(IDDK_NOT_READY);
        if (status() == reportedStatus && status() != 3) step++;
        reportedStatus = status();
        status.setValue(reportedStatus);
        return new IddkResult(IDDK_OK);
    }

    /**
     * Kind, format and correctEyeOnly are ignored here and the plain grey eye images come back,
     * whereas the SDK returns the kind and format asked for.
     */
    public synchronized IddkResult getResultImage(HIRICAMM handle, IddkImageKind kind, IddkImageFormat format, byte correctEyeOnly,
                                                  ArrayList<IddkImage> images, IddkInteger count) {
        if (status() != 3) return new IddkResult(IDDK_NOT_READY);
        images.clear();
        images.addAll(eyes);
        count.setValue(images.size());
        return new IddkResult(resultCode());
    }

    public synchronized IddkResult getResultQuality(HIRICAMM handle, ArrayList<IddkIrisQuality> qualities, IddkInteger count) {
        if (status() != 3) return new IddkResult(IDDK_NOT_READY);
        qualities.clear();
        // Scores here come from grey-level spread, not the SDK's iris assessment: a contrast of 32
        // gives 100 × 32 / 64 = 50, and a contrast of 64 or more gives 100.
        for (IddkImage eye : eyes) qualities.add(new IddkIrisQuality((float) Math.min(100, 100 * contrast(eye) / 64), usableArea(eye)));
        count.setValue(qualities.size());
        return new IddkResult(resultCode());
    }

    private int resultCode() {
        boolean first = contrast(eyes.get(0)) >= QUALIFYING_CONTRAST;
        if (eyes.size() == 1) return first ? IDDK_OK : IDDK_SE_NO_QUALIFIED_FRAME;
        boolean right = contrast(eyes.get(1)) >= QUALIFYING_CONTRAST;
        if (first && right) return IDDK_OK;
        if (right) return IDDK_SE_RIGHT_EYE_ONLY;
        return first ? IDDK_SE_LEFT_EYE_ONLY : IDDK_SE_NO_QUALIFIED_FRAME;
    }

    /** The standard deviation of the image's grey levels. */
    private static double contrast(IddkImage image) {
        double sum = 0, squares = 0;
        for (byte b : image.data) {
            sum += b & 0xFF;
            squares += (b & 0xFF) * (b & 0xFF);
        }
        double mean = sum / image.data.length;
        return Math.sqrt(Math.max(0, squares / image.data.length - mean * mean));
    }

    /** The share, in percent, of pixels that are neither black nor saturated. */
    private static float usableArea(IddkImage image) {
        int usable = 0;
        for (byte b : image.data) if ((b & 0xFF) >= 16 && (b & 0xFF) <= 239) usable++;
        return 100f * usable / image.data.length;
    }
}
