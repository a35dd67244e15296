/*
 * Plays a looping, muted video animation, picking a dark or light clip from the app's saved
 * night-mode setting or, when that setting follows the system, from the current theme. The
 * constructor inflates the layout and builds a prepared player bound to the layout's player view.
 * play starts that player, building a new one first if release has cleared it. Callers must call
 * release to free the player, and a later play rebuilds it.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import analytics.AccountUtils;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.MediaItem;

import app.binding.LogoAnimViewBinding;

public class LogoAnimView extends ConstraintLayout {

    private LogoAnimViewBinding binding;
    private ExoPlayer player;

    public LogoAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    /**
     * The media URI comes from a format string filled with the package name and the raw resource
     * id from getLogoAnimVideo; the player is prepared here but not started.
     */
    private ExoPlayer createPlayer() {
        ExoPlayer player = new ExoPlayer.Builder(getContext()).build();
        binding.playerView.setPlayer(player);

        player.setMediaItem(
            new MediaItem.Builder()
                .setUri(Uri.parse(getContext().getString(R.string.loading_anim_video_path, getContext().getPackageName(), getLogoAnimVideo())))
                .build()
        );
        // Zero volume keeps the animation silent.
        player.setVolume(0f);
        // repeat the animation endlessly
        player.setRepeatMode(1);
        player.prepare();
        return player;
    }

    private void initBinding(Context context) {
        binding = LogoAnimViewBinding.inflate(LayoutInflater.from(context),this, true);
        initPlayer();
    }

    private void initPlayer() {
        player = createPlayer();
    }

    private int getLogoAnimVideo() {
        // A saved value of -1 defers to the system. For example, -1 on API 28 becomes
        // MODE_NIGHT_NO and gives the light clip, while on API 29 it falls through to the
        // isDarkTheme check.
        int savedPrefs = App.getInstance().getNightMode();
        // before Android 10 there is no system dark theme to follow
        if (Build.VERSION.SDK_INT < 29 && savedPrefs == -1) {
            savedPrefs = AppCompatDelegate.MODE_NIGHT_NO;
        }
        if (savedPrefs == AppCompatDelegate.MODE_NIGHT_YES){
            return R.raw.anim_loading_dark;
        } else if (savedPrefs == AppCompatDelegate.MODE_NIGHT_NO){
            return R.raw.anim_loading_light;
        } else if (AccountUtils.isDarkTheme(getContext())) {
            return R.raw.anim_loading_dark;
        } else {
            return R.raw.anim_loading_light;
        }
    }

    public void play() {
        if (player == null) {
            initPlayer();
        }
        if (player != null) player.play();
    }

    public void release() {
        if (player != null) {
            player.release();
            // Clearing the field lets play know it must build a fresh player, and a second release
            // call does nothing.
            player = null;
        }
    }
}
