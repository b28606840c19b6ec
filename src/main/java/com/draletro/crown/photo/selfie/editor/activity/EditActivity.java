/*
 * Runs the photo editor screen. It starts from the bitmap returned by getFinalCropedImage, sizes a
 * container to fit that bitmap, and swaps in one tool fragment at a time, chosen from a horizontal
 * bottom menu. Static fields hold the current bitmaps, ratio mode and blur parameters, so the
 * static setImage and other classes can reach them, and public methods change the shown bitmap,
 * the ratio layout or the text and sticker layer. A focus blur follows touches on
 * circle_blur_layout: each move redraws a circle in bitmap coordinates, and lifting the finger
 * runs the blur off the main thread. Saving asks for storage permissions, may show an interstitial
 * first, and then renders resize_layout into a bitmap in a background task.
 */
package com.draletro.crown.photo.selfie.editor.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.draletro.crown.photo.selfie.editor.Interface.bottomMenuItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.fragments.SmoothFragment;
import com.draletro.crown.photo.selfie.editor.activity.fragments.blurFragment;
import com.draletro.crown.photo.selfie.editor.activity.fragments.filterProcessFragment;
import com.draletro.crown.photo.selfie.editor.activity.fragments.ratioFragment;
import com.draletro.crown.photo.selfie.editor.activity.fragments.stickerCatFragment;
import com.draletro.crown.photo.selfie.editor.activity.fragments.textFragment;
import com.draletro.crown.photo.selfie.editor.activity.utils.MenuLoad;
import com.draletro.crown.photo.selfie.editor.activity.utils.Processing;
import com.draletro.crown.photo.selfie.editor.adapter.BottomMenuAdapter;
import com.draletro.crown.photo.selfie.editor.app.Ads;
import com.draletro.crown.photo.selfie.editor.constants.Constants;
import com.draletro.crown.photo.selfie.editor.customview.ClipArt;
import com.draletro.crown.photo.selfie.editor.customview.TextArtView;
import com.draletro.crown.photo.selfie.editor.model.BottomMenuModel;
import com.draletro.crown.photo.selfie.editor.utils.JSONResponse;
import com.draletro.crown.photo.selfie.editor.utils.Utils;
import com.myandroid.views.MultiTouchListener;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Keeps all editing state for one session; if getFinalCropedImage gives no bitmap, init calls
 * finish.
 */
public class EditActivity extends BaseActivity {

    /**
     * origBitmap is the unedited start image and the fallback for setImage; updateBitmap is the
     * last resetBlur result, and getGlobalBitmap prefers it when mapping touches to bitmap pixels.
     */
    public static Bitmap origBitmap, updateBitmap;
    /**
     * sCx, sCy and sRadius are the blur centre and radius in bitmap pixels, written by
     * drawCircleLayout; sRadiusScale is the circle radius in screen pixels, which each touch
     * passes back in. init sets 0, 0, 100 and 300.
     */
    public static float sCx, sCy, sRadius, sRadiusScale;
    /**
     * Blur strength passed to Processing.getAppliedBlur; init sets 15 and setBlurSize replaces it.
     */
    public static int sBlurSize;
    /**
     * Toggles what a finger lift does in drawActionUp: when false the blur is applied and the flag
     * set, when true the image is rebuilt without blur; resetBlur clears it.
     */
    public static boolean isBlurApply;
    public static float smoothValue;
    /**
     * A LinkedHashMap keeps filters in insertion order, and Processing.resetFilter receives the
     * whole map when rebuilding from origBitmap.
     */
    public static HashMap<String, GPUImageFilter> sGlobalHashFiltersList = new LinkedHashMap<>();

    public FrameLayout act_img_editor_fragm_font;
    public RelativeLayout main_layout, resize_layout, circle_blur_layout;
    /**
     * Static so the static setImage can reach the views; ratio is "original", "insta" or "rect",
     * and setImage uses it to choose which view gets the bitmap.
     */
    private static ImageView iv_set_background, iv_gestureView, mMoveImg;
    private static String ratio = "original";

