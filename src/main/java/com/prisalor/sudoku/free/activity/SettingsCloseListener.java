package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * Closes the settings page.
 *
 */
final class SettingsCloseListener implements View.OnClickListener {

    /**
     * Activity to close.
     */
    final Settings settings;

    /**
     * Listener initialisation.
     *
     * @param settings to close
     */
    SettingsCloseListener(Settings settings) {
        // The listener keeps the settings page it closes.
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        // Finishing returns to the previous activity.
        this.settings.finish();
    }
}
