/*
 * Shows the finished picture read from the picture_path file and offers save, share, rating and
 * navigation buttons, all routed through myActions. onCreate shows either the banner area or a
 * no-ads layout, depending on whether any network is active. Sharing first inserts the bitmap into
 * MediaStore to get a content URI. Back, from either the system key or the back view, goes through
 * showdialog. That method's branch depends on the static rate_type and on whether the screen was
 * paused before an ad loaded.
 */
package com.draletro.crown.photo.selfie.editor.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.draletro.crown.photo.selfie.editor.Preferences.CameraSc;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.app.Ads;
import com.draletro.crown.photo.selfie.editor.app.CalledClass;
import com.draletro.crown.photo.selfie.editor.permission.PermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity {

    /**
     * Static, so its value outlives this screen and is shared by every instance. A value of -1
     * makes the next back press show an interstitial toward MainActivity and resets it to 1.
     */
    public static int rate_type = 1;
    ImageView picture;
    Bitmap bitmap;
    private Ads ads;
    LinearLayout noAds, ads_banner;
    /**
     * While is_ads_loaded is false, any pause sets is_return_to_activity. After that, back closes
     * this screen instead of showing the rating dialog, unless rate_type is -1.
     */
    private Boolean is_return_to_activity = false, is_ads_loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        checkForConsent(SaveActivity.this, 0, null);
        picture = findViewById(R.id.picture);
        ads = new Ads(SaveActivity.this);
        noAds = findViewById(R.id.no_ads);
        ads_banner = findViewById(R.id.ads_banner);
        if (isNetworkConnected()) {
            noAds.setVisibility(View.GONE);
            ads_banner.setVisibility(View.VISIBLE);
        } else {
            noAds.setVisibility(View.VISIBLE);
            ads_banner.setVisibility(View.GONE);
        }
        // A missing file leaves bitmap null, so the image view stays empty and the share buttons
        // do nothing.
        bitmap = setImage(getIntent().getStringExtra("picture_path"));
        if (bitmap != null) {
            picture.setImageBitmap(bitmap);
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Returns true whenever the system reports an active network, without checking that it is
     * actually connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    private void shareImage(Uri uri) {
        // Null URIs, as returned when the MediaStore insert yields no path, are ignored.
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share Image Using"));
        }
    }

    private InterstitialAd mInterstitialAd;

    /**
     * Builds a new interstitial on every call and shows it as soon as it loads. Each failed load
     * requests another, with no limit on retries.
     */
    public void showInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserts a copy into the shared image MediaStore titled Image. Returns its content URI,
        // or null when the insert yields no path.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        if (path != null && !path.isEmpty()) {
            return Uri.parse(path);
        }
        return null;
    }

    private Bitmap setImage(String last_img_path) {
        File imgFile = new File(last_img_path);
        // Decodes the whole file at its stored size. Returns null if the file is absent or cannot
        // be decoded.
        if (imgFile.exists()) {
            return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }
        return null;
    }

    /**
     * Both the back view and the system back key go through showdialog, so neither closes the
     * screen directly.
     */
    public void back(View view) {
        showdialog();
    }

    @Override
    public void onBackPressed() {
        showdialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: the ads SDK initialisation, the package-name check that may finish
        // this screen, the permission check and the mTypeBanner reset to 0.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        CameraSc.cameraAllowed(this);
        Log.e(this.getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(SaveActivity.this);
        mTypeBanner = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!is_ads_loaded) {
            is_return_to_activity = true;
        }
    }

    private void showdialog() {
        if (rate_type == -1) {
            rate_type = 1;
            ads.showInterstitial(MainActivity.class);
        } else if (!is_return_to_activity) {
            // If showing the rating dialog throws, the screen falls back to opening MainActivity
            // and closing itself.
            try {
                CalledClass.showRateMe(SaveActivity.this);
            } catch (Exception ignore) {
                startActivity(new Intent(SaveActivity.this, MainActivity.class));
                finish();
            }
        } else {
            finish();
        }
    }

    public void instagram(View view) {
        // When the app with this hard-coded package is installed, the image is sent straight to it
        // with ACTION_SEND. Otherwise its store listing is opened.
        if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            Intent share = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
            PackageManager pm = context.getPackageManager();
            if (share != null) {
                // Nothing happens without a bitmap, or when the launch intent resolves to no
                // activity.
                if (bitmap == null) {
                    return;
                }
                if (share.resolveActivity(pm) == null) {
                    return;
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(this.getApplicationContext(), bitmap));
                shareIntent.setType("image/jpeg");
                startActivity(shareIntent);
            }
        } else {
            // The market scheme opens the store app. If no activity handles it, the https store
            // page is opened instead.
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.setData(Uri.parse("market://details?id=com.instagram.android"));
                SaveActivity.this.startActivity(browserIntent);
            } catch (ActivityNotFoundException ignore) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android"));
                SaveActivity.this.startActivity(browserIntent);
            }
        }
    }

    public void myActions(View view) {
        switch (view.getId()) {
            case R.id.instagram_btn:
                instagram(view);
                break;
            // Save writes nothing itself; it only shows the saved toast and requests an
            // interstitial.
            case R.id.activity_save_save_content_imageV:// save
                Toast.makeText(SaveActivity.this, getResources().getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
                showInterstitialAd();
                break;
            case R.id.activity_save_share_content_imageV:// share
                if (bitmap != null) {
                    shareImage(getImageUri(SaveActivity.this, bitmap));
                }
                break;
            case R.id.activity_save_rate_app_imageV:// rate us
                try {
                    CalledClass.showRateMe(SaveActivity.this);
                } catch (Exception ignore) {
                }
                break;
            case R.id.activity_save_back_img:// back
                finish();
                break;
            // Home opens MainActivity without finishing this screen, whereas back only finishes
            // it.
            case R.id.activity_save_home_img:// home
                startActivity(new Intent(SaveActivity.this, MainActivity.class));
                break;
        }

    }
}
