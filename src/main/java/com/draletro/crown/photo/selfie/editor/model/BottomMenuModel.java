package com.draletro.crown.photo.selfie.editor.model;

/**
 * One menu entry: its title, its icon (a drawable resource) and its id within its menu.
 */
public class BottomMenuModel {

    private String title;
    private int image;
    private int itemId;

    public BottomMenuModel(String title, int image, int itemId) {
        this.title = title;
        this.image = image;
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public int getItemId() {
        return itemId;
    }
}
