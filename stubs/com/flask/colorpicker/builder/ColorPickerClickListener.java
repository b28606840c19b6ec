/*
 * Stand-in for the colour picker's ColorPickerClickListener (com.flask.colorpicker.builder),
 * written for this project.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
