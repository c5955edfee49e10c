/*
 * Wraps a native hash struct whose only exposed field is a data pointer, with the same owning or
 * borrowing lifetime rules as the other wrappers: delete or finalization frees the memory only
 * when it is owned.
 */
package io.rankone.rocsdk.embedded;

public class roc_hash {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public roc_hash(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(roc_hash obj) {
    return obj == null ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        rocJNI.delete_roc_hash(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setData(SWIGTYPE_p_unsigned_char value) {
    // Only the raw address of value is passed, and it is zero when value is null.
    rocJNI.roc_hash_data_set(this.swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_char getData() {
    long ptr = rocJNI.roc_hash_data_get(this.swigCPtr, this);
    // The result is non-owning, so it never frees the buffer it points at.
    return ptr == 0L ? null : new SWIGTYPE_p_unsigned_char(ptr, false);
  }

  public roc_hash() {
    this(rocJNI.new_roc_hash(), true);
  }
}
