// Stand-in for part of the ROC embedded face SDK (an engine that no registry serves): its JNI
// class, in plain Java. Each struct is a row of fields kept by its pointer until it is freed;
// a pointer that was never allocated, or was freed already, fails.
package io.rankone.rocsdk.embedded;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class rocJNI {
  /**
   * Fields live in this Java map under pointers made up by alloc, whereas the real JNI class reads
   * and writes native memory at those pointers; the getters and setters here never touch native
   * code.
   */
  private static final Map<Long, Object[]> structs = new HashMap<>();
  private static long nextPtr = 0x1000;

  private static synchronized long alloc(Object... fields) {
    nextPtr += 16;
    structs.put(nextPtr, fields);
    return nextPtr;
  }

  private static synchronized Object[] fields(long ptr) {
    Object[] fields = structs.get(ptr);
    if (fields == null) {
      throw new IllegalStateException("no struct at pointer " + ptr);
    }
    return fields;
  }

  private static synchronized void free(long ptr) {
    if (structs.remove(ptr) == null) {
      throw new IllegalStateException("free of pointer " + ptr + " that is not allocated");
    }
  }

  public static long new_roc_roi() { return alloc(0f, 0f, 0f, 0f); }
  public static void delete_roc_roi(long ptr) { free(ptr); }
  public static void roc_roi_x_set(long ptr, roc_roi self, float value) { fields(ptr)[0] = value; }
  public static float roc_roi_x_get(long ptr, roc_roi self) { return (Float) fields(ptr)[0]; }
  public static void roc_roi_y_set(long ptr, roc_roi self, float value) { fields(ptr)[1] = value; }
  public static float roc_roi_y_get(long ptr, roc_roi self) { return (Float) fields(ptr)[1]; }
  public static void roc_roi_width_set(long ptr, roc_roi self, float value) { fields(ptr)[2] = value; }
  public static float roc_roi_width_get(long ptr, roc_roi self) { return (Float) fields(ptr)[2]; }
  public static void roc_roi_height_set(long ptr, roc_roi self, float value) { fields(ptr)[3] = value; }
  public static float roc_roi_height_get(long ptr, roc_roi self) { return (Float) fields(ptr)[3]; }

  public static long new_roc_uuid() { return alloc(0L); }
  public static void delete_roc_uuid(long ptr) { free(ptr); }
  public static void roc_uuid_data_set(long ptr, roc_uuid self, long data) { fields(ptr)[0] = data; }
  public static long roc_uuid_data_get(long ptr, roc_uuid self) { return (Long) fields(ptr)[0]; }

  public static long new_roc_hash() { return alloc(0L); }
  public static void delete_roc_hash(long ptr) { free(ptr); }
  public static void roc_hash_data_set(long ptr, roc_hash self, long data) { fields(ptr)[0] = data; }
  public static long roc_hash_data_get(long ptr, roc_hash self) { return (Long) fields(ptr)[0]; }

  // An encounter holds its camera id by value: a uuid of its own, freed with it.
  public static long new_roc_encounter() { return alloc(new_roc_uuid(), BigInteger.ZERO); }

  public static void delete_roc_encounter(long ptr) {
    free((Long) fields(ptr)[0]);
    free(ptr);
  }

  public static void roc_encounter_camera_id_set(long ptr, roc_encounter self, long uuid, roc_uuid value) {
    fields((Long) fields(ptr)[0])[0] = fields(uuid)[0];
  }

  public static long roc_encounter_camera_id_get(long ptr, roc_encounter self) { return (Long) fields(ptr)[0]; }
  public static void roc_encounter_timestamp_set(long ptr, roc_encounter self, BigInteger value) { fields(ptr)[1] = value; }
  public static BigInteger roc_encounter_timestamp_get(long ptr, roc_encounter self) { return (BigInteger) fields(ptr)[1]; }

  // Event reasons are bit flags; ROC_ANY has them all.
  public static int ROC_NO_EVENT_get() { return 0; }
  public static int ROC_NEW_TRACK_get() { return 1 << 0; }
  public static int ROC_NEW_PROBE_get() { return 1 << 1; }
  public static int ROC_BETTER_PROBE_get() { return 1 << 2; }
  public static int ROC_BETTER_CANDIDATE_get() { return 1 << 3; }
  public static int ROC_MERGED_TRACKS_get() { return 1 << 4; }
  public static int ROC_NEW_START_TIME_get() { return 1 << 5; }
  public static int ROC_NEW_STOP_TIME_get() { return 1 << 6; }
  public static int ROC_NEW_CAMERA_get() { return 1 << 7; }
  public static int ROC_NEW_WATCHLIST_get() { return 1 << 8; }
  public static int ROC_MORE_TEMPLATES_get() { return 1 << 9; }
  public static int ROC_FINALIZED_TRACK_get() { return 1 << 10; }
  public static int ROC_ELAPSED_THRESHOLD_get() { return 1 << 11; }
  public static int ROC_ELAPSED_INTERVAL_get() { return 1 << 12; }
  public static int ROC_ANY_get() { return (1 << 13) - 1; }

  // Object detections are bit flags; ROC_ALL_OBJECT_DETECTION has them all.
  public static int ROC_OBJECT_DETECTION_NONE_get() { return 0; }
  public static int ROC_AIRPLANE_DETECTION_get() { return 1 << 0; }
  public static int ROC_BICYCLE_DETECTION_get() { return 1 << 1; }
  public static int ROC_BOAT_DETECTION_get() { return 1 << 2; }
  public static int ROC_BUS_DETECTION_get() { return 1 << 3; }
  public static int ROC_CAR_DETECTION_get() { return 1 << 4; }
  public static int ROC_GUN_DETECTION_get() { return 1 << 5; }
  public static int ROC_LICENSE_PLATE_DETECTION_get() { return 1 << 6; }
  public static int ROC_MILITARY_VEHICLE_DETECTION_get() { return 1 << 7; }
  public static int ROC_MOTORCYCLE_DETECTION_get() { return 1 << 8; }
  public static int ROC_PERSON_DETECTION_get() { return 1 << 9; }
  public static int ROC_TRUCK_DETECTION_get() { return 1 << 10; }
  public static int ROC_ALL_OBJECT_DETECTION_get() { return (1 << 11) - 1; }

  public static int ROC_POSE_FRONTAL_get() { return 0; }
  public static int ROC_POSE_LEFT_PROFILE_get() { return 1; }
  public static int ROC_POSE_RIGHT_PROFILE_get() { return 2; }
  public static int ROC_POSE_NUM_POSES_get() { return 3; }
}
