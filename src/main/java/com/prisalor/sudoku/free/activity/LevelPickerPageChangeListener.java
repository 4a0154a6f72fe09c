package com.prisalor.sudoku.free.activity;

import android.support.v4.view.ViewPager;

import com.prisalor.sudoku.widget.ValueIndicator;

/**
 * Handles events from the viewPager.
 *
 */
final class LevelPickerPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Enclose the level picker.
     */
    final LevelPicker levelPicker;

    /**
     * Value indicator.
     */
    private final ValueIndicator indicator;

    /**
     * Listener initialisation.
     *
     * @param levelPicker to enclose
     * @param indicator to change
     */
    LevelPickerPageChangeListener(LevelPicker levelPicker, ValueIndicator indicator) {
        // The picker is kept but unused; only the indicator changes.
        this.levelPicker = levelPicker;
        this.indicator = indicator;
    }

    /**
     * Scroll state changes need no response.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Page indexes are 0-based and the indicator shows them from 1, so page 0 shows 1.
        this.indicator.setValue(position + 1);
    }

    @Override
    public void onPageSelected(int position) {
        this.indicator.setValue(position + 1);
    }
}
