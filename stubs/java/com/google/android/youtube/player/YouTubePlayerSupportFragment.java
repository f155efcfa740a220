// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment: a support Fragment
// whose view is a plain black box. Once both initialize() was called and its view exists, it hands
// its listener a player through onInitializationSuccess. The player plays nothing: it keeps the
// video id, whether it was asked to play and its fullscreen settings.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Player player = new Player();
    private YouTubePlayer.OnInitializedListener listener;
    private boolean restored;
    private boolean viewReady;

    public YouTubePlayerSupportFragment() {
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
        if (viewReady) {
            answer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        restored = savedInstanceState != null;
        viewReady = true;
        if (listener != null) {
            answer();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void answer() {
        final YouTubePlayer.OnInitializedListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (viewReady && target == listener) {
                    target.onInitializationSuccess(YouTubePlayerSupportFragment.this, player, restored);
                }
            }
        });
    }

    /** A player that shows nothing; it only keeps what it was asked to do. */
    private static final class Player implements YouTubePlayer {

        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private boolean showFullscreenButton = true;
        private int fullscreenControlFlags;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            playing = true;
        }

        @Override
        public void play() {
            playing = videoId != null;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            showFullscreenButton = show;
        }

        @Override
        public void setFullscreenControlFlags(int controlFlags) {
            fullscreenControlFlags = controlFlags;
        }
    }
}
