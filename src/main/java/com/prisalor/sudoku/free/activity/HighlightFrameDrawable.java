package com.prisalor.sudoku.free.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Represents a single frame of the highlight animation.
 *
 */
final class HighlightFrameDrawable extends Drawable {

    // enclosing drawable supplier
    final PuzzleHighlightDrawables owner;

    // graphic
    private final Bitmap bitmap;

    // matrix
    private final Matrix matrix;

    /**
     * @param owner enclosing drawable supplier
     * @param bitmap bitmap
     * @param matrix matrix
     */
    HighlightFrameDrawable(PuzzleHighlightDrawables owner, Bitmap bitmap, Matrix matrix) {
        // The owner is kept but never used in drawing.
        this.owner = owner;
        this.bitmap = bitmap;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Canvas canvas) {
        // White is painted first so the scaled digit has an opaque backdrop on every frame.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(this.bitmap, this.matrix, null);
    }

    @Override
    public final int getOpacity() {
        // UNKNOWN is reported even though the frame paints an opaque fill.
        return PixelFormat.UNKNOWN;
    }

    /**
     * Alpha and colour filters are ignored, so a parent's setAlpha has no effect on these frames.
     */
    @Override
    public final void setAlpha(int alpha) {
        /* do nothing. */
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        /* do nothing. */
    }
}
