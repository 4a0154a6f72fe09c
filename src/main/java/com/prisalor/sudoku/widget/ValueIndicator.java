/*
 * Draws a row of count circles sized from the measured height, marks value according to mode, and
 * sets value from taps. onMeasure sets cellSize, which drawing and touch handling both use.
 */
package com.prisalor.sudoku.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Indicates a value, varying in size.
 *
 */
public class ValueIndicator extends View {

	Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * -1 until setCount is called, so the draw loops run zero times.
	 */
	int count = -1;
	int value = 0;
	int mode = EMPTY_MODE;
	boolean readOnly = false;
	float density = getResources().getDisplayMetrics().density;

	final int radius = (int) (4 * density);

	private PositionListener valueListener = null;

	private float cellSize;
	
	private static final int EMPTY_MODE = 0;
	
	private static final int LINE_MODE = 1;
	
	private static final int DOT_MODE = 2;

	public ValueIndicator(Context context) {
		super(context);
	}

	public ValueIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setDotMode() {
		mode = DOT_MODE;
	}
	
	public final void setCount(int newCount) {
		count = newCount;
		invalidate();
	}

	public final void setValueListener(PositionListener listener) {
		valueListener = listener;
	}

	public final void setValue(int newValue) {
		value = newValue;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		fillPaint.setColor(Color.parseColor("#663300"));
		fillPaint.setStrokeWidth(radius * density);
        fillPaint.setStyle(Style.FILL);

        strokePaint.setColor(Color.parseColor("#FCFAB8"));
		strokePaint.setStrokeWidth(radius * density);
		strokePaint.setStyle(Style.FILL);
	
		// Example: count 5 and value 3 draw three filled circles, then two outlines, 0.72 cellSize
		// apart, starting 10 dp from the left.
		if (mode == EMPTY_MODE) {
			for (int i = 0; i < count; i++) {
				if (i < value) {
					fillPaint.setStyle(Style.FILL);
				} else {
					fillPaint.setStyle(Style.STROKE);
				} 
				canvas.drawCircle(cellSize * 0.72f * (i + 0.5f) + 10 * density, getHeight() / 2, cellSize * 0.29f, fillPaint);
			}
		}

		// Draws 1 to 3 circles in fixed slots of a three-cell row; any other value draws nothing.
		if (mode == LINE_MODE) {
			fillPaint.setStyle(Style.FILL);
			switch (value) {
			case 1:
				canvas.drawCircle(cellSize * 1.5f, getHeight() / 2, cellSize * 0.4f, fillPaint);
				break;
			case 2:
				canvas.drawCircle(cellSize * 0.5f, getHeight() / 2, cellSize * 0.4f, fillPaint);
				canvas.drawCircle(cellSize * 2.5f, getHeight() / 2, cellSize * 0.4f, fillPaint);
				break;
			case 3:
				canvas.drawCircle(cellSize * 0.5f, getHeight() / 2, cellSize * 0.4f, fillPaint);
				canvas.drawCircle(cellSize * 1.5f, getHeight() / 2, cellSize * 0.4f, fillPaint);
				canvas.drawCircle(cellSize * 2.5f, getHeight() / 2, cellSize * 0.4f, fillPaint);
				break;
			}
		}
		
		// Every position is filled except the 1-based value, which is drawn with fillPaint as an
		// outline and then again with strokePaint.
		if (mode == DOT_MODE) {
			for (int i = 0; i < count; ++i) {
				if (i != value -1) {
					fillPaint.setStyle(Style.FILL_AND_STROKE);
					canvas.drawCircle(cellSize * (i + 0.5f), getHeight() / 2, cellSize * 0.29f, fillPaint);
				} else {
					fillPaint.setStyle(Style.STROKE);
					canvas.drawCircle(cellSize * (i + 0.5f), getHeight() / 2, cellSize * 0.29f, fillPaint);
					canvas.drawCircle(cellSize * (i + 0.5f), getHeight() / 2, cellSize * 0.29f, strokePaint);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cell size is the height; a height of 40 px with count 5 gives 200x40.
		cellSize = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension((int) (cellSize * count), (int) cellSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A read-only view still consumes events but ignores them.
		if (!readOnly) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Maps tap x to a 1-based position: x 95 with cellSize 40 gives 2.375, which
				// becomes 3. The result is not clamped to count.
				int newValue = (int) (event.getX() / cellSize) + 1;
				setValue(newValue);
				if (valueListener != null) {
					valueListener.onPositionChanged(newValue);
				}
				invalidate();
				break;
			}
		}
		// Returning true keeps the view receiving the rest of the gesture.
		return true;
	}

}
