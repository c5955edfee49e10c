// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). A grey image, one byte a pixel.
package com.iritech.iddk.android;

public class IddkImage {
    final byte[] data;
    final int width;
    final int height;

    IddkImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getImageData() {
        return data;
    }

    public int getImageWidth() {
        return width;
    }

    public int getImageHeight() {
        return height;
    }
}
