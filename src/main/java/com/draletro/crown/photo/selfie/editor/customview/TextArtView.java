/*
 * A draggable text label: as wide as the canvas, centred, with a text size of a tenth of the
 * canvas width in pixels. It starts selected, draws a thin accent frame, and follows the finger
 * through a MultiTouchListener with rotation and scaling turned off. disableAll clears the
 * selection and a single tap restores it. The setters pass style values on to the view, and fonts
 * come from the fontfilepath assets folder.
 */
package com.draletro.crown.photo.selfie.editor.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.utils.JSONResponse;
import com.draletro.crown.photo.selfie.editor.utils.Utils;
import com.myandroid.views.MultiTouchListener;

/**
 * A text on the picture, as wide as the canvas and centred, its letters a tenth of the canvas
 * wide. A new text is selected; a tap clicks it and selects it. Selected, it shows a frame and
 * moves with the finger.
 */
public class TextArtView extends TextView {

    private GestureDetector gestureDetector;
    private MultiTouchListener multiTouchListener = new MultiTouchListener();
    private Paint framePaint = new Paint();
    private boolean selected = true;

    public TextArtView(Context context, Utils utils) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        // The size is in pixels, so a 1080 px canvas gives 108 px text whatever the screen
        // density.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, utils.getCanvasWidth() / 10f);
        setGravity(Gravity.CENTER);
        // Only translation is left, so the text can be moved but not turned or resized by the
        // fingers.
        multiTouchListener.isRotateEnabled = false;
        multiTouchListener.isScaleEnabled = false;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                showSelection(true);
                return true;
            }
        });
    }

    public void setTextArtEntity(JSONResponse.TextArtEntity textArtEntity) {
        setText(textArtEntity.text);
        setTextColor(textArtEntity.textColor);
        setFontFromAssets(textArtEntity.font);
    }

    public void setTextAlpha(float alpha) {
        setAlpha(alpha);
    }

    public void setTextGrevity(int gravity) {
        setGravity(gravity);
    }

    /**
     * font is a file of the fontfilepath assets folder.
     */
    public void setFontFromAssets(String font) {
        // A font file that is not in the folder makes createFromAsset throw a RuntimeException.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                getContext().getString(R.string.fontfilepath) + "/" + font));
    }

    public void setTextBackground(int color) {
        setBackgroundColor(color);
    }

    /**
     * Hides the frame; the finger no longer moves it.
     */
    public void disableAll() {
        showSelection(false);
    }

    private void showSelection(boolean selected) {
        this.selected = selected;
        // invalidate forces a redraw, so onDraw adds or drops the frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected) {
            // Right and bottom stop one pixel short, so the stroke lies on the last column and
            // row. For example, a 500 by 100 view gets a rectangle from 0,0 to 499,99.
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (selected) {
            multiTouchListener.onTouch(this, event);
        }
        // Every touch is consumed, so this view keeps the whole gesture and views beneath it get
        // none.
        return true;
    }
}
