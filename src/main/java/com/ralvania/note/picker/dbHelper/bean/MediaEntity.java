/*
 * Groups a list of ThumbnailBean items with photo, video and total counts for one result. The
 * counts are stored as given and never derived from the list, so whoever builds the entity must
 * keep them consistent.
 */
package com.ralvania.note.picker.dbHelper.bean;

import java.util.ArrayList;

public class MediaEntity {
    public ArrayList<ThumbnailBean> thumbnailBeanList;
    public int photoCount;
    public int videoCount;
    public int size;

    public MediaEntity() {
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getThumbnailBeanList.
     */
    public MediaEntity(ArrayList<ThumbnailBean> thumbnailBeanList, int photoCount, int videoCount, int size) {
        this.thumbnailBeanList = thumbnailBeanList;
        this.photoCount = photoCount;
        this.videoCount = videoCount;
        this.size = size;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public int getSize() {
        return size;
    }

    public ArrayList<ThumbnailBean> getThumbnailBeanList() {
        return thumbnailBeanList;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setThumbnailBeanList(ArrayList<ThumbnailBean> thumbnailBeanList) {
        this.thumbnailBeanList = thumbnailBeanList;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
