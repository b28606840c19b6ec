/*
 * Stand-in for IndicatorSeekBar's SeekParams (com.warkiz.widget), written for this project.
 */
package com.warkiz.widget;

public class SeekParams {

    public int progress;
    public boolean fromUser;
}
