/*
 * A sticker view: a square RelativeLayout, a third of the canvas width on each side, holding the
 * sticker image and, at its top right, a close icon a quarter of that size. A GestureDetector
 * turns taps into selection and listener calls. Touches reach MultiTouchListener only while the
 * sticker is selected, so an unselected sticker cannot be dragged. The listener must be set before
 * any tap or close click, since both call it.
 */
package com.draletro.crown.photo.selfie.editor.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.utils.JSONResponse;
import com.draletro.crown.photo.selfie.editor.utils.Utils;
import com.myandroid.views.MultiTouchListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A sticker on the picture, a third of the canvas wide, centred. A tap clicks it and selects it:
 * selected, it shows a frame and a close control, and the fingers move, scale and rotate it.
 */
public class ClipArt extends RelativeLayout {

    private ImageView image;
    private ImageView close;
    private GestureDetector gestureDetector;
    private MultiTouchListener multiTouchListener = new MultiTouchListener();
    private ClipArtListner listener;
    private boolean selected;

    public interface ClipArtListner {
        void onSingleTaped(View v);

        void onEditClicked(String bitmpsrc, View v);

        void onClosed(View v);

        void onDoubleTapped(View v);
    }

    public ClipArt(Context context, Utils utils) {
        super(context);
        // For example, a 1080 px canvas gives a 360 px square and a 90 px close icon.
        int side = utils.getCanvasWidth() / 3;
        LayoutParams params = new LayoutParams(side, side);
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);

        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        close = new ImageView(context);
        close.setImageResource(R.drawable.ic_close);
        LayoutParams closeParams = new LayoutParams(side / 4, side / 4);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(close, closeParams);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClosed(ClipArt.this);
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // onTouchEvent consumes every event, so performClick is what lets click and
                // accessibility handling see the tap.
                performClick();
                showSelection(true);
                listener.onSingleTaped(ClipArt.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleTapped(ClipArt.this);
                return true;
            }
        });
        // The sticker starts unselected: no frame, no close icon and no finger movement.
        showSelection(false);
    }

    public void setClipArtEntity(JSONResponse.ClipArtEntity clipArtEntity) {
        image.setImageBitmap(ImageLoader.getInstance().loadImageSync("assets://" + clipArtEntity.image));
    }

    public void setOnClipArtListner(ClipArtListner listener) {
        this.listener = listener;
    }

    /**
     * Hides the frame and the close control; the fingers no longer move it.
     */
    public void disableAll() {
        showSelection(false);
    }

    private void showSelection(boolean selected) {
        this.selected = selected;
        close.setVisibility(selected ? VISIBLE : GONE);
        // The frame is the black_transparent colour filling the whole view's background.
        setBackgroundColor(selected ? ContextCompat.getColor(getContext(), R.color.black_transparent) : Color.TRANSPARENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (selected) {
            multiTouchListener.onTouch(this, event);
        }
        // Returning true keeps the rest of the gesture coming here, so move and up events reach
        // both the detector and MultiTouchListener.
        return true;
    }
}
