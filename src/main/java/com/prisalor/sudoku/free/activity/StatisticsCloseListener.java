package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * Closes the statistics page.
 *
 */
final class StatisticsCloseListener implements View.OnClickListener {

    /**
     * Activity to close.
     */
    final Statistics statistics;

    /**
     * Listener initialisation.
     *
     * @param statistics to close
     */
    StatisticsCloseListener(Statistics statistics) {
        // The listener keeps the statistics page it closes.
        this.statistics = statistics;
    }

    @Override
    public final void onClick(View v) {
        // The page closes with no result set.
        this.statistics.finish();
    }
}
