package com.ralvania.note.picker.event;

import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Items that left the album from the preview (deleted or exported), with their positions.
 */
public class DecodeEvent {
    public List<ThumbnailBean> thumbnailBeanList = new ArrayList<>();
    public List<Integer> indexList = new ArrayList<>();
    /** The album screen refreshes on every event. */
    public boolean needRefresh = true;

    public List<ThumbnailBean> getThumbnailBeanList() {
        return thumbnailBeanList;
    }

    public void setThumbnailBeanList(List<ThumbnailBean> thumbnailBeanList) {
        this.thumbnailBeanList = thumbnailBeanList;
    }

    public void addIndexList(int index) {
        indexList.add(index);
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
