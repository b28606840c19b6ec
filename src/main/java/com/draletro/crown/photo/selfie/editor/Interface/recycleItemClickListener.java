/*
 * Reports a tapped list item's view and its position.
 */
package com.draletro.crown.photo.selfie.editor.Interface;

import android.view.View;

public interface recycleItemClickListener {
    void onItemClick(View view, int position);
}
