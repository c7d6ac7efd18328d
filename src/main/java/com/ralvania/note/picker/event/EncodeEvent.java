/*
 * Holds an album name and a list of ThumbnailBean items behind public accessors. The list starts
 * as an empty ArrayList, and the name starts null until setAlbumName is called.
 */
package com.ralvania.note.picker.event;

import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;

import java.util.ArrayList;
import java.util.List;

public class EncodeEvent {



    public List<ThumbnailBean> thumbnailBeanList = new ArrayList<>();
    public String albumName;

    public final String getAlbumName() {
        return this.albumName;
    }

    public final List<ThumbnailBean> getThumbnailBeanList() {
        return this.thumbnailBeanList;
    }

    public final void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public final void setThumbnailBeanList(List<ThumbnailBean> thumbnailBeanList) {
        this.thumbnailBeanList = thumbnailBeanList;
    }
}
