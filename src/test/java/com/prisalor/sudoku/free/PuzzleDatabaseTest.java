/*
 * Tests the puzzle store behind ShelfThread on a six-level set of type "t" loaded from CSV before
 * each test. play stores elapsed time, hint count and completion for one level through the shelf,
 * and scoreRules sums points with getScore after settle lets the shelf thread finish those writes.
 * Level 10 is there so "1%" matches two levels.
 */
package com.prisalor.sudoku.free;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PuzzleDatabaseTest {
    private ShelfThread shelf;

    @Before
    public void setUp() throws Exception {
        shelf = TestSupport.freshShelf();
        String csv = "level,puzzle,solution,solutionCount,difficulty\n1,a,a,1,Very easy\n2,b,b,1,Moderate\n"
                + "3,c,c,1,Very hard\n4,d,d,1,Hard\n5,e,e,1,Very easy\n10,f,f,1,Easy\n";
        ShelfThread.loadStream(new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)), "t");
    }

    private void play(int level, long seconds, int hints, boolean solved) {
        shelf.saveElapsedSeconds(seconds, "t", level);
        shelf.saveHintsCount(hints, "t", level);
        shelf.saveCompleted("t", level, solved);
    }

    /** getInstance hands back a shelf that takes requests at once, as LevelPicker's fetchList right after it. */
    @Test
    public void aNewShelfTakesRequestsAtOnce() throws Exception {
        // A brand-new shelf answers at once, with 0 unlocked where nothing is solved.
        assertEquals(0, (int) TestSupport.freshShelf().getUnlockedLevel("t"));
    }

    /** Points by difficulty and time band, halved per hint, summed over the solved levels LIKE the pattern. */
    @Test
    public void scoreRules() throws Exception {
        play(1, 59, 0, true);
        // Same difficulty as level 1, but 60 s instead of 59 s gives 150 rather than 200.
        play(5, 60, 0, true);
        play(2, 420, 2, true);
        play(3, 1800, 1, true);
        play(4, 30, 0, false);
        play(10, 119, 0, true);
        TestSupport.settle();
        assertEquals(200, (int) ShelfThread.getScore("t", "1"));
        assertEquals(150, (int) ShelfThread.getScore("t", "5"));
        // Moderate at 420 s gives 450 before hints; two hints halve it twice, 450 >> 2 = 112.
        assertEquals((300 + 150) >> 2, (int) ShelfThread.getScore("t", "2"));
        assertEquals(500 >> 1, (int) ShelfThread.getScore("t", "3"));
        assertEquals(0, (int) ShelfThread.getScore("t", "4"));
        // "1%" matches levels 1 and 10: 200 + 400.
        assertEquals(200 + 400, (int) ShelfThread.getScore("t", "1%"));
        // All solved levels: 200 + 150 + 112 + 250 + 400 = 1112; unsolved level 4 adds nothing.
        assertEquals(200 + 150 + 112 + 250 + 400, (int) ShelfThread.getScore("t", "%"));
        assertEquals(0, (int) ShelfThread.getScore("none", "%"));
    }
}
