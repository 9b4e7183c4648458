/*
 * Robolectric tests for ActivitySplash and DatabaseHandlerLyrics against a TrackServer on a free
 * local port. Each test stores one old track, makes AsyncTasks run on the calling thread so the
 * download is done by the end of setup, and points Config.SERVER_URL at the server. The tests then
 * check the stored rows, the five-second hand-off to SecondActivity, the saved background colour,
 * and what offline, empty or malformed answers leave in the table.
 */
package com.bradanix.borutomoviechannel.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;

import com.bradanix.borutomoviechannel.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;

import trackserver.TrackServer;

/** The start, the track download and the track store. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Context context = RuntimeEnvironment.getApplication();
    DatabaseHandlerLyrics db = new DatabaseHandlerLyrics(context);
    HttpServer server;

    @Before
    public void storeOneTrackAndRunDownloadsInPlace() {
        // Runs AsyncTask work on the calling thread, so the download and its database writes
        // finish inside setup() before any assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Id 9 plays a track stored on an earlier run; each test checks whether the download
        // replaced it.
        db.insertTrack(9, "Old", "old lyrics", "old.wav");
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once without waiting for open exchanges; every test starts
        // one through startAgainst.
        server.stop(0);
    }

    ActivitySplash startAgainst(Path tracks) throws Exception {
        // Port 0 lets the system pick a free port, which getAddress then reports for the url.
        server = TrackServer.start(0, tracks);
        // SERVER_URL is static and must be set before the activity is built, since setup() runs
        // the download at once.
        Config.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/lyric_anime_boruto/";
        return Robolectric.buildActivity(ActivitySplash.class).setup().get();
    }

    @Test
    public void downloadsTracksThenOpensHomeAfterFiveSeconds() throws Exception {
        ActivitySplash splash = startAgainst(Paths.get("stubs/tracks"));

        ArrayList<ItemListTrack> tracks = db.getAllTracks();
        // The old row is gone and both served tracks are stored; the url is the base plus upload/
        // and the file name, and the <br /> markers are gone from the lyrics.
        assertEquals(2, tracks.size());
        assertEquals("Blue Lantern", tracks.get(0).getTrackName());
        assertEquals(Config.SERVER_URL + "upload/blue_lantern.wav", tracks.get(0).getTrackUrl());
        assertEquals("A blue lantern in the rain\nlights the way back home\n", tracks.get(0).getTrackLyrics());
        assertEquals("Morning Road", tracks.get(1).getTrackName());

        // After four seconds nothing has started; the fifth second starts SecondActivity and
        // finishes the splash.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(SecondActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // After the hand-off the progress bar must stop moving: its value is unchanged after a
        // real 2.5-second wait.
        ProgressBar bar = splash.findViewById(R.id.progressBar1);
        int progress = bar.getProgress();
        Thread.sleep(2500);
        assertEquals(progress, bar.getProgress());
    }

    @Test
    public void savedColourBecomesTheBackground() throws Exception {
        // The splash reads color_value from Appprefs; #123456 must come back as the opaque colour
        // 0xFF123456.
        context.getSharedPreferences("Appprefs", Context.MODE_PRIVATE).edit().putString("color_value", "#123456").commit();
        ActivitySplash splash = startAgainst(Paths.get("stubs/tracks"));

        assertEquals(0xFF123456, ((ColorDrawable) splash.findViewById(R.id.RelativeLayout1).getBackground()).getColor());
    }

    @Test
    public void offlineKeepsTheTable() throws Exception {
        // A null active network is what isNetworkAvailable treats as offline, so no download runs
        // and the old row stays.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startAgainst(Paths.get("stubs/tracks"));

        assertEquals("Old", db.getAllTracks().get(0).getTrackName());
        assertEquals(1, db.getAllTracksCount());
    }

    @Test
    public void emptyAnswerKeepsTheTable() throws Exception {
        // An empty folder has no tracks.txt, so the api request gets no usable answer and the old
        // table must survive.
        startAgainst(folder.getRoot().toPath());

        assertEquals("Old", db.getAllTracks().get(0).getTrackName());
    }

    @Test
    public void malformedTrackStopsTheLoop() throws Exception {
        Path tracks = folder.getRoot().toPath();
        // Ids are 5, x and 7: Fine is stored, the loop stops at Broken and never reaches Later,
        // and the old row is gone.
        Files.writeString(tracks.resolve("tracks.txt"), "5|Fine|a.wav\nx|Broken|b.wav\n7|Later|c.wav\n");
        // Each id needs a lyrics file, or the server could not build the JSON for all three lines.
        for (String id : new String[] {"5", "x", "7"}) Files.writeString(tracks.resolve(id + ".txt"), "la");
        startAgainst(tracks);

        assertEquals("Fine", db.getAllTracks().get(0).getTrackName());
        assertEquals(1, db.getAllTracksCount());
    }

    @Test
    public void storeListsNewestFirstSearchesByPartOfNameAndCounts() throws Exception {
        startAgainst(Paths.get("stubs/tracks"));
        // Both inserts use id 3; the count of 3 below shows the second adds no row, and the first
        // one, Red Lantern, comes back at the head of the list.
        db.insertTrack(3, "Red Lantern", "li", "c.wav");
        db.insertTrack(3, "Duplicate", "lo", "d.wav");

        ArrayList<ItemListTrack> all = db.getAllTracks();
        assertEquals(Arrays.asList("Red Lantern", "Blue Lantern", "Morning Road"),
                Arrays.asList(all.get(0).getTrackName(), all.get(1).getTrackName(), all.get(2).getTrackName()));
        assertEquals("c.wav", all.get(0).getTrackUrl());
        assertEquals("li", all.get(0).getTrackLyrics());
        // Search matches part of the name and ignores case: lantern finds Blue Lantern and Red
        // Lantern.
        assertEquals(2, db.searchAllTracks("lantern").size());
        assertEquals(3, db.getAllTracksCount());
    }
}
