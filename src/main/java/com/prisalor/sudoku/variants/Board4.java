/*
 * Builds the 4x4 layout as three lists of position sets: rows, columns, and 2x2 blocks. It passes
 * them, with the size and a puzzle key, to the SudokuGame constructor.
 */
package com.prisalor.sudoku.variants;

import com.prisalor.sudoku.game.GameStorage;
import com.prisalor.sudoku.game.Position;
import com.prisalor.sudoku.game.SudokuGame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Board4 extends SudokuGame {

	public static final Integer size = 4;

	public Board4(GameStorage storage) {
		super(storage, "4x4", size, rowSets(), columnSets(), blockSets());
	}

	public Board4(GameStorage storage, String puzzleKey) {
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

		int blockHeight = 2, blockWidth = 2;

		for (int y = 0; y < size; y++) {

			for (int x = 0; x < size; x++) {
				// A block's set is appended at its top-left cell; a row-major scan reaches these
				// cells in index order, so (y/2)*2 + x/2 already exists, e.g. (3, 1) gives 1*2+0 =
				// block 2. The multiplier 2 matches 4/2 blocks per band.
				if (y % blockHeight == 0 && x % blockWidth == 0)
					result.add(new HashSet<Position>());

				((Set<Position>) result.get(y / blockHeight * blockHeight + x / blockWidth)).add(Position.of(y, x));
			}

		}

		return result;
	}
}
