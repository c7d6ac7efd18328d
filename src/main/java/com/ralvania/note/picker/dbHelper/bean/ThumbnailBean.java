/*
 * Parcelable description of one media item passed between Android components: paths, timestamp,
 * content Uri, media type, source, autoplay and selection flags. writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order, and CREATOR wires that
 * constructor into Android's unparceling. isGif and isInvalid derive quick checks from the stored
 * fields and the SettingsManager singleton.
 */
package com.ralvania.note.picker.dbHelper.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.config.media.picker.util.SettingsManager;

public class ThumbnailBean implements Parcelable {
    public String originPath;
    /**
     * 记录位置
     */
    public String tempPath;
    public long timeMillis;
    public boolean isChecked = false;
    public Uri uri;
    /**
     * Defaults to SettingsManager's photo type, read once per instance at construction; the Parcel
     * constructor then overwrites it from the stream.
     */
    public int mediaType = SettingsManager.getInstance().getPhotoType();
    public long duration;
    public String mimeType;
    public int mSelectCount = 0;
    public boolean autoPlay = false;
    /**
     * Values stored in sourceType; a new bean starts as SYSTEM.
     */
    public final static int SYSTEM = 0;
    public final static int DECODE = 1;
    /**
     * 来源 0 相册 1 本地
     */
    public int sourceType = SYSTEM;

    public ThumbnailBean() {
    }

    public ThumbnailBean(String originPath, long timeMillis, boolean isChecked, Uri uri, int index, int mediaType) {
        this.originPath = originPath;
        this.timeMillis = timeMillis;
        this.uri = uri;
        this.mediaType = mediaType;
        this.isChecked = isChecked;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, a long, the Uri string, two
     * ints, then two ints where 1 means true. duration, mimeType and mSelectCount are not in the
     * parcel, so they come back as 0, null and 0.
     */
    public ThumbnailBean(Parcel in) {
        originPath = in.readString();
        tempPath = in.readString();
        timeMillis = in.readLong();
        uri = Uri.parse(in.readString());
        mediaType = in.readInt();
        sourceType = in.readInt();
        autoPlay = in.readInt() == 1;
        isChecked = in.readInt() == 1;
    }

    public long getDate() {
        return timeMillis;
    }

    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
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

    public Uri getUri() {
        return uri;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isGif() {
        // Compares against the GIF type read from SettingsManager at call time, so the result
        // follows whatever getGifType returns then.
        return mediaType == SettingsManager.getInstance().getGifType();
    }

    public boolean isInvalid() {
        // True when either path is null or empty; for example originPath "/a.jpg" with tempPath
        // null counts as invalid.
        return TextUtils.isEmpty(originPath) || TextUtils.isEmpty(tempPath);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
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

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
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

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Omits tempPath, isChecked, sourceType, autoPlay and mimeType from the output.
        return "MediaTypeUtil{" +
                "originPath='" + originPath + '\'' +
                ", timeMillis=" + timeMillis +
                ", uri=" + uri +
                ", mediaType=" + mediaType +
                ", duration=" + duration +
                ", mSelectCount=" + mSelectCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originPath);
        dest.writeString(tempPath);
        dest.writeLong(timeMillis);
        // uri must be non-null here, since toString is called on it before writing.
        dest.writeString(uri.toString());
        dest.writeInt(mediaType);
        dest.writeInt(sourceType);
        // Booleans go out as 1 or 0, matching the == 1 checks when read back.
        dest.writeInt(autoPlay ? 1 : 0);
        dest.writeInt(isChecked ? 1 : 0);
    }

    public static final Creator<ThumbnailBean> CREATOR = new Creator<ThumbnailBean>() {
        @Override
        public ThumbnailBean createFromParcel(Parcel in) {
            return new ThumbnailBean(in);
        }

        @Override
        public ThumbnailBean[] newArray(int size) {
            return new ThumbnailBean[size];
        }
    };
}
