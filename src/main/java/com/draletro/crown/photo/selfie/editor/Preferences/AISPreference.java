/*
 * Stores data as files in an aisPreferece folder under the app's external files directory, and
 * converts bitmaps to and from PNG bytes. The constructor and getInstance both set the shared
 * static context and folder. The folder is therefore recomputed and created on every getInstance
 * call, not only the first. remove and clear then delete files inside that folder.
 */
package com.draletro.crown.photo.selfie.editor.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    static AISPreference aisPreference;
    static File prefFile;
    private static Context context;

    public AISPreference(Context context) {
        AISPreference.context = context;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context context) {
        AISPreference.context = context;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    /**
     * Encodes as lossless PNG, so the quality argument of 100 has no effect.
     */
    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
        return b.toByteArray();
    }

    /**
     * Returns null for a null array, and also when BitmapFactory cannot decode the bytes.
     */
    public Bitmap deserializeBitmap(byte[] image) {
        if (image != null) {
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        }
        return null;
    }

    /**
     * Each key maps to a file named key plus .txt. Missing files are skipped, so unknown keys do
     * nothing.
     */
    public void remove(String... keys) {
        for (String key : keys) {
            File file = new File(prefFile, key + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void clear() {
        for (File file : prefFile.listFiles()) {
            file.delete();
        }
    }
}
