/*
 * Robolectric tests for the track screen and the list tap that opens it. One test stores a track,
 * opens the list and taps its first row twice, setting RecyclerViewAdapter.num beforehand so the
 * first tap opens directly and the second falls on the ad count. The other plays a url through
 * Robolectric's MediaPlayer and stops it.
 */
package com.bradanix.borutomoviechannel.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bradanix.borutomoviechannel.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackTest {

    MainActivityLyrics screen;

    Intent tapFirstRowAfter(int clicks) {
        // num is static, so setting it fixes where this tap falls in the cycle: 0 makes it tap 1,
        // Show_ad_after_clicks - 1 makes it the ad tap.
        RecyclerViewAdapter.num = clicks;
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void tapOpensTheTrackAndEverySecondTapGoesThroughTheInterstitial() {
        DatabaseHandlerLyrics db = new DatabaseHandlerLyrics(RuntimeEnvironment.getApplication());
        db.insertTrack(1, "Morning Road", "We walk\nthe road", "http://localhost/upload/a.wav");
        screen = Robolectric.buildActivity(MainActivityLyrics.class).setup().get();
        // Runs posted work, such as the ad load and the list's fill, before the first row is
        // tapped.
        ShadowLooper.idleMainLooper();

        ActivityTrack track = Robolectric.buildActivity(ActivityTrack.class, tapFirstRowAfter(0)).setup().get();
        assertEquals("Morning Road", ((TextView) track.findViewById(R.id.track_name)).getText().toString());
        assertEquals("We walk\nthe road", ((TextView) track.findViewById(R.id.track_lyrics)).getText().toString());

        InterstitialAd ad = MainActivityLyrics.mInterstitialAd;
        // The ad is loaded, so the next ad tap shows it; here show() closes it at once, which
        // opens the track and requests a new ad.
        assertTrue(ad.isLoaded());
        assertEquals(ActivityTrack.class.getName(), tapFirstRowAfter(Config.Show_ad_after_clicks - 1).getComponent().getClassName());
        // A new object in the static field proves onAdClosed called requestNewAd.
        assertNotSame(ad, MainActivityLyrics.mInterstitialAd);
    }

    @Test
    public void playButtonPlaysTheUrlAndStopsIt() {
        String url = "http://localhost/upload/a.wav";
        // Registers this source with the shadow player: 1000 ms long, prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent().putExtra(ActivityTrack.EXTRA_TRACK, new ItemListTrack(1, "Morning Road", url, "la"));
        ActivityTrack track = Robolectric.buildActivity(ActivityTrack.class, intent).setup().get();
        TextView play = track.findViewById(R.id.play_button);

        play.performClick();
        // Kept before the second tap, which nulls the field.
        MediaPlayer player = track.player;
        // prepareAsync completes on the main looper, so idling lets onPrepared start playback.
        ShadowLooper.idleMainLooper();
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("Stop", play.getText().toString());

        play.performClick();
        // The second tap releases the player into END and nulls the field.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(track.player);
        assertEquals("Play", play.getText().toString());
    }
}
