/*
 * An unchanging row and column pair that Grid uses as the key for its cell and group maps.
 * Equality compares both coordinates and requires exactly the Position class.
 */
package com.prisalor.sudoku.game;

import java.io.Serializable;

public final class Position implements Serializable {
	private int row, column;

	private Position(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static Position of(int row, int column) {
		return new Position(row, column);
	}

	public final int getRow() {
		return row;
	}

	// Checks if two positions are equal
	public final boolean isSameAs(Position pos) {
		// A null argument is never equal.
		if (pos != null && pos.row == row && pos.column == column)
			return true;

		return false;

	}

	public final int getColumn() {
		return column;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass())
			return false;

		return isSameAs((Position) obj);
	}

	@Override
	public final int hashCode() {
		// Equal positions hash alike, and the hash is distinct for any column below 1000; for
		// example, (5, 9) hashes to 5009.
		return 1000 * row + column;
	}

}
