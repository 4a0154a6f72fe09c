/*
 * Draws one level tile from the bitmaps in its LevelIcon. It first draws a pencil (in pencil mode)
 * or a star, then the level number as up to three digit bitmaps laid right to left from a fixed
 * anchor. On extra-large screens, positions are fixed pixel offsets and bitmaps are drawn
 * unscaled. On other screens, offsets are multiplied by icon.scale and updateMatrix shrinks or
 * grows each bitmap by scale/density. Setting hidden suppresses all drawing.
 */
package com.prisalor.sudoku.free;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

final class LevelIconView extends View {

    /**
     * Supplies the drawables, the level number, the pencilMode flag and the scale and density
     * factors used for placement.
     */
    final LevelIcon icon;
    boolean hidden;
    BitmapFactory.Options decodeOptions;
    /**
     * Shared by every bitmap drawn in onDraw; updateMatrix resets it before each use so that
     * transforms never accumulate between draws.
     */
    private Matrix matrix;

    public LevelIconView(LevelIcon icon, Context context) {
        super(context);
        this.hidden = false;
        this.icon = icon;
        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inScreenDensity = 1;
        this.matrix = new Matrix();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.hidden) {

            // notes/star
            if (this.icon.pencilMode) {
                if ((this.getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_XLARGE) ==
                        Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    // Fixed offset on extra-large screens: the pencil's top-left lands at (18, 89)
                    // in unscaled pixels.
                    this.updateMatrix(12 + 6.0F, 63 + 26.0F);
                } else {
                    // Offsets grow with the icon scale, e.g. scale 2 puts the pencil at (24, 126).
                    this.updateMatrix(12 * this.icon.scale, 63 * this.icon.scale);
                }
                canvas.drawBitmap(
                        ((BitmapDrawable)this.icon.pencilDrawable).getBitmap(), this.matrix, null
                );
            } else {
                if ((this.getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_XLARGE) ==
                        Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    // Right-aligns the star to x = 95 by subtracting its intrinsic width; its top
                    // sits at y = 83.
                    this.updateMatrix(95 - this.icon.starDrawable.getIntrinsicWidth(), 48 + 6.0F
                            + 24.0F + 5.0F);
                } else {
                    // Right-aligns the star to 65*scale, using its width after the same
                    // scale/density shrink that updateMatrix applies. For example, scale 1.5,
                    // density 1.5 and width 30 give a left edge at 97.5 - 30 = 67.5.
                    this.updateMatrix(
                        65 * this.icon.scale -
                        this.icon.starDrawable.getIntrinsicWidth() * this.icon.scale /
                        this.icon.density, 58 * this.icon.scale
                    );
                }
                canvas.drawBitmap(
                        ((BitmapDrawable)this.icon.starDrawable).getBitmap(), this.matrix, null
                );
            }

            // level
            int levelX, levelY;
            float scale;
            if ((this.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_XLARGE) ==
                    Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                levelX = 68;
                levelY = 35;
                // Digits are drawn unscaled here, so the offsets use the intrinsic width as is.
                scale = 1;
            } else {
                levelX = (int)(45 * this.icon.scale);
                levelY = (int)(25 * this.icon.scale);
                // Matches the factor updateMatrix applies to each bitmap, so the digit widths used
                // in the offsets equal their drawn widths.
                scale = this.icon.scale / this.icon.density;
            }
            this.updateMatrix(levelX, levelY);
            // The ones digit sits at the anchor itself; the other digits are placed to its left.
            canvas.drawBitmap(((BitmapDrawable)this.icon.onesDrawable).getBitmap(), this.matrix, null);
            // The tens digit is needed when it is nonzero or when a hundreds digit follows. Level
            // 105 gives 105 % 100 / 10 = 0 but 105 / 100 = 1, so its 0 is drawn; level 7 draws
            // only the ones digit.
            if (this.icon.level % 100 / 10 != 0 || this.icon.level / 100 != 0) {
                // Moving left by the tens width makes the tens digit's right edge meet the ones
                // digit's left edge.
                this.updateMatrix(levelX - (this.icon.tensDrawable.getIntrinsicWidth() * scale), levelY);
                canvas.drawBitmap(((BitmapDrawable)this.icon.tensDrawable).getBitmap(), this.matrix,
                        null);
            }
            if (this.icon.level / 100 != 0) {
                // The hundreds digit goes left of the tens digit by their combined scaled widths.
                this.updateMatrix(levelX - scale * (this.icon.hundredsDrawable.getIntrinsicWidth() +
                          this.icon.tensDrawable.getIntrinsicWidth()), levelY);
                canvas.drawBitmap(((BitmapDrawable)this.icon.hundredsDrawable).getBitmap(), this.matrix,
                        null);
            }

        }
    }

    /**
     * Scaling is applied first and the translation is post-applied, so x and y stay in view pixels
     * and are not themselves scaled. Extra-large screens skip the scale and only translate.
     */
    private void updateMatrix(float x, float y) {
        this.matrix.reset();
        if ((this.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_XLARGE) !=
                Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            this.matrix.setScale(
                this.icon.scale / this.icon.density, this.icon.scale / this.icon.density
            );
        }
        this.matrix.postTranslate(x, y);
    }

}
