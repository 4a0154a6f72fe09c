/*
 * Stores solved puzzles through ShelfThread on the imported shelf, opens Statistics with the main
 * menu's intent and reads each list row as its TextViews' texts joined by spaces. A header row for
 * each game type is followed by one row for each difficulty solved in it. With nothing solved, the
 * list is empty and the close button finishes the activity.
 */
package com.prisalor.sudoku.free.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.ShelfThread;
import com.prisalor.sudoku.free.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private ShelfThread shelf;

    @Before
    public void setUp() throws Exception {
        shelf = TestSupport.importedShelf();
    }

    /**
     * Records a solved level as three shelf writes: elapsed seconds, hint count and then the
     * completed flag.
     */
    private void solve(String type, int level, long seconds, int hints) {
        shelf.saveElapsedSeconds(seconds, type, level);
        shelf.saveHintsCount(hints, type, level);
        shelf.saveCompleted(type, level, true);
    }

    private Statistics open() throws Exception {
        // settle runs before the activity is built, so what solve stored is in place when
        // Statistics reads it.
        TestSupport.settle();
        return Robolectric.buildActivity(Statistics.class,
                TestSupport.startedFromMain(R.id.statisticsButton)).setup().get();
    }

    private static String texts(View row) {
        StringBuilder s = new StringBuilder();
        // Every child of a row must be a TextView, or the cast throws ClassCastException.
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            s.append(((TextView) ((ViewGroup) row).getChildAt(i)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void solvedPuzzlesShowAHeaderPerTypeAndARowPerDifficulty() throws Exception {
        solve("9x9", 1, 65, 0);
        solve("9x9", 2, 115, 0);
        solve("9x9", 6, 300, 1);
        solve("4x4", 18, 2000, 0);
        ViewGroup list = (ViewGroup) open().findViewById(R.id.statistics);
        // 2 header rows plus 3 difficulty rows; 4x4 comes first although it was solved last.
        assertEquals(5, list.getChildCount());
        assertEquals("4x4 500 4%", texts(list.getChildAt(0)));
        // 2000 s is 33 × 60 + 20, shown as 33:20 in both time columns for a single solve.
        assertEquals("Very hard 1 33:20 33:20", texts(list.getChildAt(1)));
        assertEquals("9x9 425 14%", texts(list.getChildAt(2)));
        // Levels 1 and 2 both count as Very easy: the numbers fit 2 solved, fastest 65 s = 01:05
        // and mean (65 + 115) / 2 = 90 s = 01:30.
        assertEquals("Very easy 2 01:05 01:30", texts(list.getChildAt(3)));
        // Level 6 counts as Easy; one solve of 300 s gives 05:00 in both columns.
        assertEquals("Easy 1 05:00 05:00", texts(list.getChildAt(4)));
    }

    @Test
    public void noneSolvedShowsOnlyCloseWhichReturns() throws Exception {
        Statistics statistics = open();
        assertEquals(0, ((ViewGroup) statistics.findViewById(R.id.statistics)).getChildCount());
        statistics.findViewById(R.id.statisticsClose).performClick();
        assertTrue(statistics.isFinishing());
    }
}
