/*
 * Reports a tapped bottom-menu item's view and its position.
 */
package com.draletro.crown.photo.selfie.editor.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    public void onItemClick(View view, int position);
}
