/*
 * Two static network helpers: one reports whether any connection is currently up, the other
 * fetches a url with a plain GET and returns the body as UTF-8 text, turning every failure into an
 * empty string, so callers cannot tell an empty body from a failed one.
 */
package com.bradanix.borutomoviechannel.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UtilsLyrics {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives null and counts as offline, as does one that exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns the response body, or "" on any failure.
     */
    public static String GET(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // An HTTP error status makes getInputStream throw, so such answers also come back
                // as "", just like a bad url or no connection.
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads 8 KB at a time until read returns -1; the whole body is held in memory.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                return body.toString("UTF-8");
            } finally {
                // disconnect runs on both the return and the throw path, before the outer catch
                // turns a failure into "".
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
