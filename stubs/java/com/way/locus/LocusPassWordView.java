/*
 * Stand-in for the 3x3 pattern-lock view of com.way.locus, which no registry serves. The user
 * drags across the nine points (numbered 1 to 9, row by row); when the finger lifts, the
 * listener gets the points touched, in order, joined by commas. clear() forgets the pattern.
 */
package com.way.locus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LocusPassWordView extends View {

	private final List<Integer> points = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LocusListener listener;

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCompleteListener(LocusListener listener) {
		this.listener = listener;
	}

	public void clear() {
		points.clear();
		invalidate();
	}

	/** The point (1 to 9) under x, y, or 0 when the touch is not near one. */
	private int pointAt(float x, float y) {
		float cellW = getWidth() / 3f, cellH = getHeight() / 3f;
		if (cellW <= 0 || cellH <= 0 || x < 0 || y < 0) {
			return 0;
		}
		int col = (int) (x / cellW), row = (int) (y / cellH);
		if (col > 2 || row > 2) {
			return 0;
		}
		float dx = x - (col + 0.5f) * cellW, dy = y - (row + 0.5f) * cellH;
		float radius = Math.min(cellW, cellH) / 3f;
		return dx * dx + dy * dy <= radius * radius ? row * 3 + col + 1 : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			points.clear();
		}
		int point = pointAt(event.getX(), event.getY());
		if (point > 0 && !points.contains(point)) {
			points.add(point);
			invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP && !points.isEmpty() && listener != null) {
			StringBuilder pattern = new StringBuilder();
			for (Integer p : points) {
				pattern.append(pattern.length() == 0 ? "" : ",").append(p);
			}
			listener.onPatternEntered(pattern.toString());
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 3f, cellH = getHeight() / 3f;
		for (int i = 0; i < 9; i++) {
			paint.setColor(points.contains(i + 1) ? 0xFF3F90C5 : 0xFF9C9C9C);
			canvas.drawCircle((i % 3 + 0.5f) * cellW, (i / 3 + 0.5f) * cellH, Math.min(cellW, cellH) / 6f, paint);
		}
	}
}
