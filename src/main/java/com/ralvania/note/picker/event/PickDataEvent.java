/*
 * Carries one list of ThumbnailBean items, set through the one-argument constructor or the setter.
 * The no-argument constructor leaves the list null until setThumbnailBeanList runs.
 */
package com.ralvania.note.picker.event;

import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;

import java.util.List;

public class PickDataEvent {



    public List<ThumbnailBean> thumbnailBeanList;

    public final List<ThumbnailBean> getThumbnailBeanList() {
        return this.thumbnailBeanList;
    }

    public final void setThumbnailBeanList(List<ThumbnailBean> thumbnailBeanList) {
        this.thumbnailBeanList = thumbnailBeanList;
    }

    public PickDataEvent(List<ThumbnailBean> list){
        thumbnailBeanList=list;
    }

    public PickDataEvent() {
    }
}
