// Stand-in for part of the ROC embedded face SDK (an engine that no registry serves).
// An image of 8-bit pixels: 3 channels (blue, green, red) or 1 (grey), rows packed.
package io.rankone.rocsdk.embedded;

public class roc_image {
  int width;
  int height;
  int channels;
  byte[] data;

  public long getWidth() {
    return width;
  }

  public long getHeight() {
    return height;
  }

  int pixel(int x, int y) {
    return data[y * width + x] & 0xFF;
  }
}
