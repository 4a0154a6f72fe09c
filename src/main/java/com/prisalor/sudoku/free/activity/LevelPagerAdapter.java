package com.prisalor.sudoku.free.activity;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Pages are whatever fragments the caller put in the list, in list order; the list is kept, not
 * copied.
 */
final class LevelPagerAdapter extends android.support.v4.app.n {
   public LevelPagerAdapter(LevelPicker levelpicker, android.support.v4.app.i fragmentmanager,
         List list) {
      super(fragmentmanager);
      levels = list;
   }

   private List levels;

   public final Fragment a(int i) {
      return (Fragment) levels.get(i);
   }

   public final int b() {
      return levels.size();
   }
}
