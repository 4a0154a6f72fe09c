package com.prisalor.sudoku.game;

/**
 * Callbacks from setCellValue. The names do not match the groups passed: block completion calls
 * onValueChanged, row completion calls onNotesChanged, and column completion calls
 * onHintRequested.
 */
public interface GameListener {
    void onGameCompleted();

    void onHintRequested(ColumnGroup columnGroup);

    void onValueChanged(CellGroup blockGroup);

    void onNotesChanged(RowGroup rowGroup);
}
