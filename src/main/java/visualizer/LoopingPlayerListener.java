/*
 * Stateless prepared-listener that starts a MediaPlayer looping once asynchronous preparation
 * finishes; one shared instance serves every player.
 */
package visualizer;

import android.media.MediaPlayer;

public final class LoopingPlayerListener implements MediaPlayer.OnPreparedListener {

    public static final LoopingPlayerListener instance = new LoopingPlayerListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
}
