/*
 * Tests the puzzle import: Main's first start loads each of the eight puzzle sets once under a
 * progress dialog, and a second start does not import again. The other two tests feed CSV text
 * straight to the loader and to a new store and read the result back.
 */
package com.prisalor.sudoku.free.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.prisalor.sudoku.free.PuzzleDatabase;
import com.prisalor.sudoku.free.ShelfThread;
import com.prisalor.sudoku.free.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    /**
     * The eight sets the first start must load, each expected to have 21 levels.
     */
    private static final String[] GAMES = {"4x4", "4x4plus", "6x6", "6x6plus", "9x9", "9x9plus", "12x12", "12x12plus"};

    private ShelfThread shelf;

    @Before
    public void setUp() throws Exception {
        shelf = TestSupport.freshShelf();
    }

    @Test
    public void firstStartImportsEveryPuzzleSetOnce() throws Exception {
        Robolectric.buildActivity(Main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertEquals("Please wait", shadowOf((ProgressDialog) dialog).getMessage().toString());
        // The progress dialog closes when the import ends; await waits up to 10 s for it.
        TestSupport.await(() -> !dialog.isShowing());
        for (String game : GAMES) {
            assertEquals(game, 21, (int) shelf.getLevelCount(game));
        }

        // The stored version now matches, so a second start does not import again.
        Robolectric.buildActivity(Main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // No new dialog on the second start: the latest one is still the import's.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void importSkipsTheHeaderAndARepeatedPuzzle() throws Exception {
        // The header row is skipped and level 2 repeats level 1's puzzle, so two levels stay, and
        // level 1 keeps "Easy" rather than taking level 2's "Hard".
        String csv = "level,puzzle,solution,solutionCount,difficulty\n"
                + "1,12.43..2,12343421,1,Easy\n"
                + "2,12.43..2,12343421,1,Hard\n"
                + "3,.2.43..2,12343421,1,Hard";
        ShelfThread.loadStream(new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)), "test");
        assertEquals(2, (int) shelf.getLevelCount("test"));
        assertEquals("Easy", shelf.loadDifficulty("test", 1));
    }

    /** A store not yet opened opens itself for the import; a backslash before a plain character stays. */
    @Test
    public void importIntoAStoreNotYetOpenedKeepsABackslash() throws Exception {
        // In Java source "C:\\p" is the CSV text C:\p; the stored puzzle must keep that one
        // backslash.
        String csv = "level,puzzle,solution,solutionCount,difficulty\n1,C:\\p,s,1,Easy";
        PuzzleDatabase store = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        // Called on a store that has not been opened yet, so the import must open it itself.
        store.importPuzzles(new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)), "paths");
        assertEquals("C:\\p", store.loadPuzzle("paths", 1));
    }
}
