/*
 * Stand-in for the colour picker's ColorPickerView (com.flask.colorpicker), written for this
 * project: only the wheel type that the editor names.
 */
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER
    }
}
