package com.draletro.crown.photo.selfie.editor.model;

/**
 * An entry of the editor tools' own menus (text, alignment, ratio, blur); it is made like a bottom
 * menu entry.
 */
public class textModel extends BottomMenuModel {

    public textModel(String title, int image, int itemId) {
        super(title, image, itemId);
    }
}
