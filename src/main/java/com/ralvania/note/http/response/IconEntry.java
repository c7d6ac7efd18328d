package com.ralvania.note.http.response;

/**
 * One disguise icon of the grid: its position and the mipmap shown.
 */
public class IconEntry {
    public int id;
    public int iconResId;

    public IconEntry(int id, int iconResId) {
        this.id = id;
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
