/*
 * Keeps a process-wide cache of raw bytes downloaded from URLs, with one shared fallback array
 * returned for any URL not yet fetched. loadDefaultData reads that fallback from an app asset.
 * fetchAsync starts a background thread for an uncached URL, and its run method downloads the body
 * and stores it. getData reads the cache under the same lock the download threads write under.
 */
package com.welrefen.android.common;

import android.content.res.AssetManager;
import android.util.Log;

import com.welrefen.android.Tonight;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class DefaultDataLoader implements Runnable{
    private String url;
    /**
     * Keys are URL strings and values byte arrays; every access is synchronized on this map
     * because download threads write to it while other threads read.
     */
    private static HashMap dataCache = new HashMap();
    private static byte[] defaultData;    //bitmaps will use this data when no data fetched

    public static void setDefaultData(byte[] bmpData) {
        DefaultDataLoader.defaultData = bmpData;
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1; closing the buffered wrapper also
     * closes the stream passed in.
     */
    public static byte[] readAll(InputStream inputStream) throws IOException{
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = bis.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        bis.close();
        baos.close();
        return baos.toByteArray();
    }

    /**
     * Returns the cached data for the url, or the default data if none was fetched
     */
    public static byte[] getData(String url) {
        byte[] data;
        synchronized (dataCache) {
            data = (byte[])dataCache.get(url);
        }
        return data==null?defaultData:data;
    }

    /**
     * Async version download
     */
    public static void fetchAsync(String url) {
        // Identity comparison: a URL counts as unfetched only when getData fell back to
        // defaultData, since any cached array is a separate object.
        if (getData(url)==defaultData) {
            //not fetched yet
            Thread t = new Thread(new DefaultDataLoader(url));
            t.start();
        }
    }

    public static void loadDefaultData(String defaultBitmap) {
        InputStream is = null;
        byte[] data = null;
        try {
            AssetManager assetManager = Tonight.instance.getResources().getAssets();
            is = assetManager.open(defaultBitmap);
            data = readAll(is);
            Log.d(AppConfig.logTag, "Successfully set default data, data size: " + data.length+", from fileName: "+defaultBitmap);
        } catch (IOException e){
            // On failure data stays null, so the default becomes null and getData then returns
            // null for uncached URLs.
            ErrorLogger.logError(AppConfig.logTag,"IOException in setDefaultData, fileName is: "+defaultBitmap);
        }
        DefaultDataLoader.setDefaultData(data);
    }

    private DefaultDataLoader(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        InputStream input = null;
        HttpURLConnection httpConn = null;
        try {
            URL uri = new URL(this.url);
            httpConn = (HttpURLConnection) uri.openConnection();
            // Only the connect step gets a 5-second limit.
            httpConn.setConnectTimeout(5000);
            httpConn.setRequestMethod("GET");
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                input = httpConn.getInputStream();
                byte[] data = readAll(input);
                // Only an HTTP 200 with a non-empty body is cached; any other outcome leaves the
                // URL absent, so getData keeps returning the default and a later fetchAsync tries
                // again.
                if (data!=null && data.length>0) {
                    //Put to cache
                    synchronized (dataCache) {
                        dataCache.put(url, data);
                    }
                    Log.d(AppConfig.logTag,"Successfully got data from url ("+url+"), and data size is: "+data.length+" bytes.");
                }
            }
        } catch (IOException e) {
            ErrorLogger.logError(AppConfig.logTag,"IOException occured when trying to get file data from url failed, url: "+this.url+", errMsg: "+e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException tne) {
                }
            }
            if (httpConn!=null) {
                httpConn.disconnect();
            }
        }
    }
}
