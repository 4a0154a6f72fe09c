/*
 * Runs one sudoku game screen. onCreate picks a board model, a board style and a value count from
 * the "game" extra, loads the level from the "level" extra, and hands `this` to listener objects
 * on the grid, the value buttons and the toolbar buttons. Input is a small state machine in
 * inputMode: refreshView resets it to INSERT_VALUE, switchInputMode toggles between value and note
 * input, and onValueSelected applies a button press either to the button selection or to
 * selectedCell. Each move ends in finishMove, which redraws cells and schedules effects from the
 * pending rowEffect, columnEffect and blockEffect fields. The Chronometer mirrors the model's
 * elapsed seconds, and managed dialogs 10, 11 and 12 confirm a hint, confirm a reset and show the
 * results.
 */
package com.prisalor.sudoku.free.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prisalor.sudoku.free.NumberSelection;
import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.ShelfThread;
import com.prisalor.sudoku.free.boardstyle.BoardStyle;
import com.prisalor.sudoku.free.boardstyle.Style12x12;
import com.prisalor.sudoku.free.boardstyle.Style12x12Concrete;
import com.prisalor.sudoku.free.boardstyle.Style4x4;
import com.prisalor.sudoku.free.boardstyle.Style4x4Concrete;
import com.prisalor.sudoku.free.boardstyle.Style6x6;
import com.prisalor.sudoku.free.boardstyle.Style6x6Concrete;
import com.prisalor.sudoku.free.boardstyle.Style9x9;
import com.prisalor.sudoku.free.boardstyle.Style9x9Concrete;
import com.prisalor.sudoku.game.Cell;
import com.prisalor.sudoku.game.CellGroup;
import com.prisalor.sudoku.game.ColumnGroup;
import com.prisalor.sudoku.game.Position;
import com.prisalor.sudoku.game.RowGroup;
import com.prisalor.sudoku.game.SudokuGame;
import com.prisalor.sudoku.variants.Board12;
import com.prisalor.sudoku.variants.Board12Plus;
import com.prisalor.sudoku.variants.Board4;
import com.prisalor.sudoku.variants.Board4Plus;
import com.prisalor.sudoku.variants.Board6;
import com.prisalor.sudoku.variants.Board6Plus;
import com.prisalor.sudoku.variants.Board9;
import com.prisalor.sudoku.variants.Board9Plus;
import com.prisalor.sudoku.widget.GridView;

import java.util.Calendar;

public class Puzzle extends CommonActivity {
    Context context;

    /**
     * Shared instance from ShelfThread.getInstance, passed to whichever board model onCreate
     * builds.
     */
    ShelfThread gameStore;

    /**
     * Built with room for one stream; released and set to null in onDestroy, so no sound may be
     * played after that.
     */
    SoundPool soundPool;
    MediaPlayer mediaPlayer = null;
    
    int beepSoundId;
    int puzzleCompletedSoundId;
    int regionCompletedSoundId;
    /**
     * Number of distinct values, which is also the grid size and the number of value buttons; it
     * stays 0 unless the "game" extra matches a known name.
     */
    int valueCount;

    /**
     * INSERT_VALUE and INSERT_NOTE act on the value-button selection, while FILL_CELL and
     * NOTE_IN_CELL act on selectedCell.
     */
    InputMode inputMode;

    /**
     * Set only by markSolved; it picks the title of the results dialog in onPrepareDialog.
     */
    boolean puzzleSolved;
    Button noteButton;
    SudokuGame puzzleModel;
    /**
     * Cleared by refreshView; FILL_CELL and NOTE_IN_CELL look the cell up through it, so those
     * modes need it non-null.
     */
    Position selectedCell;
    
    NumberSelection valueSelection = new NumberSelection();
    
    GridView gridView;
    BoardStyle drawableProvider;

    Chronometer timer;
    
