package com.prisalor.sudoku.free.activity;

public interface LevelData {
   /**
    * Every method takes a 1-based level number.
    */
   public abstract boolean isUnlocked(int i);

   public abstract boolean isSolved(int i);

   public abstract int getDifficulty(int i);

   public abstract int getLevelCount();

   public abstract int getHintsCount(int i);
}
