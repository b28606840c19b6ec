/*
 * Lets the user crop a picture passed by content URI or file path, then hands the result on to
 * EditActivity. onCreate binds the views and fills the ratio menu through initCrop, then loads the
 * image synchronously with the shared universal image loader. setCropLayout fits that image into
 * main_layout once the layout has been measured. Taps on the bottom menu centre the tapped item
 * and fix or free the crop frame's aspect ratio. Save stores the cropped bitmap statically on
 * BaseActivity, passes an EditActivity intent to the ads helper and closes this screen.
 */
package com.draletro.crown.photo.selfie.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.draletro.crown.photo.selfie.editor.Interface.bottomMenuItemClickListener;
import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.utils.MenuLoad;
import com.draletro.crown.photo.selfie.editor.adapter.BottomMenuAdapter;
import com.draletro.crown.photo.selfie.editor.app.Ads;
import com.draletro.crown.photo.selfie.editor.constants.Constants;
import com.draletro.crown.photo.selfie.editor.model.BottomMenuModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivity extends AppCompatActivity {

    CropImageView iv_cropimage;
    ImageView btnClose;
    ImageView btnSave;
    Bitmap origBitmap;
    /**
     * Display options shared from Constants, used for the synchronous image load in onCreate.
     */
    public DisplayImageOptions options = Constants.options;
    RelativeLayout rl_cropper_layout;
    RelativeLayout rl_cropresize;
    RelativeLayout main_layout;
    private ImageLoader imageLoader;
    private BottomMenuAdapter mbottomMenuAdapter;
    /**
     * Filled by loadMenu after the adapter has been created on this same list. The click listener
     * reads item ids from it by position.
     */
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();
    private RecyclerView BottomMenuRecyclerView;
    LinearLayoutManager horizontalLayoutManager;
    private RelativeLayout ration_16_9;
    private RelativeLayout ration_9_16;
    private RelativeLayout ration_1_1;
    private RelativeLayout ration_3_2;
    private RelativeLayout ration_free;

    private Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // Must run first, because it assigns imageLoader and the views that the rest of onCreate
        // uses.
        initCrop();
        ads = new Ads(getApplicationContext());

        imageLoader.init(ImageLoaderConfiguration.createDefault(CropActivity.this));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a crop result the screen just closes, and EditActivity is not opened.
                if (iv_cropimage.getCroppedImage() == null) {
                    finish();
                    return;
                }
                // The crop travels to EditActivity through a static setter on BaseActivity, not
                // through the intent. FLAG_ACTIVITY_NEW_TASK is set on that intent before it goes
                // to the ads helper.
                BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                Intent intent = new Intent(CropActivity.this, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ads.showInterstitial(intent);
                finish();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String imageUri = getIntent().getStringExtra("imageuri");
        if (imageUri.startsWith("content://")) {
            origBitmap = imageLoader.loadImageSync(imageUri, options);
        } else {
            origBitmap = imageLoader.loadImageSync("file://" + imageUri, options);
        }
        setCropLayout(origBitmap);
    }

    /**
     * Does nothing for a null bitmap, which leaves the cropper hidden. Otherwise the sizing is
     * posted so that it runs after main_layout has been laid out and has a real width and height.
     */
    private void setCropLayout(final Bitmap bitmap) {
        if (bitmap != null) {
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    final int height;
                    int width;
                    // Fits the image inside the container. If the container is relatively wider,
                    // height is fixed and width follows; otherwise width is fixed. Example with a
                    // 1080x1500 container: a 2000x1000 image takes width 1080 and height
                    // 1080*1000/2000 = 540. A 1000x3000 image takes height 1500 and width
                    // 1500*1000/3000 = 500.
                    if (main_layout.getWidth() * 1f / main_layout.getHeight() > bitmap.getWidth() * 1f / bitmap.getHeight()) {
                        height = main_layout.getHeight();
                        // A zero size would break the division or the scaled bitmap, so the screen
                        // closes instead.
                        if (height == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }
                        width = height * bitmap.getWidth() / bitmap.getHeight();
                    } else {
                        width = main_layout.getWidth();
                        if (width == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }
                        height = width * bitmap.getHeight() / bitmap.getWidth();
                    }
                    // Scaled without filtering to exactly the on-screen size. The crop view only
                    // ever receives this scaled copy, not the loaded original.
                    Bitmap original = Bitmap.createScaledBitmap(bitmap, width, height, false);
                    // rl_cropresize takes the same size and is centred, so the crop frame lines up
                    // with the scaled image.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(layoutParams);
                    iv_cropimage.setImageBitmap(original);
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();
                }
            });
        }
    }

    /**
     * loadMenu runs before the views are looked up because it finds its own RecyclerView and needs
     * nothing else.
     */
    public void initCrop() {
        loadMenu();
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        rl_cropresize = findViewById(R.id.rl_cropresize);
    }

    /**
     * The adapter is built on the still-empty list and attached first. The items are added
     * afterwards, so notifyDataSetChanged is what makes them appear.
     */
    private void loadMenu() {
        MenuLoad mload = new MenuLoad(this);
        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        // listener is a field initialised before onCreate runs, so it is already set when passed
        // here.
        mbottomMenuAdapter = new BottomMenuAdapter(getApplicationContext(), BottomMenuList, listener);
        horizontalLayoutManager = new LinearLayoutManager(CropActivity.this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        BottomMenuList.addAll(mload.getBottomMenuCropList());
        mbottomMenuAdapter.notifyDataSetChanged();
    }


    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            int itemPosition = BottomMenuRecyclerView.getChildPosition(view);
            // Offset that centres the item: half the list width minus half the item width. For
            // example, a 1080-wide list and a 200-wide item give 540 - 100 = 440.
            int res = BottomMenuRecyclerView.getWidth() / 2 - view.getWidth() / 2;
            horizontalLayoutManager.scrollToPositionWithOffset(itemPosition, res);
            // Scrolling uses the view's child position, while the lookup uses position. The free
            // id frees the frame, each other ratio id fixes one, and other ids leave it unchanged.
            switch (BottomMenuList.get(position).getItemId()) {
                case MenuLoad.ID_RATIO_FREE:
                    iv_cropimage.setFixedAspectRatio(false);
                    break;

                // Ratio arguments are width then height. So 2:1 and 16:9 give wide frames, while
                // 2:3 and 9:16 give tall ones.
                case MenuLoad.ID_RATIO_1_1:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1, 1);
                    break;

                case MenuLoad.ID_RATIO_2_1:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;

                case MenuLoad.ID_RATIO_3_2:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;

                case MenuLoad.ID_RATIO_2_3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 3);
                    break;

                case MenuLoad.ID_RATIO_4_3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 3);
                    break;
                case MenuLoad.ID_RATIO_5_4:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 4);
                    break;

                case MenuLoad.ID_RATIO_4_5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 5);
                    break;

                case MenuLoad.ID_RATIO_7_5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7, 5);
                    break;

                case MenuLoad.ID_RATIO_5_7:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 7);
                    break;

                case MenuLoad.ID_RATIO_16_9:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;

                case MenuLoad.ID_RATIO_9_16:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(9, 16);
                    break;
            }
        }
    };

    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public void onResume() {
        // Clears EditActivity's static bitmaps each time this screen comes back to the front.
        EditActivity.origBitmap = null;
        EditActivity.updateBitmap = null;
        super.onResume();
    }
}
