/*
 * Builds the option lists for the editor's bottom toolbars: the main tool bar, crop ratios, text
 * tools, text alignment, layout ratios and blur actions. Each getter creates new model objects
 * that pair a label, a drawable and an integer ID, and returns them as a fixed-size list in
 * display order. IDs are unique only inside one list, so an ID has meaning only together with the
 * list it came from. Only the main-menu and text-menu getters read the stored Context, which they
 * use to look up localized labels.
 */
package com.draletro.crown.photo.selfie.editor.activity.utils;

import android.content.Context;

import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.model.BottomMenuModel;
import com.draletro.crown.photo.selfie.editor.model.textModel;

import java.util.Arrays;
import java.util.List;

public class MenuLoad {

    /**
     * Used only for resource lookups in getBottomMenuList and getTextMenuList. A null context
     * makes those two methods throw, while the other getters never touch it.
     */
    private Context mContext;

    /**
     * Main toolbar IDs. The values do not follow display order (Text is 8, Frame is 9), so
     * handlers must match on the constant, not on the list position.
     */
    public static final int ID_INSTAGRAM = 1;
    public static final int ID_FILTER = 2;
    public static final int ID_STICKERS = 3;
    public static final int ID_GALAXY = 4;
    public static final int ID_SMOOTH = 5;
    public static final int ID_BLUR = 6;
    public static final int ID_EFFECTS = 7;
    public static final int ID_FRAME = 9;
    public static final int ID_TEXT = 8;
    /**
     * Text-tool IDs start again at 1 and overlap the main toolbar IDs; ID_ADD_TEXT has the same
     * value as ID_INSTAGRAM.
     */
    public static final int ID_ADD_TEXT = 1;
    public static final int ID_BACKGROUND_TEXT = 2;
    public static final int ID_COLOR_TEXT = 3;
    public static final int ID_ALIGN_TEXT = 4;
    /**
     * Crop ratio IDs, numbered 1 to 12 across all defined ratios.
     */
    public static final int ID_RATIO_FREE = 1;
    public static final int ID_RATIO_1_1 = 2;
    public static final int ID_RATIO_2_1 = 3;
    public static final int ID_RATIO_3_2 = 4;
    public static final int ID_RATIO_2_3 = 5;
    public static final int ID_RATIO_4_3 = 6;
    public static final int ID_RATIO_5_4 = 7;
    public static final int ID_RATIO_4_5 = 8;
    public static final int ID_RATIO_7_5 = 9;
    public static final int ID_RATIO_5_7 = 10;
    public static final int ID_RATIO_16_9 = 11;
    public static final int ID_RATIO_9_16 = 12;

    /**
     * Layout ratio IDs for getRatioList, again starting at 1.
     */
    public static final int ID_RATIO_ORIGINAL = 1;
    public static final int ID_RATIO_INSTA = 2;
    public static final int ID_RATIO_RECTANGLE = 3;

    /**
     * Blur action IDs returned by getBlurList.
     */
    public static final int ID_BLUR_RESET = 1;
    public static final int ID_BLUR_RESIZE = 2;
    public static final int ID_BLUR_SIZE = 3;

    /**
     * Alignment IDs returned by getTextAlignementList.
     */
    public static final int ID_ALIGNEMENT_LEFT = 1;
    public static final int ID_ALIGNEMENT_CENTER = 2;
    public static final int ID_ALIGNEMENT_RIGHT = 3;

