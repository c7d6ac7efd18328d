/*
 * A stateless singleton: the getters return the three constants and the checks compare a given
 * value against them, so any other number is neither image nor video.
 */
package app.config.media.picker.util;

/**
 * Media type values carried by ThumbnailBean.mediaType. A GIF counts as an image too.
 */
public class SettingsManager {
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_VIDEO = 3;

    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public int getPhotoType() {
        return TYPE_PHOTO;
    }

    public int getGifType() {
        return TYPE_GIF;
    }

    public int getVideoType() {
        return TYPE_VIDEO;
    }

    /**
     * True for 1 and 2, so a GIF passes both isImageType and isGifType.
     */
    public boolean isImageType(int type) {
        return type == TYPE_PHOTO || type == TYPE_GIF;
    }

    public boolean isGifType(int type) {
        return type == TYPE_GIF;
    }

    public boolean isVideoType(int type) {
        return type == TYPE_VIDEO;
    }
}
