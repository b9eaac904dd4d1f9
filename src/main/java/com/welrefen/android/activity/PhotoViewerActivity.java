/*
 * Shows the static imageUrls array in a full-screen pager, opening at the index given by the
 * "order" extra. The caller must set the array before launch; if it is null or empty, onCreate
 * returns with no pager or loader. The loader created in setupPager is paused, resumed and
 * cancelled along with the activity.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.welrefen.android.R;
import com.welrefen.android.adapter.PhotoPagerAdapter;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ImageHandler;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.widget.ShareActivity;

public class PhotoViewerActivity extends ShareActivity {
	/**
	 * Static, so every instance shares it and it outlives any one activity.
	 */
	public static String[] imageUrls;
	ImageLoader imageLoader;
	ImageHandler imageLoadListener;
	private void setupPager(int offset) {
		ViewPager pager = (ViewPager) findViewById(R.id.detail_photo_pager);
		this.imageLoadListener = new PhotoViewerHandler(this, pager);
		this.imageLoader = new ImageLoader(imageLoadListener);
		PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, imageUrls, imageLoader, offset);
		pager.setAdapter(adapter);
		// The same offset goes to the adapter and to the current item, so order 2 opens on the
		// third image.
		pager.setCurrentItem(offset);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_viewer);
		if (imageUrls == null || imageUrls.length == 0) {
			Log.e(AppConfig.logTag, "PhotoViewerActivity urls is null");
			return;
		}
		int intentOrder = getIntent().getIntExtra("order", 0);
		Log.i(AppConfig.logTag, "order" + intentOrder);
		setupPager(intentOrder);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null checks cover the early return in onCreate, where no loader is ever created.
		if (this.imageLoader != null) {
			this.imageLoader.cancelAll();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (this.imageLoader != null) {
			this.imageLoader.pauseLoading();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if (this.imageLoader != null) {
			this.imageLoader.resumeLoading();
		}
	}
}
