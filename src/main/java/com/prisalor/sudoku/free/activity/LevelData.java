package com.prisalor.sudoku.free.activity;

public interface LevelData {
   /**
    * Every method takes a 1-based level number.
    */
   public abstract boolean isUnlocked(int level);

   public abstract boolean isSolved(int level);

   public abstract int getDifficulty(int level);

   public abstract int getLevelCount();

   public abstract int getHintsCount(int level);
}
