/*
 * Static settings read elsewhere, such as the server base URL and the list load threshold.
 */
package com.bradanix.borutomoviechannel.activities;

public class Config {
	
	public static String SERVER_URL = "http://songserver.example/lyric_anime_boruto/"; 
	public static int Items_Per_Load = 100;
	public static int Show_ad_after_clicks = 2;
	public static boolean Enable_Admob = true;
}
