/*
 * Wraps one SQLite database holding a single tracks table with id, name, url and lyrics columns.
 * ActivitySplash drops, recreates and refills the table through dropData, createTables and
 * insertTrack, and FragmentListTracks reads it back through searchAllTracks. Each table method
 * opens the database and closes it before returning. getAllTracks, insertTrack and
 * getAllTracksCount swallow exceptions, so a failure yields an empty list, a zero count or a
 * skipped row.
 */
package com.bradanix.borutomoviechannel.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandlerLyrics extends SQLiteOpenHelper {

	  private static final int DATABASE_VERSION = 28;
	  private static final String DATABASE_NAME = "photos";
	  public static String Table_tracks = "tbl_gallery";
	  private static final String TAG = "DatabaseHandlerLyrics";
	  
	  
	  public DatabaseHandlerLyrics(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }	  
	  
	  @Override
	      public void onCreate(SQLiteDatabase db) 
		  {
	            db.execSQL("PRAGMA foreign_keys=ON;");
	            db.execSQL(create_gallery);

	      }

	        /**
	         * Column order matters: the readers below take id, name, url and lyrics by index 0 to
	         * 3 from SELECT *, which feeds the ItemListTrack constructor in that same order.
	         */
	        public static String create_gallery = "CREATE TABLE IF NOT EXISTS " + Table_tracks + " ("+
	                "  id int(11) PRIMARY KEY,"+
	                "  name text NOT NULL,"+
	                "  url varchar(255),"+
	                "  lyrics text NOT NULL" +	                
	                ");";

	 public void createTables()
	 {
		 SQLiteDatabase db = this.getReadableDatabase(); 		 
		 db.execSQL(create_gallery);		 
		 db.close();	 
	 }	    
	 
	 /**
	  * A raised DATABASE_VERSION only reruns the CREATE TABLE IF NOT EXISTS, so an existing table
	  * keeps its rows and its columns.
	  */
	 @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 onCreate(db);
	    }
		

	   public void dropData() {
			SQLiteDatabase db = this.getReadableDatabase();  

			db.execSQL("DROP TABLE IF EXISTS " + Table_tracks);
			
			db.close();
		}
	 
	private static DatabaseHandlerLyrics instance = null;

	    /**
	     * Lazily creates one shared helper; synchronized stops two threads from building two, and
	     * the first caller's context is the one kept.
	     */
	    public static synchronized DatabaseHandlerLyrics getInstance(Context context) {
	        if (instance == null) {
	            instance = new DatabaseHandlerLyrics(context);
	        }
	        return instance;
	    }

	  public ArrayList<ItemListTrack> getAllTracks() {
		  
		SQLiteDatabase db = this.getReadableDatabase();
	    ArrayList<ItemListTrack> storeItemList = new ArrayList();
	    ItemListTrack track;
	    
	    Cursor cursor = null;
		try {
			 // Newest ids come first; for example, ids stored as 3, 1, 2 are returned as 3, 2, 1.
			 String selectQuery = "SELECT * FROM " + Table_tracks  + " ORDER BY id DESC";

			 cursor = db.rawQuery(selectQuery, null);
		    // looping through all rows and adding to list
		    if (cursor != null) {
		    	storeItemList = new ArrayList();
		  	
		      while (cursor.moveToNext()) {
		    	  
		  	    track = new ItemListTrack(cursor.getInt(0), cursor.getString(1),cursor.getString(2) ,cursor.getString(3));
		    	      // Adding track to list
			    	  storeItemList.add(track);
		    
		    }      
		  }
		} catch (Exception e) {
			
		} finally {
			if (cursor != null) {
			    cursor.close();
			}
		    db.close();
		}
	    return storeItemList;
	  }
	  
	  public void insertTrack(int id, String title, String lyrics, String url) {
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			String ROW1 = "INSERT INTO " + Table_tracks + " (id, name, url, lyrics)"
					+ " Values (?, ?, ?, ?)";
			// A repeated id breaks the PRIMARY KEY, so execSQL throws and the catch drops that
			// row; the first copy of an id wins.
			db.execSQL(ROW1, new Object[] { id, title, url, lyrics });
		} catch (Exception e) {
			
		} finally {
			db.close();
		}
	}	
	  
	  public int getAllTracksCount() {
		  
		    SQLiteDatabase db = this.getReadableDatabase();
			int count = 0;

			try {
				String countQuery = "SELECT * FROM " + Table_tracks;
				
				Cursor cursor = db.rawQuery(countQuery, null);
				 // getCount is read only after moveToFirst succeeds, so an empty table or a failed
				 // query leaves 0, while three rows give 3.
				 if (cursor != null && cursor.moveToFirst())
					 { 
					count=cursor.getCount();
					}
				 if (cursor != null)
					 cursor.close();

				
			} catch (Exception e) {

			} finally {
				db.close();
			}
			return count;

		  }
	  
	  
	  public ArrayList<ItemListTrack> searchAllTracks(String mInput) {
		  
		  SQLiteDatabase db = this.getReadableDatabase();
		
		ArrayList<ItemListTrack> storeItemList = new ArrayList();
		ItemListTrack track;
		Cursor cursor = null;
		
    	// The input is wrapped in %, so "bor" matches any name containing it, and an empty input
    	// matches every row because name is NOT NULL. This query sits outside the try, so its
    	// exceptions reach the caller.
    	cursor = db.rawQuery("SELECT * FROM "+Table_tracks+" WHERE name LIKE ?",
				new String[] { "%" + mInput + "%" });
    	
		try {
		    // looping through all rows and adding to list
		    if (cursor != null) {
		    	storeItemList = new ArrayList();
		  	
		      while (cursor.moveToNext()) {
		    	  track = new ItemListTrack(cursor.getInt(0), cursor.getString(1),cursor.getString(2) ,cursor.getString(3));
		    	  
		    	  // Adding track to list
			    	  storeItemList.add(track);
		    
		      }      
		}} catch (Exception e) {
		} finally {
			if (cursor != null) {
			    cursor.close();
			}
		    db.close();
		}

	    return storeItemList;
	  }

	 }
