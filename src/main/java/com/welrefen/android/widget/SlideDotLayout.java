/*
 * A row of page-indicator dots. setDots removes all children, then adds dotCount image views 25
 * pixels square, the one at currentIndex drawn with dot_focus and the rest with dot_normal.
 * setCurrentDot then moves the focus drawable from the tracked index to the new one.
 */
package com.welrefen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrefen.android.R;

/**
 * 页面指示圆点控件
 */
public class SlideDotLayout extends LinearLayout {
    private Context context;
    /**
     * The index of the dot currently drawn with dot_focus; setCurrentDot relies on it to reset the
     * old dot.
     */
    private int currentIndex;
    private int dotCount;

    public SlideDotLayout(Context context) {
        super(context);
        this.context = context;
    }

    public SlideDotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    private void createDots(int dotCount, int currentIndex) {
        for (int i = 0; i < dotCount; i++) {
            ImageView imageView = new ImageView(context);
            int res = R.drawable.dot_normal;
            if (i == currentIndex) {
                res = R.drawable.dot_focus;
            }
            imageView.setBackgroundResource(res);
            // The view is added first so that addView gives it LinearLayout params, which the next
            // line reads and changes.
            this.addView(imageView);
            LayoutParams params = (LayoutParams) imageView.getLayoutParams();
            // The size is 25 raw pixels, not dp.
            params.width = 25;
            params.height = 25;
            imageView.setLayoutParams(params);
            imageView.invalidate();
        }

        // If currentIndex is outside 0..dotCount-1, no dot is focused, and later setCurrentDot
        // calls do nothing because getChildAt returns null.
        this.currentIndex = currentIndex;
    }

    public void setCurrentDot(int dotId) {
        View currentDot = this.getChildAt(currentIndex);
        View v = this.getChildAt(dotId);

        // Nothing changes if either index has no child or the dot is already focused.
        if (currentDot != null && v != null
                && currentIndex != dotId) {
            currentDot.setBackgroundResource(R.drawable.dot_normal);
            v.setBackgroundResource(R.drawable.dot_focus);
            currentIndex = dotId;
        }
    }

    public void setDots(int dotCount, int currentIndex) {
        this.removeAllViews();
        this.dotCount = dotCount;
        // 当前显示条目
        createDots(dotCount, currentIndex);
    }


    public int getDotCount() {
        return dotCount;
    }

}
