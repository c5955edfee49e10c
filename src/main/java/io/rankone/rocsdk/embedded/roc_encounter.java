/*
 * Wraps a native encounter record behind a raw pointer and exposes its camera id and timestamp
 * through rocJNI accessors. Each instance either owns the native memory, and frees it through
 * delete or finalization, or only borrows it. Every accessor passes the pointer and the wrapper
 * itself, so use after delete hands the native side a zero pointer.
 */
package io.rankone.rocsdk.embedded;

import java.math.BigInteger;

public class roc_encounter {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public roc_encounter(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(roc_encounter obj) {
    return obj == null ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        // Ownership is cleared before the native free and the pointer is zeroed afterwards, so a
        // later delete or finalize call does nothing.
        this.swigCMemOwn = false;
        rocJNI.delete_roc_encounter(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setCamera_id(roc_uuid value) {
    rocJNI.roc_encounter_camera_id_set(this.swigCPtr, this, roc_uuid.getCPtr(value), value);
  }

  public roc_uuid getCamera_id() {
    long ptr = rocJNI.roc_encounter_camera_id_get(this.swigCPtr, this);
    // A zero pointer maps to null; otherwise the wrapper is made non-owning, so deleting it frees
    // nothing.
    return ptr == 0L ? null : new roc_uuid(ptr, false);
  }

  public void setTimestamp(BigInteger value) {
    rocJNI.roc_encounter_timestamp_set(this.swigCPtr, this, value);
  }

  public BigInteger getTimestamp() {
    return rocJNI.roc_encounter_timestamp_get(this.swigCPtr, this);
  }

  public roc_encounter() {
    // Allocates a new native struct, and this wrapper owns it.
    this(rocJNI.new_roc_encounter(), true);
  }
}
