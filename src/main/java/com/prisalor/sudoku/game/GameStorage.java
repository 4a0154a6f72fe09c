/*
 * Persistence contract that SudokuGame uses, with every entry keyed by puzzle key and, for
 * per-level data, also by level. It covers puzzle, solution and difficulty strings, the board,
 * undo history and index, hint cells and count, completion, elapsed time and level counters.
 * SudokuGame treats a null from loadFilledValues, loadNotes or loadHistory as nothing saved.
 */
package com.prisalor.sudoku.game;

import java.util.List;
import java.util.Set;

public interface GameStorage {
    String loadPuzzle(String puzzleKey, Integer level);

    void saveElapsedSeconds(long elapsedSeconds, String puzzleKey, Integer level);

    void saveUnlockedLevel(Integer level, String puzzleKey);

    void saveHintsCount(Integer hintsCount, String puzzleKey, Integer level);

    void saveCompleted(String puzzleKey, Integer level, boolean completed);

    /**
     * values holds one character per cell, row by row, with '.' for empty and 'a' to 'c' for 10 to
     * 12; notes holds per-cell candidate strings joined by '|'.
     */
    void saveBoard(String values, String notes, String puzzleKey, Integer level);

    void saveHistory(List history, String puzzleKey, Integer level);

    void saveHintCells(Set positions, String puzzleKey, Integer level);

    Integer getLevelCount(String puzzleKey);

    void saveHistoryIndex(Integer historyIndex, String puzzleKey, Integer level);

    boolean loadCompleted(String puzzleKey, Integer level);

    Integer getSolvedCount(String puzzleKey);

    String loadDifficulty(String puzzleKey, Integer level);

    Integer getUnlockedLevel(String puzzleKey);

    String loadSolution(String puzzleKey, Integer level);

    long loadElapsedSeconds(String puzzleKey, Integer level);

    String loadFilledValues(String puzzleKey, Integer level);

    String loadNotes(String puzzleKey, Integer level);

    List loadHistory(String puzzleKey, Integer level);

    Integer loadHistoryIndex(String puzzleKey, Integer level);

    Set loadHintCells(String puzzleKey, Integer level);
}
