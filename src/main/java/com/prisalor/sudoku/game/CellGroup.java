package com.prisalor.sudoku.game;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * One row, column or block; its cells are shared with the Grid.
 */
public class CellGroup implements Iterable {
	private Set cells;
	final Grid grid;

	public CellGroup(Grid grid) {
		this.grid = grid;
		cells = new HashSet<Cell>();
	}

	public final void addCell(Cell cell) {
		cells.add(cell);
	}

	public final boolean isComplete() {
		for (Cell cell : (Set<Cell>) cells) {
			// A group is complete only when every cell is filled and no value repeats.
			if (cell.isEmpty() || !isConsistentWith(cell))
				return false;
		}
		return true;
	}

	/*
	 * Checks that no other cell of this group holds the same value as the given cell
	 */
	public final boolean isConsistentWith(Cell cell) {
		// A cell outside this group always passes.
		if (cells.contains(cell)) {

			//Iterate all cells of group
			for (Cell other : (Set<Cell>) cells) {

				//Found a cell at another position with the same value as the selected cell
				if (!other.isSamePositionAs(cell) && other.hasSameValueAs(cell))
					return false;
			}
		}

		return true;
	}

	@Override
	public Iterator iterator() { return cells.iterator(); }

}
