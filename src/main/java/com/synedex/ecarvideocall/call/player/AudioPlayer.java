/*
 * Plays short audio clips from asset file descriptors through one MediaPlayer on the music stream.
 * playAsset resets the player, points it at the asset's byte range and prepares it, leaving the
 * start of playback to preparedListener. Completion and error events go to an optional
 * PlaybackCallback. After release the player reference is null, so later playAsset calls do
 * nothing.
 */
package com.synedex.ecarvideocall.call.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer {
    private PlaybackCallback listener;
    private MediaPlayer mediaPlayer;

    public AudioPlayer(Context mContext, boolean useDefaultSpeaker) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
    }

    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (listener != null) {
                listener.onCompletion(mp);
            }
        }
    };

    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                if (mp != null) {
                    mp.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (listener != null) {
                listener.onError(mp, what, extra);
            }
            // Returning false makes MediaPlayer also call the completion listener, so a callback
            // can get onError followed by onCompletion.
            return false;
        }
    };

    public void release() {
        if (mediaPlayer != null) {
            // The player is stopped, reset and released in that order, then nulled so that later
            // calls skip it.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    public void playAsset(AssetFileDescriptor afd) {
        try {
            if (mediaPlayer != null) {
                // reset returns the player to idle, which lets it take a new data source whatever
                // state the previous clip left it in.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();
            }
        } catch (Exception e) {
            // Failures from setDataSource or prepare reach the callback as MEDIA_ERROR_UNKNOWN
            // with extra 0.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * The callback can be replaced or set to null at any time, because every forwarding path
     * checks it for null first.
     */
    public void setCallback(PlaybackCallback listener) {
        this.listener = listener;
    }

}
