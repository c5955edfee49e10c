/*
 * Checks WrapROCEmbedded's init, landmark detection and error texts under Robolectric. Without a
 * licence file init fails, so the landmark tests set the private m_bInited flag by reflection. A
 * bitmap with a dark rectangle serves as the face. The static allocated set of the roc class is
 * counted before and after a failed detection, to show that the failure leaves nothing allocated.
 */
package com.nortatec.android.sdkwraprocembedded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WrapROCEmbeddedTest {
    private WrapROCEmbedded roc;

    @Before
    public void setUp() {
        roc = new WrapROCEmbedded(RuntimeEnvironment.getApplication());
    }

    /** Stands in for a successful licence, which this machine cannot have. */
    private void markInited() throws Exception {
        java.lang.reflect.Field inited = WrapROCEmbedded.class.getDeclaredField("m_bInited");
        inited.setAccessible(true);
        inited.set(roc, true);
    }

    /** How much the stand-in SDK holds allocated, as the native heap would. */
    private static int allocated() throws Exception {
        java.lang.reflect.Field allocated = io.rankone.rocsdk.embedded.roc.class.getDeclaredField("allocated");
        allocated.setAccessible(true);
        // A static field, hence get(null); the set's size is the number of live allocations.
        return ((java.util.Set<?>) allocated.get(null)).size();
    }

    private static Bitmap image(boolean withFace) {
        Bitmap bitmap = Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888);
        // A uniform light background. With withFace, the block x 40–89, y 20–79 is painted dark,
        // and the landmark test requires every point to lie inside it.
        bitmap.eraseColor(Color.rgb(200, 190, 180));
        if (withFace) {
            for (int y = 20; y < 80; y++) {
                for (int x = 40; x < 90; x++) {
                    bitmap.setPixel(x, y, Color.rgb(90, 60, 50));
                }
            }
        }
        return bitmap;
    }

    @Test
    public void initIsRefusedWithoutLicenceFile() {
        // init answers 1 on failure, and uninit still answers 0 even though init never succeeded.
        assertEquals(1, roc.init());
        String error = roc.LastError();
        assertTrue(error, error.startsWith("** ROC License Error: License file not found."));
        // The error must name a host id of eight lowercase hex digits and a licence file name
        // ending in the same pattern; (?s) lets .* cross line breaks.
        assertTrue(error, error.matches("(?s).*HostID: \\[[0-9a-f]{8}\\].*LicenseFile: ROC\\.lic\\.[0-9a-f]{8}"));
        assertEquals(0, roc.uninit());
    }

    @Test
    public void landmarksLieInsideTheFace() throws Exception {
        markInited();
        assertEquals(0, roc.fillLandmarks(image(true)));
        // Five landmarks are expected. Index 5 is out of range and gives -1 for both coordinates
        // instead of throwing.
        assertEquals(5, roc.getNumLandmarks());
        for (int i = 0; i < roc.getNumLandmarks(); i++) {
            assertTrue(roc.getLandmarkX(i) >= 40 && roc.getLandmarkX(i) < 90);
            assertTrue(roc.getLandmarkY(i) >= 20 && roc.getLandmarkY(i) < 80);
        }
        assertEquals(-1, roc.getLandmarkX(5), 0);
        assertEquals(-1, roc.getLandmarkY(5), 0);
        assertEquals(0, roc.uninit());
    }

    @Test
    public void landmarksFailWithoutFaceOrInit() throws Exception {
        assertEquals(1, roc.fillLandmarks(image(true)));
        assertEquals("ROC not inited", roc.LastError());
        markInited();
        int before = allocated();
        assertEquals(1, roc.fillLandmarks(image(false)));
        assertEquals("Failed to detect a face.", roc.LastError());
        // The allocation count after a failed detection equals the count before it.
        assertEquals(before, allocated());
    }
}
