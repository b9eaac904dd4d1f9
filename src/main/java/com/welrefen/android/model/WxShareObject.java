/*
 * Bundles a share title, description, link and image, starting from fixed defaults that the
 * setters overwrite. The image is fetched from imageUrl through DefaultDataLoader. The Context
 * from the constructor is used to load the bundled fallback drawable.
 */
package com.welrefen.android.model;

import android.content.Context;
import android.util.Log;

import com.welrefen.android.R;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.DefaultDataLoader;
import com.welrefen.android.util.BitmapUtils;

public class WxShareObject {
	private String title = "有约";
	private String description = "分享一个很棒的活动给你";
	private String linkUrl = "http://www.eventshare.example/";
	private String imageUrl; // url first; if getting the image bytes fails
								// or they are too large, a bundled default image is used

	private byte[] imageBytes;

	private Context context;

	public WxShareObject(Context ctx) {
		this.context = ctx;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImageBytes(byte[] bytes) {
		imageBytes = bytes;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Reloads from imageUrl on every call, overwriting bytes set through setImageBytes unless the
	 * load throws. A null load makes the log line throw, and the catch absorbs it. Null bytes or
	 * more than 32000 bytes, e.g. a 40000-byte image, yield the default drawable's bytes instead.
	 */
	public byte[] getImageBytes() {
		try {
			imageBytes = DefaultDataLoader.getData(imageUrl);
			Log.d(AppConfig.logTag, "in wxObj, get " + imageBytes.length
					+ " bytes for url " + imageUrl);
		} catch (Exception e) {

		}
		if (imageBytes == null || imageBytes.length > 32000) {
			// use default image;
			return BitmapUtils.getBitmapBytes(context,R.drawable.es);
		}
		return this.imageBytes;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setImageUrl(String url) {
		this.imageUrl = url;
	}
}
