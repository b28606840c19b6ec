package com.draletro.crown.photo.selfie.editor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.draletro.crown.photo.selfie.editor.constants.Constants;
import com.draletro.crown.photo.selfie.editor.utils.AISCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * What the editor, save and share screens share: the activity as context, the image loader, the
 * save helper, and the cropped bitmap that CropActivity hands to EditActivity.
 */
public class BaseActivity extends AppCompatActivity {

    private static Bitmap finalCropedImage;

    public Activity context;
    public ImageLoader imageLoader;
    public DisplayImageOptions options = Constants.options;
    public AISCommon aisCommon;
    public int mTypeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        imageLoader = ImageLoader.getInstance();
        aisCommon = new AISCommon(this);
    }

    /**
     * Ad consent belongs to the ad service, which is a stand-in here: only the banner type is kept.
     */
    public void checkForConsent(Activity activity, int typeBanner, Object consentListener) {
        mTypeBanner = typeBanner;
    }

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }
}
