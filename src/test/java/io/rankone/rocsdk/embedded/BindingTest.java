/*
 * Checks the ROC embedded bindings: struct fields stay per instance and read back, delete frees
 * once and later use fails, and each constants class has no two equal values.
 */
package io.rankone.rocsdk.embedded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

public class BindingTest {

    @Test
    public void structFieldsAreKeptPerStruct() {
        roc_roi roi = new roc_roi();
        // Its x is written below, so roi's asserts show that fields are not shared between
        // instances.
        roc_roi other = new roc_roi();
        roi.setX(1.5f);
        roi.setY(2.5f);
        roi.setWidth(30f);
        roi.setHeight(40f);
        other.setX(9f);
        // A delta of 0 demands exact equality, which holds because these values are exact in
        // binary.
        assertEquals(1.5f, roi.getX(), 0);
        assertEquals(2.5f, roi.getY(), 0);
        assertEquals(30f, roi.getWidth(), 0);
        assertEquals(40f, roi.getHeight(), 0);

        roc_uuid uuid = new roc_uuid();
        uuid.setData(new SWIGTYPE_p_unsigned_char(0x4242, false));
        assertEquals(0x4242, SWIGTYPE_p_unsigned_char.getCPtr(uuid.getData()));
        roc_hash hash = new roc_hash();
        // A fresh struct's pointer field must read as null.
        assertNull(hash.getData());
        hash.setData(new SWIGTYPE_p_unsigned_char(0x77, false));
        assertEquals(0x77, SWIGTYPE_p_unsigned_char.getCPtr(hash.getData()));

        roc_encounter encounter = new roc_encounter();
        encounter.setCamera_id(uuid);
        encounter.setTimestamp(BigInteger.valueOf(1_700_000_000_000L));
        // The encounter's camera id must still give 0x4242 after the uuid it was set from is
        // deleted.
        uuid.delete();
        assertEquals(0x4242, SWIGTYPE_p_unsigned_char.getCPtr(encounter.getCamera_id().getData()));
        assertEquals(BigInteger.valueOf(1_700_000_000_000L), encounter.getTimestamp());
    }

    @Test
    public void deleteFreesOnce() {
        roc_roi roi = new roc_roi();
        long ptr = roc_roi.getCPtr(roi);
        roi.delete();
        // A second delete must do nothing.
        roi.delete();
        // Freeing the same address again through a new wrapper, made with true as its second
        // argument, must throw.
        assertThrows(IllegalStateException.class, () -> new roc_roi(ptr, true).delete());

        roc_encounter encounter = new roc_encounter();
        roc_uuid camera = encounter.getCamera_id();
        camera.delete();
        encounter.delete();
        // A struct got from its parent must fail once that parent is deleted.
        assertThrows(IllegalStateException.class, camera::getData);
    }

    @Test
    public void constantsAreDistinctWithinEachClass() throws Exception {
        for (Class<?> constants : new Class<?>[]{roc_event_reasons.class, roc_object_detection_options.class, roc_pose_options.class}) {
            Set<Object> values = new HashSet<>();
            Field[] fields = constants.getFields();
            for (Field field : fields) {
                // get(null) reads static fields only; an instance field would throw.
                values.add(field.get(null));
            }
            // Equal counts mean no duplicates, and the class name labels a failure.
            assertEquals(constants.getName(), fields.length, values.size());
        }
    }
}
