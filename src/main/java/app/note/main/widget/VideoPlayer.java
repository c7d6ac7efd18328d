package app.note.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Plays one file in a VideoView. The controller image shows while the video is not playing; a
 * tap on it plays, a tap on the video pauses.
 */
public class VideoPlayer {
    private VideoView videoView;
    private ImageView controller;

    public void setup(VideoView videoView, String path, ImageView controller) {
        this.videoView = videoView;
        this.controller = controller;
        videoView.setVisibility(View.VISIBLE);
        controller.setVisibility(View.VISIBLE);
        videoView.setVideoPath(path);
        // Shows the first frame instead of a black surface.
        videoView.seekTo(1);
        videoView.setOnCompletionListener(mp -> controller.setVisibility(View.VISIBLE));
        controller.setOnClickListener(v -> play());
        videoView.setOnClickListener(v -> pause());
    }

    public void play() {
        if (videoView != null) {
            controller.setVisibility(View.GONE);
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            controller.setVisibility(View.VISIBLE);
        }
    }

    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
            controller.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        if (videoView != null) {
            videoView.setOnCompletionListener(null);
            videoView.setOnClickListener(null);
            controller.setOnClickListener(null);
            videoView = null;
            controller = null;
        }
    }
}
