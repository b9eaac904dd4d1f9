/*
 * Mutable holder for one image load. It carries the URL, the target view, the drawable filled in
 * later and a thumbnail edge size. It also records whether the drawable is set as an ImageView
 * image or as a background, and whether a download is allowed.
 */
package com.welrefen.android.common;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class ImageRequest {
    private String url;        //url of the img
    private View view;        //view to set img to
    private BitmapDrawable drawable;
    /**
     * 0 means no size was set; ImageLoader stores only positive values.
     */
    private int targetSize = 0;    //图片最后要达到的大小
    private boolean imageTarget;
    /**
     * Defaults to true, so a request built without setAllowDownload may go to the network.
     */
    private boolean allowDownload = true;

    public ImageRequest() {
    }

    public View getView() {
        return this.view;
    }

    //设定缩略图的边长
    public void setTargetSize(int size) {
        this.targetSize = size;
    }

    public void setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public String getUrl() {
        return this.url;
    }

    public void setImageTarget(boolean imageTarget) {
        this.imageTarget = imageTarget;
    }

    public BitmapDrawable getDrawable() {
        return this.drawable;
    }

    public int getTargetSize() {
        return this.targetSize;
    }

    public boolean isAllowDownload() {
        return this.allowDownload;
    }

    public boolean isImageTarget() {
        return this.imageTarget;
    }
}
