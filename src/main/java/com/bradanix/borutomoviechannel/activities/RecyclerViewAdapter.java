/*
 * Binds a list of ItemListTrack to one-line text rows and turns a tap into opening ActivityTrack.
 * Taps are counted in the static num, shared by every adapter. When ads are enabled, the count
 * hits a multiple of Config.Show_ad_after_clicks and the shared interstitial is loaded, the ad
 * shows first; the track opens only once the ad closes, and a fresh ad is requested at that point.
 */
package com.bradanix.borutomoviechannel.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taps on rows; every Show_ad_after_clicks-th tap shows the list screen's interstitial.
     */
    public static int num = 0;

    private final Context context;
    /**
     * Starts ActivityTrack and is handed to requestNewAd; context only inflates rows.
     */
    private final Activity activity;
    /**
     * The caller's list itself is kept, so its contents decide getItemCount and each bind.
     */
    private final ArrayList<ItemListTrack> items;

    public RecyclerViewAdapter(Context context, Activity activity, ArrayList<ItemListTrack> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    /**
     * The empty anonymous subclass is there because RecyclerView.ViewHolder is abstract.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1 is a single TextView
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is set again at every bind because rows are recycled; it captures this
        // position's track, not the one the view showed before.
        final ItemListTrack track = items.get(position);
        ((TextView) holder.itemView).setText(track.getTrackName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every tap counts, ad or not; e.g. with Show_ad_after_clicks of 2, taps 2, 4 and
                // 6 try the ad, while 1, 3 and 5 open the track at once.
                num++;
                InterstitialAd ad = MainActivityLyrics.mInterstitialAd;
                // Enable_Admob is tested first, so with ads off the ad is never touched; otherwise
                // it must be non-null here. An ad that has not loaded yet falls back to opening
                // the track, and that tap's count is still used up.
                if (Config.Enable_Admob && num % Config.Show_ad_after_clicks == 0 && ad.isLoaded()) {
                    // The listener is replaced on each ad tap, so closing the ad opens the track
                    // of the latest tap.
                    ad.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // The shown ad is spent, so a new one goes into the static field
                            // before the track opens.
                            MainActivityLyrics.requestNewAd(activity);
                            openTrack(track);
                        }
                    });
                    ad.show();
                } else {
                    openTrack(track);
                }
            }
        });
    }

    private void openTrack(ItemListTrack track) {
        Intent intent = new Intent(activity, ActivityTrack.class);
        intent.putExtra(ActivityTrack.EXTRA_TRACK, track);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
