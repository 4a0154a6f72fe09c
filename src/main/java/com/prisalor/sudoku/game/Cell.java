package com.prisalor.sudoku.game;

import java.util.HashSet;
import java.util.Set;

/**
 * Value 0 stands for empty in both value and givenValue, and getters turn it into null. Once
 * fixed, player edits are refused.
 */
public final class Cell {
	private final Position position;
	private int value, givenValue;
	private Set candidates;
	final Grid grid;
	private boolean fixed, highlighted;

	public Cell(Grid grid, Position position) {
		this.grid = grid;
		this.position = position;
		// New cells start empty, not fixed, with no notes.
		reset();
	}

	public final Position getPosition() {
		return position;
	}

	/*
	 * Reset to original values
	 */
	public final void reset() {
		value = 0;
		givenValue = 0;
		candidates = null;
		fixed = false;
		highlighted = false;
	}

	/*
	 * Sets non given values
	 */
	protected final boolean setValue(Integer value) {
		// Returns false so callers know a given was left unchanged.
		if (fixed) {
			return false;
		}

		// Null clears the cell by storing 0.
		this.value = (value == null) ? 0 : value;
		return true;
	}

	/*
	 * Sets and locks down given value
	 */
	protected final void setGiven(Integer value, boolean fixed) {
		// The given value is unboxed, so a null value throws here.
		givenValue = value;
		this.fixed = fixed;
	}

	/*
	 * Set highlighted status
	 */
	public final void setHighlighted(boolean value) {
		highlighted = value;
	}

	/**
	 * Is position of given cell object equal to current
	 */
	public final boolean isSamePositionAs(Cell cell) {
		return (cell == null) ? false : position.isSameAs(cell.position);
	}

	/*
	 * Set pencil notes
	 */
	protected final boolean setCandidates(Set candidates) {
		if (fixed) {
			return false;
		}

		this.candidates = candidates;
		return true;
	}

	/*
	 * Get non-bound value
	 */
	public final Integer getValue() {
		return (value == 0) ? null : Integer.valueOf(value);
	}

	/**
	 * Checks if two cells have the same value. An empty cell never matches.
	 */
	public final boolean hasSameValueAs(Cell cell) {
		// Compares the given value for fixed cells and the player value otherwise, so a given and
		// a player entry of the same digit count as equal.
		if (fixed && givenValue == 0 || (!fixed && value == 0))
			return false;

		boolean hasSame = false;
		if (fixed && cell.fixed) {
			if (givenValue == cell.givenValue)
				hasSame = true;

		} else if (!fixed && cell.fixed) {
			if (value == cell.givenValue)
				hasSame = true;

		} else if (fixed && !cell.fixed) {
			if (givenValue == cell.value)
				hasSame = true;

		} else {
			if (value == cell.value)
				hasSame = true;
		}

		return hasSame;
	}

	public final boolean addCandidate(Integer newCandidate) {
		if (fixed) {
			return false;
		}

		// Notes are created lazily; a null candidate changes nothing but still returns true.
		if (candidates == null && newCandidate != null) {
			candidates = new HashSet();
		}

		if (newCandidate != null) {
			candidates.add(newCandidate);
		}

		return true;
	}

	public final Set getCandidates() {
		// Returns a copy, so changing the result leaves the cell's notes untouched.
		Set candidateSet = new HashSet();

		if (candidates != null)
			for (int candidate : (Set<Integer>) candidates) {
				candidateSet.add(candidate);
			}

		return candidateSet;
	}

	public final boolean removeCandidate(Integer candidateToRemove) {
		// Returns false when nothing could be removed because the cell is fixed or has no notes.
		if (fixed || candidates == null || candidateToRemove == null)
			return false;

		candidates.remove(candidateToRemove);
		return true;
	}

	/**
	 * Gets the value assigned from the start of the game
	 *
	 * @return given value
	 */
	public final Integer getGivenValue() {
		return (givenValue == 0) ? null : Integer.valueOf(givenValue);
	}

	/**
	 * Checks if the cells possible candidates contains a value
	 */
	public final boolean hasCandidate(Integer val) {
		return (candidates != null) ? candidates.contains(val) : false;
	}

	/**
	 * Returns boolean indicating if the Cell is empty, meaning it is not fixed and has no user set value.
	 */
	public final boolean isEmpty() {
		// A fixed cell counts as filled even when its given is 0.
		return !fixed && value == 0;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}

		// Equality depends on position only, matching hashCode, so each position appears once in a
		// set.
		return isSamePositionAs((Cell) obj);
	}

	/*
	 * Checks if cell is highlighted
	 */
	public final boolean isHighlighted() {
		return this.highlighted;
	}

	public final boolean isFixed() {
		return this.fixed;
	}

	@Override
	public final int hashCode() {
		return this.position.hashCode();
	}

}
