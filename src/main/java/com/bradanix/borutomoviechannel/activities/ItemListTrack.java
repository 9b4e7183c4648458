/*
 * Serializable holder for one track's id, name, url and lyrics, built from database rows and kept
 * in the list the adapter shows.
 */
package com.bradanix.borutomoviechannel.activities;

import java.io.Serializable;

public class ItemListTrack implements Serializable {
	
	private String TrackName,TrackLyrics, TrackUrl;
	private int TrackId;
	
	public ItemListTrack () {}
	
	/**
	 * Sets only the id; every string field stays null.
	 */
	public ItemListTrack (int Trackid) {
		this.TrackId = Trackid;
	}

	/**
	 * Takes url before lyrics, matching the column order the database readers pass by index.
	 */
	public ItemListTrack (int Trackid, String TrackName,String Url, String TrackLyrics) {
		this.TrackId = Trackid;
		this.TrackLyrics = TrackLyrics;
		this.TrackName = TrackName;
		this.TrackUrl = Url;
	}
	
	public int getTrackId() {
		return TrackId;
	}

	public void setTrackId(int Trackid) {
		TrackId = Trackid;
	}
	
	 public String getTrackLyrics() {
			return TrackLyrics;
		}
	public void setTrackLyrics(String TrackLyrics) {
		this.TrackLyrics = TrackLyrics;
	}
	
	 public String getTrackName() {
			return TrackName;
		}
		public void setTrackName(String TrackName) {
			this.TrackName = TrackName;
		}
	
	  public String getTrackUrl() {
			return TrackUrl;
		}
		public void setTrackUrl(String TrackUrl) {
			this.TrackUrl = TrackUrl;
		}	
}
