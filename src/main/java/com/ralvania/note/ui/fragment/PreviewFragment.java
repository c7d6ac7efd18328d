/*
 * Shows a single ThumbnailBean as a preview page. Image types are decoded through ThumbnailUtils
 * into a subsampling image view, or into a PhotoView for GIFs, while video types are played by a
 * VideoPlayer in a VideoView. setThumbnail has to be called before the view is created, because
 * onCreateView reads the bean's type at once. Only video pages create videoPlayer; pauseVideo and
 * onDestroy act on it and do nothing for images.
 */
package com.ralvania.note.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.ralvania.note.R;
import com.ralvania.note.picker.dbHelper.bean.EncryptBean;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;

import app.media.image.ImageLoader;
import app.config.media.picker.util.SettingsManager;
import app.note.main.widget.VideoPlayer;
import picker.thumbnail.ThumbnailCallbacks;
import picker.thumbnail.ThumbnailUtils;

public class PreviewFragment extends Fragment {
    public static final String TAG = PreviewFragment.class.getSimpleName();
    /**
     * Set through setThumbnail and read by onCreateView and both loaders.
     */
    public ThumbnailBean thumbnail;
    /**
     * Null for image pages and after onDestroy.
     */
    public VideoPlayer videoPlayer;
    /**
     * Taken in onCreate and used by loadGifImage to start the image load.
     */
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.encrypt_fragment_preview, container, false);
        SubsamplingScaleImageView ivImage = view.findViewById(R.id.id_iv_image);
        ivImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        PhotoView gifView = view.findViewById(R.id.id_iv_image_gif);
        VideoView videoView = view.findViewById(R.id.id_video_view);
        ImageView videoController = view.findViewById(R.id.id_iv_video_controller);

        // The type decides the branch. A type that is neither image nor video leaves all three
        // views as inflated and creates no player.
        if (SettingsManager.getInstance().isImageType(thumbnail.getType())) {
            if (SettingsManager.getInstance().isGifType(thumbnail.getType())) {
                loadGifImage(ivImage, gifView);
            } else {
                loadNormalImage(ivImage, gifView);
            }

        } else if (SettingsManager.getInstance().isVideoType(thumbnail.getType())) {
            ivImage.setVisibility(View.GONE);
            gifView.setVisibility(View.GONE);
            videoPlayer = new VideoPlayer();
            // DECODE sources play from the temp path; other sources play from the original path.
            if (thumbnail.getSourceType() == ThumbnailBean.DECODE) {
                videoPlayer.setup(videoView, thumbnail.getTempPath(), videoController);
            } else {
                videoPlayer.setup(videoView, thumbnail.getPath(), videoController);
            }
        }
        // autoPlay has no effect on image pages because videoPlayer stays null there.
        if (thumbnail.isAutoPlay() && videoPlayer != null) {
            videoPlayer.play();
        }
        return view;
    }

    /**
     * The bean callback may arrive off the main thread, so setImage is posted to the view, where
     * it runs only while the page is shown. On the other callback the view shows the default album image.
     */
    private void loadNormalImage(SubsamplingScaleImageView ivImage, PhotoView gifView) {
        ThumbnailUtils.showSubsamplingThumbnail(getContext(), thumbnail, ivImage,
                new ThumbnailCallbacks.ThumbnailCallback() {
                    @Override
                    public void onDecodeStart() {
                        Log.d(TAG, "onDecodeStart");
                    }

                    @Override
                    public void onDecodeSuccess(EncryptBean encryptBean) {
                        ivImage.post(() -> {
                            ivImage.setImage(ImageSource.uri(encryptBean.getTempPath()));
                        });

                    }

                    @Override
                    public void onDecodeFailed(String path) {
                        Log.d(TAG, "onDecodeFailed : msg" + path);
                        ivImage.setImage(ImageSource.resource(R.mipmap.xiangce_img_def));
                    }
                });
        // The GIF view is hidden for normal images; loadGifImage hides the subsampling view
        // instead.
        gifView.setVisibility(View.GONE);
    }

    private void loadGifImage(SubsamplingScaleImageView ivImage, PhotoView gifView) {
        ThumbnailUtils.showThumbnail(getContext(), thumbnail, gifView,
                new ThumbnailCallbacks.ThumbnailCallback() {
                    @Override
                    public void onDecodeStart() {
                        Log.d(TAG, "onDecodeStart");
                    }

                    @Override
                    public void onDecodeSuccess(EncryptBean encryptBean) {
                        // Posted to the view for the same reason as the subsampling path, since
                        // the decode callback may not be on the main thread.
                        gifView.post(() -> {
                        ImageLoader.with(context).load(encryptBean.getTempPath()).into(gifView);
                        });
                    }

                    @Override
                    public void onDecodeFailed(String path) {
                        // A failed GIF decode is only logged and no fallback image is set, so the
                        // GIF view stays empty.
                        Log.d(TAG, "onDecodeFailed : msg" + path);
                    }
                });
        ivImage.setVisibility(View.GONE);
    }

    /**
     * The player is stopped before it is released. The field is then cleared, so a later
     * pauseVideo call does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    public void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * Must be called before the fragment creates its view.
     */
    public void setThumbnail(ThumbnailBean thumbnailBean) {
        thumbnail = thumbnailBean;
    }
}
