/*
 * Callback that GridView's per-cell loops apply to each cell.
 */
package com.prisalor.sudoku.widget;

public interface CellVisitor {
	
	void visit(GridOverlay cell);
}
