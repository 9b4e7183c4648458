/*
 * Robolectric tests for the home screen SecondActivity: its two store buttons open Play Store
 * pages by url, the lyrics button opens the list first directly and then through its interstitial,
 * and back shows an exit dialog whose buttons either close it or finish the activity.
 */
package com.bradanix.borutomoviechannel.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;

import com.bradanix.borutomoviechannel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    /**
     * JUnit builds a new test instance per method, so each test gets a fresh activity.
     */
    SecondActivity home = Robolectric.buildActivity(SecondActivity.class).setup().get();

    Intent click(int id) {
        home.findViewById(id).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each click returns
        // its own.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void storeButtonsOpenTheStorePages() {
        Intent developer = click(R.id.ImageButton04);
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", developer.getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.bradanix.borutomoviechannel",
                click(R.id.ImageButton05).getDataString());
    }

    @Test
    public void lyricsButtonOpensTheListDirectlyThenThroughTheInterstitial() {
        assertEquals(MainActivityLyrics.class.getName(), click(R.id.ImageButton06).getComponent().getClassName());

        // The ad was not loaded yet, so the first tap opened the list directly; idling lets the
        // posted load finish.
        ShadowLooper.idleMainLooper();
        assertTrue(home.mInterstitialAd1.isLoaded());
        assertEquals(MainActivityLyrics.class.getName(), click(R.id.ImageButton06).getComponent().getClassName());
        // show() cleared loaded and closed the ad at once, which opened the list; the idle after
        // it shows a new load was requested.
        assertFalse(home.mInterstitialAd1.isLoaded());
        ShadowLooper.idleMainLooper();
        assertTrue(home.mInterstitialAd1.isLoaded());
    }

    DialogFragment pressBack() {
        home.onBackPressed();
        // The dialog is added by a fragment transaction, which takes effect only once pending
        // transactions run.
        home.getFragmentManager().executePendingTransactions();
        // The tag must match the one SecondActivity uses when it shows the dialog.
        return (DialogFragment) home.getFragmentManager().findFragmentByTag("My Alert with Custom design");
    }

    @Test
    public void backAsksBeforeLeaving() {
        pressBack().getDialog().findViewById(R.id.exit_no).performClick();
        home.getFragmentManager().executePendingTransactions();
        assertNull(home.getFragmentManager().findFragmentByTag("My Alert with Custom design"));
        // No dismisses the dialog and keeps home open; yes finishes it.
        assertFalse(home.isFinishing());

        pressBack().getDialog().findViewById(R.id.exit_yes).performClick();
        assertTrue(home.isFinishing());
    }
}
