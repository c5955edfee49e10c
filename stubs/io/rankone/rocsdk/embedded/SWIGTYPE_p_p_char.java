// Stand-in for part of the ROC embedded face SDK (an engine that no registry serves).
// A string out-parameter: roc.new_roc_string makes it, roc.roc_string_value reads it.
package io.rankone.rocsdk.embedded;

/**
 * Holds a String, where SWIG pointer types hold a native address.
 */
public class SWIGTYPE_p_p_char {
  String value;
}
