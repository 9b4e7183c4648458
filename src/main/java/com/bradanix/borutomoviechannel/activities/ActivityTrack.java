/*
 * Shows one track's name and lyrics from the intent and streams its url through a single toggle
 * button. A tap with no player creates a MediaPlayer, sets the url, prepares it in the background
 * and starts playback once it is prepared. A tap while a player exists releases it and turns the
 * button back to Play. releasePlayer is the one place that frees the player and nulls the field,
 * so the button, the catch block and onDestroy all go through it.
 */
package com.bradanix.borutomoviechannel.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradanix.borutomoviechannel.R;

/**
 * Shows the ItemListTrack passed as EXTRA_TRACK, with a button that plays its url and stops it.
 */
public class ActivityTrack extends AppCompatActivity {

    /**
     * onCreate reads this extra and calls the track's getters right away, so the extra must be
     * present.
     */
    public static final String EXTRA_TRACK = "track";

    /**
     * Null whenever nothing is playing or preparing, and the next tap's action depends on that;
     * package-private, so tests read it directly.
     */
    MediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        final ItemListTrack track = (ItemListTrack) getIntent().getSerializableExtra(EXTRA_TRACK);
        ((TextView) findViewById(R.id.track_name)).setText(track.getTrackName());
        ((TextView) findViewById(R.id.track_lyrics)).setText(track.getTrackLyrics());

        final Button play = findViewById(R.id.play_button);
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (player == null) {
                    player = new MediaPlayer();
                    try {
                        player.setDataSource(track.getTrackUrl());
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        // prepareAsync returns at once and playback starts only in onPrepared, so
                        // the button already reads Stop while the stream is still loading.
                        player.prepareAsync();
                        play.setText(R.string.stop);
                    } catch (Exception e) {
                        // A failure in setDataSource or prepareAsync lands here before the label
                        // changes, so the button still reads Play, and releasing leaves player
                        // null so the next tap tries again.
                        Log.e(ActivityTrack.class.getName(), "Cannot play " + track.getTrackUrl(), e);
                        releasePlayer();
                    }
                } else {
                    releasePlayer();
                    play.setText(R.string.play);
                }
            }
        });
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player when the screen goes, even if it is still playing or preparing.
        releasePlayer();
        super.onDestroy();
    }
}
