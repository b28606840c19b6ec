package com.draletro.crown.photo.selfie.editor.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loading options and the editor tools' selected positions. The selections are cleared when
 * the editor closes.
 */
public class Constants {

    /**
     * Full images: decoded in full colour, turned as their EXIF data says, never cached.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * Thumbnails: kept in memory, since the lists show them again while scrolling.
     */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();

    public static int selected_ratio;
    public static int selected_effects;
    public static int selected_galaxy;
    public static int selected_filter;
    public static int selected_frame;
}
