package com.prisalor.sudoku.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
 * An ImageView that takes the height it is given and sets its width so that the
 * drawable keeps its aspect ratio.
 */
public class ResizableImageView extends ImageView {

	public ResizableImageView(Context context) {
		super(context);
	}
	
	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable backgroundDrawable = this.getDrawable();
		if (backgroundDrawable != null) {
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Width keeps the drawable's aspect ratio: height 600 with a 400x300 drawable gives
			// 800.
			int width = (int) height * backgroundDrawable.getIntrinsicWidth() / backgroundDrawable.getIntrinsicHeight();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
