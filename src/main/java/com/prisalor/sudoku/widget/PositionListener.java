/*
 * Callback that receives the new integer position when it changes.
 */
package com.prisalor.sudoku.widget;

public interface PositionListener {
    void onPositionChanged(int position);
}
