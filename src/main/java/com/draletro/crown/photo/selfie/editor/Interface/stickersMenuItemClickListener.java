/*
 * Reports a tapped sticker-menu item's view and its position.
 */
package com.draletro.crown.photo.selfie.editor.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    void onItemClick(View view, int position);
}
