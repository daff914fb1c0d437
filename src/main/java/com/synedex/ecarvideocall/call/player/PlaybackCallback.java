/*
 * Receives the completion and error events that AudioPlayer forwards from MediaPlayer.
 */
package com.synedex.ecarvideocall.call.player;

import android.media.MediaPlayer;

public interface PlaybackCallback {
    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer mp, int what, int extra);
}
