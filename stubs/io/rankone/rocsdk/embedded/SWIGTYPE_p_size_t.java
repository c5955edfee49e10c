// Stand-in for part of the ROC embedded face SDK (an engine that no registry serves).
// A size_t out-parameter: roc.new_size_t makes it, roc.size_t_value reads it.
package io.rankone.rocsdk.embedded;

/**
 * Holds a long, where SWIG pointer types hold a native address.
 */
public class SWIGTYPE_p_size_t {
  long value;
}