    private RelativeLayout rl_add_sticker;
    private ImageView iv_back, iv_close, iv_done, iv_originalImage;
    private Dialog dialog;
    private Bitmap backgroundBitmap;
    private Bitmap changedBitmap;
    public GridView hl_stickers;
    /**
     * touchX and touchY hold the last touch in circle_blur_layout pixels; width and height hold
     * the last container size computed by setLayoutRatio or setRatio.
     */
    private int touchX, touchY = 0, height, width;
    private Utils utils;
    private ImageView iv_gestureViewOriginal;
    /**
     * Id of the selected text view, or View.NO_ID after disableAll; the text commands look it up
     * with findViewById.
     */
    private int selectedView;
    private TextArtView tv;
    /**
     * Incremented before each text or sticker is added, so the ids handed out are 1, 2, 3 and so
     * on, one per added view.
     */
    private int counter;
    private boolean selectedRatio;
    /**
     * Screen pixels per bitmap pixel, set in drawCircleLayout.
     */
    private float blurFactorX, blurFactorY;
    private Toast toast;
    private RecyclerView BottomMenuRecyclerView;
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();
    private BottomMenuAdapter mbottomMenuAdapter;
    private LinearLayoutManager horizontalLayoutManager;
    private TextView tv_title;

    private Ads ads;
    private InterstitialAd mInterstitialAd;

    /**
     * Becomes true when main_layout is laid out again after setChangedBitmap has stored a bitmap.
     */
    boolean layoutChangedAfterEdit = false;

