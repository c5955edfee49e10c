// Stand-in for part of the ROC embedded face SDK (an engine that no registry serves).
// An opaque pointer to unsigned char data.
package io.rankone.rocsdk.embedded;

public class SWIGTYPE_p_unsigned_char {
  private transient long swigCPtr;

  public SWIGTYPE_p_unsigned_char(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(SWIGTYPE_p_unsigned_char obj) {
    return obj == null ? 0L : obj.swigCPtr;
  }
}
