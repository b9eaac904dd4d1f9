/*
 * Applies finished image requests to their views on the handler's thread. A message with what 0
 * carries an ImageRequest, and its drawable becomes an ImageView's image or, for other targets,
 * the view background. Background drawables may first be cropped to fit the view. Image drawables
 * are scaled to the thumbnail size only while busy is true.
 */
package com.welrefen.android.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.welrefen.android.util.BitmapUtils;

public class ImageHandler extends Handler {
    private boolean busy = false;

    private void scaleBitmap(ImageRequest imgReq) {
        Bitmap bmp = imgReq.getDrawable().getBitmap();
        float originWidth = (float)bmp.getWidth();
        float originHeight = (float)bmp.getHeight();
        int targetSize = ImageLoader.tonight.getThumbnailSize();

        Matrix scaleMatrix = new Matrix();
        // X and Y scale separately to targetSize, so the result is square regardless of aspect
        // ratio; a 200x100 bitmap with size 100 scales by 0.5 and 1.0 to 100x100.
        scaleMatrix.postScale(targetSize/originWidth,targetSize/originHeight);
        Bitmap scaledBmp = Bitmap.createBitmap(bmp, 0, 0, (int)originWidth, (int)originHeight, scaleMatrix, true);
        imgReq.setDrawable(new BitmapDrawable(ImageLoader.tonight.getResources(),scaledBmp));
    }

    private void fitBackground(ImageRequest request) {
        BitmapDrawable fittedDrawable = BitmapUtils.cropBitmapToView(request.getView(),request.getDrawable().getBitmap(),ImageLoader.tonight);
        request.setDrawable(fittedDrawable);
    }

    public boolean isBusy() {
        return this.busy;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ImageRequest imgReq = (ImageRequest)msg.obj;
            // Requests without a drawable or a view are dropped with no log.
            if (imgReq.getDrawable()!=null && imgReq.getView()!=null) {
                if (imgReq.isImageTarget() && imgReq.getView() instanceof ImageView) {
                    if (isBusy()) {
                        scaleBitmap(imgReq);
                    }
                    ((ImageView)imgReq.getView()).setImageDrawable(imgReq.getDrawable());
                } else {
                    // An ApiException from fitting is logged locally and other exceptions go to
                    // ErrorLogger. An Error such as OutOfMemoryError also marks memory
                    // insufficient. In every case the background is still set below, using the
                    // uncropped drawable if fitting failed.
                    if (ImageLoader.tonight.isBackgroundFitEnabled()) {
                        try {
                            fitBackground(imgReq);
                        }catch (Exception e) {
                            if (e instanceof ApiException) {
                                Log.e(AppConfig.logTag, "Exception when fitViewBackground, msg: " + e.getMessage());
                            } else {
                                ErrorLogger.logError(AppConfig.logTag, "Exception when fitViewBackground, msg: " + e.getMessage());
                            }
                        }catch (Error err) {
                            ImageLoader.tonight.setMemorySufficient(false);
                            ErrorLogger.logError(AppConfig.logTag, "Error occured in fitViewBackground, msg: " + err.getMessage());
                        }
                    }
                    imgReq.getView().setBackgroundDrawable(imgReq.getDrawable());
                }
                Log.i(AppConfig.logTag,"IMG_LOADING_COMPLETED, setImageDrawable for "+imgReq.getUrl());
            }
        }
    }
}
