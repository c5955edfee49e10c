/*
 * Loads the five capture-screen sounds into separate MediaPlayer instances in the constructor, so
 * each player is ready for whoever holds these fields.
 */
package com.nortatec.android.sdkwrapiddk2000;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The sounds of the capture screen, one player each.
 */
public class MediaData {
    public MediaPlayer moveEyeClosePlayer;
    public MediaPlayer captureFinishedPlayer;
    public MediaPlayer eyeDetectedPlayer;
    public MediaPlayer noEyeQualifiedPlayer;
    public MediaPlayer deviceDisconnected;

    public MediaData(Context context) {
        // MediaPlayer.create returns null when a raw resource cannot be prepared, so any of these
        // public fields may be null. Releasing the players is left to the owner.
        moveEyeClosePlayer = MediaPlayer.create(context, R.raw.move_eye_close);
        captureFinishedPlayer = MediaPlayer.create(context, R.raw.capture_finished);
        eyeDetectedPlayer = MediaPlayer.create(context, R.raw.eye_detected);
        noEyeQualifiedPlayer = MediaPlayer.create(context, R.raw.no_eye_qualified);
        deviceDisconnected = MediaPlayer.create(context, R.raw.device_disconnected);
    }
}
