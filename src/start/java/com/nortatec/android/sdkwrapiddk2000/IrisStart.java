/*
 * Runs the iris capture activity under Robolectric as a manual start point. It registers the
 * sounds, launches the activity with output paths, presses Capture, waits, then presses OK, and
 * prints the status, the files and the result. registerSounds, capture and awaitCapture are static
 * so that Iddk2000CaptureActivityTest can reuse them. registerSounds runs before the activity is
 * built, because Robolectric's ShadowMediaPlayer only prepares data sources it has media info for.
 */
package com.nortatec.android.sdkwrapiddk2000;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Starts the capture activity as the app does, on the stand-in camera that iddk.images names,
 * presses Capture and then OK, and prints what it shows and returns:
 * mvn -q test -Dtest=IrisStart -Diddk.images=RIGHT.png,LEFT.png [-Diris.out=DIR]
 */
@RunWith(RobolectricTestRunner.class)
public class IrisStart {

    /** The host's part: the media player of each sound. */
    public static void registerSounds() {
        String base = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        for (int sound : new int[]{R.raw.move_eye_close, R.raw.capture_finished, R.raw.eye_detected, R.raw.no_eye_qualified, R.raw.device_disconnected}) {
            // MediaInfo(100, 0) gives each sound a 100 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /** Presses Capture and waits until the capture has ended and the camera is stopped. */
    public static void capture(Activity activity) throws InterruptedException {
        activity.findViewById(R.id.btnCapture).performClick();
        awaitCapture(activity);
    }

    /** Waits until the capture has ended and the camera is stopped. */
    public static void awaitCapture(Activity activity) throws InterruptedException {
        android.view.View capture = activity.findViewById(R.id.btnCapture);
        // Polls at most 500 times, 10 ms apart (about five seconds), while Capture stays disabled
        // and the activity is not finishing. Idling the main looper each round lets posted UI
        // updates run, so the button can be enabled again.
        for (int i = 0; i < 500 && !capture.isEnabled() && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs any updates posted after the loop ends, whether it stopped because
        // capture finished, because the activity finished, or because the limit was reached.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        registerSounds();
        // Falls back to the target directory when iris.out is unset.
        File out = new File(System.getProperty("iris.out", "target"));
        File right = new File(out, "iris-right.png"), left = new File(out, "iris-left.png");
        // Old files are deleted first, so the report below shows only what this run wrote.
        right.delete();
        left.delete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Iddk2000CaptureActivity.class)
                .putExtra("IrisRightFileNameBMP", right.getPath())
                .putExtra("IrisLeftFileNameBMP", left.getPath());
        Activity activity = Robolectric.buildActivity(Iddk2000CaptureActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.txtStatusMessage);
        // Capture stays disabled until a camera has been opened, so it is pressed only if setup
        // left it enabled.
        if (activity.findViewById(R.id.btnCapture).isEnabled()) {
            capture(activity);
        } else {
            System.out.println("Capture is disabled: no camera that can be opened");
        }
        System.out.println("Status: " + status.getText());
        for (File file : new File[]{right, left}) {
            System.out.println(file + (file.exists() ? ": written, " + file.length() + " bytes" : ": not written"));
        }
        // OK is pressed only when enabled; otherwise the activity is left as the capture ended it.
        if (activity.findViewById(R.id.btnOK).isEnabled()) {
            activity.findViewById(R.id.btnOK).performClick();
        }
        Intent result = shadowOf(activity).getResultIntent();
        // Prints RESULT_OK only for that exact code, and "none" for any other code. A null result
        // intent prints Captured = null.
        System.out.println("Result: " + (shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "none")
                + ", Captured = " + (result == null ? null : result.getStringExtra("Captured")));
    }
}
