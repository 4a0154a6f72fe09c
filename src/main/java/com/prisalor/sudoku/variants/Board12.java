/*
 * Builds the 12x12 layout as three lists of position sets: rows, columns, and blocks of 3 rows by
 * 4 columns. It passes them, with the size and a puzzle key, to the SudokuGame constructor.
 */
package com.prisalor.sudoku.variants;

import com.prisalor.sudoku.game.GameStorage;
import com.prisalor.sudoku.game.Position;
import com.prisalor.sudoku.game.SudokuGame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Board12 extends SudokuGame {

	public static final Integer size = 12;

	public Board12(GameStorage storage) {
		super(storage, "12x12", size, rowSets(), columnSets(), blockSets());
	}

	public Board12(GameStorage storage, String puzzleKey) {
		super(storage, puzzleKey, size, rowSets(), columnSets(), blockSets());
	}

	private static List rowSets() {
		List result = new ArrayList<Set<Position>>();

		for (int y = 0; y < size; y++) {
			Set<Position> positions = new HashSet<Position>();

			for (int x = 0; x < size; x++) {
				positions.add(Position.of(y, x));
			}
			result.add(positions);
		}

		return result;
	}

	/**
	 * Each outer step y is a column, because Position.of(x, y) varies the row, so set y holds
	 * column y.
	 */
	private static List columnSets() {
		List result = new ArrayList<Set<Position>>();

		for (int y = 0; y < size; y++) {
			Set<Position> positions = new HashSet<Position>();

			for (int x = 0; x < size; x++) {
				positions.add(Position.of(x, y));
			}
			result.add(positions);
		}

		return result;
	}

	private static List blockSets() {
		List result = new ArrayList<Set<Position>>();

		int blockWidth = 3, blockHeight = 4;

		for (int y = 0; y < size; y++) {

			for (int x = 0; x < size; x++) {
				// A block's set is appended at its top-left cell; a row-major scan reaches these
				// cells in index order, so (y/3)*3 + x/4 already exists, e.g. (5, 9) gives 1*3+2 =
				// block 5. The multiplier 3 matches 12/4 blocks per band.
				if (y % blockWidth == 0 && x % blockHeight == 0)
					result.add(new HashSet<Position>());

				((Set<Position>) result.get(y / blockWidth * blockWidth + x / blockHeight)).add(Position.of(y, x));
			}

		}

		return result;
	}
}
