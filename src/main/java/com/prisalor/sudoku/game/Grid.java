package com.prisalor.sudoku.game;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps each position to its cell and to its row, column and block groups; cells are created the
 * first time any group asks for them.
 */
public class Grid implements Iterable {
	protected Map cells, rowGroups, columnGroups, blockGroups;

	/**
	 * Every position must appear in one set of each list; isConsistentAt casts the group looked up
	 * for a position, which fails for a position left out of any list.
	 */
	public Grid(List<Set<Position>> rowSets, List<Set<Position>> colSets, List<Set<Position>> blockSets) {
		cells = new HashMap<Position, Cell>();
		rowGroups = new HashMap<Position, RowGroup>();
		columnGroups = new HashMap<Position, ColumnGroup>();
		blockGroups = new HashMap<Position, CellGroup>();

		for (Set<Position> rowPoses : rowSets) {
			RowGroup rowGroup = new RowGroup(this);

			for (Position rowPos : rowPoses) {
				// cellAt hands every group the same Cell for a position, so a value set once is
				// seen by its row, column and block.
				rowGroup.addCell(cellAt(rowPos));
				rowGroups.put(rowPos, rowGroup);
			}
		}

		for (Set<Position> colPoses : colSets) {
			ColumnGroup colGroup = new ColumnGroup(this);

			for (Position colPos : colPoses) {
				colGroup.addCell(cellAt(colPos));
				columnGroups.put(colPos, colGroup);
			}
		}

		for (Set<Position> blockPoses : blockSets) {
			CellGroup blockGroup = new CellGroup(this);

			for (Position colPos : blockPoses) {
				blockGroup.addCell(cellAt(colPos));
				blockGroups.put(colPos, blockGroup);
			}
		}
	}

	/*
	 * Fetching original requested cell from memory, otherwise created new one
	 */
	public final Cell cellAt(Position position) {
		Cell cell = (Cell) cells.get(position);
		if (cell == null) {
			cell = new Cell(this, position);
			cells.put(position, cell);
		}
		return cell;
	}

	/*
	 * Is a cell consistent, meaning do all groups that the Cell is part of have consistent values (or null)
	 */
	public final boolean isConsistentAt(Position position) {
		// Runs the same duplicate check in each of the three groups that hold this position.
		return ((RowGroup) rowGroups.get(position)).isConsistentWith((Cell) cells.get(position))
				&& ((ColumnGroup) columnGroups.get(position)).isConsistentWith((Cell) cells.get(position))
				&& ((CellGroup) blockGroups.get(position)).isConsistentWith((Cell) cells.get(position));
	}

	/**
	 * Return boolean indicating if a block is complete. To be considered complete, the entire area cannot have null value or mismatching values.
	 */
	public final boolean isBlockComplete(Position position) {
		// A position passes only if its block is full with no duplicates and its own row and
		// column hold no clash.
		return ((CellGroup) blockGroups.get(position)).isComplete() && isConsistentAt(position);
	}

	/*
	 * Return boolean indicating if a row is complete. To be considered complete, the entire area cannot have null value or mismatching values.
	 */
	public final boolean isRowComplete(Position position) {
		return ((RowGroup) rowGroups.get(position)).isComplete() && isConsistentAt(position);
	}

	/*
	 * Return boolean indicating if a column is complete. To be considered complete, the entire area cannot have null value or mismatching values.
	 */
	public final boolean isColumnComplete(Position position) {
		return ((ColumnGroup) columnGroups.get(position)).isComplete() && isConsistentAt(position);
	}

	@Override
	public Iterator iterator() {
		// Order is that of the HashMap, so it does not follow board order.
		return cells.values().iterator();
	}

	public void clearAll() {
		// Clears values, givens, notes and the fixed flag, but keeps the cells and groups.
		for (Cell cell : (Collection<Cell>) cells.values()) {
			cell.reset();
		}
	}

	public final Set<Position> getHighlightedPositions() {
		Set positions = new HashSet<Position>();
		for (Cell cell : (Collection<Cell>) cells.values())
			if (cell.isHighlighted()) {
				positions.add(cell.getPosition());
			}

		return positions;
	}

	public final boolean isSolved() {
		for (Cell cell : (Collection<Cell>) cells.values()) {
			// A cell is solved only if it holds a value and no group repeats that value.
			if (cell.isEmpty() || !isConsistentAt(cell.getPosition()))
				return false;
		}

		return true;
	}
}
