/*
 * Level icon click handler that forwards its fixed level number to the LevelSelectListener of its
 * fragment.
 */
package com.prisalor.sudoku.free.activity;

import android.view.View;

final class LevelClickListener implements
    View.OnClickListener {
  LevelClickListener(LevelsFragment levelsfragment, int i) {
    fragment = levelsfragment;
    position = i;
  }

  public final void onClick(View view) {
    fragment.listener.onLevelSelected(position);
  }

  final LevelsFragment fragment;

  private final int position;
}
