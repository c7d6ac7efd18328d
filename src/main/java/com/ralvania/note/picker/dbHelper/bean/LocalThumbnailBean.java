/*
 * Serializable description of one media item for a picker, built from a path string and a URI kept
 * as plain text, with selection state, duration, type and source. Apart from plain accessors, the
 * class only overrides toString for logging.
 */
package com.ralvania.note.picker.dbHelper.bean;

import app.config.media.picker.util.SettingsManager;

import java.io.Serializable;

public class LocalThumbnailBean implements Serializable {
    public String originPath;
    /**
     * 记录位置
     */
    public String tempPath;
    public long timeMillis;
    public boolean isChecked = false;
    public String uri;
    /**
     * Each new instance asks the SettingsManager singleton for its photo type during construction,
     * so the default depends on that setting at creation time; Java deserialization restores the
     * stored value instead of calling it again.
     */
    public int mediaType = SettingsManager.getInstance().getPhotoType();
    public long duration;
    /**
     * A free-form string type, separate from the numeric mediaType; none of the accessors shown
     * read or write it.
     */
    public String type = "";
    public int mSelectCount = 0;
    /**
     * 来源 0 相册 1 本地 2 加密
     */
    public int sourceType = 0;

    /**
     * All fields keep their declared defaults: mediaType from SettingsManager, sourceType 0,
     * isChecked false and paths null.
     */
    public LocalThumbnailBean() {
    }

    /**
     * Only these five fields are assigned. tempPath stays null, duration 0 and sourceType 0.
     */
    public LocalThumbnailBean(String originPath, long timeMillis, boolean isChecked, String uri, int index, int mediaType) {
        this.originPath = originPath;
        this.timeMillis = timeMillis;
        this.uri = uri;
        this.mediaType = mediaType;
        this.isChecked = isChecked;
    }

    public long getDate() {
        return timeMillis;
    }

    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return originPath;
    }

    public int getSelectCount() {
        return mSelectCount;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTempPath() {
        return tempPath;
    }

    public int getType() {
        return mediaType;
    }

    public String getUri() {
        return uri;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDate(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPath(String originPath) {
        this.originPath = originPath;
    }

    public void setSelectCount(int selectCount) {
        this.mSelectCount = selectCount;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public void setType(int type) {
        this.mediaType = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Labels the output ThumbnailBean and leaves out tempPath, type and sourceType, so two
        // beans that differ only in those fields print the same.
        return "ThumbnailBean{" +
                "originPath='" + originPath + '\'' +
                ", timeMillis=" + timeMillis +
                ", isChecked=" + isChecked +
                ", uri=" + uri +
                ", mediaType=" + mediaType +
                ", duration=" + duration +
                ", mSelectCount=" + mSelectCount +
                '}';
    }

    /**
     * Fixed stream version; keeping it unchanged lets previously serialized beans still load when
     * compatible fields are added.
     */
    public static final long serialVersionUID = -6743567631108323096L;
}
