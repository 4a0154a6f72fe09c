package com.prisalor.sudoku.game;

/**
 * Callbacks from setCellValue: the game is solved, or the move completed a column, block or row.
 */
public interface GameListener {
    void onGameCompleted();

    void onColumnCompleted(ColumnGroup columnGroup);

    void onBlockCompleted(CellGroup blockGroup);

    void onRowCompleted(RowGroup rowGroup);
}
