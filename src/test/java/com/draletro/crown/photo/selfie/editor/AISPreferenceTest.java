/*
 * Checks, under Robolectric, that the preference store deletes the files behind the keys it is
 * given, empties its folder on clear, and carries a bitmap through serializing and back.
 */
package com.draletro.crown.photo.selfie.editor;

import android.content.Context;
import android.graphics.Bitmap;

import com.draletro.crown.photo.selfie.editor.Preferences.AISPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AISPreferenceTest {

    @Test
    public void removesAndClearsKeysInItsFolderAndRoundTripsBitmaps() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        AISPreference preference = AISPreference.getInstance(context);
        // The test expects each key to live as a file named after the key plus ".txt" in this
        // folder, so creating the files directly lets remove and clear be checked without the
        // store writing anything first.
        File folder = new File(context.getExternalFilesDir(null), "aisPreferece");
        File first = new File(folder, "first.txt");
        File second = new File(folder, "second.txt");
        assertTrue(first.createNewFile() && second.createNewFile());

        // "missing" has no file; the call must pass over it and still delete "first", while
        // "second" stays.
        preference.remove("first", "missing");
        assertFalse(first.exists());
        assertTrue(second.exists());
        preference.clear();
        // An empty list, rather than a missing folder, means clear deletes the files but keeps the
        // folder.
        assertEquals(0, folder.list().length);

        // (10, 10) lies in the red half and (110, 70) in the blue half, so both colours must
        // survive.
        Bitmap bitmap = AppTestSupport.photo();
        Bitmap restored = preference.deserializeBitmap(preference.serializeBitmap(bitmap));
        assertEquals(bitmap.getPixel(10, 10), restored.getPixel(10, 10));
        assertEquals(bitmap.getPixel(110, 70), restored.getPixel(110, 70));
        assertNull(preference.deserializeBitmap(null));
    }
}
