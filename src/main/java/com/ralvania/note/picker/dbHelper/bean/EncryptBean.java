/*
 * Mutable record describing one encrypted file: where the original lived, where the encrypted copy
 * and its album path sit, where the original record was stored, its size and offset, and when
 * encryption finished. Fields are public and also exposed through plain getters and setters, so
 * both styles reach the same state.
 */
package com.ralvania.note.picker.dbHelper.bean;

public class EncryptBean {
    /**
     * Holds the fully qualified class name, com.ralvania.note.picker.dbHelper.bean.EncryptBean.
     */
    public final static String TAG = EncryptBean.class.getName();
    /**
     * 原始文件路径
     */
    public String originalPath = "";
    /**
     * 加密文件路径 相册虚拟路径
     */
    public String albumPath = "";

    /**
     * 加密文件路径
     */
    public String encodePath = "";
    /**
     * 加密完成 原始记录存储路径
     */
    public String tempPath = "";
    /**
     * 位置
     */
    public int originalOffset = 0;
    /**
     * 原始大小
     */
    public long originalSize = 0L;
    /**
     * 加密完成时间戳
     */
    public long encodeTimeMills;

    /**
     * Every path stays an empty string rather than null, and size, offset and timestamp stay at 0.
     */
    public EncryptBean() {
    }

    /**
     * Fills the paths and timestamp for a finished encryption; originalSize and originalOffset
     * keep their 0 defaults, so callers must set them separately if they matter.
     */
    public EncryptBean(String tempPath, String encodePath, String originalPath, long encodeTimeMills, String albumPath) {
        this.encodePath = encodePath;
        this.tempPath = tempPath;
        this.originalPath = originalPath;
        this.encodeTimeMills = encodeTimeMills;
        this.albumPath = albumPath;

    }

    /**
     * Records size, timestamp and the two source-side paths; encodePath and tempPath stay empty
     * strings and originalOffset stays 0.
     */
    public EncryptBean(long originalSize, long encodeTimeMills, String originalPath, String albumPath) {
        this.originalSize = originalSize;
        this.encodeTimeMills = encodeTimeMills;
        this.originalPath = originalPath;
        this.albumPath = albumPath;

    }


    public String getAlbumPath() {
        return albumPath;
    }

    public String getEncodePath() {
        return encodePath;
    }

    public long getEncodeTimeMills() {
        return encodeTimeMills;
    }

    public int getOriginalOffset() {
        return originalOffset;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public long getOriginalSize() {
        return originalSize;
    }


    public String getTempPath() {
        return tempPath;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public void setEncodePath(String encodePath) {
        this.encodePath = encodePath;
    }

    public void setEncodeTimeMills(long encodeTimeMills) {
        this.encodeTimeMills = encodeTimeMills;
    }

    public void setOriginalOffset(int originalOffset) {
        this.originalOffset = originalOffset;
    }


    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setOriginalSize(long originalSize) {
        this.originalSize = originalSize;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

}
