// Stand-in for androidx.media3 (not served): ExoPlayer keeps the settings it is given and renders nothing.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.MediaItem;

public class ExoPlayer {

    private MediaItem mediaItem;
    private float volume = 1f;
    private int repeatMode = 0;
    private boolean playing = false;

    private ExoPlayer() {
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void prepare() {
    }

    public void play() {
        playing = true;
    }

    public void release() {
        playing = false;
        mediaItem = null;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }
}
