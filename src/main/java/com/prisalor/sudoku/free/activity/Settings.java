/*
 * Shows the preferences from R.xml.preferences in a full-screen, untitled PreferenceActivity with
 * a custom layout and a close button. The three keys the game screen reads get a custom row
 * layout.
 */
package com.prisalor.sudoku.free.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.prisalor.sudoku.free.R;

public class Settings extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Window features must be requested before any content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);
        getWindow().setBackgroundDrawableResource(R.drawable.levels_background);
        setContentView(R.layout.settings);
        // A transparent cache colour hint keeps the window background visible behind the list
        // while it scrolls.
        getListView().setCacheColorHint(0);
        getListView().setSelector(R.drawable.settings_selector);

        Button close = (Button) findViewById(R.id.settingsClose);
        close.setOnClickListener(new SettingsCloseListener(this));

        // Each key must exist in R.xml.preferences, or findPreference returns null; these are the
        // keys the puzzle screen reads.
        Preference preference = findPreference("sound");
        preference.setLayoutResource(R.layout.settings_item);
        preference = findPreference("sleeping");
        preference.setLayoutResource(R.layout.settings_item);
        preference = findPreference("show_digit_count");
        preference.setLayoutResource(R.layout.settings_item);
    }
}
