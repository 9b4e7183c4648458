/*
 * Shows a menu screen with a banner ad and three image buttons, and preloads one interstitial ad
 * when created. Two buttons open store pages through the system viewer. The third goes to the
 * lyrics screen, showing the interstitial first if it has loaded. Closing that ad reloads it and
 * then opens the lyrics screen, so both paths end in the same place.
 */
package com.bradanix.borutomoviechannel.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bradanix.borutomoviechannel.R;

public class SecondActivity extends AppCompatActivity {
    private Toolbar toolbar;
    FragmentManager fm = getSupportFragmentManager();
    ImageView imagebtn1,imagebtn2,imagebtn3, imagebtn4;
    InterstitialAd mInterstitialAd1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getString(R.string.interstitialid));
        // The listener is set before the first load so that every close, not only later ones,
        // triggers the reload and the navigation.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A loaded interstitial can be shown once, so it is reloaded before leaving so
                // that a later tap can show it again.
                requestNewInterstitial1();
                Intent intent1 = new Intent(getApplicationContext(), MainActivityLyrics.class);
                startActivity(intent1);
            }
        });

        requestNewInterstitial1();

        // Buttons are wired only after setContentView, since findViewById needs the inflated
        // layout.
        addListenerOnButton();

        // The banner gets its own plain request, separate from the interstitial's test-device
        // request.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    public void addListenerOnButton() {


        imagebtn2 = findViewById(R.id.ImageButton04);
        imagebtn2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
                // ACTION_VIEW with the store URL lets the system pick the app or browser that
                // handles it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }

        });

        imagebtn3 = findViewById(R.id.ImageButton05);
        imagebtn3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                String url = "https://play.google.com/store/apps/details?id=com.bradanix.borutomoviechannel";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }

        });


        imagebtn4 = findViewById(R.id.ImageButton06);
        imagebtn4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Show the interstitial if ready; its close handler opens the lyrics screen
                if (mInterstitialAd1.isLoaded()) {
                    mInterstitialAd1.show();
                } else {
                    // Without a loaded ad the user goes straight to the lyrics screen instead of
                    // waiting for one.
                    Intent intent1 = new Intent(getApplicationContext(), MainActivityLyrics.class);
                    startActivity(intent1);
                }
            }

        });

    }
    private void requestNewInterstitial1() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mInterstitialAd1.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back alone does not close this screen; leaving
        // is left to the dialog.
        MyAlertDialogWithCustomDesign myAlert = new MyAlertDialogWithCustomDesign();
        myAlert.show(getFragmentManager(), "My Alert with Custom design");
    }

}
