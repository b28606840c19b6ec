package com.draletro.crown.photo.selfie.editor.utils;

import android.graphics.Color;

import com.draletro.crown.photo.selfie.editor.R;

/**
 * What a text or a sticker on the picture is made from.
 */
public class JSONResponse {

    public static class TextArtEntity {
        /**
         * A string resource.
         */
        public int text;
        /**
         * A file of the fontfilepath assets folder.
         */
        public String font;
        public int textColor = Color.WHITE;
    }

    public static class ClipArtEntity {
        /**
         * The sticker image's path inside the assets.
         */
        public String image;

        public ClipArtEntity(String image) {
            this.image = image;
        }
    }

    public static TextArtEntity getDefaultTextArt(String font) {
        TextArtEntity textArtEntity = new TextArtEntity();
        textArtEntity.text = R.string.default_text;
        textArtEntity.font = font;
        return textArtEntity;
    }
}