    /**
     * Pending completion effects; finishMove posts each non-null one and resets it to null so it
     * plays once.
     */
    public RowGroup rowEffect;
    public CellGroup blockEffect;
    public ColumnGroup columnEffect;
    /**
     * When non-null at finishMove, it pushes the first effect back by 1000 ms; finishMove always
     * clears it.
     */
    protected Cell hintCell;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Remove notification bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.puzzle);
        context = this;

        // Preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The "sleeping" preference defaults to true, so the screen stays on unless the user turns
        // it off.
        if (preferences.getBoolean("sleeping", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The hardware volume keys then adjust the music stream, which is the stream every
        // SoundPool sound here plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        gameStore = ShelfThread.getInstance(context);

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        beepSoundId = soundPool.load(this, R.raw.beep, 1);
        puzzleCompletedSoundId = soundPool.load(this, R.raw.puzzle_compleeted, 1);
        regionCompletedSoundId = soundPool.load(this, R.raw.region_compleeted, 1);

        // The name must be one of the eight below; otherwise puzzleModel stays null and valueCount
        // stays 0, and the calls after the branches fail.
        valueCount = 0;
        Bundle extras = getIntent().getExtras();
        String game = extras.getString("game");
        
        // These are separate ifs, but the names are distinct, so at most one matches; each "plus"
        // variant pairs with its Concrete style.
        if (game.equals("4x4")) {
            puzzleModel = new Board4(gameStore);
            valueCount = Board4.size;
            drawableProvider = new Style4x4(getApplicationContext());
        }

        if (game.equals("4x4plus")) {
            puzzleModel = new Board4Plus(gameStore);
            valueCount = Board4Plus.size;
            drawableProvider = new Style4x4Concrete(getApplicationContext());
        }

        if (game.equals("6x6")) {
            puzzleModel = new Board6(gameStore);
            valueCount = Board6.size;
            drawableProvider = new Style6x6(getApplicationContext());
        }

        if (game.equals("6x6plus")) {
            puzzleModel = new Board6Plus(gameStore);
            valueCount = Board6Plus.size;
            drawableProvider = new Style6x6Concrete(getApplicationContext());
        }

        if (game.equals("9x9")) {
            puzzleModel = new Board9(gameStore);
            valueCount = Board9.size;
            drawableProvider = new Style9x9(getApplicationContext());
        }

        if (game.equals("9x9plus")) {
            puzzleModel = new Board9Plus(gameStore);
            valueCount = Board9Plus.size;
            drawableProvider = new Style9x9Concrete(getApplicationContext());
        }

        if (game.equals("12x12")) {
            puzzleModel = new Board12(gameStore);
            valueCount = Board12.size;
            drawableProvider = new Style12x12(getApplicationContext());
        }

        if (game.equals("12x12plus")) {
            puzzleModel = new Board12Plus(gameStore);
            valueCount = Board12Plus.size;
            drawableProvider = new Style12x12Concrete(getApplicationContext());
        }

        // The state listener is attached before loadLevel and the game listener after it, so only
        // the state listener is present while the level loads.
        puzzleModel.setStateListener(new PuzzleUndoRedoListener(Puzzle.this));
        // Bundle.getInt yields 0 when "level" is absent.
        puzzleModel.loadLevel(Integer.valueOf(getIntent().getExtras().getInt("level")));
        puzzleModel.setListener(new PuzzleGameListener(this));

        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setDrawableSource(new PuzzleHighlightDrawables(this, drawableProvider));
        gridView.setSize(Integer.valueOf(valueCount));

        gridView.setController(new PuzzleCellTouchListener(this));
        // This needs drawableProvider and valueCount, both set by the branch above.
        addValueButtons(valueCount);

        valueSelection.setListener(new PuzzleValueHighlighter(this));

        noteButton = (Button) findViewById(R.id.noteButton);
        noteButton.setBackgroundDrawable(drawableProvider.getNoteButtonDrawable());
        noteButton.setOnClickListener(new PuzzleNoteModeListener(this));

        ImageButton back = (ImageButton) findViewById(R.id.backButton);
        back.setOnClickListener(new PuzzleCancelResultListener(this));

        Button home = (Button) findViewById(R.id.homeButton);
        home.setOnClickListener(new PuzzleSolvedResultListener(this));

        Button undo = (Button) findViewById(R.id.undoButton);
        undo.setOnClickListener(new PuzzleUndoListener(this));

        Button redo = (Button) findViewById(R.id.redoButton);
        redo.setOnClickListener(new PuzzleRedoListener(this));

        Button restart = (Button) findViewById(R.id.restartButton);
        restart.setOnClickListener(new PuzzleClearListener(this));

        Button hint = (Button) findViewById(R.id.hintButton);
        hint.setOnClickListener(new PuzzleShowHintDialogListener(this));

        Button delete = (Button) findViewById(R.id.deleteButton);
        delete.setOnClickListener(new EraseClickListener(this));

        timer = (Chronometer) findViewById(R.id.time);
        timer.setOnChronometerTickListener(new TimerTickListener(this));

        // Resets input state, then either starts the timer or, for an already completed puzzle,
        // queues the results dialog.
        refreshView();
        
        ViewGroup bannerPlace = (ViewGroup) findViewById(R.id.bannerPlace);
        getLayoutInflater().inflate(R.layout.banner, bannerPlace, true);

        // The adView id must come from R.layout.banner, which was just inflated into bannerPlace.
        AdView adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /** Refresh whole layout to reflect new puzzle situation*/
    final void refreshView() {
        // No cell stays selected and no cell-bound mode survives a refresh.
        selectedCell = null;
        inputMode = InputMode.INSERT_VALUE;

        updateValueButtonCounts();

        TextView difficulty = (TextView) findViewById(R.id.dificulty);
        // The difficulty label is a string resource named after the difficulty in lower case
        // with spaces as underscores, so "Very Hard" looks up very_hard; a missing resource
        // throws.
        difficulty.setText(getResources().getString(getResources().getIdentifier(puzzleModel.getDifficulty().toLowerCase().replace(" ", "_"), "string", getPackageName())));

        if (puzzleModel.isCompleted()) {
            // Elapsed time is held in seconds: 125 shows as "02:05".
            timer.setText(new StringBuilder().append(String.format("%02d", puzzleModel.getElapsedSeconds() / 60)).append(":").append(String.format("%02d", puzzleModel.getElapsedSeconds() % 60)).toString());
            // Posting defers the dialog to a later pass of the main thread's queue, after the
            // current callback such as onCreate has returned.
            Handler handler = new Handler();
            handler.post(new ShowDialogRunnable(this));

        } else {
            // onResume also calls startTimer for an unfinished puzzle. Both calls derive the base
            // from the same stored seconds, so the second one gives the same offset.
            startTimer();
        }
    }

    static void playPuzzleCompletedSound(Puzzle puzzle) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(puzzle);
        if (preferences.getBoolean("sound", true)) {
            puzzle.soundPool.play(puzzle.puzzleCompletedSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /** Applies a pressed value button according to the current input mode. */
    static void onValueSelected(Puzzle puzzle, Integer value) {
        // The first two modes change only which buttons are highlighted; the last two change the
        // model at selectedCell.
        switch (puzzle.inputMode) {
            case INSERT_VALUE:
                // Pressing the value that is already the only selection clears it; any other value
                // becomes the only selection. For example, with {3} selected, pressing 3 gives {}
                // and pressing 5 gives {5}.
                if (puzzle.valueSelection.getSingle() == value) {
                    puzzle.valueSelection.remove(value);
                    break;
                }
                puzzle.valueSelection.selectOnly(value);
                break;
            // Handled the same way as INSERT_VALUE.
            case INSERT_NOTE:
                if (puzzle.valueSelection.getSingle() == value) {
                    puzzle.valueSelection.remove(value);
                    break;
                }
                puzzle.valueSelection.selectOnly(value);
                break;
            // The cell's current value clears the cell and any other value replaces it; for a cell
            // holding 4, pressing 4 empties it and pressing 7 sets 7.
            case FILL_CELL:
                puzzle.playSound();
                if (puzzle.puzzleModel.cellAt(puzzle.selectedCell).getValue() == value) {
                    puzzle.puzzleModel.clearCell(puzzle.selectedCell);
                    break;
                }
                puzzle.puzzleModel.setCellValue(value, puzzle.selectedCell);
                break;
            // The note is removed if the cell already has this candidate and added otherwise.
            case NOTE_IN_CELL:
                puzzle.playSound();
                if (puzzle.puzzleModel.cellAt(puzzle.selectedCell).hasCandidate(value)) {
                    puzzle.puzzleModel.removeNote(value, puzzle.selectedCell);
                } else {
                    puzzle.puzzleModel.addNote(value, puzzle.selectedCell);
                }
                // Mirrors the cell's notes in valueSelection, so highlighted buttons match the notes
                // of the cell.
                puzzle.valueSelection.toggle(value);
                break;
            default:
                break;
        }
        // This runs after every mode, the button-only modes included, so the grid and counts are
        // refreshed on each press.
        puzzle.finishMove();
        puzzle.updateValueButtonCounts();
    }

    private void addValueButtons(Integer size) {
        // The style's layout must provide buttons named "_1" up to "_N" for N values.
        getLayoutInflater().inflate(drawableProvider.getLayoutId(), (ViewGroup) findViewById(R.id.valueButtons), true);

        for (int index = 0; index < size; index++) {
            final int value = index + 1;
            // Finds the button by resource name; for example, value 3 looks up the id "_3".
            Button button = (Button) findViewById(getResources().getIdentifier("_" + value, "id", getPackageName()));
            // Renumbers the button to its own value, so updateValueButtonCounts can find it with
            // findViewById(value); after this, the "_3" id no longer finds it.
            button.setId(value);
            button.setBackgroundDrawable(drawableProvider.getButtonDrawable(value));
            button.setOnClickListener(new ValueButtonClickListener(this, value));
        }
    }

    final void playSound() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("sound", true)) {
            soundPool.play(beepSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    static void markSolved(Puzzle puzzle) {
        puzzle.puzzleSolved = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Puzzle", "onPause");
        // A completed puzzle keeps its stored elapsed time unchanged across pause and resume.
        if (!puzzleModel.isCompleted()) {
            stopTimer();
        }
    }

    final void startTimer() {
        // Back-dates the base by the stored seconds. With 90 s stored and the current time T, base
        // becomes T−90000.
        timer.setBase(Calendar.getInstance().getTimeInMillis() - (puzzleModel.getElapsedSeconds() * 1000));
        timer.start();
    }

    final void stopTimer() {
        timer.stop();
        // Inverse of startTimer: if base was T−90000 and the pause comes at T+30000, the stored
        // time becomes 120 s.
        puzzleModel.setElapsedSeconds((Calendar.getInstance().getTimeInMillis() - timer.getBase()) / 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Puzzle", "onResume");
        if (!puzzleModel.isCompleted()) {
            startTimer();
        }
    }

    final void updateValueButtonCounts() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("show_digit_count", false)) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.valueButtons);
            for (int value = 1; value <= valueCount; value++) {
                // Finds the button by the id addValueButtons gave it, which equals its value.
                Button button = (Button) layout.findViewById(value);
                // Shows, per button, the count from countValue; done only when
                // "show_digit_count" is on, which is off by default.
                button.setText(puzzleModel.countValue(value).toString());
            }
        }
    }

    /** Redraws the grid and plays, one after another, the effects of groups completed by the last move. */
    final void finishMove() {
        // Effects run one after another: row at delay, column at delay+500, cell group 500 ms
        // after that; with hintCell set and all three present, 1000, 1500 and 2000 ms.
        int delay = 0;
        // Cells are redrawn even when no effect is pending.
        gridView.refreshCells();
        if (columnEffect != null || rowEffect != null || blockEffect != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (preferences.getBoolean("sound", true)) {
                // One region-completed sound covers all pending effects together.
                soundPool.play(regionCompletedSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
            Handler handler = new Handler();
            if (hintCell != null) {
                delay = 1000;
            }
            if (rowEffect != null) {
                RowGroup effect = rowEffect;
                // The field is cleared before posting, so the runnable keeps its own reference and
                // a later finishMove will not post the same effect again.
                rowEffect = null;
                handler.postDelayed(new RowEffectRunnable(this, effect), delay);
            }
            if (columnEffect != null) {
                ColumnGroup effect = columnEffect;
                columnEffect = null;
                delay += 500;
                handler.postDelayed(new ColumnEffectRunnable(this, effect), delay);
            }
            if (blockEffect != null) {
                CellGroup effect = blockEffect;
                blockEffect = null;
                // delay is not increased here. With a row and a cell group but no column and no
                // hint, the row plays at 0 ms and the cell group at 500 ms.
                handler.postDelayed(new BlockEffectRunnable(this, effect), delay + 500);
            }
        }
        hintCell = null;
    }

    /** Switches between value and note input, for the value buttons or for the selected cell. */
    static void switchInputMode(Puzzle puzzle) {
        // Toggles within pairs only: INSERT_VALUE with INSERT_NOTE, and FILL_CELL with
        // NOTE_IN_CELL; it never moves between button modes and cell modes.
        switch (puzzle.inputMode) {
            case INSERT_VALUE:
                puzzle.inputMode = InputMode.INSERT_NOTE;
                break;
            case INSERT_NOTE:
                puzzle.inputMode = InputMode.INSERT_VALUE;
                break;
            case FILL_CELL:
                // Loads the cell's candidates into the selection so the highlighted buttons show
                // the cell's notes; the reverse switch clears them.
                puzzle.valueSelection.onSelectionChanged(puzzle.puzzleModel.cellAt(puzzle.selectedCell).getCandidates());
                puzzle.inputMode = InputMode.NOTE_IN_CELL;
                break;
            case NOTE_IN_CELL:
                puzzle.valueSelection.clear();
                puzzle.inputMode = InputMode.FILL_CELL;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("Puzzle", "onDestroy");
        AdView adView = (AdView)findViewById(R.id.adView);
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 10:
                TextView text = new TextView(this);
                text.setTextSize(18);
                text.setText(R.string.hint_warning);
                text.setGravity(Gravity.CENTER);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(text).setTitle(getResources().getString(R.string.approve_hint)).setCancelable(true).setPositiveButton(R.string.yes, new ConfirmHintListener(this)).setNegativeButton(R.string.no, new CancelDialogListener(this));
                dialog = builder.create();
                return dialog;
            case 11:
                text = new TextView(this);
                text.setTextSize(18);
                // The fixed id 999 lets onPrepareDialog find this TextView and fill in the current
                // elapsed time.
                text.setId(999);
                text.setGravity(Gravity.CENTER);
                builder = new AlertDialog.Builder(context);
                builder.setView(text).setTitle(R.string.approve_reset).setCancelable(true).setPositiveButton(R.string.reset, new PuzzleRestartListener(this)).setNegativeButton(R.string.close, new PuzzleCancelListener(this));
                dialog = builder.create();
                return dialog;
            case 12:
                builder = new AlertDialog.Builder(context);
                View resultsView = getLayoutInflater().inflate(R.layout.game_results, null);
                StringBuilder descriptionBuilder = new StringBuilder();
                Resources resources = getResources();
                descriptionBuilder.append(resources.getString(R.string.share_played_info)).append(" ");
                descriptionBuilder.append(resources.getString(R.string.share_played_game)).append(": ").append(puzzleModel.getPuzzleKey()).append(" #").append(puzzleModel.getLevel()).append(", ");
                descriptionBuilder.append(resources.getString(R.string.share_played_level)).append(": ").append(resources.getString(resources.getIdentifier(puzzleModel.getDifficulty().toLowerCase().replace(" ", "_"), "string", getPackageName()))).append(", ");
                descriptionBuilder.append(resources.getString(R.string.share_played_time_spend)).append(": ").append(String.format("%02d", (puzzleModel.getElapsedSeconds() / 60)));
                descriptionBuilder.append(":").append(String.format("%02d", (puzzleModel.getElapsedSeconds() % 60))).append(", ");
                descriptionBuilder.append(resources.getString(R.string.points)).append(": ");
                // The score comes from the number of highlighted positions, the elapsed seconds
                // and the difficulty index, the same inputs the results dialog shows.
                int pointsScore = Statistics.calculatePoints(puzzleModel.getHighlightedPositions().size(), puzzleModel.getElapsedSeconds(), ShelfThread.difficultyToIndex(puzzleModel.getDifficulty()));
                descriptionBuilder.append(pointsScore).append(".");
                String description = descriptionBuilder.toString();
                Button restart = (Button)resultsView.findViewById(R.id.gameResultsRestart);
                restart.setOnClickListener(new PuzzleShowResetDialogListener(this));
                // The positive button reads "back" and the negative button reads "next";
                // cancelling the dialog has its own listener.
                builder.setView(resultsView).setCancelable(true).setPositiveButton(R.string.back, new PuzzleFinishListener(this)).setNegativeButton(R.string.next, new PuzzleNextLevelListener(this)).setOnCancelListener(new PuzzleCancelFinishListener(this));
                dialog = builder.create();
                return dialog;
            default:
                dialog = super.onCreateDialog(id);
                return dialog;
        }

    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 10:
                break;
            case 11:
                TextView text = (TextView) dialog.findViewById(999);
                // For example, 61 elapsed seconds appends "01:01" after the warning text.
                text.setText(getResources().getString(R.string.reset_warning) + " " + String.format("%02d", puzzleModel.getElapsedSeconds() / 60) + ":" + String.format("%02d", puzzleModel.getElapsedSeconds() % 60));
                break;
            case 12:
                // The title depends on puzzleSolved, which only markSolved sets.
                if (puzzleSolved) {
                    TextView resultsTitle = (TextView) dialog.findViewById(R.id.resultsTitle);
                    resultsTitle.setText(R.string.congratulations);
                } else {
                    TextView resultsTitle = (TextView) dialog.findViewById(R.id.resultsTitle);
                    resultsTitle.setText(R.string.puzzle_compleeted);
                }

                TextView resultsTime = (TextView) dialog.findViewById(R.id.resultsTime);
                StringBuilder timeString = new StringBuilder();
                timeString.append(String.format("%02d", (puzzleModel.getElapsedSeconds() / 60))).append(":").append(String.format("%02d", (puzzleModel.getElapsedSeconds() % 60)));
                resultsTime.setText(timeString.toString());

                TextView resultsHints = (TextView) dialog.findViewById(R.id.resultsHints);
                // The count of highlighted positions is what the dialog shows as hints.
                resultsHints.setText(String.valueOf(puzzleModel.getHighlightedPositions().size()));

                TextView resultsPoints = (TextView) dialog.findViewById(R.id.resultsPoints);
                int score = Statistics.calculatePoints(puzzleModel.getHighlightedPositions().size(), puzzleModel.getElapsedSeconds(), ShelfThread
                        .difficultyToIndex(puzzleModel.getDifficulty()));
                resultsPoints.setText(String.valueOf(score));

                TextView percent = (TextView) dialog.findViewById(R.id.resultsAchievement);
                // Float division keeps a partial ratio from truncating to 0 before scaling. For
                // example, 7 of 30 levels gives 23.33, which shows as "23 %".
                int sc = (int) (100 * ((float) puzzleModel.getSolvedCount() / (float) (puzzleModel.getLevelCount())));
                percent.setText(new StringBuilder().append(sc).append(" %").toString());
                break;
            default:
                super.onPrepareDialog(id, dialog);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("Puzzle", "onStop");
    }
}
