/*
 * Callback for a cell tap by row and column, and whether that cell accepts taps.
 */
package com.prisalor.sudoku.widget;

public interface CellListener {
    void onCellTap(int row, int column);

    boolean isCellClickable(int row, int column);
}
