/*
 * Groups media items under one folder. The three counts are recomputed from data on every call,
 * and SettingsManager decides per item whether its type is an image or a video.
 */
package com.ralvania.note.picker.dbHelper.bean;

import java.util.ArrayList;

import app.config.media.picker.util.SettingsManager;

/**
 * A folder of media: its path, its name and its items; the counts are read from the items.
 */
public class ImageFolder {
    public String dir;
    public String name;
    /**
     * Starts as an empty list, so the counts return 0 and getFirstThumbnailBean returns null until
     * items are added.
     */
    public ArrayList<ThumbnailBean> data = new ArrayList<>();

    public ImageFolder() {
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ThumbnailBean> getData() {
        return data;
    }

    public int getCount() {
        return data.size();
    }

    public int getPhotoCount() {
        int count = 0;
        for (ThumbnailBean bean : data) {
            if (SettingsManager.getInstance().isImageType(bean.getType())) {
                count++;
            }
        }
        return count;
    }

    /**
     * An item counts here only if isVideoType accepts it. With 3 items passing isImageType only, 2
     * passing isVideoType only and 1 passing neither, getCount is 6, getPhotoCount is 3 and this
     * returns 2.
     */
    public int getVideoCount() {
        int count = 0;
        for (ThumbnailBean bean : data) {
            if (SettingsManager.getInstance().isVideoType(bean.getType())) {
                count++;
            }
        }
        return count;
    }

    public ThumbnailBean getFirstThumbnailBean() {
        return data.isEmpty() ? null : data.get(0);
    }
}
