package app.common.util.image.bitmap;

import android.graphics.Bitmap;

public class BitmapScaler {

    /**
     * Shrinks bitmap to fit maxWidth x maxHeight, keeping its aspect ratio; a bitmap that already
     * fits comes back as is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
