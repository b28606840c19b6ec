/*
 * Stand-in for the colour picker's ColorPickerDialogBuilder (com.flask.colorpicker.builder),
 * written for this project: a small dialog of colour swatches, density of them around the hue
 * circle. A tap picks one (the others dim) and the positive button hands it to its listener.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerDialogBuilder {

    private static final int SWATCHES_PER_ROW = 6;
    private final Context context;
    private final AlertDialog.Builder builder;
    private int density = SWATCHES_PER_ROW;
    private int selectedColor;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /**
     * The wheel type is ignored in this stub, whereas the library's builder uses it to choose how
     * its colour wheel is drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        LinearLayout swatches = new LinearLayout(context);
        final List<View> all = new ArrayList<>();
        swatches.setOrientation(LinearLayout.VERTICAL);
        int side = Math.round(40 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < density; i++) {
            if (i % SWATCHES_PER_ROW == 0) {
                row = new LinearLayout(context);
                swatches.addView(row);
            }
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            if (i == 0) {
                selectedColor = color;
            }
            final View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setAlpha(i == 0 ? 1f : 0.3f);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    for (View other : all) {
                        other.setAlpha(other == v ? 1f : 0.3f);
                    }
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(side, side));
            all.add(swatch);
        }
        return builder.setView(swatches).create();
    }
}
