/*
 * Hosts the track list and the menu that drives it. Search and shuffle do not filter in place:
 * they write FragmentListTracks' static search_caption and shuffle, then replace the whole
 * fragment, which reads both when it is built. The static interstitial is shared with
 * RecyclerViewAdapter and refilled through requestNewAd.
 */
package com.bradanix.borutomoviechannel.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bradanix.borutomoviechannel.R;

/**
 * The lyrics list screen: shows FragmentListTracks, with a search action and a shuffle switch.
 */
public class MainActivityLyrics extends AppCompatActivity {

    /**
     * The list screen's interstitial, shown by RecyclerViewAdapter every Show_ad_after_clicks taps.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList();
    }

    /**
     * A new fragment reads search_caption and shuffle again.
     */
    void showList() {
        // replace drops the fragment already in the content root, so each call rebuilds the list
        // instead of stacking another one, and no back-stack entry is added.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new FragmentListTracks())
                .commit();
    }

    /**
     * Each call makes a fresh ad and overwrites the static field, so a holder of the old object
     * keeps a used ad; the load completes later, so isLoaded is false right after this returns.
     */
    public static void requestNewAd(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getString(R.string.interstitialid));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search view is built in code and set as the first item's action view, which stays
        // collapsed to an icon until tapped.
        SearchView searchView = new SearchView(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only a submitted query reaches the list; onQueryTextChange returns false, so
                // typing alone changes nothing.
                FragmentListTracks.search_caption = query;
                showList();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        menu.add(R.string.search).setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // The second item mirrors the current static flag, so a menu built after a toggle shows
        // the right tick.
        menu.add(R.string.shuffle).setCheckable(true).setChecked(FragmentListTracks.shuffle);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shuffle is the only checkable item, so this check picks it without an id; any other
        // checkable item added later would toggle shuffle too.
        if (item.isCheckable()) {
            // The flag is flipped from its static value rather than read from the item, since a
            // checkable menu item does not check itself on a tap.
            FragmentListTracks.shuffle = !FragmentListTracks.shuffle;
            item.setChecked(FragmentListTracks.shuffle);
            showList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
