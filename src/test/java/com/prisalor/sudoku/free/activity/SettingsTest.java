/*
 * Opens Settings with the intent the main menu's Settings button starts and walks its preference
 * list. Each of the three check-box rows must carry the expected key and row layout, show the
 * default given for that key, and hold the opposite value in the default shared preferences after
 * one click. The close button then finishes the activity.
 */
package com.prisalor.sudoku.free.activity;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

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
public class SettingsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshShelf();
    }

    /** Each box shows Puzzle's default for its key, and a click stores the other value there. */
    @Test
    public void checkBoxesStoreWhatPuzzleReadsAndCloseReturns() throws Exception {
        Settings settings = Robolectric.buildActivity(Settings.class,
                TestSupport.startedFromMain(R.id.settingsButton)).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        ListView list = settings.getListView();
        // Keys and defaults are paired by index with the rows, in list order; for example
        // "show_digit_count" starts unticked, so after its click the stored value must be true.
        String[] keys = {"sound", "sleeping", "show_digit_count"};
        boolean[] puzzleDefaults = {true, true, false};
        // Exactly three rows: another preference would shift the indices and break the pairing
        // with keys and puzzleDefaults.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            Preference preference = (Preference) list.getAdapter().getItem(i);
            assertEquals(keys[i], preference.getKey());
            assertEquals(R.layout.settings_item, preference.getLayoutResource());
            // A row built fresh from the adapter shows the stored value, so the check box reflects
            // what is saved before this row's click.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(puzzleDefaults[i], ((CheckBox) row.findViewById(android.R.id.checkbox)).isChecked());
            list.performItemClick(row, i, i);
            // Reading with the old default as fallback makes the assertion fail if the click wrote
            // nothing, since the fallback is the value the test expects to have changed.
            assertEquals(!puzzleDefaults[i], prefs.getBoolean(keys[i], puzzleDefaults[i]));
        }
        settings.findViewById(R.id.settingsClose).performClick();
        assertTrue(settings.isFinishing());
    }
}
