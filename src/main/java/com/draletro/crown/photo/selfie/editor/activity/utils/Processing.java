/*
 * Image operations for the editor, all static. Skin smoothing runs a shared smoothing engine on a
 * mutable copy of the bitmap. Filter groups are built from a type key plus a file name, either as
 * a blend with an image read from the assets or as a filter described by a JSON config, and are
 * rendered through GPUImage. resetFilter replays the stored filters and then reapplies the focus
 * blur and the smoothing recorded in EditActivity's static fields. The focus blur lays a blurred
 * copy with a soft circular hole over the sharp image, and getAppliedBlur also writes that result
 * back to EditActivity.updateBitmap.
 */
package com.draletro.crown.photo.selfie.editor.activity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.widget.RelativeLayout;

import com.amnix.skinsmoothness.AmniXSkinSmooth;
import com.commit451.nativestackblur.NativeStackBlur;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.EditActivity;
import com.draletro.crown.photo.selfie.editor.constants.Constants;
import com.draletro.crown.photo.selfie.editor.utils.Filters.FilterFromJson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class Processing {
    private static final String TAG = "Processing";
    /**
     * One engine instance shared by all calls; applySmooth initializes it and releases it around
     * each use.
     */
    private static final AmniXSkinSmooth amniXSkinSmooth = AmniXSkinSmooth.getInstance();
    /**
     * Reassigned on every getGroupFilters call; no other method reads it.
     */
    private static ImageLoader imageLoader;
    private static DisplayImageOptions options = Constants.optionsadapter;

    public static Bitmap applySmooth(Bitmap bitmap, float smoothValue) {
        // The copy gives the engine a mutable ARGB_8888 bitmap and leaves the caller's bitmap
        // untouched.
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        amniXSkinSmooth.storeBitmap(mutableBitmap, false);
        amniXSkinSmooth.initSdk();
        amniXSkinSmooth.startSkinSmoothness(smoothValue);
        // The engine hands back its processed bitmap, which replaces the copy as the result;
        // unInitSdk then releases the engine before the next call initializes it again.
        mutableBitmap = amniXSkinSmooth.getBitmapAndFree();
        amniXSkinSmooth.unInitSdk();
        return mutableBitmap;
    }

    public static GPUImageFilterGroup getGroupFilters(Context mContext, String filterType, String filterConfig) {
        GPUImageFilterGroup mFilterGroup = new GPUImageFilterGroup();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

        switch (filterType) {
            case "lightKey":
                GPUImageOverlayBlendFilter lightBlendFilter = new GPUImageOverlayBlendFilter();
                // loadImageSync decodes the asset on the calling thread before the blend filter
                // receives it as its second input.
                lightBlendFilter.setBitmap(imageLoader.loadImageSync("assets://" + mContext.getString(R.string.lightimgpath) + "/" + filterConfig));
                mFilterGroup.addFilter(lightBlendFilter);
                break;
            case "overlayKey":
                GPUImageLightenBlendFilter overlayBlendFilter = new GPUImageLightenBlendFilter();
                overlayBlendFilter.setBitmap(imageLoader.loadImageSync("assets://" + mContext.getString(R.string.overlayimgpath) + "/" + filterConfig));
                mFilterGroup.addFilter(overlayBlendFilter);

                break;
            case "frameKey":
                Bitmap frame = imageLoader.loadImageSync("assets://" + mContext.getString(R.string.frameimgpath) + "/" + filterConfig);
                // The frame is drawn over the photo with a source-over blend, created through
                // createBlendFilter.
                mFilterGroup.addFilter(createBlendFilter(mContext, frame, GPUImageSourceOverBlendFilter.class));
                break;
            case "filterKey":
                FilterFromJson mFilterFromJson = new FilterFromJson(mContext, mContext.getString(R.string.filterconfigpath) + "/" + filterConfig);
                mFilterGroup.addFilter(mFilterFromJson.createFiltreFromJson());
                break;
        }
        return mFilterGroup;
    }

    /**
     * Creates the filter class through its public no-argument constructor by reflection and
     * attaches the bitmap as the second input. Any failure is printed and yields null.
     */
    private static GPUImageFilter createBlendFilter(Context mContext, Bitmap bitmap, Class<? extends GPUImageTwoInputFilter> filterClass) {
        try {
            GPUImageTwoInputFilter filter = filterClass.newInstance();
            filter.setBitmap(bitmap);
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Renders the filter on a new GPUImage and reads back a new bitmap. A null input returns null
     * without rendering.
     */
    public static Bitmap applyFilter(Context context, Bitmap bitmap, GPUImageFilter filter) {
        GPUImage gpuImage = new GPUImage(context);
        Bitmap outBmp = null;
        if (bitmap != null) {
            gpuImage.setImage(bitmap);
            gpuImage.setFilter(filter);
            gpuImage.requestRender();
            outBmp = gpuImage.getBitmapWithFilterApplied();
        }
        return outBmp;
    }

    /**
     * Re-renders the bitmap with every stored filter, then reapplies the blur and the smoothing in
     * that order. An empty map uses a plain GPUImageFilter, which passes the image through
     * unchanged, so the output still comes from the same render path.
     */
    public static Bitmap resetFilter(Context context, Bitmap outBmp, HashMap<String, GPUImageFilter> mHashMap) {
        GPUImage gpuImage = new GPUImage(context);
        if (mHashMap.size() != 0) {
            gpuImage.setFilter(getGroupFilter(mHashMap));
        } else {
            gpuImage.setFilter(new GPUImageFilter());
        }
        gpuImage.setImage(outBmp);
        gpuImage.requestRender();
        outBmp = gpuImage.getBitmapWithFilterApplied();
        // The blur uses the stored centre, radius and size. Through getAppliedBlur this also
        // overwrites EditActivity.updateBitmap.
        if (EditActivity.isBlurApply) {
            outBmp = getAppliedBlur(context, outBmp, EditActivity.sCx, EditActivity.sCy, EditActivity.sRadius, EditActivity.sBlurSize);
        }
        // A smoothValue of 0 means no smoothing, so the engine is skipped entirely.
        if (EditActivity.smoothValue != 0) {
            outBmp = applySmooth(outBmp, EditActivity.smoothValue);
        }
        return outBmp;
    }

    private static GPUImageFilterGroup getGroupFilter(HashMap<String, GPUImageFilter> mHashMap) {
        GPUImageFilterGroup mFilterGroup = new GPUImageFilterGroup();
        Set<String> keyList = mHashMap.keySet();
        // Filters are chained in the map's iteration order. EditActivity's map is a LinkedHashMap,
        // so that is the order in which each key was first stored.
        for (String key : keyList) {
            mFilterGroup.addFilter(mHashMap.get(key));
        }
        return mFilterGroup;
    }

    // Crops the largest centred square out of the bitmap
    private static Bitmap getBitmapPositioned(Bitmap sourceBitmap) {
        Bitmap destBitmap;
        // Landscape example: 400x300 gives x = 200 - 150 = 50, so a 300x300 square is taken from
        // (50,0). Portrait 300x500 gives y = 250 - 150 = 100.
        if (sourceBitmap.getWidth() >= sourceBitmap.getHeight()) {
            destBitmap = Bitmap.createBitmap(sourceBitmap, sourceBitmap.getWidth() / 2 - sourceBitmap.getHeight() / 2, 0, sourceBitmap.getHeight(), sourceBitmap.getHeight());
        } else {
            destBitmap = Bitmap.createBitmap(sourceBitmap, 0, sourceBitmap.getHeight() / 2 - sourceBitmap.getWidth() / 2, sourceBitmap.getWidth(), sourceBitmap.getWidth());
        }
        return destBitmap;
    }

    /**
     * Draws the main image onto the background at the origin, then cuts a transparent rectangle
     * through it and outlines that rectangle in 2px white. The background is modified in place, so
     * it must be mutable.
     */
    private static void drawToCanvas(Context context, Bitmap background, Bitmap mainImgBitmap, float width1, float width2, float height1, float height2) {
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(android.R.color.transparent));
        // Under CLEAR the paint colour is ignored and the covered pixels become fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        Paint mPaint_border = new Paint();
        mPaint_border.setStyle(Paint.Style.STROKE);
        mPaint_border.setStrokeWidth(2);
        mPaint_border.setColor(Color.WHITE);
        Canvas comboImage = new Canvas(background);
        comboImage.drawBitmap(mainImgBitmap, 0f, 0f, null);
        // The clear runs before the stroke so that the white border stays visible on the window's
        // edge.
        comboImage.drawRect(width1, height1, width2, height2, paint);
        comboImage.drawRect(width1, height1, width2, height2, mPaint_border);
    }

    /**
     * Builds a preview that is blurred, cropped to a square and stretched to the layout, with a
     * transparent window inset by one eighth on each side. For an 800x600 layout the window spans
     * x 100 to 700 and y 75 to 525. The layout must already be measured, because a zero width or
     * height makes createScaledBitmap throw.
     */
    public static Bitmap drawRectRatio(Context context, Bitmap bitmap, RelativeLayout mLayout) {
        Bitmap mainImgBitmap = getBitmapPositioned(NativeStackBlur.process(bitmap, 20));
        // The square is stretched to the layout's aspect ratio; passing false turns off bilinear
        // filtering for the scale.
        mainImgBitmap = Bitmap.createScaledBitmap(mainImgBitmap, mLayout.getWidth(), mLayout.getHeight(), false);
        Bitmap bitmapOverlay = Bitmap.createBitmap(mLayout.getWidth(), mLayout.getHeight(), Bitmap.Config.ARGB_4444);
        drawToCanvas(context, bitmapOverlay, mainImgBitmap, mLayout.getWidth() / 8, mLayout.getWidth() - (mLayout.getWidth() / 8)
                , mLayout.getHeight() / 8, mLayout.getHeight() - (mLayout.getHeight() / 8));
        return bitmapOverlay;
    }

    /**
     * Stacks the blurred overlay on the sharp image: the overlay's hole leaves the centre sharp,
     * the blur fades in towards the radius and is full outside it. ARGB_4444 uses half the memory
     * per pixel of ARGB_8888, at lower colour precision.
     */
    public static Bitmap getAppliedBlur(Context context, Bitmap outBmp, float centreX, float centreY, float radius, int blurSize) {
        Bitmap bitmapOverlay = drawCircleOverlay(context, outBmp, centreX, centreY, radius, blurSize);
        Bitmap bitmapResult = Bitmap.createBitmap(outBmp.getWidth(), outBmp.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(outBmp, 0f, 0f, null);
        canvas.drawBitmap(bitmapOverlay, 0f, 0f, null);
        EditActivity.updateBitmap = bitmapResult;
        return bitmapResult;
    }

    // Blurred copy of the bitmap with a soft-edged hole cut out around the given centre
    private static Bitmap drawCircleOverlay(Context context, Bitmap bitmap, float centreX, float centreY, float radius, int blurSize) {
        Bitmap blurBitmap = NativeStackBlur.process(bitmap, blurSize);
        // The gradient runs from opaque black at the centre to fully transparent at the
        // radius. CLAMP keeps the transparent end beyond it.
        RadialGradient radialGradient = new RadialGradient(centreX, centreY, radius, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        Paint gradientPaint = new Paint();
        gradientPaint.setShader(radialGradient);
        gradientPaint.setColor(Color.BLACK);
        // DST_OUT removes the overlay in proportion to the painted alpha. At the centre the
        // overlay is removed completely, at the radius the blur is kept whole, and halfway out the
        // alpha is about 0.5, so the blur shows at roughly half strength.
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Bitmap overlayBitmap = Bitmap.createBitmap(blurBitmap.getWidth(), blurBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawBitmap(blurBitmap, 0f, 0f, null);
        // Only pixels inside the circle are changed, so everything beyond the radius keeps the
        // full blur.
        canvas.drawCircle(centreX, centreY, radius, gradientPaint);
        return overlayBitmap;
    }
}