    /**
     * The steps run in order: the content view must exist before init finds views, and init must
     * run before the views are used below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the window feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_editor);

        ads = new Ads(EditActivity.this);
        checkForConsent(this, 0, null);

        mInterstitialAd = new InterstitialAd(this);
        // The decoded bytes become the ad unit id; loading starts now so the ad may be ready by
        // the time the user saves.
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi00NDQ3NDIyMTQwNTE4MTQ3LzE3MjYxNTU5MjE=", Base64.DEFAULT);
        mInterstitialAd.setAdUnitId(new String(data));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        ads.showInterstitial(getApplicationContext());

        // This one dialog is shown and dismissed by resetBlur and drawActionUp; getLoadingDialog
        // makes it non-cancelable whatever flag is passed.
        dialog = getLoadingDialog(context, "LOADING", false);
        // Must be initialised before onActivityResult calls loadImageSync.
        imageLoader.init(ImageLoaderConfiguration.createDefault(EditActivity.this));

        init();
        loadMenu();
        // Starts in the original ratio mode, where only iv_gestureView is visible and setImage
        // targets it.
        ratio = "original";
        iv_set_background.setVisibility(View.GONE);
        mMoveImg.setVisibility(View.GONE);
        iv_gestureView.setVisibility(View.VISIBLE);
        mMoveImg.setImageBitmap(origBitmap);
        mMoveImg.setOnTouchListener(mMoveImgListener);


        // Every event on the blur layer clears the text and sticker selection and records the
        // touch point; down and move redraw the focus circle, and up runs the blur only once
        // setChangedBitmap has supplied a bitmap.
        MultiTouchListener mTouchListener = new MultiTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                disableAll();
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        drawCircleLayout(sRadiusScale);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        drawCircleLayout(sRadiusScale);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (changedBitmap != null) drawActionUp(changedBitmap);
                        break;
                }

                return super.onTouch(view, event);
            }
        };

        // All three transforms are off, so the layer itself never moves; the listener serves only
        // to receive the events.
        mTouchListener.isTranslateEnabled = false;
        mTouchListener.isRotateEnabled = false;
        mTouchListener.isScaleEnabled = false;
        circle_blur_layout.setOnTouchListener(mTouchListener);
    }

    private void init() {

        // Resets the shared static blur state, since statics outlive any earlier instance of this
        // screen.
        isBlurApply = false;
        sRadius = 100;
        sBlurSize = 15;
        sRadiusScale = 300;
        sCx = 0;
        sCy = 0;

        main_layout = findViewById(R.id.main_layout);
        circle_blur_layout = findViewById(R.id.circle_blur_layout);
        resize_layout = findViewById(R.id.resize_layout);
        mMoveImg = findViewById(R.id.iv_move_img);
        act_img_editor_fragm_font = findViewById(R.id.act_img_editor_fragm_font);
        rl_add_sticker = findViewById(R.id.rl_add_sticker);

        tv_title = findViewById(R.id.tv_title);
        iv_gestureView = findViewById(R.id.iv_gestureView);
        iv_gestureViewOriginal = findViewById(R.id.iv_gestureViewOriginal);
        iv_set_background = findViewById(R.id.iv_set_background);
        iv_back = findViewById(R.id.iv_back);
        iv_close = findViewById(R.id.iv_close);
        iv_done = findViewById(R.id.iv_done);
        iv_originalImage = findViewById(R.id.iv_originalImage);
        hl_stickers = findViewById(R.id.hl_stickers);

        // finish only schedules the close, so the rest of init still runs; the null check before
        // setLayoutRatio covers the case with no image.
        if (getFinalCropedImage() != null) {
            origBitmap = getFinalCropedImage();
        } else {
            finish();
        }
        backgroundBitmap = origBitmap;

        if (origBitmap != null) {
            // orig is true here, so the same bitmap also fills iv_gestureViewOriginal, which
            // serves the hold-to-compare button.
            setLayoutRatio(origBitmap, false, false, true);
        }

        // Touching the container clears selection; returning false lets the event carry on to
        // other handlers.
        resize_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                disableAll();
                return false;
            }
        });

        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                disableAll();
                return false;
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Shows the original only while the finger is down; returning true on down is what makes
        // the up event arrive here.
        iv_originalImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iv_gestureViewOriginal.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        iv_gestureViewOriginal.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });

        // Save flow: confirm, then request both storage permissions, then optionally show the
        // interstitial, then run SaveImage.
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With false, setTitle shows the back arrow and hides the close icon.
                setTitle(getString(R.string.editor), false);

                new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.alert))
                        .setMessage(getString(R.string.save_message))
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Dexter.withActivity(context)
                                        .withPermissions(
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .withListener(new MultiplePermissionsListener() {
                                            @Override
                                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                                // If any permission is refused, nothing is saved and
                                                // no message is shown from this branch.
                                                if (report.areAllPermissionsGranted()) {

                                                    // When an ad is ready, the save waits until the ad
                                                    // closes or fails; otherwise it starts at once.
                                                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                                        mInterstitialAd.show();

                                                        mInterstitialAd.setAdListener(new AdListener() {

                                                            @Override
                                                            public void onAdOpened() {
                                                                //Ad is showing to user
                                                                super.onAdOpened();
                                                            }

                                                            @Override
                                                            public void onAdFailedToLoad(int errorCode) {
                                                                //code if ad failed to load
                                                                super.onAdFailedToLoad(errorCode);
                                                                // Saves even when the ad fails, so a broken ad never
                                                                // blocks saving.
                                                                new SaveImage().execute();
                                                            }

                                                            @Override
                                                            public void onAdClosed() {
                                                                //code that will be called when the user is done with the ad.
                                                                super.onAdClosed();
                                                                // The save starts after the user dismisses the ad.
                                                                new SaveImage().execute();
                                                            }
                                                        });

                                                    } else {
                                                        new SaveImage().execute();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                                Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show();
                                                // Asks again; a request left open would block every later save.
                                                permissionToken.continuePermissionRequest();
                                            }
                                        }).check();
                            }
                        })
                        .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle(getString(R.string.editor), false);
                onBackPressed();
            }
        });

        // Fires on every layout pass of main_layout, but only sets the flag once an edited bitmap
        // exists.
        main_layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!(changedBitmap == null)) {
                    layoutChangedAfterEdit = true;
                }
            }
        });
    }

    /**
     * The adapter is attached with an empty list first, and then the items from MenuLoad are added
     * and the adapter notified.
     */
    private void loadMenu() {
        MenuLoad menuLoad = new MenuLoad(context);
        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        mbottomMenuAdapter = new BottomMenuAdapter(context, BottomMenuList,listener);
        horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        BottomMenuList.addAll(menuLoad.getBottomMenuList());
        mbottomMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Scrolls the tapped item to the centre: the offset is half the list width minus half the item
     * width, so with a 1080 px list and a 200 px item it is 540 - 100 = 440, and the item spans
     * 440 to 640. The tool opens only when the adapter reports the item as not already selected.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View viewItem, int position) {
            int itemPosition = BottomMenuRecyclerView.getChildPosition(viewItem);
            int center = BottomMenuRecyclerView.getWidth() / 2 - viewItem.getWidth() / 2;
            horizontalLayoutManager.scrollToPositionWithOffset(itemPosition, center);

            if(mbottomMenuAdapter != null && !mbottomMenuAdapter.isSeledted(position)){
                // Clears the previous tool's views before the new fragment replaces the old one.
                removeViews();

                switch (BottomMenuList.get(position).getItemId()){
                    case MenuLoad.ID_INSTAGRAM: // ratio
                        startTransactionFragment(new ratioFragment());
                        break;
                    case MenuLoad.ID_FILTER: // filter
                        startTransactionFragment(new filterProcessFragment(EditActivity.this.context,"filterKey",getString(R.string.fximgpath),getString(R.string.filterconfigpath)));
                        break;
                    case MenuLoad.ID_STICKERS: // sticker
                        startTransactionFragment(new stickerCatFragment(EditActivity.this.context,getString(R.string.stickercatimgpath)));
                        break;
                    case MenuLoad.ID_GALAXY: // overlay
                        startTransactionFragment(new filterProcessFragment(EditActivity.this.context,"overlayKey",getString(R.string.overlayimgpath),getString(R.string.overlayimgpath)));
                        break;
                    case MenuLoad.ID_SMOOTH: // smooth
                        startTransactionFragment(new SmoothFragment());
                        break;
                    case MenuLoad.ID_BLUR: // blur
                        // The blur layer is shown after the fragment starts, because removeViews
                        // left it invisible.
                        startTransactionFragment(new blurFragment());
                        circle_blur_layout.setVisibility(View.VISIBLE);
                        break;
                    case MenuLoad.ID_EFFECTS: // light
                        startTransactionFragment(new filterProcessFragment(EditActivity.this.context,"lightKey",getString(R.string.lightimgpath),getString(R.string.lightimgpath)));
                        break;
                    case MenuLoad.ID_TEXT: // text
                        startTransactionFragment(new textFragment());
                        break;
                    case MenuLoad.ID_FRAME: // frame
                        startTransactionFragment(new filterProcessFragment(EditActivity.this.context,"frameKey",getString(R.string.framethumbimgpath),getString(R.string.frameimgpath)));
                        break;
                }
            }
        }
    };


    /**
     * Switches translate, rotate and scale of mMoveImg together.
     */
    private void setMovementImg(boolean b) {
        mMoveImgListener.isTranslateEnabled = b;
        mMoveImgListener.isRotateEnabled = b;
        mMoveImgListener.isScaleEnabled = b;
    }

    /**
     * Clears sticker and text selection. For View.NO_ID findViewById returns null, so
     * the text commands then report that no text is selected.
     */
    public void disableAll() {
        selectedView = View.NO_ID;
        int count = rl_add_sticker.getChildCount();

        // Only ClipArt and TextArtView children are cleared; other child types are skipped.
        for (int i = 0; i < count; i++) {
            View v = rl_add_sticker.getChildAt(i);
            if (v instanceof ClipArt) {
                ((ClipArt) v).disableAll();
            } else if (v instanceof TextArtView) {
                ((TextArtView) v).disableAll();
            }
        }
    }

    /**
     * INVISIBLE keeps the blur layer's size in the layout while hiding it; the font frame is
     * emptied so old tool views do not stay behind.
     */
    public void removeViews() {
        circle_blur_layout.setVisibility(View.INVISIBLE);
        hl_stickers.setVisibility(View.GONE);
        act_img_editor_fragm_font.removeAllViews();
    }


    /**
     * Prefers the latest rebuilt image, so blur coordinates are mapped against the bitmap actually
     * shown after a reset.
     */
    private Bitmap getGlobalBitmap() {

        if (updateBitmap != null) {
            return updateBitmap;
        } else {
            return origBitmap;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();
        // These selection indexes in Constants are static and would outlive this screen, so they
        // go back to 0 here.
        Constants.selected_ratio = 0;
        Constants.selected_effects = 0;
        Constants.selected_galaxy = 0;
        Constants.selected_filter = 0;
        Constants.selected_frame = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses a loading or progress dialog when the screen leaves the foreground.
        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        mTypeBanner  = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 24:
                    Uri mImageCaptureUri = data.getData();//for gallery image
                    if (mImageCaptureUri.toString().startsWith("content://")) {
                        imageLoader.loadImageSync(mImageCaptureUri.toString(), options);
                    } else {
                        imageLoader.loadImageSync("file://" + mImageCaptureUri.toString(), options);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a titleless dialog with a transparent window background, so only the custom progress
     * layout shows; it is never cancelable, and message and isCancelable are not used.
     */
    public static Dialog getLoadingDialog(Context context, String message, boolean isCancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_progress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * A new fragment is not hidden, so the replace runs, leaving one tool fragment in the
     * container; commit applies it asynchronously.
     */
    private void startTransactionFragment(Fragment fragment) {
        if (!fragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.act_img_editor_fragm_container_frame, fragment).commit();
        }
    }

    /**
     * Posts to the UI thread so background work can call it; the previous toast is cancelled so
     * messages do not queue up.
     */
    public void displayToast(final String message) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                View view = getLayoutInflater().inflate(R.layout.layout_toast, null);
                TextView text = view.findViewById(R.id.texttoast);
                text.setText(message);
                toast = new Toast(getApplicationContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * true shows the close icon and hides back; false does the reverse.
     */
    private void setTitle(String title, boolean b) {
        tv_title.setText(title);
        if (b) {
            iv_back.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Saves the composed image off the main thread while a progress dialog blocks input.
     */
    private class SaveImage extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This replaces the shared dialog field with a ProgressDialog, and onPostExecute and
            // onCancelled dismiss that one.
            dialog = ProgressDialog.show(context,
                    getString(R.string.pleasewait) + "...", getString(R.string.savingimage) + "...");
            // Clears selection before resize_layout is captured in doInBackground.
            disableAll();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Renders resize_layout, the sized container, into a bitmap and passes it with ads to
            // the gallery save.
            aisCommon.saveBitmapToGallery(aisCommon.getBitmapFromView(resize_layout),ads);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialog.isShowing())
                dialog.dismiss();
        }

        /**
         * On cancel the progress dialog is dismissed and the saved toast is shown.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (dialog.isShowing())
                dialog.dismiss();
            displayToast(getString(R.string.saved));
        }
    }

    /**
     * The back arrow, the close icon and the system back all come here; only Yes finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        disableAll();
        new AlertDialog.Builder(context)
                .setTitle(getString(R.string.alert))
                .setMessage(getString(R.string.discardchanges))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    //Blur reset effects
    public void resetBlur() {

        // Rebuilds the image from origBitmap with every filter in sGlobalHashFiltersList but
        // without the blur, under the loading dialog.
        new AsyncTask<Void, Void, Void>() {
            Bitmap bitmapResult;

            @Override
            protected void onPreExecute() {
                dialog.show();
                // Cleared before the rebuild, so the next finger lift blurs again.
                isBlurApply = false;
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                bitmapResult = Processing.resetFilter(context, origBitmap, sGlobalHashFiltersList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The rebuild becomes the base of the next edit. If it returns null, the unedited
                // original is shown instead.
                updateBitmap = bitmapResult;
                if (bitmapResult != null)
                    setImage(bitmapResult);
                else
                    setImage(origBitmap);

                if (dialog.isShowing())
                    dialog.dismiss();
            }
        }.execute();
    }

    /**
     * Until this is called, a finger lift on the blur layer does nothing.
     */
    public void setChangedBitmap(Bitmap bitmap) {
        changedBitmap = bitmap;
    }

    /**
     * Alternates per lift: the first lift blurs the given bitmap at sCx, sCy with sRadius and sets
     * isBlurApply, and the next lift rebuilds from origBitmap with the filters, dropping the blur.
     */
    public void drawActionUp(final Bitmap changedBitmap) {
        new AsyncTask<Void, Void, Void>() {
            Bitmap bitmapResult;

            @Override
            protected void onPreExecute() {
                dialog.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (isBlurApply) {
                    bitmapResult = Processing.resetFilter(context, origBitmap, sGlobalHashFiltersList);
                } else {
                    bitmapResult = applyBlur(changedBitmap);
                    // Set on the background thread once the blur has returned.
                    isBlurApply = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Removes the focus circle overlay after processing, so the result is seen
                // unmasked.
                circle_blur_layout.removeAllViews();
                circle_blur_layout.invalidate();

                // A null result leaves the current image in place.
                if (bitmapResult != null) {
                    setImage(bitmapResult);
                }
            }
        }.execute();
    }

    /**
     * Passes the centre and radius in bitmap pixels, plus sBlurSize, to Processing.getAppliedBlur.
     */
    public Bitmap applyBlur(Bitmap changedBitmap) {
        Log.e("Coord ", "cx : " + sCx + " cy : " + sCy);
        Log.e("Coord sie layout", "relative w h : " + circle_blur_layout.getWidth() + " , " + circle_blur_layout.getHeight()
                + "  image w h : " + iv_gestureView.getWidth() + " , " + iv_gestureView.getHeight());
        return Processing.getAppliedBlur(context, changedBitmap, sCx, sCy, sRadius, sBlurSize);

    }

    /**
     * Maps the touch point and radius from circle_blur_layout's pixels into bitmap coordinates,
     * and redraws the focus circle at the touch point. Example: a 1000 px wide bitmap shown 500 px
     * wide gives factor 0.5, so touch (300, 450) and radius 300 give sCx 600, sCy 900, sRadius 600.
     */
    public void drawCircleLayout(float radius) {

        float oldw, oldh;
        // Uses updateBitmap when present, so the mapping follows the image last rebuilt by
        // resetBlur.
        oldw = getGlobalBitmap().getWidth();
        oldh = getGlobalBitmap().getHeight();

        float neww = circle_blur_layout.getWidth();
        float newh = circle_blur_layout.getHeight();

        // scale factors between touch coordinates and bitmap coordinates
        blurFactorX = (neww / oldw);
        blurFactorY = (newh / oldh);

        sRadiusScale = radius;
        // The radius is scaled by the X factor only, so the circle stays round in bitmap space.
        sRadius = radius / blurFactorX;
        sCx = touchX / blurFactorX;
        sCy = touchY / blurFactorY;

        Log.e("Coord layout", "cx : " + touchX / blurFactorX + " cy : " + touchY / blurFactorY);

        // Each call makes a new CanvasView and removes the old one, so only one circle is ever
        // shown.
        CanvasView canvasView = new CanvasView(context, touchX, touchY, radius);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        circle_blur_layout.removeAllViews();
        circle_blur_layout.addView(canvasView, layoutParams);
    }

    /**
     * Covers the photo with a near-white layer and punches a soft hole in it: DST_OUT with a
     * black-to-transparent radial gradient erases fully at the centre and not at all at the
     * radius, so the photo shows through inside the circle.
     */
    private class CanvasView extends View {
        private Paint pgrad;
        private float radius, cx, cy;
        RadialGradient gradient;

        public CanvasView(Context context, float cx, float cy, float radius) {
            super(context);

            this.cx = cx;
            this.cy = cy;
            this.radius = radius;

            // A software layer gives the view its own buffer, so DST_OUT erases only this view's
            // fill and not the pixels beneath it.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The gradient centre is cx, cy, so the gradient lines up with the drawn circle.
            gradient = new RadialGradient(cx, cy, radius, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);

            pgrad = new Paint();
            pgrad.setShader(gradient);
            pgrad.setColor(Color.BLACK);
            pgrad.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The fill must be drawn before the circle, because the circle only erases what is
            // already in this view.
            canvas.drawColor(Color.parseColor("#fcfcfc"));
            canvas.drawCircle(cx, cy, radius, pgrad);

        }
    }

    /**
     * Takes effect on the next blur applied in drawActionUp.
     */
    public void setBlurSize(int blurSize) {
        sBlurSize = blurSize;
    }

    /**
     * A null bitmap falls back to origBitmap; in rect mode the bitmap goes to the movable image,
     * and in every other mode it goes to iv_gestureView.
     */
    public static void setImage(Bitmap bitmap) {
        if (bitmap == null)
            bitmap = origBitmap;
        if (ratio != "rect")
            iv_gestureView.setImageBitmap(bitmap);
        else
            mMoveImg.setImageBitmap(bitmap);
    }

    /**
     * Posted so main_layout already has its size. For the fit, main 1080x1600 gives 0.675, and
     * bitmap 2000x1000 gives 2, so the width fills: 1080 x 540; if main were wider relative to the
     * bitmap, the height would fill instead. changed skips setImage, and orig also fills the
     * compare view.
     */
    public void setLayoutRatio(final Bitmap bitmap, final boolean layoutSquare, final boolean changed, final boolean orig) {

        main_layout.post(new Runnable() {
            @Override
            public void run() {
                selectedRatio = layoutSquare;

                if (layoutSquare) {
                    width = main_layout.getWidth();
                    height = main_layout.getWidth();
                    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width, height);
                    rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    resize_layout.setLayoutParams(rp);
                    resize_layout.invalidate();
                } else {
                    // Without a bitmap the fit cannot be computed, so nothing changes.
                    if (bitmap == null) return;

                    float scaleRatio = 1.0f * main_layout.getWidth() / main_layout.getHeight();
                    float bitmapRatio = 1.0f * bitmap.getWidth() / bitmap.getHeight();

                    if (scaleRatio > bitmapRatio) {
                        height = main_layout.getHeight();
                        width = (height * bitmap.getWidth()) / bitmap.getHeight();
                    } else {
                        width = main_layout.getWidth();
                        height = (width * bitmap.getHeight()) / bitmap.getWidth();
                    }
                    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width, height);
                    rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    resize_layout.setLayoutParams(rp);
                    resize_layout.invalidate();
                }
                if (!changed)
                    setImage(bitmap);

                if (orig)
                    iv_gestureViewOriginal.setImageBitmap(bitmap);
                // Utils receives both main_layout's size and resize_layout's size; new text and
                // stickers get this instance.
                utils = Utils.getInstance(context, new int[]{main_layout.getWidth(), main_layout.getHeight()}, new int[]{resize_layout.getWidth(), resize_layout.getHeight()});
            }
        });
    }

    /**
     * Returns to a fitted container with no background or movable image; a null bitmap means
     * origBitmap.
     */
    public void setGlobalOriginalRatio(Bitmap bitmap) {
        ratio = "original";
        iv_set_background.setVisibility(View.GONE);
        mMoveImg.setVisibility(View.GONE);
        iv_gestureView.setVisibility(View.VISIBLE);
        if (bitmap == null)
            bitmap = origBitmap;
        setRatio(bitmap, false, false);
    }

    /**
     * Square container with bitmapbg behind and bitmaporig in front.
     */
    public void setGlobalInstaRatio(Bitmap bitmaporig, Bitmap bitmapbg) {
        ratio = "insta";
        iv_set_background.setVisibility(View.VISIBLE);
        mMoveImg.setVisibility(View.GONE);
        iv_gestureView.setVisibility(View.VISIBLE);
        iv_gestureView.setImageBitmap(bitmaporig);
        iv_set_background.setImageBitmap(bitmapbg);
        setRatio(bitmaporig, true, false);
    }

    /**
     * Forwards to MultiTouchListener unchanged; setMovementImg decides which transforms it allows.
     */
    MultiTouchListener mMoveImgListener = new MultiTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return super.onTouch(v, event);
        }
    };

    /**
     * Shrinks relative_move by a quarter of resize_layout: for a 1080 px side, 1080 - 270 = 810.
     * Square images shrink both sides, landscape images shrink only the height, and portrait
     * images shrink only the width, with center crop filling the rest.
     */
    public void setGlobalRectRatio(Bitmap moveBitmap, Bitmap orgBitmap) {
        ratio = "rect";
        iv_set_background.setVisibility(View.GONE);
        mMoveImg.setVisibility(View.VISIBLE);
        iv_gestureView.setVisibility(View.VISIBLE);
        mMoveImg.setImageBitmap(moveBitmap);
        iv_gestureView.setImageBitmap(orgBitmap);
        RelativeLayout r = findViewById(R.id.relative_move);
        if (moveBitmap.getWidth() == moveBitmap.getHeight()) {

            r.getLayoutParams().height = resize_layout.getHeight() - (resize_layout.getHeight() * 2 / 8);
            r.getLayoutParams().width = resize_layout.getWidth() - (resize_layout.getWidth() * 2 / 8);

        } else if (moveBitmap.getWidth() > moveBitmap.getHeight()) {

            r.getLayoutParams().height = resize_layout.getHeight() - (resize_layout.getHeight() * 2 / 8);
            mMoveImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        } else if (moveBitmap.getWidth() < moveBitmap.getHeight()) {

            r.getLayoutParams().width = resize_layout.getWidth() - (resize_layout.getWidth() * 2 / 8);
            mMoveImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
    }

    /**
     * Makes resize_layout a square as wide as main_layout, centred.
     */
    public void setLayoutRectRatio() {
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(main_layout.getWidth(), main_layout.getWidth());
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        resize_layout.setLayoutParams(rp);
        resize_layout.invalidate();
    }

    /**
     * Like setLayoutRatio, but it always calls setImage. With rect it sizes iv_gestureView to a
     * centred square two thirds of main's width (1080 gives 720); with layoutSquare it sizes the
     * container as a square; otherwise it fits the bitmap.
     */
    private void setRatio(final Bitmap bitmap, final boolean layoutSquare, final boolean rect) {
        main_layout.post(new Runnable() {
            @Override
            public void run() {

                selectedRatio = layoutSquare;
                if (rect) {
                    width = main_layout.getWidth() * 2 / 3;
                    height = main_layout.getWidth() * 2 / 3;
                    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width, height);
                    rp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    iv_gestureView.setLayoutParams(rp);
                    iv_gestureView.invalidate();
                } else if (layoutSquare) {
                    width = main_layout.getWidth();
                    height = main_layout.getWidth();
                    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width, height);
                    rp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    resize_layout.setLayoutParams(rp);
                    resize_layout.invalidate();
                } else {

                    if (bitmap == null) return;

                    float scaleRatio = 1.0f * main_layout.getWidth() / main_layout.getHeight();
                    float bitmapRatio = 1.0f * bitmap.getWidth() / bitmap.getHeight();

                    if (scaleRatio > bitmapRatio) {
                        height = main_layout.getHeight();
                        width = (height * bitmap.getWidth()) / bitmap.getHeight();
                    } else {
                        width = main_layout.getWidth();
                        height = (width * bitmap.getHeight()) / bitmap.getWidth();
                    }
                    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width, height);
                    rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    resize_layout.setLayoutParams(rp);
                    resize_layout.invalidate();
                }
                setImage(bitmap);
                utils = Utils.getInstance(context, new int[]{main_layout.getWidth(), main_layout.getHeight()}, new int[]{resize_layout.getWidth(), resize_layout.getHeight()});
            }
        });
    }

    /**
     * A new text is selected at once, so later font, gravity and colour commands act on it.
     */
    private void AddTextArt(JSONResponse.TextArtEntity textArtEntity) {

        disableAll();
        tv = new TextArtView(context, utils);
        tv.setTextArtEntity(textArtEntity);
        tv.setTextAlpha(1.0f);
        counter++;
        tv.setId(counter);
        rl_add_sticker.addView(tv);
        rl_add_sticker.setAlpha(1.0f);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAll();
                selectedView = v.getId();
            }
        });
        selectedView = counter;
    }

    /**
     * Unlike text, a new sticker is not made the selected view; closing removes it from its
     * parent, and tapping brings it to the front.
     */
    public void AddClipArt(JSONResponse.ClipArtEntity clipArtEntity) {
        final ClipArt ca = new ClipArt(context, utils);
        ca.setClipArtEntity(clipArtEntity);
        counter++;
        ca.setId(counter);
        rl_add_sticker.addView(ca);
        ca.setOnClipArtListner(new ClipArt.ClipArtListner() {

            @Override
            public void onSingleTaped(View v) {

            }

            @Override
            public void onEditClicked(String bitmpsrc, View v) {
                Log.e(getClass().getSimpleName(), "Edit Clicked");
            }

            @Override
            public void onClosed(View v) {
                ViewGroup vg = (ViewGroup) v.getParent();
                vg.removeView(v);
            }

            @Override
            public void onDoubleTapped(View v) {
            }
        });
        ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ca.bringToFront();
                disableAll();
            }
        });
    }

    /**
     * Acts only when selectedView resolves to a TextArtView; otherwise a toast is shown.
     */
    public void setTextArtGravity(int textGrevity) {
        if (findViewById(selectedView) instanceof TextArtView) {
            ((TextArtView) findViewById(selectedView)).setTextGrevity(textGrevity);
        } else {
            displayToast("Text Not Selected.");
        }
    }

    /**
     * fontList[font] must be a valid index. With a text selected only its font changes; otherwise
     * a new default text is added in that font.
     */
    public void addFont(int font, String[] fontList) {
        if (findViewById(selectedView) instanceof TextArtView) {
            ((TextArtView) findViewById(selectedView)).setFontFromAssets(fontList[font]);
        } else {
            JSONResponse.TextArtEntity textArtEntity = JSONResponse.getDefaultTextArt(fontList[font]);
            AddTextArt(textArtEntity);
        }
    }

    /**
     * The selection is checked before the picker opens and again in its callback, because
     * selectedView can change while the dialog is open.
     */
    public void addBackgroudColorText() {
        if (!(findViewById(selectedView) instanceof TextArtView)) {
            displayToast("Text Not Selected.");
            return;
        }

        ColorPickerDialogBuilder
                .with(context)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int selectedColor, Integer[] lst) {
                        if (findViewById(selectedView) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedView)).setTextBackground(selectedColor);
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Same double check as the background colour picker, but sets the text colour.
     */
    public void addTintColorText() {
        if (!(findViewById(selectedView) instanceof TextArtView)) {
            displayToast("Text Not Selected.");
            return;
        }

        ColorPickerDialogBuilder
                .with(context)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int selectedColor, Integer[] lst) {
                        if (findViewById(selectedView) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedView)).setTextColor(selectedColor);
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                    }
                })
                .build()
                .show();
    }

}
