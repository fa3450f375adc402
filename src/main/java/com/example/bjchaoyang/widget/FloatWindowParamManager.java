/*
 * Shows one floating voice-player window over other apps and streams audio from a URL in it. All
 * state is static. Opening first closes and releases any earlier player and window, then builds a
 * new MediaPlayer, inflates the window, and wires its play/pause and close buttons. It adds the
 * window before preparing the player asynchronously. Playback starts by itself once the player is
 * prepared, and until then the play button does nothing. Closing releases the player and removes
 * the window.
 */
package com.example.bjchaoyang.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.example.bjchaoyang.R;

import java.io.IOException;

/**
 * A small floating window that plays a voice broadcast, with play/pause and close. One window at a
 * time: a new one replaces the old.
 */
public class FloatWindowParamManager {
    private static WindowManager windowManager;
    private static View floatView;
    private static MediaPlayer mediaPlayer;
    /**
     * Set to true only by the current player's onPrepared and reset for each new window, so taps
     * made before preparation finishes are ignored.
     */
    private static boolean prepared;

    public static void openVoicePlayerWindow(Context context, String url) {
        // Runs first, so the old player is released and its window removed even if the new URL is
        // then rejected.
        closeVoicePlayerWindow();
        Context appContext = context.getApplicationContext();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            Log.e("FloatWindow", "bad voice url " + url, e);
            // A URL that setDataSource rejects leaves no window at all: the new player is released
            // and nothing is shown.
            player.release();
            return;
        }
        mediaPlayer = player;
        prepared = false;
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        floatView = LayoutInflater.from(appContext).inflate(R.layout.float_voice_player, null);
        final Button playButton = (Button) floatView.findViewById(R.id.btn_voice_play);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                playButton.setText("暂停");
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prepared) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setText("播放");
                } else {
                    player.start();
                    playButton.setText("暂停");
                }
            }
        });
        floatView.findViewById(R.id.btn_voice_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVoicePlayerWindow();
            }
        });
        // Android 8.0 and later accept only TYPE_APPLICATION_OVERLAY for overlay windows; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input, such as the back key, to the window beneath, while
        // this window's buttons still receive touches.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // With BOTTOM|RIGHT gravity, y is an offset in pixels up from the bottom edge.
        params.y = 200;
        windowManager.addView(floatView, params);
        // Prepared only after the window is added, so the button exists when onPrepared changes
        // its label.
        player.prepareAsync();
    }

    private static void closeVoicePlayerWindow() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (floatView != null) {
            // windowManager is set in the same call as floatView and never cleared, so it is
            // non-null here.
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
