package com.prisalor.sudoku.free.activity;

import android.view.View;

/**
 * Closes {@link HelpAbout}.
 *
 */
final class HelpAboutCloseListener implements View.OnClickListener {

    /**
     * Activity to close.
     */
    final HelpAbout helpAbout;

    /**
     * Listener initialisation.
     *
     * @param helpAbout to close
     */
    HelpAboutCloseListener(HelpAbout helpAbout) {
        // The listener keeps a reference to the activity it closes.
        this.helpAbout = helpAbout;
    }

    @Override
    public final void onClick(View arg0) {
        // Finishing returns to the activity below on the back stack.
        helpAbout.finish();
    }
}
