/*
 * Pager adapter that serves prebuilt fragments from a list by position, using the list size as the
 * page count. The picker argument is not stored.
 */
package com.prisalor.sudoku.free.activity;

import android.support.v4.app.Fragment;

import java.util.List;

final class LevelPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
   public LevelPagerAdapter(LevelPicker levelpicker, android.support.v4.app.FragmentManager fragmentmanager,
         List list) {
      super(fragmentmanager);
      levels = list;
   }

   private List levels;

   public final Fragment getItem(int i) {
      return (Fragment) levels.get(i);
   }

   public final int getCount() {
      return levels.size();
   }
}
