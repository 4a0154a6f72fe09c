/*
 * Tests LevelPicker on the 9x9 set of a freshly imported shelf. Each test stores solved levels the
 * way a finished game does, opens the picker and lets the shelf thread and main looper settle,
 * then reads every level icon's state through reflection. Checked are stars by hint count, which
 * levels are unlocked, the start page, the page dots and a refresh after coming back from a
 * puzzle.
 */
package com.prisalor.sudoku.free.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.prisalor.sudoku.free.LevelIcon;
import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.ShelfThread;
import com.prisalor.sudoku.free.TestSupport;
import com.prisalor.sudoku.widget.ValueIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelPickerTest {
    private ShelfThread shelf;

    @Before
    public void setUp() throws Exception {
        shelf = TestSupport.importedShelf();
    }

    /** Stores a solved level as SudokuGame does when the last cell is right. */
    private void solve(int level, int hints) {
        shelf.saveHintsCount(hints, "9x9", level);
        shelf.saveCompleted("9x9", level, true);
        shelf.saveUnlockedLevel(level, "9x9");
    }

    private static ActivityController<LevelPicker> open() throws Exception {
        ActivityController<LevelPicker> controller = Robolectric.buildActivity(LevelPicker.class,
                new Intent(RuntimeEnvironment.getApplication(), LevelPicker.class).putExtra("game", "9x9")).setup();
        // settle runs until the shelf thread and the main queue are both drained, so the icons
        // show the stored state.
        TestSupport.settle();
        return controller;
    }

    /** Stars shown, 0 for the pencil, -1 for a locked level. */
    private static int shown(LevelPicker picker, int level) throws Exception {
        // An icon's view id is its level number.
        LevelIcon icon = picker.findViewById(level);
        if (!icon.getChildAt(1).isEnabled()) {
            return -1;
        }
        // Pencil mode wins over stars; otherwise the icon's own stars field is returned.
        return (Boolean) TestSupport.field(icon, "pencilMode") ? 0 : (Integer) TestSupport.field(icon, "stars");
    }

    @Test
    public void starsGoByHintsAndLevelsUnlockToOnePastTheLastSolved() throws Exception {
        solve(1, 0);
        solve(2, 1);
        solve(3, 3);
        solve(4, 4);
        LevelPicker picker = open().get();
        // Hints 0, 1, 3 and 4 give 3, 2, 2 and 1 stars; level 5, one past the last solved, is open
        // with the pencil; 6 and 7 are locked.
        int[] expected = {3, 2, 2, 1, 0, -1, -1};
        for (int level = 1; level <= expected.length; level++) {
            assertEquals("level " + level, expected[level - 1], shown(picker, level));
        }
        assertEquals(0, ((ViewPager) picker.findViewById(R.id.level_picker)).getCurrentItem());
    }

    @Test
    public void opensOnThePageOfTheLastSolvedLevelAndTheDotsFollowThePager() throws Exception {
        solve(21, 0);
        LevelPicker picker = open().get();
        ViewPager pager = picker.findViewById(R.id.level_picker);
        ValueIndicator dots = picker.findViewById(R.id.value_indicator);
        // Level 21 lies on the second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, TestSupport.field(dots, "count"));
        // The dots count from 1 while the pager counts from 0, so page 1 shows value 2.
        assertEquals(2, TestSupport.field(dots, "value"));

        pager.setCurrentItem(0);
        assertEquals(1, TestSupport.field(dots, "value"));
        // A touch at x = 1.5 dot heights lands on the second dot and moves the pager back to page
        // 1.
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1.5f * dots.getHeight(), 1, 0));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void comingBackShowsNewlySolvedAndUnlockedLevelsAndBackCancels() throws Exception {
        ActivityController<LevelPicker> controller = open();
        LevelPicker picker = controller.get();
        // With nothing solved, only level 1 is open.
        assertEquals(0, shown(picker, 1));
        assertEquals(-1, shown(picker, 2));

        ((LevelIcon) picker.findViewById(1)).getChildAt(1).performClick();
        // Clicking the icon's second child starts the puzzle for a result.
        Intent toPuzzle = shadowOf(picker).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        solve(1, 2);
        // Even a cancelled result leads to a refresh on restart, which shows level 1 solved with 2
        // hints.
        shadowOf(picker).receiveResult(toPuzzle, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        TestSupport.settle();
        assertEquals(2, shown(picker, 1));
        assertEquals(0, shown(picker, 2));
        assertEquals(-1, shown(picker, 3));
        assertFalse(picker.isFinishing());

        picker.findViewById(R.id.backButton).performClick();
        assertTrue(picker.isFinishing());
        // Back finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
