/*
 * Wraps a native uuid struct, exposing its data field as an opaque unsigned char pointer.
 * Instances either own the native memory, freeing it once through delete or finalization, or
 * borrow it, as the ones returned by the encounter camera id getter do.
 */
package io.rankone.rocsdk.embedded;

public class roc_uuid {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public roc_uuid(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(roc_uuid obj) {
    return obj == null ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        rocJNI.delete_roc_uuid(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  /**
   * Passes the raw address of value, or zero when value is null.
   */
  public void setData(SWIGTYPE_p_unsigned_char value) {
    rocJNI.roc_uuid_data_set(this.swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_char getData() {
    long ptr = rocJNI.roc_uuid_data_get(this.swigCPtr, this);
    // Wraps the address non-owning, so it stays valid only as long as the native buffer it points
    // to.
    return ptr == 0L ? null : new SWIGTYPE_p_unsigned_char(ptr, false);
  }

  public roc_uuid() {
    this(rocJNI.new_roc_uuid(), true);
  }
}
