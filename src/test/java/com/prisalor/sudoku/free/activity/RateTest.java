/*
 * Checks what the main menu's Rate button starts: normally an ACTION_VIEW intent for the app's
 * market details page, and nothing at all when Robolectric is made to check that a started intent
 * resolves to an activity.
 */
package com.prisalor.sudoku.free.activity;

import android.content.Intent;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshShelf();
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        Intent intent = TestSupport.startedFromMain(R.id.iLikeThisAppButton);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.prisalor.sudoku.free", intent.getDataString());
    }

    @Test
    public void rateWithNoStoreOpensNothing() throws Exception {
        // With activity checking on, Robolectric's shadow application rejects a start whose intent
        // no registered activity resolves, and nothing here resolves a market link, so the test
        // expects startedFromMain to find no started intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(TestSupport.startedFromMain(R.id.iLikeThisAppButton));
    }
}
