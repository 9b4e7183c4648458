/*
 * Shows the locally stored tracks in a RecyclerView, filtered by the static search_caption and
 * optionally shuffled. addMenuItemsFromDB appends matches from DatabaseHandlerLyrics into
 * mRecyclerViewItems, and setAdapterToRecyclerView wraps that list in a fresh RecyclerViewAdapter.
 * onStart attaches the adapter only when items exist. Pull-to-refresh clears and reloads the list
 * after a delay. Scrolling toggles the refresh gesture and bumps the adapter's static num counter
 * whenever the end of the list is near.
 */
package com.bradanix.borutomoviechannel.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bradanix.borutomoviechannel.R;

import java.util.ArrayList;
import java.util.Collections;

public class FragmentListTracks extends Fragment {
	    /**
	     * Read by addMenuItemsFromDB on each load; when true, the matched tracks are put in random
	     * order.
	     */
	    public static boolean shuffle=false;

		View rootView;
		TextView tvnoitems;
	    DatabaseHandlerLyrics db;
	    SwipeRefreshLayout  swipeRefreshLayout=null;	 
	    private RecyclerView mRecyclerView;
	    ProgressBar progressBar;
	    SharedPreferences settings;
	    public static int category = -1;
	    /**
	     * Filter passed to searchAllTracks; the empty default matches every track.
	     */
	    public static String search_caption ="";

	    /**
	     * The adapter is built on this list, and each load appends to it, so it must be cleared
	     * before a reload.
	     */
	    private ArrayList<ItemListTrack> mRecyclerViewItems = new ArrayList<>();
		RecyclerView.Adapter adapter;
		int stored;
	    
	    public static boolean isLoading = false;
		boolean loading = true;		
		/**
		 * Copied from Config.Items_Per_Load when the fragment is built; with 100, the scroll check
		 * fires whenever no more than 100 items lie past the last visible one.
		 */
		private int visibleThreshold = Config.Items_Per_Load;
	    private int lastVisibleItem, totalItemCount;
	    LinearLayoutManager mLayoutManager;
	    public TextView count;

	    
	    @Override
		public void onCreate (Bundle savedInstanceState){
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView (LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			  	
			   rootView = inflater.inflate(R.layout.fragment_list, container, false);		
			   setHasOptionsMenu(true) ; 
			   
			   settings = getActivity().getSharedPreferences("Appprefs", Context.MODE_PRIVATE);
				
			   	stored = settings.getInt("all_posts_count", 0);
		      
			   db = new DatabaseHandlerLyrics(getActivity());

			   // Lookup the swipe container view			   
			   swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
			   // Configure refreshing colors
			   swipeRefreshLayout.setColorSchemeResources(R.color.orange, 
		                R.color.green,
		                R.color.blue);			  
			 
			   
			   mRecyclerView = rootView.findViewById(R.id.recycler_view);
			   count = rootView.findViewById(R.id.count_textview);
			   tvnoitems=rootView.findViewById(R.id.no_items);
			   
				RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		        mRecyclerView.setLayoutManager(layoutManager);
			
		 	   // progress bar

		 	   progressBar= rootView.findViewById(R.id.progressBar);
		 	 	                   	                 

			  // Runs before any adapter exists; the rows only appear once onStart or a refresh
			  // attaches one.
			  addMenuItemsFromDB(search_caption);
	   		
		   
	        MainActivityLyrics.requestNewAd(getActivity());
	       // This second layout manager replaces the one set above, and it is the one the scroll
	       // listener queries, so both must stay the same object.
	       mLayoutManager = new LinearLayoutManager(getActivity());
	       mRecyclerView.setLayoutManager(mLayoutManager);

		   swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

		        @Override public void onRefresh() {                                        
		                // The reload runs 3000 ms after the gesture, on the main thread where the
		                // Handler was created.
		                new Handler().postDelayed(new Runnable() {
		                        @Override
		                        public void run() { 
		                        	// Stop swipe refresh
		       		              swipeRefreshLayout.setRefreshing(false);

		       		              
		       		  // Clearing first matters because addMenuItemsFromDB appends; without it,
		       		  // each refresh would duplicate every row.
		       		  mRecyclerViewItems.clear();	
		       		  addMenuItemsFromDB(search_caption);
		       		  setAdapterToRecyclerView();

		                        }
		                }, 3000);
		        }});
		     

