/*
 * Per-level queries that LevelsFragment reads from its host activity to style icons.
 */
package com.prisalor.sudoku.free.activity;

public interface LevelData {
   boolean isUnlocked(int level);

   boolean isSolved(int level);

   int getDifficulty(int level);

   int getLevelCount();

   int getHintsCount(int level);
}
