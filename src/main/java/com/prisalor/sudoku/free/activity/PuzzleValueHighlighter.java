package com.prisalor.sudoku.free.activity;

import android.widget.Button;
import android.widget.LinearLayout;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.SelectionListener;

import java.util.Set;

/**
 * Updates the selected status of the number buttons to match the current
 * selection.
 *
 */
final class PuzzleValueHighlighter implements SelectionListener {

    /**
     * Puzzle to highlight.
     */
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to highlight
     */
    PuzzleValueHighlighter(Puzzle puzzle) {
        // The listener keeps the puzzle used to find the number buttons.
        this.puzzle = puzzle;
    }

    @Override
    public final void onSelectionChanged(Set valuesInCell) {
        LinearLayout valueButtons = (LinearLayout) puzzle.findViewById(R.id.valueButtons);

        // The button for each value is looked up by using the value itself as the view id, so the
        // ids must run from 1 to valueCount.
        for (int value = 1; value <= puzzle.valueCount; value++) {
            Button button = (Button) valueButtons.findViewById(value);

            // contains is given an autoboxed Integer, so the set has to hold Integer values for a
            // match.
            if (valuesInCell.contains(value)) {
                // selected
                button.setSelected(true);
            } else {
                // unselected
                button.setSelected(false);
            }
        }
    }
}