		   // pull-to-refresh is only enabled while the list is scrolled to the top
		   mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
		       @Override
		       public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		       }
		       @Override
		       public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		           boolean enable = false;
		           if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {

		               // check if the first item of the list is visible
		               boolean firstItemVisible = RecyclerViewPositionHelper.createHelper(mRecyclerView).findFirstVisibleItemPosition() == 0;
		               // check if the top of the first item is visible
		               boolean topOfFirstItemVisible = mRecyclerView.getChildAt(0).getTop() == 0;
		               // enabling or disabling the refresh layout
		               enable = firstItemVisible && topOfFirstItemVisible;
		           }
		           
		        
		           // For example, 150 items with item 60 last visible gives 150 <= 160, so num is
		           // bumped. This repeats on every scroll event while the condition holds.
		           totalItemCount = mLayoutManager.getItemCount();

			    lastVisibleItem = mLayoutManager
			            .findLastVisibleItemPosition();
			  if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
				    RecyclerViewAdapter.num++;		
				    isLoading = true;  		     		            		     
				  } 

		           swipeRefreshLayout.setEnabled(enable);
		       }
		   });
		   		
			return rootView;
	    }	    
	    
	    @Override
	    public void onStart ()
	      {
	         
	    super.onStart();
	    
		// An empty list while offline only shows a toast; an empty list while online gets no
		// adapter, and nothing else happens here.
		if (mRecyclerViewItems.size() == 0) {
			if (!UtilsLyrics.isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(),
						getString(R.string.no_internet_connection),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			setAdapterToRecyclerView();
		}



	    
	}	    
	    
		/**
		 * Appends rather than replaces. Any exception, including one from the search query, is
		 * logged and leaves the list as filled so far.
		 */
		private void addMenuItemsFromDB(String caption_search) {
		    // Reading all matching tracks
		    try {
		    	      	
		        ArrayList<ItemListTrack> tracks = db.searchAllTracks(caption_search); 	

				if (shuffle)
					Collections.shuffle(tracks);	

					// The no-items label follows each load's result: hidden when anything matched,
					// shown otherwise.
					if (tracks.size() != 0) 
					{
						tvnoitems.setVisibility(View.GONE);

		    	        for (int i = 0; i < tracks.size(); i++) {
		    		   		
			    	        int id = tracks.get(i).getTrackId();
				    		String TrackName = tracks.get(i).getTrackName();
				    		String TrackUrl = tracks.get(i).getTrackUrl();
				    		String TrackLyrics =  tracks.get(i).getTrackLyrics();		    		
		        	        // Each row is copied into a fresh ItemListTrack with the same field
		        	        // values, keeping the url-before-lyrics order.
		        	        ItemListTrack menuItem = new ItemListTrack(id, TrackName, TrackUrl, TrackLyrics);
		        	        mRecyclerViewItems.add(menuItem);         	        
		    
		    	        }
					}
					else
					{
						tvnoitems.setVisibility(View.VISIBLE);
					}
		    	   
		    	} catch (Exception e) {
		    		
		    		Log.e(FragmentListTracks.class.getName(), "Error getting from database: ",
		    	            e);
		    	}

		}	    
	    
	    public void setAdapterToRecyclerView() {
			
			adapter = new RecyclerViewAdapter (getActivity(), getActivity(), mRecyclerViewItems);
	        mRecyclerView.setAdapter(adapter);
		
		}
	    
	    @Override
	    public void onResume() {
	       super.onResume();
	     
	       // Skipped before the first adapter exists; otherwise the rows are rebound from
	       // mRecyclerViewItems.
	       if (adapter != null)
	    	   adapter.notifyDataSetChanged();

	    }	    
}
