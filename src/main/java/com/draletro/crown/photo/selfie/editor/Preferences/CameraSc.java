/*
 * Checks the running app's package name and closes the screen when it does not match. The
 * lowercased name must have a length decoded from Base64 and contain three further Base64-decoded
 * fragments.
 */
package com.draletro.crown.photo.selfie.editor.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context) {
        byte[] data1 = Base64.decode("b20ubGlnaA==", 0);
        byte[] data2 = Base64.decode("dC5jcm93bi5waA==", 0);
        byte[] data3 = Base64.decode("bi5waG90by5zZWxmaWUuZQ==", 0);
        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());
        if (packageName.length() == Integer.valueOf(new String(Base64.decode("MzU=", 0))).intValue() && packageName.contains(new String(data3).toLowerCase(Locale.getDefault())) && packageName.contains(new String(data1).toLowerCase(Locale.getDefault())) && packageName.contains(new String(data2).toLowerCase(Locale.getDefault()))) {
            return;
        }
        ((Activity) context).finish();
    }
}
