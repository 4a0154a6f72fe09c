/*
 * Tests the Puzzle activity as LevelPicker starts it, with extras game and level, on a freshly
 * imported shelf and native graphics. The DeviceDialogs shadow lets showDialog run Activity's own
 * code, so dialogs are built before they are prepared. Helpers click views and then make a call to
 * the shelf thread, so each move is stored before the next step, and others read cells, value
 * buttons and the shown drawables. The tests cover loading each game's resources, play with
 * values, notes, undo and saved time, hints, reset, finishing a level and the points table.
 */
package com.prisalor.sudoku.free.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.ShelfThread;
import com.prisalor.sudoku.free.TestSupport;
import com.prisalor.sudoku.game.Cell;
import com.prisalor.sudoku.game.Position;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/** Puzzle as LevelPicker starts it (extras game and level). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PuzzleTest.DeviceDialogs.class)
public class PuzzleTest {
    /** Robolectric's showDialog skips the dialog's onCreate before onPrepareDialog: run Activity's own, as a device does. */
    @Implements(Activity.class)
    public static class DeviceDialogs extends ShadowActivity {
        /**
         * The activity this shadow belongs to.
         */
        @RealObject Activity real;

        @Implementation
        protected boolean showDialog(int id, Bundle args) {
            // Goes past the shadow to Activity's real showDialog.
            return reflector(Real.class, real).showDialog(id, args);
        }

        @ForType(Activity.class)
        interface Real {
            @Direct boolean showDialog(int id, Bundle args);
        }
    }

    private ShelfThread shelf;

    @Before
    public void setUp() throws Exception {
        shelf = TestSupport.importedShelf();
    }

    private ActivityController<Puzzle> start(String game, int level) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Puzzle.class).putExtra("game", game).putExtra("level", level);
        ActivityController<Puzzle> controller = Robolectric.buildActivity(Puzzle.class, intent).setup();
        // settle lets the level's load on the shelf thread finish before the test reads the grid.
        TestSupport.settle();
        return controller;
    }

    private static View cellView(Puzzle p, int layer, int row, int col) {
        // Child layer of the grid view, then row, then column; layer 0 takes taps and layer 1's
        // cell backgrounds carry the animation.
        return ((ViewGroup) ((ViewGroup) p.gridView.getChildAt(layer)).getChildAt(row)).getChildAt(col);
    }

    /** Clicks as a user does: the shelf thread has written the move before the next one. */
    private void click(View view) {
        view.performClick();
        // A call to the shelf thread, used to wait for the move to be stored before the next step.
        shelf.getUnlockedLevel("4x4");
    }

    private void tap(Puzzle p, int row, int col) {
        click(cellView(p, 0, row, col));
    }

    private static Button value(Puzzle p, int v) {
        // A value button's id is the value it enters.
        return (Button) p.findViewById(R.id.valueButtons).findViewById(v);
    }

    private static Cell cell(Puzzle p, int row, int col) {
        return p.puzzleModel.cellAt(Position.of(row, col));
    }

    /**
     * Clicks the given button of the latest alert dialog, runs the main looper and waits for the
     * shelf thread, then returns the dialog for further checks.
     */
    private AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shelf.getUnlockedLevel("4x4");
        return dialog;
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * How many of the cell's normal drawables are set, for example value plus wrong-number mark
     * gives 2.
     */
    private static int shown(Puzzle p, int row, int col) {
        int count = 0;
        for (Object d : new PuzzleHighlightDrawables(p, p.drawableProvider).getNormalDrawables(row, col)) {
            count += d == null ? 0 : 1;
        }
        return count;
    }

    @Test
    public void everyGameLoadsItsResources() throws Exception {
        for (String game : new String[]{"4x4", "4x4plus", "6x6", "6x6plus", "9x9", "9x9plus", "12x12", "12x12plus"}) {
            Puzzle p = start(game, 1).get();
            // Every value from 1 to valueCount must have a labelled button and a square bitmap;
            // the other getters must only load without throwing.
            for (int v = 1; v <= p.valueCount; v++) {
                assertEquals(String.valueOf(v), value(p, v).getText().toString());
                assertTrue(p.drawableProvider.getSquareNumberDrawable(v) instanceof BitmapDrawable);
                p.drawableProvider.getNoteNumberDrawable(v);
                p.drawableProvider.getGivenNumberDrawable(v);
            }
            p.drawableProvider.getActiveSquareDrawable();
            p.drawableProvider.getWrongNumberDrawable();
            // Writes target/puzzle_GAME.png for each game.
            TestSupport.screenshot(p, "puzzle_" + game);
        }
    }

    @Test
    public void playKeepsValuesNotesHistoryAndTime() throws Exception {
        // With digit counts on, value button 9 shows "3" at the start and "4" after a 9 is entered
        // at (1, 3).
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("show_digit_count", true).commit();
        ActivityController<Puzzle> controller = start("9x9", 1);
        Puzzle p = controller.get();
        Button undo = (Button) p.findViewById(R.id.undoButton), redo = (Button) p.findViewById(R.id.redoButton);
        assertEquals("3", value(p, 9).getText().toString());
        assertFalse(undo.isEnabled());
        // value first: fills, then clears a cell already holding it
        click(value(p, 7));
        assertTrue(value(p, 7).isSelected());
        tap(p, 0, 3);
        assertEquals(7, (int) cell(p, 0, 3).getValue());
        assertTrue(undo.isEnabled());
        tap(p, 0, 3);
        assertNull(cell(p, 0, 3).getValue());
        // Clicking the selected value again ends value-first entry.
        click(value(p, 7));
        // cell first; a conflicting entry gets the wrong-number mark
        tap(p, 0, 5);
        click(value(p, 1));
        // 1 conflicts there, so the cell shows its value and the wrong-number mark; 8 leaves just
        // the value.
        assertEquals(2, shown(p, 0, 5));
        click(value(p, 8));
        assertEquals(1, shown(p, 0, 5));
        // notes on another cell
        tap(p, 0, 8);
        // Note mode makes value buttons toggle candidates; the second click turns it off again.
        click(p.findViewById(R.id.noteButton));
        click(value(p, 2));
        assertTrue(cell(p, 0, 8).hasCandidate(2));
        assertTrue(value(p, 2).isSelected());
        assertEquals(1, shown(p, 0, 8));
        click(p.findViewById(R.id.noteButton));
        // erase, undo, redo
        tap(p, 0, 5);
        click(p.findViewById(R.id.deleteButton));
        assertNull(cell(p, 0, 5).getValue());
        click(undo);
        assertEquals(8, (int) cell(p, 0, 5).getValue());
        assertTrue(redo.isEnabled());
        click(redo);
        assertNull(cell(p, 0, 5).getValue());
        // Redo uses up the one undone step, so redo turns off again.
        assertFalse(redo.isEnabled());
        // completing row 1 flashes it with its sound
        tap(p, 1, 3);
        click(value(p, 9));
        assertEquals("4", value(p, 9).getText().toString());
        tap(p, 1, 6);
        click(value(p, 3));
        // (1, 6) = 3 completes row 1, which plays the region sound.
        assertTrue(shadowOf(p.soundPool).wasResourcePlayed(R.raw.region_compleeted));
        TestSupport.settle();
        // Only row 1's backgrounds animate; row 2's do not.
        assertTrue(((AnimationDrawable) cellView(p, 1, 1, 0).getBackground()).isRunning());
        assertFalse(((AnimationDrawable) cellView(p, 1, 2, 0).getBackground()).isRunning());
        // 125 s of play, then leave and reopen
        p.timer.setBase(System.currentTimeMillis() - 125000);
        controller.pause().stop().destroy();
        TestSupport.settle();
        p = start("9x9", 1).get();
        // Reopening restores time, values, notes and the undo history.
        assertEquals(125, p.puzzleModel.getElapsedSeconds());
        assertEquals("02:05", p.timer.getText().toString());
        assertEquals(3, (int) cell(p, 1, 6).getValue());
        assertTrue(cell(p, 0, 8).hasCandidate(2));
        click(p.findViewById(R.id.undoButton));
        assertNull(cell(p, 1, 6).getValue());
        click(p.findViewById(R.id.homeButton));
        // Home finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
    }

    @Test
    public void hintFillsACellAndStoresTheCount() throws Exception {
        Puzzle p = start("9x9", 2).get();
        click(p.findViewById(R.id.hintButton));
        // The hint only happens once its dialog is confirmed.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, p.puzzleModel.getHighlightedPositions().size());
        Cell hint = p.puzzleModel.cellAt(p.puzzleModel.getHighlightedPositions().iterator().next());
        assertEquals(hint.getGivenValue(), hint.getValue());
        // fetchList counts from 0, so entry 1 is level 2.
        assertEquals(1, ((Map) shelf.fetchList("9x9").get(1)).get("hintsCount"));
    }

    @Test
    public void resetClearsTheLevel() throws Exception {
        Puzzle p = start("9x9", 3).get();
        tap(p, 0, 0);
        click(value(p, 5));
        tap(p, 0, 2);
        click(p.findViewById(R.id.noteButton));
        click(value(p, 4));
        click(p.findViewById(R.id.hintButton));
        answer(AlertDialog.BUTTON_POSITIVE);
        click(p.findViewById(R.id.restartButton));
        // The confirmation's message view, id 999, starts with "All entries".
        assertTrue(text(answer(AlertDialog.BUTTON_POSITIVE), 999).startsWith("All entries"));
        TestSupport.settle();
        // The first pass checks the open activity, the second a fresh start, so the reset must be
        // stored and not only shown.
        for (int i = 0; i < 2; i++) {
            assertNull(cell(p, 0, 0).getValue());
            assertFalse(cell(p, 0, 2).hasCandidate(4));
            assertTrue(p.puzzleModel.getHighlightedPositions().isEmpty());
            assertFalse(p.findViewById(R.id.undoButton).isEnabled());
            p = start("9x9", 3).get();
        }
        // Entry 2 is level 3, whose hint count is back to 0.
        assertEquals(0, ((Map) shelf.fetchList("9x9").get(2)).get("hintsCount"));
    }

    @Test
    public void lastRightDigitCompletesAndNextLoadsTheNextLevel() throws Exception {
        Puzzle p = start("4x4", 1).get();
        // Each row is {row, column, value}; these six entries finish 4x4 level 1.
        for (int[] m : new int[][]{{0, 3, 4}, {1, 1, 4}, {1, 2, 2}, {2, 1, 3}, {2, 3, 2}, {3, 3, 3}}) {
            tap(p, m[0], m[1]);
            // Setting the base before each click makes the finishing click see 125 s, shown as
            // "02:05".
            p.timer.setBase(System.currentTimeMillis() - 125000);
            click(value(p, m[2]));
        }
        AlertDialog results = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Congratulations!", text(results, R.id.resultsTitle));
        assertEquals("02:05", text(results, R.id.resultsTime));
        assertEquals("0", text(results, R.id.resultsHints));
        assertEquals("125", text(results, R.id.resultsPoints));
        assertEquals("4 %", text(results, R.id.resultsAchievement));
        assertTrue(shadowOf(p.soundPool).wasResourcePlayed(R.raw.puzzle_compleeted));
        TestSupport.settle();
        assertTrue(shelf.loadCompleted("4x4", 1));
        // Finishing level 1 sets the unlocked level to 1.
        assertEquals(1, (int) shelf.getUnlockedLevel("4x4"));
        // The negative button loads level 2 in the same activity.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(results.isShowing());
        assertEquals(2, (int) p.puzzleModel.getLevel());
        assertNull(cell(p, 0, 0).getValue());
        assertEquals(1, (int) cell(p, 0, 1).getGivenValue());
        // the solved level reopens on its results; Back finishes
        p = start("4x4", 1).get();
        // A solved level reopens on its results with another title, and the positive button
        // finishes.
        assertEquals("Puzzle completed", text(ShadowDialog.getLatestDialog(), R.id.resultsTitle));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(p.isFinishing());
    }

    @Test
    public void pointsFollowTheDifficultyBands() {
        String[] names = {"Very easy", "Easy", "Moderate", "Hard", "Very hard"};
        // Points at 0 hints and 30 s, by difficulty.
        int[] fast = {200, 400, 600, 800, 1000};
        int[] slow = {100, 200, 300, 400, 500};
        for (int i = 0; i < names.length; i++) {
            int type = ShelfThread.difficultyToIndex(names[i]);
            assertEquals(fast[i], Statistics.calculatePoints(0, 30, type));
            // At 2 hints and 3600 s the points are the slow value halved twice, for example 500 >>
            // 2 = 125 for "Very hard".
            assertEquals(slow[i] >> 2, Statistics.calculatePoints(2, 3600, type));
        }
        assertEquals(300, Statistics.calculatePoints(1, 12 * 60, 3));
    }
}
