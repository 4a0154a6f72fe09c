package com.prisalor.sudoku.free.activity;

import android.support.v4.view.ViewPager;

import com.prisalor.sudoku.widget.PositionListener;

/**
 * Moves the viewPager to the selected page.
 *
 */
final class LevelPickerPageListener implements PositionListener {

    // Enclose the level picker
    final LevelPicker levelPicker;

    // View pager
    private final ViewPager pager;

    /**
     * Listener initialisation.
     *
     * @param levelPicker to move the pager
     * @param pager to scroll to current selection
     */
    LevelPickerPageListener(LevelPicker levelPicker, ViewPager pager) {
        // The picker is kept but unused; only the pager moves.
        this.levelPicker = levelPicker;
        this.pager = pager;
    }

    /**
     * Positions come in 1-based and the pager is 0-based, so 1 maps to page 0.
     */
    @Override
    public final void onPositionChanged(int position) {

        // 0 index
        this.pager.setCurrentItem(position - 1);
    }
}
