/*
 * Draws a semi-transparent black mask over the whole view, leaving a centered window that is
 * height/2 wide. The mask shape comes from the clip type, read from ClipAttrs or changed later
 * with setClipType, which redraws the view. Type 222 leaves a square window and 333 a shorter one;
 * any other value draws no mask.
 */
package com.welrefen.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welrefen.android.R;

public class CropView extends View {

    /**
     * The same Paint is reused for every rectangle; each mask method sets its color before
     * drawing.
     */
    Paint paint;
    /**
     * The value comes from the layout attribute (default 222) or from setClipType, and onDraw
     * switches on it.
     */
    private int clipType;

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        readAttributes(context, attrs);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        paint = new Paint();
    }

    /**
     * Creates a fresh Paint and reads the clip type from the layout attributes, defaulting to 222
     * when the attribute is absent.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();

        TypedArray a = context
                .getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.ClipAttrs, 0, 0);

        // Index 0 of ClipAttrs holds the clip type
        clipType = a.getInteger(0, 222);
        a.recycle();

    }


    /**
     * This constructor reads no attributes, so clipType stays 0 and no mask is drawn until
     * setClipType is called.
     */
    public CropView(Context context) {
        super(context);
        paint = new Paint();
    }

    /**
     * The window is height/2 wide and height/2*5/8 tall, starting at height/4. For example, with
     * width 800 and height 1200 the window spans x 100..700 and y 300..675.
     */
    private void drawShortMask(Paint paint, int width, int height, Canvas canvas) {
        paint.setColor(0xaa000000);

        // Draw top quarter
        canvas.drawRect(0, 0, width, height / 4, paint);

        // Draw bottom part
        canvas.drawRect(0, height / 4 + height / 2 * 5 / 8 , width, height, paint);

        // Draw left side
        canvas.drawRect(0, height / 4, (width - height / 2) / 2, height / 4 + height / 2 * 5 / 8, paint);

        // Draw right side
        canvas.drawRect((height / 2 + width) / 2, height / 4, width, height / 4 + height / 2 * 5 / 8, paint);

    }

    /**
     * The window is a height/2 square from height/4 to height*3/4. For example, with width 800 and
     * height 1200 it spans x 100..700 and y 300..900.
     */
    private void drawTallMask(Paint paint, int width, int height, Canvas canvas) {
        paint.setColor(0xaa000000);

        // Draw top quarter
        canvas.drawRect(0, 0, width, height / 4, paint);

        // Draw bottom quarter
        canvas.drawRect(0, height * 3 / 4 , width, height, paint);

        // Draw left side
        canvas.drawRect(0, height / 4, (width - height / 2) / 2, height * 3 / 4 , paint);

        // Draw right side
        canvas.drawRect((height / 2 + width) / 2, height / 4, width, height * 3 / 4 , paint);

    }

    public int getClipType() {
        return clipType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // Only the two known types draw; any other value leaves the view showing just what
        // super.onDraw drew.
        switch(clipType){
            case 222: drawTallMask(paint,width,height,canvas); break;
            case 333: drawShortMask(paint, width, height, canvas); break;
        }

    }

    /**
     * invalidate schedules onDraw so the new mask shows at once.
     */
    public void setClipType(int type){
        this.clipType = type;
        invalidate();
    }

}
