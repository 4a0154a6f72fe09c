/*
 * Supplies the drawables the grid view layers for each cell, built from the board style and the
 * puzzle's current state. getNormalDrawables stacks the cell's square, note digits or given digit,
 * a translucent green tint on digits equal to the single chosen value in INSERT_VALUE mode, and a
 * wrong-number overlay where the model is inconsistent. getSelectedDrawables marks
 * puzzle.selectedCell, and getAnimatedDrawable builds a one-shot pulse of the digit only for the
 * cell at puzzle.hintCell.
 */
package com.prisalor.sudoku.free.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prisalor.sudoku.free.boardstyle.BoardStyle;
import com.prisalor.sudoku.game.Cell;
import com.prisalor.sudoku.game.Position;
import com.prisalor.sudoku.widget.CellDrawableSupplier;

import java.util.ArrayList;
import java.util.Set;

/**
 * Utility class for generating highlighted drawables.
 *
 */
final class PuzzleHighlightDrawables implements CellDrawableSupplier {

    // enclose puzzle activity
    final Puzzle puzzle;

    // drawable source
    private BoardStyle drawableSource;

    public PuzzleHighlightDrawables(Puzzle puzzle, BoardStyle drawableSource) {
        this.puzzle = puzzle;
        this.drawableSource = drawableSource;
    }

    @Override
    public final Drawable getPreviewDrawable() {
        return this.drawableSource.getSquareDrawable();
    }

    @Override
    public final Drawable getAnimatedDrawable(int row, int col, int width,
            int height) {
        // Null tells the caller there is nothing to animate for this cell.
        Drawable toReturn = null;

        // Only the cell matching hintCell gets animated.
        if (this.puzzle.puzzleModel
                .cellAt(Position.of(row, col)).isSamePositionAs(
                        this.puzzle.hintCell)) {

            AnimationDrawable animation = new AnimationDrawable();
            animation.setOneShot(true);
            // The square number drawable must be a BitmapDrawable, or this cast throws
            // ClassCastException.
            Bitmap bitmap = ((BitmapDrawable) this.drawableSource
                    .getSquareNumberDrawable(this.puzzle.hintCell
                            .getValue())).getBitmap();

            for (int i = 0; i < 8; i++) {
                // Integer i/4 makes the sign -1 for frames 0 to 3 and +1 for frames 4 to 7, and
                // i%3 sets the step, giving scales 1.0, 1.3, 1.6, 1.0, 0.7, 0.4, 1.0, 0.7: the
                // digit swells, then shrinks.
                float scale = (float) (1.0 - (((2 * (1 + (i / 4))) - 3) * 0.3 * (i % 3)));

                Matrix matrix = new Matrix();
                // The bitmap is stretched to scale times the cell size and then shifted by half
                // the leftover space so it stays centred; at scale 1.3 on a 100 pixel cell it is
                // 130 wide with an offset of -15.
                matrix.setScale((scale * width)
                        / bitmap.getWidth(), (scale * height)
                        / bitmap.getHeight());
                matrix.postTranslate(width * (1.0f - scale) / 2,
                        height * (1.0f - scale) / 2);

                // Eight frames of 120 ms each make the pulse last 960 ms.
                animation.addFrame(new HighlightFrameDrawable(this, bitmap, matrix), 120);
            }

            // The zero-length transparent last frame means no digit is left drawn once the
            // one-shot animation stops.
            animation.addFrame(new ColorDrawable(Color.TRANSPARENT), 0);
            toReturn = animation;
        }

        return toReturn;
    }

    @Override
    public final Drawable[] getNormalDrawables(int row, int col) {
        ArrayList<Drawable> drawables = new ArrayList<Drawable>();
        Cell cell = puzzle.puzzleModel.cellAt(Position.of(row, col));

        // Given cells show only the given square and digit; open cells get their note digits first
        // and their value digit on top.
        if (cell.isFixed()) {
            drawables.add(this.drawableSource.getGivenSquareDrawable());
            drawables.add(this.drawableSource.getGivenNumberDrawable(cell.getGivenValue()));
        } else if (!cell.isFixed()
                && (!cell.isEmpty()
                || cell.getCandidates() != null)) {

            for (Integer candidate : (Set<Integer>) cell.getCandidates()) {
                drawables.add(this.drawableSource.getNoteNumberDrawable(candidate));
            }

            drawables.add(this.drawableSource.getSquareNumberDrawable(cell.getValue()));
        }

        // The green tint only appears in direct value entry, on every cell whose given or entered
        // digit equals the chosen value.
        if (this.puzzle.inputMode == InputMode.INSERT_VALUE) {
            if ((cell.isFixed() && cell.getGivenValue() == this.puzzle.valueSelection.getSingle())
                    || (!cell.isFixed() && !cell.isEmpty() && cell.getValue() == this.puzzle.valueSelection.getSingle())) {

                ColorDrawable drawable = new ColorDrawable(Color.GREEN);
                drawable.setAlpha(80);
                drawables.add(drawable);
            }
        }

        // Added last so the wrong-number overlay lies above every other layer of an inconsistent
        // cell.
        if (!this.puzzle.puzzleModel.isConsistentAt(Position.of(row, col))) {
            drawables.add(this.drawableSource.getWrongNumberDrawable());
        }

        return drawables.toArray(new Drawable[drawables.size()]);
    }

    @Override
    public final Drawable getCellBackground() {
        // A one-shot flash: green at alpha 80 for 300 ms, then transparent.
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.setAlpha(80);
        drawable.addFrame(new ColorDrawable(Color.GREEN), 300);
        drawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 0);
        drawable.setOneShot(true);
        return drawable;
    }

    @Override
    public final Drawable[] getSelectedDrawables(int row, int col) {
        // An empty array, not null, means the cell has no selection layer.
        Drawable[] drawables = new Drawable[0];

        if (Position.of(row, col)
                .isSameAs(puzzle.selectedCell)) {

            drawables = new Drawable[] {
                this.drawableSource.getActiveSquareDrawable()
            };
        }

        return drawables;
    }
}
