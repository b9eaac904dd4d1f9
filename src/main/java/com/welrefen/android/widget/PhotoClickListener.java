/*
 * Click handler that opens the photo viewer at the slot index fixed at construction. The index
 * matches the order of PhotoViewerActivity.imageUrls set in setPhotos.
 */
package com.welrefen.android.widget;

import android.view.View;

import com.welrefen.android.common.AppUtils;

class PhotoClickListener implements View.OnClickListener {

    final FormActivity activity;

    PhotoClickListener(FormActivity activity, int index) {
        super();
        this.activity = activity;
        this.position = index;
    }

    private final int position;

    @Override
    public void onClick(View v) {
        AppUtils.openPhotoViewer(position, activity);
    }
}
