/*
 * Pages full-size album images in a ViewPager by reusing a pool of four PhotoView instances:
 * instantiateItem takes one out of the pool and destroyItem clears it and puts it back. GIFs are
 * loaded straight into the view. Other images are loaded as bitmaps at original size and shrunk
 * when a side exceeds 8192. They are then laid out so the width fills the view, with the top
 * shifted by editing PhotoView's base matrix through reflection. Each live page holds one pooled
 * view, so no more than four pages can be attached at once.
 */
package com.ralvania.note.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;

import app.common.util.image.bitmap.BitmapScaler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AlbumPagerAdapter extends PagerAdapter {

    public Context context;
    public OnPageClickListener listener;
    /**
     * Filled with four views by fillPool in the constructor; a view leaves the pool in
     * instantiateItem and returns in destroyItem.
     */
    public List<PhotoView> photoPool = new ArrayList<>(4);
    /**
     * Kept by reference from the constructor, so the caller's later edits change what is paged.
     */
    public List<ThumbnailBean> thumbnails;

    public AlbumPagerAdapter(Context context, List<ThumbnailBean> beans){
        this.context = context;
        fillPool();
        thumbnails = beans;
    }

    @Override
    public int getCount() {
        return thumbnails == null ? 0 : thumbnails.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds because instantiateItem returns the PhotoView itself as the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Takes the first pooled view; if five pages are alive at once, the pool is empty and
        // remove(0) throws IndexOutOfBoundsException.
        final PhotoView photoView = photoPool.remove(0);
        final ThumbnailBean thumbnail = thumbnails.get(position);
        container.addView(photoView);
        if (thumbnail.isGif()) {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The disk cache is off, so the file is read again on each load.
            Glide.with(context).load(new File(thumbnail.getPath())).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(photoView);
        } else {
            // The target is tied to the view, so a later load into the same pooled view cancels this one.
            Glide.with(context).asBitmap().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL)).load(new File(thumbnail.getPath())).into(new BitmapImageViewTarget(photoView) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // The test is strict, so an 8192x3000 bitmap is kept as is, while 4000x9000
                    // goes through BitmapScaler.scaleBitmap with an 8192x8192 bound.
                    if (width > 8192 || height > 8192) {
                        //宽或高超过8192时进行缩放
                        Bitmap newBitmap = BitmapScaler.scaleBitmap(resource, 8192, 8192);
                        applyBitmap(photoView, newBitmap);
                    } else {
                        applyBitmap(photoView, resource);
                    }

                }
            });

        }
        // The listener is read at click time, so setListener also works for pages created earlier;
        // the position and thumbnail are those captured when this page was created.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPageClick(position,thumbnail);
                }
            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof PhotoView) {
            PhotoView photoView = (PhotoView) object;
            // Dropping the image before pooling keeps a reused view from showing the previous
            // page's picture.
            photoView.setImageDrawable(null);
            photoPool.add(photoView);
            container.removeView(photoView);
        }

    }

    /**
     * setAdjustViewBounds lets each view resize to keep its drawable's aspect ratio.
     */
    private void fillPool() {
        for (int i = 0; i < 4; i++) {
            PhotoView photoView = new PhotoView(context);
            photoView.setAdjustViewBounds(true);
            photoPool.add(photoView);
        }
    }

    /**
     * 返回一个Bitmap对象到PhotoView上，bitmap需要经过调整，确保长的那条边完全显示，而短的那条边居中
     */
    private void applyBitmap(PhotoView photoView, Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int photoWidth = photoView.getWidth();
            int photoHeight = photoView.getHeight();
            // If the view has not been laid out yet (a width or height of 0), it keeps the bitmap
            // with its current scale type and no matrix shift.
            if (bitmapWidth == 0 || bitmapHeight == 0 || photoWidth == 0 || photoHeight == 0)
                return;
            float bitmapRatio = bitmapHeight * 1.0f / bitmapWidth;
            float photoViewRatio = photoHeight * 1.0f / photoWidth;
            // Example: a 1000x3000 bitmap (ratio 3.0) in a 1080x1920 view (ratio about 1.78) is
            // the taller one, so scaledHeight = 3000*1080/1000 = 3240 and translateY =
            // (3240-1920)/2 = 660.
            if (bitmapRatio > photoViewRatio) {
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                //适应宽度而不是适应高度(FIT_CENTER)
                //计算缩放后图片的高度,然后在缩放矩阵上加上位移值
                float scaledHeight = bitmapHeight * 1.0f * photoWidth / bitmapWidth;
                //在Y方向上的位移
                float translateY = (scaledHeight - photoHeight) / 2;
                translateMatrix(photoView, translateY);
            } else {
                // A bitmap that is relatively wider than the view, such as 3000x1000 in 1080x1920,
                // fits whole inside it.
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }

    public void setListener(OnPageClickListener l) {
        this.listener = l;
    }

    /**
     * 通过反射技术在PhotoView的缩放矩阵上叠加位移参数
     */
    private void translateMatrix(PhotoView photoView, float translateY) {
        // Reads PhotoViewAttacher's private mBaseMatrix field and private resetMatrix method; if
        // either can't be reached, the exception is only printed and the image stays
        // centre-cropped with no shift.
        PhotoViewAttacher attacher = photoView.getAttacher();
        try {
            //找到缩放矩阵对象，再修改其值，再调用resetMatrix()使之生效
            Field field = PhotoViewAttacher.class.getDeclaredField("mBaseMatrix");
            field.setAccessible(true);
            Matrix matrix = (Matrix) field.get(attacher);
            // postTranslate adds the Y shift after the existing scale; resetMatrix then applies
            // the changed base matrix to the shown image.
            matrix.postTranslate(0f, translateY);
            Method method = PhotoViewAttacher.class.getDeclaredMethod("resetMatrix");
            method.setAccessible(true);
            method.invoke(attacher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnPageClickListener {
        void onPageClick(int position, ThumbnailBean thumbnail);
    }


}
