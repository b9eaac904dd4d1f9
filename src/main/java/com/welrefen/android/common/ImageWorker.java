/*
 * Background loop that takes image requests from the loader's blocking queue, produces a drawable
 * for each and posts it to the loader's handler as message 0. pause and resume flip a flag and
 * interrupt the loader's worker thread so a blocked take or the 15-second sleep ends and the loop
 * rechecks the flag; stop sets the stopped flag and keeps interrupting until run has exited. The
 * flags are volatile because other threads write them.
 */
package com.welrefen.android.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

/**
 * Takes image requests from the loader's queue and hands the loaded drawables to the loader's handler.
 */
class ImageWorker implements Runnable {

	final ImageLoader loader;
	private volatile boolean paused;
	private volatile boolean stopped;
	private volatile boolean running;

	ImageWorker( final ImageLoader imageLoader){
		this.loader = imageLoader;
		paused = false;
		stopped = false;
		running = false;
	}
		
	private void loadImage(ImageRequest imgRequest) {
		
		Bitmap bitmap = loader.imageCache.get(imgRequest.getUrl(), imgRequest.getTargetSize(), imgRequest.isAllowDownload());
		
		// On a cache hit the pending map counts how often this URL was served: absent becomes 1, 3
		// becomes 4.
		if((bitmap != null) && !bitmap.isRecycled()) {
			Integer order;
			if ((order = loader.pending.get(imgRequest.getUrl())) == null) {
				loader.pending.put(imgRequest.getUrl(), 1);
			} else {
				loader.pending.put(imgRequest.getUrl(), order + 1);
			}
		} else if (imgRequest.getTargetSize() <= 0) {
			bitmap = loader.imageCache.getDefaultBitmap();
		} else {
			try {
				bitmap = BitmapFactory.decodeResource(
						ImageLoader.tonight.getResources(), 
						imgRequest.getTargetSize());
			} catch (OutOfMemoryError e) {
				ImageLoader.tonight.setMemorySufficient(false);
				ErrorLogger.logError(AppConfig.logTag, "java.lang.OutOfMemoryError in ImgLoader.Worker.excuteTask, make inSampleSize = 2 and try again. defaultDrawableResId="+imgRequest.getTargetSize());
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;
				try{
					bitmap = BitmapFactory.decodeResource(
							ImageLoader.tonight.getResources(), 
							imgRequest.getTargetSize(),opts);
				}catch(OutOfMemoryError e2){
					ErrorLogger.logError(AppConfig.logTag, "java.lang.OutOfMemoryError in ImgLoader.Worker.excuteTask again! make inSampleSize = 4 and try again.");
					opts.inSampleSize = 4;
					try{
						bitmap = BitmapFactory.decodeResource(
								ImageLoader.tonight.getResources(), 
								imgRequest.getTargetSize(), opts);
					} catch (OutOfMemoryError e3){
						ErrorLogger.logError(AppConfig.logTag, "java.lang.OutOfMemoryError in ImgLoader.Worker.excuteTask again and again! return greyColor bg.");
						bitmap = loader.imageCache.getDefaultBitmap();
					}
				}
			}
		}
		imgRequest.setDrawable(new BitmapDrawable(ImageLoader.tonight.getResources(), bitmap));//set the image to updaterequest instance
		// A request finished while paused goes back on the queue instead of to the handler, so it
		// is loaded again after resume.
		if (!paused) {
			final Message msg = loader.handler.obtainMessage(0, imgRequest);//need to update view
			msg.setTarget(loader.handler);
			loader.handler.sendMessage(msg);
		} else {
			loader.requestQueue.add(imgRequest);//if is pause, putting back to queue
		}
	}
	
	public void resume() {
		this.paused = false;
		loader.workerThread.interrupt();
	}
	
	public void pause() {
		this.paused = true;
		loader.workerThread.interrupt();
	}
	
	public void stop() {
		this.stopped = true;
		while (running) {
			loader.workerThread.interrupt();
		}
	}

	@Override
	public void run() {
		running = true;
		while (!stopped) {
			try {
				if (!paused) {
					loadImage(loader.requestQueue.take());
				} else {
					Thread.sleep(15000);	// Wait until worker is resumed
				}
			} catch (InterruptedException e) {
				continue;
			}
		}
		running = false;
	}
}
