/*
 * Robolectric tests for the list screen: what it shows for a stored table or an empty one, search
 * and shuffle through the menu, pull-to-refresh with its delay, and refresh being enabled only at
 * the top of the list. Tracks go straight into DatabaseHandlerLyrics before the screen opens, and
 * the static search and shuffle state is reset after each test because it outlives the activity.
 */
package com.bradanix.borutomoviechannel.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.bradanix.borutomoviechannel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLyricsTest {

    Context context = RuntimeEnvironment.getApplication();
    DatabaseHandlerLyrics db = new DatabaseHandlerLyrics(context);
    MainActivityLyrics screen;
    /**
     * Last id used, so stored tracks get ids 1, 2, 3 and so on within a test.
     */
    int stored;

    @After
    public void clearSearchAndShuffle() {
        FragmentListTracks.search_caption = "";
        FragmentListTracks.shuffle = false;
    }

    void store(String... names) {
        for (String name : names) db.insertTrack(++stored, name, "la", name + ".wav");
    }

    void open() {
        screen = Robolectric.buildActivity(MainActivityLyrics.class).setup().get();
        // Runs posted work so the list and its empty view reflect the table before any assertion.
        ShadowLooper.idleMainLooper();
    }

    List<String> rows() {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Only attached child views are read, so only rows laid out on screen count; the short
        // lists used here fit entirely.
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i)).getText().toString());
        return names;
    }

    @Test
    public void showsTheStoredTracksByName() {
        store("Morning Road", "Blue Lantern");
        open();
        assertEquals(Arrays.asList("Morning Road", "Blue Lantern"), rows());
        assertEquals(View.GONE, screen.findViewById(R.id.no_items).getVisibility());
    }

    @Test
    public void emptyTableShowsNoItemsAndOfflineAToast() {
        open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_items).getVisibility());
        // An empty table while online shows no_items but no toast.
        assertNull(ShadowToast.getLatestToast());

        // Going offline and opening again adds the toast to the empty view.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchNarrowsTheRows() {
        store("Morning Road", "Blue Lantern", "Red Lantern");
        open();
        RoboMenu menu = new RoboMenu(screen);
        // RoboMenu is Robolectric's in-memory menu; onCreateOptionsMenu fills it with search at 0
        // and shuffle at 1.
        screen.onCreateOptionsMenu(menu);
        ((SearchView) menu.getItem(0).getActionView()).setQuery("lantern", true);
        // Submitting wrote search_caption and replaced the fragment; idling lets the new one load.
        ShadowLooper.idleMainLooper();
        assertEquals("lantern", FragmentListTracks.search_caption);
        // Morning Road drops out, and the lower-case query still matches Lantern.
        assertEquals(Arrays.asList("Blue Lantern", "Red Lantern"), rows());
    }

    @Test
    public void shuffleKeepsEveryRow() {
        store("A", "B", "C", "D", "E", "F");
        open();
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        // Selecting the checkable item flips shuffle and rebuilds the list.
        screen.onOptionsItemSelected(menu.getItem(1));
        ShadowLooper.idleMainLooper();
        assertTrue(FragmentListTracks.shuffle);
        // The order is random, so only the set of names is compared.
        assertEquals(new TreeSet<>(Arrays.asList("A", "B", "C", "D", "E", "F")), new TreeSet<>(rows()));
    }

    @Test
    public void pullToRefreshShowsANewTrackOnceAfterThreeSeconds() throws Exception {
        store("Morning Road");
        open();
        // Added after the list loaded, so only a refresh can bring it in.
        store("Blue Lantern");
        // The listener is read from SwipeRefreshLayout's private mListener, which has no getter,
        // so this depends on that field's name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipeRefreshLayout))).onRefresh();

        // Two seconds after the refresh the list still has one row; by three seconds the new track
        // shows, exactly once.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, rows().size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("Morning Road", "Blue Lantern"), rows());
    }

    @Test
    public void refreshIsEnabledOnlyAtTheTop() {
        // Thirty rows make the list taller than the screen, so it can scroll.
        for (int i = 0; i < 30; i++) store("Track " + i);
        open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View refresh = screen.findViewById(R.id.swipeRefreshLayout);
        // Scrolled down 300 px refresh is off, and back at the top it is on again.
        list.scrollBy(0, 300);
        assertFalse(refresh.isEnabled());
        list.scrollBy(0, -300);
        assertTrue(refresh.isEnabled());
    }
}
