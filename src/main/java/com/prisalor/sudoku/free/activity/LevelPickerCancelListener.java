package com.prisalor.sudoku.free.activity;

import android.app.Activity;
import android.view.View;

/**
 * Cancel level picker.
 *
 */
final class LevelPickerCancelListener implements View.OnClickListener {

    /**
     * Level picker to cancel.
     */
    final LevelPicker levelPicker;

    /**
     * Listener initialisation.
     *
     * @param levelPicker to cancel
     */
    LevelPickerCancelListener(LevelPicker levelPicker) {
        // The listener keeps the picker it cancels.
        this.levelPicker = levelPicker;
    }

    @Override
    public final void onClick(View v) {
        // The result is set before finish so the caller sees a cancel.
        this.levelPicker.setResult(Activity.RESULT_CANCELED);
        this.levelPicker.finish();
    }
}
