// Stand-in for part of the ROC embedded face SDK (an engine that no registry serves): the calls
// that WrapROCEmbedded makes. Image conversion and the small helpers do their real work; face
// detection and landmarking are a plain stand-in that works from the image (the box of the
// pixels that stand out from the grey level of the image's border); the licence check always
// refuses, as no licence exists here. What the SDK allocates natively (image pixels, size_t
// values, landmark arrays) is kept in `allocated` until it is freed.
package io.rankone.rocsdk.embedded;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class roc {
  public static final float ROC_SUGGESTED_RELATIVE_MIN_SIZE = 0.08f;
  public static final long ROC_SUGGESTED_ABSOLUTE_MIN_SIZE = 24;
  public static final float ROC_SUGGESTED_FALSE_DETECTION_RATE = 0.02f;

  static final int ROC_SUCCESS = 0;
  static final int ROC_INVALID_LICENSE = 1;
  static final int ROC_INVALID_IMAGE = 2;
  static final int ROC_INVALID_ARGUMENT = 3;

  /** A pixel stands out when its grey level differs from the border's by more than this. */
  private static final int FACE_CONTRAST = 32;

  /** Landmark places, as fractions of the face box (x, y), for each pose. */
  private static final float[][] LANDMARKS = {
      {0.3f, 0.35f, 0.7f, 0.35f, 0.5f, 0.55f, 0.35f, 0.75f, 0.65f, 0.75f},
      {0.35f, 0.35f, 0.2f, 0.55f, 0.4f, 0.75f},
      {0.65f, 0.35f, 0.8f, 0.55f, 0.6f, 0.75f}};

  private static Context context;

  private static final Set<Object> allocated = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

  public static String roc_preinitialize_android(Context oContext) {
    context = oContext;
    return null;
  }

  /** The host id is the device's, in the bracketed hex form: "[0a1b2c3d]". */
  public static void roc_get_host_id(SWIGTYPE_p_p_char hostId) {
    String device = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
    if (context != null) {
      device += "/" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    hostId.value = String.format("[%08x]", device.hashCode());
  }

  public static int roc_embedded_initialize(String licence) {
    return ROC_INVALID_LICENSE;
  }

  public static void roc_embedded_finalize() {
  }

  public static String roc_embedded_error_to_string(int error) {
    switch (error) {
      case ROC_SUCCESS: return null;
      case ROC_INVALID_LICENSE: return "Invalid license";
      case ROC_INVALID_IMAGE: return "Invalid image";
      case ROC_INVALID_ARGUMENT: return "Invalid argument";
      default: return "Error " + error;
    }
  }

  public static SWIGTYPE_p_p_char new_roc_string() {
    return new SWIGTYPE_p_p_char();
  }

  public static String roc_string_value(SWIGTYPE_p_p_char string) {
    return string.value;
  }

  public static void roc_free_string(SWIGTYPE_p_p_char string) {
    // Only clears the value here, whereas the SDK frees the native string.
    string.value = null;
  }

  public static SWIGTYPE_p_size_t new_size_t() {
    SWIGTYPE_p_size_t size = new SWIGTYPE_p_size_t();
    allocated.add(size);
    return size;
  }

  public static long size_t_value(SWIGTYPE_p_size_t size) {
    return size.value;
  }

  public static void delete_size_t(SWIGTYPE_p_size_t size) {
    allocated.remove(size);
  }

  /** Reads RGBA pixels, rowBytes apart, into a colour image. */
  public static String roc_from_rgba(byte[] rgba, int width, int height, int rowBytes, roc_image image) {
    if (rgba.length < rowBytes * (height - 1) + 4 * width) return "roc_from_rgba: buffer too small";
    byte[] bgr = new byte[3 * width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int src = y * rowBytes + 4 * x, dst = 3 * (y * width + x);
        bgr[dst] = rgba[src + 2];
        bgr[dst + 1] = rgba[src + 1];
        bgr[dst + 2] = rgba[src];
      }
    }
    return fill(image, width, height, 3, bgr);
  }

  /** Reads YUV 4:2:0 planes (the two chroma planes share one row and pixel stride) into a colour image. */
  public static String roc_from_yuv(byte[] yPlane, byte[] uPlane, byte[] vPlane, int strideY, int strideUV, int pixelStrideUV,
                                    int width, int height, roc_image image) {
    byte[] bgr = new byte[3 * width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int lum = yPlane[y * strideY + x] & 0xFF, c = (y / 2) * strideUV + (x / 2) * pixelStrideUV;
        int u = (uPlane[c] & 0xFF) - 128, v = (vPlane[c] & 0xFF) - 128, dst = 3 * (y * width + x);
        bgr[dst] = clamp(lum + 1.772 * u);
        bgr[dst + 1] = clamp(lum - 0.344 * u - 0.714 * v);
        bgr[dst + 2] = clamp(lum + 1.402 * v);
      }
    }
    return fill(image, width, height, 3, bgr);
  }

  /** Writes the image as RGBA, four bytes a pixel. */
  public static String roc_to_rgba(roc_image image, byte[] rgba) {
    for (int i = 0; i < image.width * image.height; i++) {
      for (int k = 0; k < 3; k++) {
        rgba[4 * i + k] = image.data[image.channels == 1 ? i : 3 * i + 2 - k];
      }
      rgba[4 * i + 3] = (byte) 255;
    }
    return null;
  }

  public static String roc_bgr2gray(roc_image colour, roc_image grey) {
    if (colour.channels != 3) return "roc_bgr2gray: not a colour image";
    byte[] data = new byte[colour.width * colour.height];
    for (int i = 0; i < data.length; i++) {
      int b = colour.data[3 * i] & 0xFF, g = colour.data[3 * i + 1] & 0xFF, r = colour.data[3 * i + 2] & 0xFF;
      data[i] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
    }
    return fill(grey, colour.width, colour.height, 1, data);
  }

  public static void roc_free_image(roc_image image) {
    allocated.remove(image);
    image.data = null;
  }

  /** The smallest face to look for: the relative size of the shorter side, not below the absolute size. */
  public static String roc_adaptive_minimum_size(long width, long height, float relativeMinSize, long absoluteMinSize, SWIGTYPE_p_size_t minSize) {
    if (width <= 0 || height <= 0) return "roc_adaptive_minimum_size: empty image";
    minSize.value = Math.max(absoluteMinSize, (long) (relativeMinSize * Math.min(width, height)));
    return null;
  }

  /** Finds at most k faces (this stand-in finds at most one) of at least minSize pixels. */
  public static int roc_embedded_detect_faces(roc_image grey, long minSize, int k, float falseDetectionRate,
                                              SWIGTYPE_p_size_t count, roc_detection detections) {
    // falseDetectionRate is ignored here, whereas the SDK's detector uses it to set how readily it
    // reports a face.
    if (grey.channels != 1) return ROC_INVALID_IMAGE;
    long border = 0;
    for (int x = 0; x < grey.width; x++) border += grey.pixel(x, 0) + grey.pixel(x, grey.height - 1);
    for (int y = 0; y < grey.height; y++) border += grey.pixel(0, y) + grey.pixel(grey.width - 1, y);
    border /= 2 * (grey.width + grey.height);
    int left = grey.width, top = grey.height, right = -1, bottom = -1;
    for (int y = 0; y < grey.height; y++) {
      for (int x = 0; x < grey.width; x++) {
        if (Math.abs(grey.pixel(x, y) - border) > FACE_CONTRAST) {
          left = Math.min(left, x);
          top = Math.min(top, y);
          right = Math.max(right, x);
          bottom = Math.max(bottom, y);
        }
      }
    }
    count.value = 0;
    if (k < 1 || right < 0 || Math.min(right - left, bottom - top) + 1 < minSize) return ROC_SUCCESS;
    detections.x = left;
    detections.y = top;
    detections.width = right - left + 1;
    detections.height = bottom - top + 1;
    // Every face is reported frontal here, whereas the SDK's detector estimates each face's pose.
    detections.pose = rocJNI.ROC_POSE_FRONTAL_get();
    count.value = 1;
    return ROC_SUCCESS;
  }

  public static long roc_num_landmarks_for_pose(int pose) {
    return pose >= 0 && pose < LANDMARKS.length ? LANDMARKS[pose].length / 2 : 0;
  }

  public static roc_embedded_landmark new_roc_embedded_landmark_array(int count) {
    roc_embedded_landmark array = new roc_embedded_landmark();
    array.items = new roc_embedded_landmark[count];
    for (int i = 0; i < count; i++) array.items[i] = new roc_embedded_landmark();
    allocated.add(array);
    return array;
  }

  public static roc_embedded_landmark roc_embedded_landmark_array_getitem(roc_embedded_landmark array, int index) {
    return array.items[index];
  }

  public static void delete_roc_embedded_landmark_array(roc_embedded_landmark array) {
    allocated.remove(array);
    array.items = null;
  }

  /** Places the pose's landmarks, both eyes and the chin in the face's box; ipd and yaw are not filled here. */
  public static int roc_embedded_landmark_face(roc_image grey, roc_detection face, roc_embedded_landmark landmarks,
                                               roc_embedded_landmark rightEye, roc_embedded_landmark leftEye,
                                               roc_embedded_landmark chin, float[] ipd, float[] yaw) {
    if (grey.channels != 1) return ROC_INVALID_IMAGE;
    float[] place = LANDMARKS[face.pose];
    if (landmarks.items.length < place.length / 2) return ROC_INVALID_ARGUMENT;
    for (int i = 0; i < place.length / 2; i++) put(landmarks.items[i], face, place[2 * i], place[2 * i + 1]);
    put(rightEye, face, 0.3f, 0.35f);
    put(leftEye, face, 0.7f, 0.35f);
    put(chin, face, 0.5f, 0.95f);
    return ROC_SUCCESS;
  }

  private static void put(roc_embedded_landmark point, roc_detection face, float fx, float fy) {
    point.x = face.x + fx * face.width;
    point.y = face.y + fy * face.height;
  }

  private static String fill(roc_image image, int width, int height, int channels, byte[] data) {
    image.width = width;
    image.height = height;
    image.channels = channels;
    image.data = data;
    allocated.add(image);
    return null;
  }

  private static byte clamp(double value) {
    return (byte) Math.max(0, Math.min(255, (int) Math.round(value)));
  }
}
