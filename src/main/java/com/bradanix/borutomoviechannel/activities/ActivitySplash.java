/*
 * Shows a splash screen whose background comes from a stored color preference. Meanwhile a
 * background task downloads the track list as JSON and rewrites the local tracks table through
 * DatabaseHandlerLyrics. A self-rescheduling thread raises the progress bar every second, and a
 * five-second timer separately opens SecondActivity and finishes the splash. The download and the
 * timer are not coordinated, so the next screen can open before the table has been refilled.
 */
package com.bradanix.borutomoviechannel.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bradanix.borutomoviechannel.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity {

    SharedPreferences settings;
    DatabaseHandlerLyrics db;
    ProgressBar simpleProgressBar;
    int progress=0;

    @Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        RelativeLayout relativeLayout = findViewById(R.id.RelativeLayout1);
        settings = this.getSharedPreferences("Appprefs", MODE_PRIVATE);
        String colornow = settings.getString("color_value", "");
        // An empty "color_value" keeps the layout's own background; otherwise Color.parseColor
        // turns a string such as "#FF5722" into the fill color.
        if (!colornow.equals("")) {
            // setBackground exists from API 16, so SDK_INT above 15 uses it and older devices fall
            // back to setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 15) {
                relativeLayout.setBackground(new ColorDrawable(Color.parseColor(colornow)));
            } else {
                relativeLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colornow)));
            }} 

        // The helper must exist before the task starts, because doInBackground writes through this
        // db field.
        db = new DatabaseHandlerLyrics(this);
        new GettingData().execute();

        // assign reference
        simpleProgressBar = findViewById(R.id.progressBar1);

        // initialize progressbar
        setProgressValue(progress);

        // counter with 5 seconds
        new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {
                // Runs once after 5000 ms whether or not the download has ended; finish() drops
                // the splash from the back stack and makes isFinishing() true, which stops the
                // progress loop.
                Intent i = new Intent(getBaseContext(), SecondActivity.class);
                startActivity(i);
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    // set progressbar and periodically call thread to update values
    private void setProgressValue(final int progress) {

        // First called from onCreate with 0, then from each worker thread it starts, so every step
        // runs on a fresh thread.
        simpleProgressBar.setProgress(progress);

        // creates thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try { Thread.sleep(1000); }
                catch (InterruptedException e) { e.printStackTrace(); }

                // Each call schedules the next one a second later, ten higher: 0, 10, 20 and so
                // on, until the activity finishes.
                if (!isFinishing())
                    setProgressValue(progress + 10);
            }
        });
        thread.start();
    }

 /**
  * execute() runs the download off the UI thread. The task returns false when offline or when the
  * body is empty, and true otherwise.
  */
 public class GettingData extends AsyncTask<String, Void, Boolean>{	
      		
		boolean ok=false;
		
        protected void onPreExecute (){
            super.onPreExecute();
        }
		
        @Override
        protected Boolean doInBackground(String... arg0) {
		
            if (UtilsLyrics.isNetworkAvailable(ActivitySplash.this))
			{		
				// The body is expected to be a JSON object whose "tracks" array holds objects with
				// id, name, track and lyrics fields.
				String results=UtilsLyrics.GET(Config.SERVER_URL+"api.php?action=tracks");
				
				if (!results.equals(""))
				{
					try {			
						JSONArray jsonTracksArray = new JSONObject(results).getJSONArray("tracks");					
					
						// The table is dropped and recreated only once the body has parsed, so an
						// empty or unparsable response keeps the stored tracks.
						db.dropData();
						db.createTables();
						
						for (int j = 0; j < jsonTracksArray.length(); j++)
						{
							try {
							JSONObject jsonChildNode = jsonTracksArray.getJSONObject(j);						
							int id = jsonChildNode.getInt("id");
							String name = jsonChildNode.getString("name");
							// A track value of "x.mp3" is stored as SERVER_URL followed by
							// "upload/x.mp3".
							String url = Config.SERVER_URL+"upload/"+jsonChildNode.getString("track");
							String lyrics=jsonChildNode.getString("lyrics").replace("<br />","");
														
							// insertTrack catches its own errors, such as a duplicate id, so those
							// rows are skipped without reaching the break below.
							db.insertTrack(id,name,lyrics,url);
							} 
							catch (Exception e) 
							{		
								// stop at the first malformed track
								break;
							}
						}
					} 
					catch (Throwable e) {
						// a malformed response still counts as a finished load
					}
					
					return true;
				}
				
				return false;

			}
			else
			{
				return false;
			}
        }

    }	

}
