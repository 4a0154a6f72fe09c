/*
 * Exercises the SudokuGame model on a Board4 backed by a real ShelfThread: undo and redo, notes,
 * reopening a level from its stored progress, a corrupt progress file, completion and reset, and
 * hints. Every game comes from open(), which sets a listener that writes undo and redo
 * availability into state as "undo/redo". After each change a test calls drain, a query through
 * the shelf thread, before its next step, so stored progress matches the moves made.
 */
package com.prisalor.sudoku.game;

import com.prisalor.sudoku.free.ShelfThread;
import com.prisalor.sudoku.free.TestSupport;
import com.prisalor.sudoku.variants.Board4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of the model on 4x4 level 1 (puzzle 123.3..14.1.214.), stored through the shelf thread. */
@RunWith(RobolectricTestRunner.class)
public class SudokuGameTest {
    /**
     * With the puzzle read row by row, all three are '.' cells: row 0 column 3, row 1 columns 1
     * and 2.
     */
    private static final Position A = Position.of(0, 3), B = Position.of(1, 1), C = Position.of(1, 2);
    private ShelfThread shelf;
    private SudokuGame game;
    private String state;

    @Before
    public void setUp() throws Exception {
        shelf = TestSupport.importedShelf();
        game = open(1);
    }

    private SudokuGame open(int level) {
        SudokuGame g = new Board4(shelf);
        // For example "true/false" means undo is offered and redo is not.
        g.setStateListener((undo, redo) -> state = undo + "/" + redo);
        g.loadLevel(level);
        return g;
    }

    /** The shelf thread writes each move before the next one, as at a player's pace. */
    private Integer drain() {
        // Any shelf query serves here, and no caller uses the value it returns.
        return shelf.getUnlockedLevel("4x4");
    }

    private void set(int value, Position p) {
        game.setCellValue(value, p);
        drain();
    }

    private void solve(SudokuGame g) {
        // Iterating the game yields its cells as Object, hence the casts.
        for (Object o : g) {
            if (((Cell) o).isEmpty()) {
                // Each empty cell gets its given value, the digit that the hint test shows a
                // correct fill uses.
                g.setCellValue(((Cell) o).getGivenValue(), ((Cell) o).getPosition());
                drain();
            }
        }
    }

    @Test
    public void undoRedoAndANewMoveDropsTheUndoneOnes() {
        set(1, A);
        set(2, A);
        // After 1 and then 2 at A, undo goes back to 1 with both undo and redo offered.
        game.undo();
        assertEquals(1, (int) game.cellAt(A).getValue());
        assertEquals("true/true", state);
        set(3, A);
        // Setting 3 dropped the undone 2, so there is nothing to redo and A keeps 3.
        game.redo();
        assertEquals(3, (int) game.cellAt(A).getValue());
        assertEquals("true/false", state);
        game.undo();
        assertEquals(1, (int) game.cellAt(A).getValue());
        game.undo();
        // Two undos take A from 3 to 1 and then to empty, leaving nothing to undo.
        assertNull(game.cellAt(A).getValue());
        assertEquals("false/true", state);
        game.redo();
        game.redo();
        // Only two moves can be redone, so the third redo changes nothing and A ends at 3.
        game.redo();
        assertEquals(3, (int) game.cellAt(A).getValue());
        assertEquals("true/false", state);
    }

    @Test
    public void notesValuesAndHistoryComeBackOnReopening() {
        game.addNote(2, B);
        drain();
        game.addNote(4, B);
        drain();
        game.removeNote(2, B);
        drain();
        set(2, C);
        game.undo();
        drain();
        // Reopening after the undo must restore the notes, the empty C and a history with steps
        // both to undo and to redo.
        game = open(1);
        // Notes 2 and 4 were added and 2 removed, leaving {4}.
        assertEquals(new HashSet<>(Arrays.asList(4)), game.cellAt(B).getCandidates());
        assertNull(game.cellAt(C).getValue());
        assertEquals("true/true", state);
        game.redo();
        assertEquals(2, (int) game.cellAt(C).getValue());
        game.undo();
        // The first undo takes back the redone value at C and the second the removal of note 2,
        // giving {2, 4}.
        game.undo();
        assertEquals(new HashSet<>(Arrays.asList(2, 4)), game.cellAt(B).getCandidates());
    }

    @Test
    public void aCorruptProgressFileOpensTheLevelWithNoHistory() throws Exception {
        set(1, A);
        // The move has written the level's progress with one step to undo.
        assertEquals("true/false", state);
        // Mode 0 is MODE_PRIVATE; the file is replaced by a single byte, which cannot be read as
        // the stored progress.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("Sudoku-4x4-1", 0)) {
            out.write(1);
        }
        game = open(1);
        assertEquals("false/false", state);
    }

    @Test
    public void completionIsStoredAndOnlyASolvedLevelGivesItBackOnReset() {
        solve(game);
        assertTrue(game.isCompleted());
        // Solving level 1 counts one solved level on the shelf.
        assertEquals(1, (int) game.getSolvedCount());
        assertTrue(open(1).isCompleted());
        // Clearing level 2, which was never solved, must leave the count at 1.
        SudokuGame next = open(2);
        next.clearAll();
        assertEquals(1, (int) next.getSolvedCount());
        // Clearing the solved level 1 takes its completion back: the count drops to 0 and the
        // level reopens uncompleted.
        game.clearAll();
        drain();
        assertEquals(0, (int) game.getSolvedCount());
        assertFalse(open(1).isCompleted());
    }

    @Test
    public void pickHintFillsAnEmptyCellWithItsDigitAndStoresIt() {
        Cell hint = game.pickHint();
        drain();
        assertEquals(hint.getGivenValue(), hint.getValue());
        assertTrue(hint.isHighlighted());
        // The shelf stores exactly this one position as a hint cell of 4x4 level 1.
        assertEquals(new HashSet<>(Arrays.asList(hint.getPosition())), shelf.loadHintCells("4x4", 1));
        assertTrue(open(1).cellAt(hint.getPosition()).isHighlighted());
        solve(game);
        // Once every cell is filled, no empty cell remains and pickHint returns null.
        assertNull(game.pickHint());
    }
}
