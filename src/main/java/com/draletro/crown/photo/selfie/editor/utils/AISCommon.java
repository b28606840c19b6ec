package com.draletro.crown.photo.selfie.editor.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.SaveActivity;
import com.draletro.crown.photo.selfie.editor.app.Ads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns the finished composition into an image file and opens the share screen on it.
 */
public class AISCommon {

    private Activity activity;

    public AISCommon(Activity activity) {
        this.activity = activity;
    }

    /**
     * The view with everything it holds, drawn into a bitmap of its size.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes a JPEG into the pictures folder under the app's name, makes it known to the media
     * store, and opens SaveActivity on it through the ad step. Nothing opens if it cannot be written.
     */
    public void saveBitmapToGallery(Bitmap bitmap, Ads ads) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
        Intent intent = new Intent(activity, SaveActivity.class);
        intent.putExtra("picture_path", file.getAbsolutePath());
        ads.showInterstitial(intent);
    }
}
