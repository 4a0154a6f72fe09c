package com.prisalor.sudoku.free.activity;

import android.content.Intent;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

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
}
