/*
 * A view that paints, for one fixed grid cell, the stack of drawables its provider returns,
 * stretched to the view's size, unless it has been hidden. An offset set beforehand becomes
 * negative margins on both this view and its parent during measuring, so the overlay spreads past
 * its layout slot.
 */
package com.prisalor.sudoku.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

public final class GridOverlay extends View {

    final int row;

    final int column;

    private DrawableProvider drawableProvider;

    private int offsetX = 0;

    private int offsetY = 0;

    private boolean hidden = false;

    final GridView gridView;

    public GridOverlay(GridView gridView, Context context, int row, int column, DrawableProvider drawableProvider) {
        super(context);
        this.gridView = gridView;
        this.row = row;
        this.column = column;
        this.drawableProvider = drawableProvider;
    }

    /**
     * Hiding is one-way: nothing clears the flag, and it only shows once onDraw runs again.
     */
    public final void hide() {
        this.hidden = true;
    }

    /**
     * Stored only; onMeasure applies it, so it takes effect on the next measure pass.
     */
    public final void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!this.hidden) {
            // The provider is asked on every draw, so this cell's picture can change between
            // frames; null entries are skipped, and later drawables paint over earlier ones.
            Drawable[] drawables = this.drawableProvider.getDrawables(this.row, this.column);
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setBounds(0, 0, this.getWidth(), this.getHeight());
                    drawable.draw(canvas);
                }
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ((LinearLayout.LayoutParams) this.getLayoutParams()).setMargins(offsetX * -1, offsetY * -1, offsetX * -1, offsetY * -1);
        ((LinearLayout.LayoutParams) ((View)this.getParent()).getLayoutParams()).setMargins(offsetX * -1, offsetY * -1, offsetX * -1, offsetY * -1);
    }
}
