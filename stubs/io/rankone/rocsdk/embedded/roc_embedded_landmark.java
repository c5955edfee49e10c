// Stand-in for part of the ROC embedded face SDK (an engine that no registry serves).
// One landmark point, or, made by roc.new_roc_embedded_landmark_array, an array of them.
package io.rankone.rocsdk.embedded;

public class roc_embedded_landmark {
  float x;
  float y;
  roc_embedded_landmark[] items;

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }
}
