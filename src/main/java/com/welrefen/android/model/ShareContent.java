/*
 * Holds what a share action needs: a title, app name and site link, an image given as a URL or a
 * path, and a random id for each instance. Image bytes are loaded from imageUrl on first request
 * and cached. getBitmap decodes those bytes, or falls back to a bundled drawable when no URL is
 * set.
 */
package com.welrefen.android.model;

import android.graphics.Bitmap;

import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.common.DefaultDataLoader;
import com.welrefen.android.util.BitmapUtils;

import java.util.UUID;

public class ShareContent {

	/**
	 * Read once when the class initializes; getBitmap passes it to BitmapUtils to load the bundled
	 * default image.
	 */
	private static Tonight app = Tonight.instance;

	public ShareContent() {
		
	}
	private String uuid=UUID.randomUUID().toString();
	private String title = "分享精彩演出";
	// 网络上的图片地址
	private String imageUrl;
	private String imagePath;

	private String siteUrl = "http://www.eventshare.example";
	private String appName = "今夜有约";
	
	private byte[] imageBytes;

	 /**
	  * getBitmap checks only imageUrl; imagePath does not affect which bitmap is returned.
	  */
	 public Bitmap getBitmap(){
		 if(imageUrl==null){
			 return BitmapUtils.getBitmapOrDefault(app, R.drawable.es);
		 }  
		 return BitmapUtils.decodeBytes(getImageBytes(), null);
	 }
	 public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


	public String getImageUrl() {
		return imageUrl;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public String getSiteUrl() {
		return siteUrl;
	}


	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * Caches only a non-null result, so a load that returns null is retried on the next call.
	 * Changing imageUrl after a successful load does not refresh the cached bytes.
	 */
	public byte[] getImageBytes() {
		if(imageBytes!=null)return imageBytes;
		if(getImageUrl()!=null){
			imageBytes=DefaultDataLoader.getData(getImageUrl());
		}
		return 	imageBytes;
	}

	public String getUuid() {
		return uuid;
	}

}
