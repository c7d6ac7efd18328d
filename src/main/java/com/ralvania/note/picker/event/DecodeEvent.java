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
    /** No poster sets it, so the album screen refreshes on every event. */
    public boolean needRefresh = true;

    public List<ThumbnailBean> getThumbnailBeanList() {
        return thumbnailBeanList;
    }

    public void setThumbnailBeanList(List<ThumbnailBean> thumbnailBeanList) {
        this.thumbnailBeanList = thumbnailBeanList;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public void addIndexList(int index) {
        indexList.add(index);
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
