/*
 * Returns bitmaps by URL from three tiers in turn, filling the faster tiers when a slower one
 * hits. The tiers are an in-memory map, a file in the app cache directory named after the URL's
 * last path segment, and an HTTP download. Each successful get adds one to a per-URL use count.
 * release subtracts counts collected by callers and recycles a bitmap once its count is used up.
 * trimDiskCache separately deletes the oldest quarter of cached image files once the directory
 * passes a size limit.
 */
package com.welrefen.android.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.util.FileFinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCache {
    private static Tonight tonight = Tonight.instance;
    private static File cacheDir = tonight.getCacheDirFile();
    /**
     * URL to Bitmap, the first tier that get checks.
     */
    private ConcurrentHashMap memoryCache = new ConcurrentHashMap();
    /**
     * URL to the number of successful get calls not yet matched by release; entries are created
     * only by get.
     */
    private ConcurrentHashMap useCounts = new ConcurrentHashMap();    //表的value代表使用次数
    private Bitmap defaultBitmap;


    /**
     * Reads cacheDir/fileNameOf(url). A missing file, a read error or an undecodable file all give
     * null, so get moves on to the download tier. An OutOfMemoryError also gives null and marks
     * memory as insufficient on Tonight.
     */
    private Bitmap loadFromFile(String url) {
        String fileName = fileNameOf(url);
        try {
            File file = new File(cacheDir, fileName);
            FileInputStream fis = new FileInputStream(file);
            Bitmap bmp;
            try {
                Log.d(AppConfig.logTag, "Found " + fileName + " and trying to decode it into Bitmap.");
                bmp = BitmapFactory.decodeStream(fis);
            } finally {
                // Closed in finally so the stream is released even when decoding throws.
                fis.close();
            }
            if (bmp != null) {
                Log.d(AppConfig.logTag, "Decoded Bitmap successfully for " + fileName);
            } else {
                ErrorLogger.logError(AppConfig.logTag, "Decoded Bitmap in loadBitmapFromFileSys failed for " + fileName);
            }
            return bmp;
        } catch (OutOfMemoryError e) {
            this.tonight.setMemorySufficient(false);
            Log.d(AppConfig.logTag, "OutOfMemoryError in loadBitmapFromFileSys for " + fileName);
        } catch (FileNotFoundException e) {
            Log.d(AppConfig.logTag, "FileNotFoundException in loadBitmapFromFileSys for " + fileName);
        } catch (IOException e) {
            Log.d(AppConfig.logTag, "IOException in loadBitmapFromFileSys for " + fileName);
        }
        return null;
    }

    private void evictOldFiles(List cacheFiles) {
        // Only orders the list in place; trimDiskCache does the deleting.
        new FileAgeSorter(this, cacheFiles).sort();
    }

    private Bitmap downloadBitmap(String url) {
        // Without a network connection no request is made and null is returned.
        if (this.tonight.isNetworkConnected()) {
            HttpURLConnection httpConn = null;
            try {
                httpConn = (HttpURLConnection) new URL(url).openConnection();
                httpConn.setConnectTimeout(5000);
                httpConn.setRequestMethod("GET");
                // Only a 200 response is decoded, and other codes are logged and give null; the
                // connection is closed in finally on every path.
                if (httpConn.getResponseCode() == 200) {
                    Bitmap bmp = BitmapFactory.decodeStream(httpConn.getInputStream());
                    if (bmp != null) {
                        Log.d(AppConfig.logTag, "Decoded Bitmap successfully for " + url);
                    } else {
                        ErrorLogger.logError(AppConfig.logTag, "Decoded Bitmap failed in getBitmapFromServer for " + url);
                    }
                    httpConn.disconnect();
                    return bmp;
                }
                ErrorLogger.logError(AppConfig.logTag, "Server response is not OK in getBitmapFromServer, but " + httpConn.getResponseCode() + ", url is: " + url);
            } catch (OutOfMemoryError e) {
                this.tonight.setMemorySufficient(false);
                ErrorLogger.logError(AppConfig.logTag, "OutOfMemoryError in getBitmapFromServer, url is: " + url);
            } catch (MalformedURLException e2) {
                ErrorLogger.logError(AppConfig.logTag, "MalformedURLException in getBitmapFromServer, url is: " + url);
            } catch (IOException e3) {
                ErrorLogger.logError(AppConfig.logTag, "IOException in getBitmapFromServer, url is: " + url);
            } finally {
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }
        } else {
            Log.e(AppConfig.logTag, "Net is not usable in getBitmapFromServer, return null.");
        }
        return null;
    }

    private void saveBitmap(String url, Bitmap bmp) {
        try {
            // Stored under the same name loadFromFile looks for, so a later memory miss is served
            // from disk; errors are only logged.
            AppUtils.saveBitmap(fileNameOf(url), bmp);
        } catch (ApiException e) {
            ErrorLogger.logError(AppConfig.logTag, "TNException in ImageCacheManager.saveBitmap2FileSys, msg: " + e.getMessage());
        } catch (IOException ioe) {
            ErrorLogger.logError(AppConfig.logTag, "IOException in ImageCacheManager.saveBitmap2FileSys, msg: " + ioe.getMessage());
        }
    }

    //http://cdn.example/userfiles/photo_01.jpg!Th115w ->
    //photo_01.jpg!Th115w
    private String fileNameOf(String url) {
        // Walks every '/' to find the last one. A URL with no slash is returned whole (lastIndex
        // stays -1, substring from 0), and one ending in '/' gives an empty name. URLs sharing a
        // last segment map to the same file.
        int slashIndex = url.indexOf("/");
        int lastIndex = -1;
        while (slashIndex != -1) {
            lastIndex = slashIndex;
            slashIndex = url.indexOf("/", slashIndex + 1);
        }
        return url.substring(lastIndex + 1, url.length());
    }

    public Bitmap get(String url, int defaultImgResourceId, boolean allowDownload) {
        //1.先从内存缓存中取
        //2.如果内存缓存没命中，尝试从文件系统里面读取
        //3.如果文件系统里面也没有，调用服务器API去读
        //4.都取不到时返回null
        Bitmap bmp = null;

        // Null, empty or blank URLs skip all tiers and return null without touching the counts.
        if (url!=null && !url.trim().equals("")) {
            bmp = (Bitmap) memoryCache.get(url);
            // A recycled bitmap counts as a miss and is reloaded from the next tier.
            if (bmp == null || bmp.isRecycled()) {
                bmp = loadFromFile(url);
                if (bmp == null || bmp.isRecycled()) {
                    // With allowDownload false a disk miss ends with null; defaultImgResourceId
                    // appears only in the log message.
                    if (allowDownload) {
                        bmp = downloadBitmap(url);
                        if (bmp != null && !bmp.isRecycled()) {
                            this.memoryCache.put(url, bmp);
                            saveBitmap(url, bmp);
                            Log.d(AppConfig.logTag, "Download bmp from server successfully, put it into file sys and cache, url: " + url);
                        } else {
                            Log.e(AppConfig.logTag, "Download failed, trying to use default image, " + "defaultDrawableResId is: " + defaultImgResourceId);
                        }
                    }
                } else {
                    this.memoryCache.put(url, bmp);
                    Log.d(AppConfig.logTag, "Found bmp in file sys and put it back into cach, url: " + url);
                }
            } else {
                Log.d(AppConfig.logTag, "Found bmp in cache, url: " + url);
            }
        }
        // Every hit is counted, whichever tier it came from; three calls for one URL leave its
        // count at 3.
        if (bmp != null && !bmp.isRecycled()) {
            if (this.useCounts.get(url) == null) {
                this.useCounts.put(url, 1);
            } else {
                this.useCounts.put(url, ((Integer) this.useCounts.get(url)) + 1);
            }
        } else {
            bmp = null;
        }
        return bmp;
    }

    public void trimDiskCache() {
        List cacheFiles = new ArrayList();
        List jpgFiles = FileFinder.findFiles(cacheDir.getAbsolutePath(), "jpg", true);
        List pngFiles = FileFinder.findFiles(cacheDir.getAbsolutePath(), "png", true);
        cacheFiles.addAll(pngFiles);
        cacheFiles.addAll(jpgFiles);
        if (cacheFiles.size() > 0) {
            long totalSize = 0;
            Iterator iter = cacheFiles.iterator();
            while (iter.hasNext()) {
                File f = (File) iter.next();
                totalSize += f.length();
            }
            long MAX_CACHE_SIZE = 64;  //CACHE最多只允许64M
            // Integer division rounds down to whole megabytes, so pruning starts at 65 MB; 64.9 MB
            // gives 64 and nothing is deleted.
            if (totalSize / 1024 / 1024 > MAX_CACHE_SIZE) {
                //对cache里的文件按照年代顺序进行清除
                evictOldFiles(cacheFiles);
                // A quarter of the files, rounded down, are deleted from the front of the sorted
                // list: 100 files delete 25, 3 files delete none.
                int toDeleteNum = (int) (((float) cacheFiles.size()) * 0.25f);
                for (int i=0;i<toDeleteNum;i++) {
                    File f = (File)cacheFiles.get(i);
                    f.delete();
                }
            }
        }
    }

    /**
     * Adds to memory only; with no use count, release leaves the entry alone until a get counts
     * it.
     */
    public void put(String key, Bitmap bmp) {
        this.memoryCache.put(key, bmp);
    }

    public void release(HashMap toReleaseMap) {
        Log.d(AppConfig.logTag, "Trying to release " + toReleaseMap.size() + " bmps, with totally " + this.useCounts.size() + " bmps in cache.");
        int releasedNum = 0;
        Iterator iter = toReleaseMap.keySet().iterator();
        while (iter.hasNext()) {
            String url = (String) iter.next();
            Integer numInMap = (Integer) toReleaseMap.get(url);
            Integer numInCache = (Integer) this.useCounts.get(url);
            if (numInCache != null) {
                // Example: a count of 3 with 2 released leaves 1; a later release of 1 or more
                // removes the URL from both maps and recycles the bitmap. URLs that get never
                // counted are ignored.
                if (numInMap.intValue() >= numInCache.intValue()) {
                    Bitmap bmp = (Bitmap) this.memoryCache.get(url);
                    this.useCounts.remove(url);
                    if (bmp != null) {
                        this.memoryCache.remove(url);
                        if (!bmp.isRecycled()) {
                            bmp.recycle();
                            releasedNum++;
                        }
                    }
                } else {
                    this.useCounts.put(url, numInCache.intValue() - numInMap.intValue());
                }
            }
        }
        Log.d(AppConfig.logTag, "Has released " + releasedNum + " bmps.");
    }

    public Bitmap getDefaultBitmap() {
        // Decoded once from the default_header drawable and kept for later calls.
        if (this.defaultBitmap == null) {
            this.defaultBitmap = BitmapFactory.decodeResource(this.tonight.getResources(), R.drawable.default_header);
        }
        return this.defaultBitmap;
    }
}
