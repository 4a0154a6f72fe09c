/*
 * Opens HelpAbout with the intent that clicking Main's help button starts, then checks the texts
 * of its two views and that its close button finishes it.
 */
package com.prisalor.sudoku.free.activity;

import android.widget.TextView;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshShelf();
    }

    @Test
    public void showsLabelVersionAndHelpThenCloseReturns() throws Exception {
        HelpAbout help = Robolectric.buildActivity(HelpAbout.class,
                TestSupport.startedFromMain(R.id.helpAboutUsButton)).setup().get();
        String first = ((TextView) help.findViewById(R.id.helpAbout1)).getText().toString();
        // The first text opens with the app label, version and a blank line, then the help header,
        // and ends with the third how-to-play string and a newline.
        assertTrue(first, first.startsWith("Sudoku Free v.1.0\n\n" + help.getString(R.string.help_header)));
        assertTrue(first.endsWith(help.getString(R.string.help_how_to_play_3) + "\n"));
        String second = ((TextView) help.findViewById(R.id.helpAbout2)).getText().toString();
        // The second text's first paragraph, up to the first blank line, is the hint warning.
        assertEquals(help.getString(R.string.legend_hint_warning), second.split("\n\n")[0]);
        assertTrue(second.endsWith(help.getString(R.string.help_copyright)));
        help.findViewById(R.id.helpAboutClose).performClick();
        assertTrue(help.isFinishing());
    }
}
