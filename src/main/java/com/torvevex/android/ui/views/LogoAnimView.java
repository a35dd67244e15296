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

import d1.p_2;

import w0.h0_2;

import app.binding.LogoAnimViewBinding;

/**
 * Plays a looping logo video matched to the current theme. The player is built as soon as the view
 * is constructed, and it can be released and rebuilt on demand.
 */
public class LogoAnimView extends ConstraintLayout {

    private LogoAnimViewBinding binding;
    private p_2 player;

    public LogoAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private p_2 createPlayer() {
        p_2 player = new p_2.b_2(getContext()).e();
        binding.playerView.setPlayer(player);

        // The media URI comes from a string resource filled with the package name and the raw
        // resource id chosen by getLogoAnimVideo.
        player.t(
            new h0_2.c_2()
                .h(Uri.parse(getContext().getString(R.string.loading_anim_video_path, getContext().getPackageName(), getLogoAnimVideo())))
                .a()
        );
        player.e(0f);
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

    /**
     * Any saved mode other than YES or NO falls through to AccountUtils.isDarkTheme.
     */
    private int getLogoAnimVideo() {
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
        // After release() the field is null, so the next play() builds a fresh player.
        if (player == null) {
            initPlayer();
        }
        if (player != null) player.play();
    }

    public void release() {
        // Nulling the field lets play() recreate the player, and it makes a second release() do
        // nothing.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
