/*
 * Implemented by the host activity to receive the 1-based level of a clicked icon.
 */
package com.prisalor.sudoku.free.activity;

public interface LevelSelectListener {
    public void onLevelSelected(int id);
}
