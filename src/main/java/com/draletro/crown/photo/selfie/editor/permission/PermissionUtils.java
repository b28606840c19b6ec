package com.draletro.crown.photo.selfie.editor.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the storage permissions that the manifest declares.
 */
public class PermissionUtils {

    private static final int REQUEST_STORAGE = 1;
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Requests them all at once when any of them is not granted yet.
     */
    public static void verifyPermission(Activity activity) {
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, STORAGE, REQUEST_STORAGE);
                return;
            }
        }
    }
}
