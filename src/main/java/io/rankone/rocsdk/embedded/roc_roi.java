/*
 * Wraps a native region of interest with four float fields, x, y, width and height. Each getter
 * and setter calls through rocJNI on the stored pointer. Native memory is freed only when this
 * wrapper owns it, through delete or finalization.
 */
package io.rankone.rocsdk.embedded;

public class roc_roi {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public roc_roi(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(roc_roi obj) {
    return obj == null ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so a manual delete racing the finalizer frees the native struct at most once.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        rocJNI.delete_roc_roi(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  /**
   * Writes straight into the native struct, so any other wrapper borrowing the same pointer sees
   * the change.
   */
  public void setX(float value) {
    rocJNI.roc_roi_x_set(this.swigCPtr, this, value);
  }

  public float getX() {
    return rocJNI.roc_roi_x_get(this.swigCPtr, this);
  }

  public void setY(float value) {
    rocJNI.roc_roi_y_set(this.swigCPtr, this, value);
  }

  public float getY() {
    return rocJNI.roc_roi_y_get(this.swigCPtr, this);
  }

  public void setWidth(float value) {
    rocJNI.roc_roi_width_set(this.swigCPtr, this, value);
  }

  public float getWidth() {
    return rocJNI.roc_roi_width_get(this.swigCPtr, this);
  }

  public void setHeight(float value) {
    rocJNI.roc_roi_height_set(this.swigCPtr, this, value);
  }

  public float getHeight() {
    return rocJNI.roc_roi_height_get(this.swigCPtr, this);
  }

  /**
   * Allocates a fresh native struct that this wrapper owns and will free.
   */
  public roc_roi() {
    this(rocJNI.new_roc_roi(), true);
  }
}
