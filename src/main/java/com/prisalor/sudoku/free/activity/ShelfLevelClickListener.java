package com.prisalor.sudoku.free.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.prisalor.sudoku.free.R;

/**
 * Opens the level picker for a game.
 *
 */
final class ShelfLevelClickListener implements View.OnClickListener {

    /**
     * Shelf starting the level picker.
     */
    final Shelf shelf;

    // Game passed to the level picker.
    private final String levelName;

    /**
     * Listener initialisation.
     *
     * @param shelf to start the level picker
     * @param levelName game to pass
     */
    ShelfLevelClickListener(Shelf shelf, String levelName) {
        // The shelf launches the picker, and levelName identifies the game to open.
        this.shelf = shelf;
        this.levelName = levelName;
    }

    @Override
    public final void onClick(View v) {

        // acknowledge user response
        ProgressBar progressBar = (ProgressBar) this.shelf
                .findViewById(R.id.progress);
        // The spinner is shown before the picker launches; nothing in this listener hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);

        Intent i = new Intent(this.shelf.getApplication(),
                LevelPicker.class);

        // The game name goes to LevelPicker under the "game" extra.
        i.putExtra("game",
                levelName);
        // Request code 100 identifies this launch when the shelf receives the result.
        this.shelf.startActivityForResult(i,
                100);
    }
}