    public MenuLoad(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Labels are read from string resources through the context, so they follow the device locale.
     */
    public List<BottomMenuModel> getBottomMenuList() {
        BottomMenuModel addInstaGrid = new BottomMenuModel(mContext.getResources().getString(R.string.instagram), R.drawable.ic_insta, ID_INSTAGRAM);
        BottomMenuModel addEffects = new BottomMenuModel(mContext.getResources().getString(R.string.effect), R.drawable.ic_effect, ID_EFFECTS);
        BottomMenuModel addStickers = new BottomMenuModel(mContext.getResources().getString(R.string.stickers), R.drawable.ic_stickers, ID_STICKERS);
        BottomMenuModel addSmooth = new BottomMenuModel(mContext.getResources().getString(R.string.smooth), R.drawable.ic_smooth, ID_SMOOTH);
        BottomMenuModel addBlur = new BottomMenuModel(mContext.getResources().getString(R.string.blur), R.drawable.ic_blur, ID_BLUR);
        BottomMenuModel addGalaxyMode = new BottomMenuModel(mContext.getResources().getString(R.string.galaxy), R.drawable.ic_galaxy, ID_GALAXY);
        BottomMenuModel addFilter = new BottomMenuModel(mContext.getResources().getString(R.string.filter), R.drawable.ic_edit, ID_FILTER);
        BottomMenuModel addText = new BottomMenuModel(mContext.getResources().getString(R.string.text), R.drawable.ic_text, ID_TEXT);
        BottomMenuModel addFrame = new BottomMenuModel(mContext.getResources().getString(R.string.frame), R.drawable.ic_frame, ID_FRAME);
        // Arrays.asList returns a fixed-size list backed by a new array on each call: set works,
        // but add or remove throws UnsupportedOperationException. Position and ID differ here, for
        // example Effects is second in the list yet carries ID 7.
        return Arrays.asList(addInstaGrid, addEffects, addStickers, addSmooth, addBlur, addGalaxyMode, addFilter, addText, addFrame);
    }

    public List<BottomMenuModel> getBottomMenuCropList() {
        // The ratio labels are literal text rather than resources, so this method needs no
        // context.
        BottomMenuModel addFree = new BottomMenuModel("Free", R.drawable.ic_crop_free, ID_RATIO_FREE);
        BottomMenuModel addR_1_1 = new BottomMenuModel("1:1", R.drawable.ic_crop_1_1, ID_RATIO_1_1);
        BottomMenuModel addR_3_2 = new BottomMenuModel("3:2", R.drawable.ic_crop_3_2, ID_RATIO_3_2);
        BottomMenuModel addR_2_3 = new BottomMenuModel("2:3", R.drawable.ic_crop_2_3, ID_RATIO_2_3);
        BottomMenuModel addR_5_4 = new BottomMenuModel("5:4", R.drawable.ic_crop_5_4, ID_RATIO_5_4);
        BottomMenuModel addR_4_5 = new BottomMenuModel("4:5", R.drawable.ic_crop_4_5, ID_RATIO_4_5);
        BottomMenuModel addR_7_5 = new BottomMenuModel("7:5", R.drawable.ic_crop_7_5, ID_RATIO_7_5);
        BottomMenuModel addR_5_7 = new BottomMenuModel("5:7", R.drawable.ic_crop_5_7, ID_RATIO_5_7);
        BottomMenuModel addR_16_9 = new BottomMenuModel("16:9", R.drawable.ic_crop_16_9, ID_RATIO_16_9);
        BottomMenuModel addR_9_16 = new BottomMenuModel("9:16", R.drawable.ic_crop_9_16, ID_RATIO_9_16);
        // Ten entries: Free, the square, then each non-square ratio followed by its inverse.
        return Arrays.asList(addFree,addR_1_1,addR_3_2,addR_2_3,addR_5_4,addR_4_5,addR_7_5,addR_5_7,addR_16_9,addR_9_16);
    }

    public List<textModel> getTextMenuList() {
        textModel addTextfont = new textModel(mContext.getResources().getString(R.string.font), R.drawable.ic_format_color_text_black_24dp, ID_ADD_TEXT);
        textModel addTextcolor = new textModel(mContext.getResources().getString(R.string.color), R.drawable.ic_border_color_black_24dp, ID_COLOR_TEXT);
        textModel addTextbgcolor = new textModel(mContext.getResources().getString(R.string.bgcolor), R.drawable.ic_format_color_fill_black_24dp, ID_BACKGROUND_TEXT);
        textModel addTextAlignment = new textModel(mContext.getResources().getString(R.string.alignment), R.drawable.ic_format_align_center_white_24dp, ID_ALIGN_TEXT);
        // Colour is second with ID 3 and background colour is third with ID 2, so a handler keyed
        // on position instead of ID would swap the two.
        return Arrays.asList(addTextfont, addTextcolor, addTextbgcolor, addTextAlignment);
    }

    /**
     * Literal labels, so this getter works without touching the context.
     */
    public List<textModel> getTextAlignementList() {
        textModel addLeft = new textModel("Left", R.drawable.ic_ios_align_text_left, ID_ALIGNEMENT_LEFT);
        textModel addCenter = new textModel("Center", R.drawable.ic_ios_align_text_center, ID_ALIGNEMENT_CENTER);
        textModel addRight = new textModel("Right", R.drawable.ic_ios_align_text_right, ID_ALIGNEMENT_RIGHT);
        return Arrays.asList(addLeft, addCenter, addRight);
    }

    /**
     * Three layout choices with IDs 1 to 3, in the same order as their IDs.
     */
    public List<textModel> getRatioList() {
        textModel addRatio_original = new textModel("Original", R.drawable.ic_1, ID_RATIO_ORIGINAL);
        textModel addRatio_insta = new textModel("Instagram", R.drawable.ic_22, ID_RATIO_INSTA);
        textModel addRatio_rectangle = new textModel("Rectangle", R.drawable.ic_33, ID_RATIO_RECTANGLE);
        return Arrays.asList(addRatio_original, addRatio_insta, addRatio_rectangle);
    }

    /**
     * Reset, resize and size actions, in the same order as their IDs 1 to 3.
     */
    public List<textModel> getBlurList() {
        textModel addBlurReset = new textModel("Reset", R.drawable.ic_settings_backup_restore_black_24dp, ID_BLUR_RESET);
        textModel addBlurresize = new textModel("Resize", R.drawable.ic_blur_circular_black_24dp, ID_BLUR_RESIZE);
        textModel addBlursize = new textModel("Blur size", R.drawable.ic_blur_on_black_24dp, ID_BLUR_SIZE);
        return Arrays.asList(addBlurReset, addBlurresize, addBlursize);
    }
}
