/*
 * Starts Main as the launcher would, with the stats.url system property set to a local
 * StatsServer's log address, then checks the text of the five menu buttons and records a
 * screenshot of the menu.
 */
package com.prisalor.sudoku.free.activity;

import android.widget.Button;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;

import statsserver.StatsServer;

import static org.junit.Assert.assertEquals;

/** The start command: Main as the launcher starts it, the net log pointed at the stats stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private StatsServer stats;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; url() reports the port actually bound, and the
        // campaign file is what the server answers to accepted requests.
        stats = new StatsServer(0, Path.of("stubs/server/campaign.json"));
        // Set before the shelf is prepared and Main is built, so the app's log requests go to this
        // server.
        System.setProperty("stats.url", stats.url());
        TestSupport.freshShelf();
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keeps later tests in the same JVM from
        // reaching a closed address.
        stats.stop();
        System.clearProperty("stats.url");
    }

    @Test
    public void mainShowsTheMenu() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestSupport.settle();
        assertEquals("Play", ((Button) main.findViewById(R.id.playButton)).getText().toString());
        assertEquals("Statistics", ((Button) main.findViewById(R.id.statisticsButton)).getText().toString());
        assertEquals("Settings", ((Button) main.findViewById(R.id.settingsButton)).getText().toString());
        assertEquals("Help", ((Button) main.findViewById(R.id.helpAboutUsButton)).getText().toString());
        assertEquals("Rate", ((Button) main.findViewById(R.id.iLikeThisAppButton)).getText().toString());
        TestSupport.screenshot(main, "main");
    }
}
