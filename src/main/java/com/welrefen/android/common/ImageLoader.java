/*
 * Front end for asynchronous image loading: each load call wraps its arguments in an ImageRequest
 * and adds it to a blocking queue. The queue, the handler and the pending map are package fields
 * reachable by the ImageWorker, which is built with this loader and run on a daemon thread started
 * in the constructor. Pause, resume and stop go to the worker. releaseBitmaps hands the pending
 * counts to ImageCache.release.
 */
package com.welrefen.android.common;

import android.view.View;
import android.widget.ImageView;

import com.welrefen.android.Tonight;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageLoader {
    static Tonight tonight = Tonight.instance;
    LinkedBlockingQueue<ImageRequest> requestQueue = new LinkedBlockingQueue<ImageRequest>();    //ImageRequest
    /**
     * URL to the number of uses to give back to ImageCache; emptied after each releaseBitmaps.
     */
    HashMap<String, Integer> pending = new HashMap<String, Integer>();    //记录尚在释放等待中的bitmap
    ImageCache imageCache = tonight.getImageCache();
    ImageHandler handler;
    private ImageWorker worker;
    Thread workerThread;


    public ImageLoader(ImageHandler handler) {
        this.handler = handler;
        this.worker = new ImageWorker(this);
        this.workerThread = new Thread(worker);
        // Daemon, so this thread does not keep the process alive.
        this.workerThread.setDaemon(true);
        this.workerThread.start();
    }

    public LinkedBlockingQueue getQueue() {
        return this.requestQueue;
    }

    public void load(String url, View view, int targetSize, boolean allowDownload) {
        load(url, view, targetSize, allowDownload, view instanceof ImageView);
    }

    public void load(String url, View view, int targetSize, boolean allowDownload, boolean isTargetImageView) {
        ImageRequest request = new ImageRequest();
        request.setUrl(url);
        request.setView(view);
        request.setImageTarget(isTargetImageView);
        // Zero or negative sizes leave the request at its default of 0; the shorter overloads pass
        // -1 here.
        if (targetSize > 0) {
            request.setTargetSize(targetSize);
        }
        request.setAllowDownload(allowDownload);
        this.requestQueue.add(request);
    }

    public void load(String url, View imageView, boolean allowDownload) {
        load(url, imageView, -1, allowDownload, imageView instanceof ImageView);
    }

    //设置绑定目标view
    public void load(String url, View view, boolean allowDownload, boolean isTargetImageView) {
        load(url, view, -1, allowDownload, isTargetImageView);
    }

    public void pauseLoading() {
        this.worker.pause();
    }

    public void resumeLoading() {
        this.worker.resume();
    }

    public void cancelAll() {
        this.worker.stop();
        releaseBitmaps();
    }

    public void releaseBitmaps() {
        // release subtracts these counts and recycles bitmaps whose uses are all returned;
        // clearing afterwards keeps the same counts from being subtracted twice.
        this.imageCache.release(this.pending);
        this.pending.clear();
    }
}
