/*
 * Holds the state of one Sudoku level on top of Grid's cells and groups and keeps GameStorage in
 * step after every change. loadLevel must run before any move, because it sets level and rebuilds
 * the board from puzzle, solution, saved values, hint highlights, notes and history. Each move
 * method changes one cell, saves the whole board, appends a map describing the move to history and
 * advances historyIndex through recordMove. undo and redo step that index and replay the maps.
 * StateListener learns whether undo and redo are possible, and GameListener hears about a solved
 * board or completed rows, columns and blocks.
 */
package com.prisalor.sudoku.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public abstract class SudokuGame extends Grid {

	private GameStorage storage;
	private String puzzleKey;
	private Integer gridSize;
	/**
	 * Undo history: one map per move with PATH and one or more of INSERT_VALUE (with optional
	 * OLD_VALUE), CLEAR_VALUE, INSERT_NOTE, CLEAR_NOTE or CLEAR_ALL_NOTES.
	 */
	private List history;
	/**
	 * Index in history of the last applied move; it is -1 when none is applied, and entries after
	 * it are the ones redo can reapply.
	 */
	private Integer historyIndex;
	private StateListener stateListener;
	private boolean completed;
	private Integer solvedCount;
	private GameListener listener;
	private Integer levelCount;
	private Integer unlockedLevel;
	private Integer level;
	private long elapsedSeconds;
	private String difficulty;

	/**
	 * Level count and unlocked level are read at once, but level stays null until loadLevel, which
	 * must be called before any method that uses it.
	 */
	public SudokuGame(GameStorage storage, String puzzleKey, Integer gridSize,
					  List rowSets, List columnSets, List blockSets) {
		super(rowSets, columnSets, blockSets);
		this.storage = storage;
		this.puzzleKey = puzzleKey;
		this.levelCount = storage.getLevelCount(puzzleKey);
		this.unlockedLevel = storage.getUnlockedLevel(puzzleKey);
		this.gridSize = gridSize;
	}

	/**
	 * 'a' to 'c' map to 10 to 12 and digits to their own value, so '7' gives 7; callers skip '.'
	 * before calling.
	 */
	private static Integer charToValue(char ch) {
		if (ch == 'a') {
			return 10;
		} else if (ch == 'b') {
			return 11;
		} else if (ch == 'c') {
			return 12;
		} else {
			return Character.getNumericValue(ch);
		}
	}

	/**
	 * Puts the separator only between items: ["12", "", "3"] with "|" gives "12||3".
	 */
	private static String joinList(ArrayList items, String separator) {
		StringBuilder sb=new StringBuilder();
		for(Iterator<String> iter = items.iterator(); iter.hasNext();)
		{
			sb.append(iter.next());
			if(!iter.hasNext()){
				break;
			}
			sb.append(separator);
		}
		return sb.toString();
	}

	/**
	 * Encodes values row by row, one character per cell and '.' for a missing value, giving
	 * gridSize squared characters; returns null if no cell has a value. A 9×9 board with only 5 at
	 * (0,0) gives "5" followed by 80 dots.
	 */
	private String encodeValues(Map cellValues) {
		String encoded = "";
		boolean atLeastOneValueExists = false;
		for (int i = 0; i < gridSize; i++) {
			for (int j = 0; j < gridSize; j++) {
				Integer value = (Integer) cellValues.get(Position.of(i, j));
				if (value != null) {
					encoded += valueToChar(value);
					atLeastOneValueExists = true;
				} else {
					encoded += ".";
				}
			}
		}
		if (atLeastOneValueExists) {
			return encoded;
		} else{
			return null;
		}
	}

	/**
	 * Inverse of encodeValues: cell (i, j) is read at index i × gridSize + j, so row 1, column 2
	 * of a 9×9 board is character 11. null gives an empty map; any other string needs at least
	 * gridSize squared characters.
	 */
	private Map parseValues(String source) {
		Map valueMap = new HashMap();
		if (source != null) {
			for (int i = 0; i < gridSize; i++) {
				for (int j = 0; j < gridSize; j++) {
					Character character = source.toCharArray()[i * gridSize + j];
					if (character != '.') {
						valueMap.put(Position.of(i, j), charToValue(character));
					}
				}
			}
		}
		return valueMap;
	}

	/**
	 * One string per cell in row order, listing its candidates in the set's iteration order, or ""
	 * for a null set; returns null if every cell's set is null.
	 */
	private ArrayList encodeNotes(Map cellNotes) {
		ArrayList encoded = new ArrayList();
		boolean atLeastOneValueExists = false;
		for (int i = 0; i < gridSize; i++) {
			for (int j = 0; j < gridSize; j++) {
				Set candidates = (Set) cellNotes.get(Position.of(i, j));
				if (candidates != null) {
					String noteString = "";
					for (Iterator it = candidates.iterator(); it.hasNext(); ) {
						Integer value = (Integer) it.next();
						noteString += valueToChar(value);
					}
					encoded.add(noteString);
					atLeastOneValueExists = true;
				} else {
					encoded.add("");
				}
			}
		}
		if (atLeastOneValueExists) {
			return encoded;
		} else{
			return null;
		}
	}

	/**
	 * Single-character form for 1 to 12 that charToValue reverses: 10 to 12 become 'a' to 'c', and
	 * others become the first digit of their decimal text.
	 */
	private static char valueToChar(Integer value) {
		char ch;
		switch(value){
			case 10:
				ch = 'a';
				break;
			case 11:
				ch = 'b';
				break;
			case 12:
				ch = 'c';
				break;
			default:
				ch = value.toString().charAt(0);
				break;
		}
		return ch;
	}

	/**
	 * Only positions present in noteMap are changed, and every key must be a cell of this grid.
	 */
	private void applyNotes(Map noteMap) {
		for (Iterator it = noteMap.keySet().iterator(); it.hasNext(); ) {
			Position position = (Position) it.next();
			Cell cell = (Cell) this.cells.get(position);
			cell.setCandidates((Set) noteMap.get(position));
		}
	}

	/**
	 * Gives every cell its value from the solution, fixed where the puzzle shows it.
	 */
	private void loadGivens() {
		// A position missing from the solution string is not touched.
		String puzzle = storage.loadPuzzle(puzzleKey, level);
		String solution = storage.loadSolution(puzzleKey, level);
		Map cellValueMap = parseValues(puzzle);
		Map solutionMap = parseValues(solution);
		Set openedCellPositions = cellValueMap.keySet();
		for (Iterator it = solutionMap.keySet().iterator(); it.hasNext(); ) {
			Position position = (Position) it.next();
			Cell cell = (Cell) this.cells.get(position);
			cell.setGiven((Integer) solutionMap.get(position), openedCellPositions.contains(position));
		}
	}

	private Map collectNotes() {
		Map allCandidates = new HashMap();
		for (Iterator iterator = this.cells.values().iterator(); iterator.hasNext(); ) {
			Cell cell = (Cell) iterator.next();
			allCandidates.put(cell.getPosition(), cell.getCandidates());
		}
		return allCandidates;
	}

	/**
	 * Writes every cell's value and candidate notes through saveBoard, so the stored board matches
	 * the in-memory cells; move methods call it before recording the move.
	 */
	private void saveState() {
		Map cellValueMap = new HashMap();
		for (Iterator iterator = this.cells.values().iterator(); iterator.hasNext(); ) {
			Cell cell = (Cell) iterator.next();
			cellValueMap.put(cell.getPosition(), cell.getValue());
		}
		String encodedValues = encodeValues(cellValueMap);
		ArrayList encodedNotes = encodeNotes(collectNotes());
		storage.saveBoard(encodedValues, joinList(encodedNotes, "|"), puzzleKey, level);
	}

	/**
	 * Called after the new move is appended at the end of history. Example: history [m0, m1, m2]
	 * with index 0 (two moves undone) plus the new m3 has size 4. The index becomes 1, and
	 * subList(1, 3) removes m1 and m2, leaving [m0, m3] with m3 at index 1. With nothing undone,
	 * the removal is skipped.
	 */
	private void recordMove() {
		historyIndex++;
		// drop undone entries so the newly added move sits at historyIndex
		if ((historyIndex + 1) < history.size()) {
			for (Iterator iterator = history.subList(historyIndex, history.size() - 1).iterator(); iterator.hasNext(); ) {
				iterator.next();
				iterator.remove();
			}
		}
		// History and index are persisted together, and the state listener then hears undo
		// available, redo not.
		storage.saveHistory(history, puzzleKey, level);
		storage.saveHistoryIndex(historyIndex, puzzleKey, level);
		resolveStateListener().onStateChanged(true, false);
	}

	/**
	 * Returns a fresh no-op listener when none is set, so callers never check for null.
	 */
	private StateListener resolveStateListener() {
		return stateListener == null ? new NoOpStateListener(this) : stateListener;
	}

	public final String getPuzzleKey() {
		return puzzleKey;
	}

	/**
	 * Persists immediately as well as caching the value.
	 */
	public final void setElapsedSeconds(long duration) {
		elapsedSeconds = duration;
		storage.saveElapsedSeconds(duration, puzzleKey, level);
	}

	public final void setListener(GameListener listener) {
		this.listener = listener;
	}

	/**
	 * Captures the old value first so undo can put it back; nothing is saved or recorded if the
	 * cell reports no change.
	 */
	public final void clearCell(Position position) {
		Integer value = ((Cell) this.cells.get(position)).getValue();
		boolean changed = ((Cell) this.cells.get(position)).setValue((Integer) null);
		if (changed) {
			saveState();
			Map state = new HashMap();
			state.put("CLEAR_VALUE", value);
			state.put("PATH", position);
			history.add(state);
			recordMove();
		}
	}

	public final void setStateListener(StateListener listener) {
		this.stateListener = listener;
	}

	/**
	 * Order matters: metadata first, then Grid's own clearAll (not this class's override, which
	 * would wipe saved progress), givens, saved values with their hint highlights, notes, and
	 * finally history. loadHintCells must return a set whenever filled values exist.
	 */
	public final void loadLevel(Integer level) {
		this.level = level;
		this.difficulty = storage.loadDifficulty(puzzleKey, level);
		this.completed = storage.loadCompleted(puzzleKey, level);
		this.solvedCount = storage.getSolvedCount(puzzleKey);
		this.elapsedSeconds = storage.loadElapsedSeconds(puzzleKey, level);

		super.clearAll();

		loadGivens();

		String savedBoard = storage.loadFilledValues(puzzleKey, level);
		if (savedBoard != null) {
			Map cellValueMap = parseValues(savedBoard);
			Set hintPositions = storage.loadHintCells(puzzleKey, level);
			for (Iterator it = cellValueMap.keySet().iterator(); it.hasNext(); ) {
				Position position = (Position) it.next();
				((Cell) this.cells.get(position)).setValue((Integer) cellValueMap.get(position));
				((Cell) this.cells.get(position)).setHighlighted(hintPositions.contains(position));
			}
		}

		String cellNotes = storage.loadNotes(puzzleKey, level);
		if (cellNotes != null){
			// The -1 limit keeps trailing empty pieces, so "12||" still yields three entries and
			// every cell index is present.
			String[] seperatedNotes = cellNotes.split("\\|", -1);
			Map savedNotesMap = new HashMap();
			for (int i = 0; i < gridSize; i++) {
				for (int j = 0; j < gridSize; j++) {
					String note = seperatedNotes[i * gridSize + j];
					if (note.length() > 0) {
						Set set = new HashSet();
						for (int k = 0; k < note.length(); k++) {
							set.add(charToValue(note.toCharArray()[k]));
						}
						savedNotesMap.put(Position.of(i, j), set);
					}
				}
			}
			applyNotes(savedNotesMap);
		}

		// A completed level starts with an empty history, so its solved board cannot be undone.
		if (!this.completed) {
			this.history = storage.loadHistory(puzzleKey, level);
			if (this.history == null) {
				this.history = new ArrayList();
				resolveStateListener().onStateChanged(false, false);
				this.historyIndex = -1;
			} else {
				this.historyIndex = storage.loadHistoryIndex(puzzleKey, level);
				// Chooses availability from the stored index. -1 with an empty history gives
				// neither, the last entry gives undo only, an earlier entry gives both, and -1
				// with entries gives redo only. Other combinations send no update.
				if (this.historyIndex == -1 && this.history.size() == 0) {
					resolveStateListener().onStateChanged(false, false);
				} else if (this.historyIndex >= 0 && this.historyIndex == this.history.size() - 1) {
					resolveStateListener().onStateChanged(true, false);
				} else if (this.historyIndex >= 0 && this.historyIndex < this.history.size() - 1) {
					resolveStateListener().onStateChanged(true, true);
				} else if (this.historyIndex == -1 && this.historyIndex < this.history.size() - 1) {
					resolveStateListener().onStateChanged(false, true);
				}
			}
		} else {
			this.history = new ArrayList();
			resolveStateListener().onStateChanged(false, false);
			this.historyIndex = -1;
		}
	}

	public final void setCellValue(Integer value, Position position) {
		boolean changed = ((Cell) this.cells.get(position)).setValue(value);
		if (changed) {
			saveState();

			// Built before the new entry is added, so the scan below sees only earlier moves,
			// starting at historyIndex and skipping any undone entries beyond it.
			Map state = new HashMap();
			// Scans back from historyIndex for the last applied move on this cell. If that move set a
			// value, it becomes OLD_VALUE for undo; a clear or none leaves undo emptying the cell.
			for (ListIterator itToTheEnd = history.listIterator(historyIndex + 1); itToTheEnd.hasPrevious(); ) {
				Map field = (Map) itToTheEnd.previous();
				if (!field.get("PATH").equals(position)) {
					continue;
				}
				if (field.get("CLEAR_VALUE") != null) {
					break;
				}
				if (field.get("INSERT_VALUE") != null) {
					state.put("OLD_VALUE", field.get("INSERT_VALUE"));
					break;
				}
			}
			state.put("INSERT_VALUE", value);
			state.put("PATH", position);
			history.add(state);

			recordMove();

			// On a solve, completed and the in-memory solvedCount change and completion is
			// persisted; the level is saved as unlocked only when it is higher than the current
			// unlocked one. Group callbacks fire only on moves that do not solve the board, and
			// one move can report its block, row and column together.
			if (this.isSolved()) {
				this.completed = true;
				this.solvedCount++;
				storage.saveCompleted(puzzleKey, level, true);
				if (this.unlockedLevel < level) {
					storage.saveUnlockedLevel(level, puzzleKey);
					this.unlockedLevel = level;
				}
				if (listener != null) {
					listener.onGameCompleted();
				}
			} else if (listener != null) {
				if (isBlockComplete(position)) {
					listener.onBlockCompleted((CellGroup) this.blockGroups.get(position));
				}
				if (isRowComplete(position)) {
					listener.onRowCompleted((RowGroup) this.rowGroups.get(position));
				}
				if (isColumnComplete(position)) {
					listener.onColumnCompleted((ColumnGroup) this.columnGroups.get(position));
				}
			}
		}
	}

	public final Integer getLevel() {
		return level;
	}

	/**
	 * Counts cells showing value, checking fixed cells by their given value and others by their
	 * entered value; a null value counts 0.
	 */
	public final Integer countValue(Integer value) {
		if (value == null) {
			return 0;
		}
		int count = 0;
		for (Iterator iterator = this.cells.values().iterator(); iterator.hasNext(); ) {
			Cell cell = (Cell) iterator.next();
			if ((cell.isFixed() && cell.getGivenValue() == value)
					|| (!cell.isFixed() && cell.getValue() == value)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Captures the value and notes before clearing so that undo can restore both from one history
	 * entry.
	 */
	public final void clearCellAndNotes(Position position) {
		Cell cell = (Cell) this.cells.get(position);
		Integer value = cell.getValue();
		Set notes = cell.getCandidates();
		boolean changed = cell.setValue((Integer) null) && cell.setCandidates((Set) null);
		if (changed) {
			saveState();
			Map state = new HashMap();
			state.put("CLEAR_VALUE", value);
			state.put("CLEAR_ALL_NOTES", notes);
			state.put("PATH", position);
			history.add(state);
			recordMove();
		}
	}

	/**
	 * Records a note only when addCandidate reports that the cell's candidates actually changed.
	 */
	public final void addNote(Integer value, Position position) {
		boolean changed = ((Cell) this.cells.get(position)).addCandidate(value);
		if (changed) {
			saveState();
			Map state = new HashMap();
			state.put("INSERT_NOTE", value);
			state.put("PATH", position);
			history.add(state);
			recordMove();
		}
	}

	public final String getDifficulty() {
		return difficulty;
	}

	/**
	 * Same pattern as addNote; undo re-adds the removed candidate.
	 */
	public final void removeNote(Integer value, Position position) {
		boolean changed = ((Cell) this.cells.get(position)).removeCandidate(value);
		if (changed) {
			saveState();
			Map state = new HashMap();
			state.put("CLEAR_NOTE", value);
			state.put("PATH", position);
			history.add(state);
			recordMove();
		}
	}

	public final boolean isCompleted() {
		return completed;
	}

	public final Integer getSolvedCount() {
		return solvedCount;
	}

	public final Integer getLevelCount() {
		return levelCount;
	}

	/**
	 * Picks a random empty cell and fills it with its solution value through setCellValue, so the
	 * hint is saved, can be undone and may solve the game. It then highlights the cell and stores
	 * the highlighted positions and their count. Returns null when no cell is empty.
	 */
	public final Cell pickHint() {
		ArrayList emptyCells = new ArrayList();
		for (Iterator iterator = this.cells.values().iterator(); iterator.hasNext(); ) {
			Cell cell = (Cell) iterator.next();
			if (cell.isEmpty()) {
				emptyCells.add(cell);
			}
		}
		Cell cell = null;
		if (emptyCells.size() > 0) {
			Random random = new Random();
			cell = (Cell) emptyCells.get(random.nextInt(emptyCells.size()));
			setCellValue(cell.getGivenValue(), cell.getPosition());
			cell.setHighlighted(true);
			Set hintPositions = getHighlightedPositions();
			storage.saveHintsCount(hintPositions.size(), puzzleKey, level);
			storage.saveHintCells(hintPositions, puzzleKey, level);
		}
		return cell;
	}

	public final long getElapsedSeconds() {
		return elapsedSeconds;
	}

	public final int getLevelNumber() {
		return level;
	}

	/**
	 * Reverses the move at historyIndex. An inserted value goes back to OLD_VALUE or empty, a
	 * cleared value returns, an added note is removed, a removed note is re-added, and cleared
	 * notes are re-added one by one. Does nothing when no move is applied.
	 */
	public final void undo() {
		if (historyIndex == -1) {
			return;
		}
		Map state = (Map) history.get(historyIndex);
		if (state.get("INSERT_VALUE") != null) {
			if (state.get("OLD_VALUE") != null) {
				((Cell) this.cells.get(state.get("PATH")))
						.setValue((Integer) state.get("OLD_VALUE"));
			} else {
				((Cell) this.cells.get(state.get("PATH"))).setValue((Integer) null);
			}
		}
		if (state.get("CLEAR_VALUE") != null) {
			((Cell) this.cells.get(state.get("PATH")))
					.setValue((Integer) state.get("CLEAR_VALUE"));
		}
		if (state.get("INSERT_NOTE") != null) {
			((Cell) this.cells.get(state.get("PATH")))
					.removeCandidate((Integer) state.get("INSERT_NOTE"));
		}
		if (state.get("CLEAR_NOTE") != null) {
			((Cell) this.cells.get(state.get("PATH")))
					.addCandidate((Integer) state.get("CLEAR_NOTE"));
		}
		if (state.get("CLEAR_ALL_NOTES") != null) {
			for (Iterator it = ((Set) state.get("CLEAR_ALL_NOTES")).iterator(); it
					.hasNext(); ) {
				Integer noteValue = (Integer) it.next();
				((Cell) this.cells.get(state.get("PATH"))).addCandidate(noteValue);
			}
		}
		// The index is moved and persisted before the board is saved, and redo stays available
		// afterwards.
		historyIndex--;
		storage.saveHistoryIndex(historyIndex, puzzleKey, level);
		if (historyIndex == -1) {
			resolveStateListener().onStateChanged(false, true);
		} else {
			resolveStateListener().onStateChanged(true, true);
		}
		saveState();
	}

	/**
	 * Advances the index first, then applies the move there again; does nothing when the last
	 * entry is already applied. INSERT_VALUE is applied after CLEAR_VALUE, and CLEAR_ALL_NOTES
	 * empties the candidates.
	 */
	public final void redo() {
		if (historyIndex + 1 == history.size()) {
			return;
		}
		historyIndex++;
		storage.saveHistoryIndex(historyIndex, puzzleKey, level);
		Map state = (Map) history.get(historyIndex);
		if (state.get("CLEAR_VALUE") != null) {
			((Cell) this.cells.get(state.get("PATH"))).setValue((Integer) null);
		}
		if (state.get("INSERT_VALUE") != null) {
			((Cell) this.cells.get(state.get("PATH")))
					.setValue((Integer) state.get("INSERT_VALUE"));
		}
		if (state.get("INSERT_NOTE") != null) {
			((Cell) this.cells.get(state.get("PATH")))
					.addCandidate((Integer) state.get("INSERT_NOTE"));
		}
		if (state.get("CLEAR_NOTE") != null) {
			((Cell) this.cells.get(state.get("PATH")))
					.removeCandidate((Integer) state.get("CLEAR_NOTE"));
		}
		if (state.get("CLEAR_ALL_NOTES") != null) {
			((Cell) this.cells.get(state.get("PATH"))).setCandidates((Set) null);
		}
		if (historyIndex + 1 == history.size()) {
			resolveStateListener().onStateChanged(true, false);
		} else {
			resolveStateListener().onStateChanged(true, true);
		}
		saveState();
	}

	/**
	 * Restarts the level: resets cells to the givens, saves that board, and empties the stored
	 * history, hint cells and hint count. If the level was solved, the in-memory solvedCount drops
	 * by one before completion is stored as false.
	 */
	@Override
	public final void clearAll() {
		super.clearAll();
		loadGivens();
		saveState();
		this.history = new ArrayList();
		storage.saveHistory(this.history, puzzleKey, level);
		this.historyIndex = -1;
		storage.saveHistoryIndex(historyIndex, puzzleKey, level);
		this.resolveStateListener().onStateChanged(false, false);
		storage.saveHintCells(new HashSet(), puzzleKey, level);
		storage.saveHintsCount(0, puzzleKey, level);
		if (this.completed) {
			this.solvedCount--;
		}
		this.completed = false;
		storage.saveCompleted(puzzleKey, level, false);
	}
}
