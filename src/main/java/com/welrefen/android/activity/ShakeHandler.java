/*
 * Reveals the shake result once its images have loaded. It counts completion messages (code 0),
 * removes one entry from pendingQueue on every second one, and when the queue is empty hides the
 * loading view and slides in the nickname, avatar and event panel.
 */
package com.welrefen.android.activity;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.ImageHandler;

class ShakeHandler extends ImageHandler {

    /**
     * count is never reset, so pairs are counted across every shake of the activity's life.
     */
    long count = 0;
    final ShakeRecommondActivity activity;

    ShakeHandler(final ShakeRecommondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // ImageHandler's own handling runs first, for every code.
        super.handleMessage(msg);
        if (msg.what == 0) {
            count++;
            Log.i("complete : ", "" + count);
            // Example: with one queued entry, message 1 leaves the queue at size 1; message 2
            // removes the entry and the reveal below runs.
            if(count % 2 == 0) {
                activity.pendingQueue.poll();
            }
            // The reveal runs only on a code-0 message that leaves the queue empty.
            if(activity.pendingQueue.size() == 0) {
                RelativeLayout rlrw = (RelativeLayout) activity
                                                               .findViewById(R.id.event_layout);
                ImageView shakeImageView = (ImageView) activity
                                                               .findViewById(R.id.avatar_img);
                TextView shakeTxtView = (TextView) activity
                                                           .findViewById(R.id.nick_name);

                View loading = activity.findViewById(R.id.loading_view);
                loading.setVisibility(View.INVISIBLE);

                // Set visible before the slide starts, so the views show up as the slide begins.
                shakeImageView.setVisibility(View.VISIBLE);
                shakeTxtView.setVisibility(View.VISIBLE);

                shakeTxtView.startAnimation(activity.animationHelper.slideIn(shakeTxtView));
                shakeImageView.startAnimation(activity.animationHelper.slideIn(shakeImageView));

                // The panel slides in after the nickname and avatar, each with its own listener
                // that keeps it visible.
                rlrw.setVisibility(View.VISIBLE);
                rlrw.startAnimation(activity.animationHelper.slideIn(rlrw));
            }
        }
    }

}
