// Stand-in for part of the ROC embedded face SDK (an engine that no registry serves).
// One face detection: its box in pixels and its pose.
package io.rankone.rocsdk.embedded;

public class roc_detection {
  int x;
  int y;
  int width;
  int height;
  int pose;

  public int getPose() {
    return pose;
  }
}
