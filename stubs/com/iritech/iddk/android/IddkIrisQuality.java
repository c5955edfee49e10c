// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). The quality of an iris image.
package com.iritech.iddk.android;

public class IddkIrisQuality {
    final float totalScore;
    final float usableArea;

    IddkIrisQuality(float totalScore, float usableArea) {
        this.totalScore = totalScore;
        this.usableArea = usableArea;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public float getUsableArea() {
        return usableArea;
    }
}
