/*
 * Handler that receives finished image loads for the photo viewer. For a message whose what is 0,
 * it puts the loaded bitmap into the request's PhotoView, hides the processing indicator and shows
 * the pager. A request lacking a drawable or view only logs an error, and other message codes are
 * ignored.
 */
package com.welrefen.android.activity;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.welrefen.android.R;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ImageHandler;
import com.welrefen.android.common.ImageRequest;

import uk.co.senab.photoview.PhotoView;

class PhotoViewerHandler extends ImageHandler {

	final PhotoViewerActivity activity;

	private final ViewPager pager;

	/**
	 * Constructor of PhotoViewerHandler.
	 * 
	 * @param activity
	 * @param pager
	 */
	PhotoViewerHandler(PhotoViewerActivity activity, ViewPager pager) {
		this.activity = activity;
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// The request's view is later cast to PhotoView, so requests sent here must carry a
			// PhotoView.
			ImageRequest request = (ImageRequest) msg.obj;
			if (request.getDrawable() == null || request.getView() == null || request.getDrawable() == null) {
				Log.e(AppConfig.logTag, "PhotoViewerActivity handle error");
			} else {
				((PhotoView) request.getView()).setImageBitmap(request.getDrawable().getBitmap());

				activity.findViewById(R.id.photoviewer_processing).setVisibility(View.GONE);
				pager.setVisibility(View.VISIBLE);
			}
		}
	}
}
