/*
 * Drives the game shelf under Robolectric with native graphics: from the main menu's Play intent
 * through the shelf, its level picker and a puzzle, and then through the dot indicator and scroll
 * snapping. The helpers tiles and centred both find the row of game tiles as the second child of
 * the scroll view's first child. centred turns the current scroll position into the index of the
 * tile under the horizontal middle. After each move of the shelf the main looper is idled 400 ms
 * so the scroll has come to rest before positions are read.
 */
package com.prisalor.sudoku.free.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.prisalor.sudoku.free.LevelIcon;
import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.TestSupport;
import com.prisalor.sudoku.widget.FeaturedHorizontalScrollView;
import com.prisalor.sudoku.widget.ValueIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelfTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.importedShelf();
    }

    @Test
    public void playOpensTheShelfWhoseGameOpensLevelPickerWhoseLevelOpensPuzzle() throws Exception {
        Intent toShelf = TestSupport.startedFromMain(R.id.playButton);
        assertEquals(Shelf.class.getName(), toShelf.getComponent().getClassName());
        Shelf shelf = Robolectric.buildActivity(Shelf.class, toShelf).setup().get();
        TestSupport.settle();
        // Lets the shelf's scroll finish; opened with no currentGame extra, the shelf is expected
        // to centre the first tile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, centred(shelf.findViewById(R.id.shelf)));
        TestSupport.screenshot(shelf, "shelf");

        // Index 4 is the "9x9" tile, the same tile the second test finds centred when the shelf
        // opens on "9x9".
        tiles(shelf).getChildAt(4).performClick();
        IntentForResult toPicker = shadowOf(shelf).getNextStartedActivityForResult();
        assertEquals(LevelPicker.class.getName(), toPicker.intent.getComponent().getClassName());
        assertEquals("9x9", toPicker.intent.getStringExtra("game"));
        LevelPicker picker = Robolectric.buildActivity(LevelPicker.class, toPicker.intent).setup().get();
        TestSupport.settle();
        TestSupport.screenshot(picker, "levels");

        ((LevelIcon) picker.findViewById(1)).getChildAt(1).performClick();
        // The click above went to the second child of the LevelIcon with view id 1, and must start
        // Puzzle for result on level 1 of the same game.
        IntentForResult toPuzzle = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Puzzle.class.getName(), toPuzzle.intent.getComponent().getClassName());
        assertEquals("9x9", toPuzzle.intent.getStringExtra("game"));
        assertEquals(1, toPuzzle.intent.getIntExtra("level", 0));
        // The puzzle is built only to show that this intent opens it without it finishing at once.
        assertFalse(Robolectric.buildActivity(Puzzle.class, toPuzzle.intent).setup().get().isFinishing());

        // RESULT_OK from the puzzle closes the picker with RESULT_OK, and that closes the shelf.
        shadowOf(picker).receiveResult(toPuzzle.intent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // receiveResult passes the result to onActivityResult as if the activity started with that
        // intent had returned.
        shadowOf(shelf).receiveResult(toPicker.intent, Activity.RESULT_OK, null);
        assertTrue(shelf.isFinishing());
    }

    @Test
    public void theDotsAndTheShelfFollowEachOtherAndBackCloses() throws Exception {
        // The currentGame extra makes the shelf open centred on the "9x9" game.
        Shelf shelf = Robolectric.buildActivity(Shelf.class,
                new Intent(RuntimeEnvironment.getApplication(), Shelf.class).putExtra("currentGame", "9x9")).setup().get();
        TestSupport.settle();
        FeaturedHorizontalScrollView view = shelf.findViewById(R.id.shelf);
        ValueIndicator dots = shelf.findViewById(R.id.value_indicator);
        // 8 games, and the dot value is the centred tile's index plus one: value 5 with tile 4
        // here, value 7 with tile 6 below.
        assertEquals(8, TestSupport.field(dots, "count"));
        assertEquals(5, TestSupport.field(dots, "value"));
        assertEquals(4, centred(view));

        // A down touch at x = 1.5 times the indicator's height, y = 1; once the scroll settles the
        // shelf must centre tile 1, the game of the dot at that spot.
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1.5f * dots.getHeight(), 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, centred(view));

        // A scroll that comes to rest marks and centres the game nearest the middle.
        int stride = tiles(shelf).getChildAt(1).getLeft() - tiles(shelf).getChildAt(0).getLeft();
        // From tile 1 centred, 5 strides plus a sixth of one put the middle just right of tile 6's
        // centre, and 2 more pixels keep it there, so snapping must pick tile 6 (dot value 7)
        // rather than a neighbour.
        view.scrollTo(view.getScrollX() + 5 * stride + stride / 6, 0);
        view.scrollBy(2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(7, TestSupport.field(dots, "value"));
        assertEquals(6, centred(view));

        shelf.findViewById(R.id.backButton).performClick();
        assertTrue(shelf.isFinishing());
    }

    /**
     * Same nesting as in centred; changing the shelf layout's view tree breaks both helpers.
     */
    private static ViewGroup tiles(Shelf shelf) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) shelf.findViewById(R.id.shelf)).getChildAt(0)).getChildAt(1);
    }

    /** Index of the game tile under the middle of the shelf. */
    private static int centred(FeaturedHorizontalScrollView view) {
        ViewGroup tiles = (ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(1);
        // Middle in content coordinates: for example scrollX 300 and width 480 give 540.
        int middle = view.getScrollX() + view.getWidth() / 2;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Left edge inclusive and right edge exclusive, so a point on a shared edge belongs
            // only to the right-hand tile.
            if (tiles.getChildAt(i).getLeft() <= middle && middle < tiles.getChildAt(i).getRight()) {
                return i;
            }
        }
        // -1 when the middle falls in a gap or past every tile, which fails any assertion
        // expecting an index.
        return -1;
    }
}
