package com.prisalor.sudoku.widget;

/**
 * Callback when page changes.
 *
 */
public interface PageListener {
    void onPageChanged(int page);
}
