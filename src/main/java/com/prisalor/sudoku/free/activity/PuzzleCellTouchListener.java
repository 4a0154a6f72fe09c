/*
 * Turns taps on the sudoku grid into edits of the puzzle model, choosing the action from the
 * puzzle's current input mode. In the two direct modes, a tap with one chosen value sets, clears
 * or toggles that value in the cell; with no single value, it switches to the matching cell mode
 * and falls through to select the cell. In the cell modes, a tap on the selected cell deselects it
 * and a tap elsewhere moves the selection.
 */
package com.prisalor.sudoku.free.activity;

import com.prisalor.sudoku.game.Cell;
import com.prisalor.sudoku.game.Position;
import com.prisalor.sudoku.widget.CellListener;

/**
 * Handles touch/long press input on cells.
 *
 */
final class PuzzleCellTouchListener implements CellListener {

    // enclose puzzle
    final Puzzle puzzle;

    /**
     * Listener initialisation.
     *
     * @param puzzle to work with
     */
    PuzzleCellTouchListener(Puzzle puzzle) {
        this.puzzle = puzzle;
    }

    @Override
    public final void onCellTap(int row, int column) {
        Position position = Position.of(row, column);

        // Fixed cells are ignored entirely, so a tap on them brings no mode change, no sound and
        // no refresh.
        if (!this.puzzle.puzzleModel.cellAt(position).isFixed()) {
            Cell cell = this.puzzle.puzzleModel.cellAt(position);

            switch (this.puzzle.inputMode) {
                case INSERT_VALUE:

                    // A null here means there is no single value to enter, which turns the tap
                    // into a cell selection.
                    Integer value = this.puzzle.valueSelection.getSingle();

                    if (value != null) {
                        this.puzzle.playSound();

                        // Tapping a cell with the value it already holds clears it, so a second
                        // identical tap undoes the first; any other value overwrites.
                        if (cell.getValue() == value) {
                            this.puzzle.puzzleModel
                                    .clearCell(position);
                        } else {
                            this.puzzle.puzzleModel
                            .setCellValue(value, position);
                        }

                        break;
                    } else {
                        // no value chosen: select the cell instead
                        this.puzzle.inputMode = InputMode.FILL_CELL;
                    }

                    // falls through to select the tapped cell

                case FILL_CELL:

                    // A second tap on the selected cell leaves cell mode; a tap on any other open
                    // cell just moves the selection there.
                    if (position.isSameAs(this.puzzle.selectedCell)) {
                        this.puzzle.selectedCell = null;

                        // return to direct entry mode
                        this.puzzle.inputMode = InputMode.INSERT_VALUE;
                    } else {
                        this.puzzle.selectedCell = position;
                    }

                    break;

                case INSERT_NOTE:

                    value = this.puzzle.valueSelection.getSingle();

                    if (value != null) {
                        this.puzzle.playSound();

                        // Notes toggle: the chosen value is removed if it is already a candidate,
                        // otherwise it is added.
                        if (cell.hasCandidate(value)) {
                            cell.removeCandidate(value);
                        } else {
                            cell.addCandidate(value);
                        }

                        break;
                    } else {
                        // no value chosen: select the cell instead
                        this.puzzle.inputMode = InputMode.NOTE_IN_CELL;
                    }

                    // falls through to select the tapped cell

                case NOTE_IN_CELL:

                    if (position.isSameAs(this.puzzle.selectedCell)) {
                        this.puzzle.selectedCell = null;
                        // Drops the candidate set that was loaded into the value selection when
                        // this cell was selected.
                        this.puzzle.valueSelection.clear();

                        // return to direct entry mode
                        this.puzzle.inputMode = InputMode.INSERT_NOTE;
                    } else {
                        this.puzzle.selectedCell = position;
                        // The value selection is loaded with the new cell's candidates, so it
                        // mirrors that cell's notes while NOTE_IN_CELL lasts.
                        this.puzzle.valueSelection.onSelectionChanged(this.puzzle.puzzleModel.cellAt(this.puzzle.selectedCell).getCandidates());
                    }

                    break;

                default:
                    break;
            }

            // Runs after every mode branch, including a bare change of selection, so the board and
            // the counts redraw even when the model was not edited.
            this.puzzle.finishMove();
            this.puzzle.updateValueButtonCounts();
        }
    }

    @Override
    public final boolean isCellClickable(int row, int column) {
        Cell cell = this.puzzle.puzzleModel.cellAt(Position.of(row, column));

        // Only non-fixed cells report as clickable, the same rule onCellTap applies before acting.
        return (cell.isFixed()) ? false : true;
    }
}
