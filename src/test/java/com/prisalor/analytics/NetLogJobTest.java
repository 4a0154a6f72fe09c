/*
 * Robolectric tests of what the app does with the stats server's answer when an activity starts.
 * Before each test the shelf is made fresh, the first-run import is marked done so Main does not
 * start it, and a StatsServer serving stubs/server/campaign.json is started and its URL put in the
 * "stats.url" system property; after each test the server stops and the property is cleared. The
 * first test follows one answer from request parameters through stored message and events, a shown
 * page, a logged warning and a delayed interstitial on a later start; the second checks that a
 * failed request still leads to an interstitial.
 */
package com.prisalor.analytics;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prisalor.sudoku.free.SudokuApplication;
import com.prisalor.sudoku.free.TestSupport;
import com.prisalor.sudoku.free.activity.HelpAbout;
import com.prisalor.sudoku.free.activity.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;

import statsserver.StatsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The net log of an activity start, answered by the stats stand-in with stubs/server/campaign.json. */
@RunWith(RobolectricTestRunner.class)
public class NetLogJobTest {
    private StatsServer stats;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshShelf();
        TestSupport.markImported();
        stats = new StatsServer(0, Path.of("stubs/server/campaign.json"));
        // The property stays set for the whole test, so every activity started in it talks to this
        // server.
        System.setProperty("stats.url", stats.url());
    }

    @After
    public void tearDown() {
        stats.stop();
        System.clearProperty("stats.url");
    }

    @Test
    public void answerShowsMessageOnceStoresEventsWarnsAndAsksInterstitialNextTime() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        SudokuApplication app = (SudokuApplication) main.getApplication();
        SharedPreferences messages = app.getSharedPreferences("messages_to_user", 0);
        // Handling is done once the message preferences hold the "messages_to_user" key; await
        // idles the main looper for up to 10 s.
        TestSupport.await(() -> messages.contains("messages_to_user"));
        // The first request the server got, as a map of its parameters.
        Map<String, String> sent = stats.received.get(0);
        assertEquals(app.getPackageName(), sent.get("package"));
        assertEquals("G", sent.get("appmarket"));
        assertEquals("1.0", sent.get("appversion"));
        assertEquals(String.valueOf(app.firstLaunchDate), sent.get("firstlaunch"));
        assertTrue(app.getSharedPreferences("app_events", 0).getString("app_events", "").contains("level_done"));

        // Nothing is shown as soon as the answer is handled; the dialog only appears once 200 ms
        // of main-looper time have passed.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        idleFor(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(main, ((ContextWrapper) dialog.getContext()).getBaseContext());
        // The page is the second child of the first child of the dialog's content view.
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("http://127.0.0.1/welcome.html?firstlaunch=" + app.firstLaunchDate, shadowOf(page).getLastLoadedUrl());
        assertTrue(messages.getBoolean("welcome", false));
        idleFor(300);
        // The warning comes a further 300 ms later, 500 ms after the answer.
        assertTrue(logged("showWarning: A newer version is out."));
        idleFor(2000);
        // After the first start, 2.5 s pass in total with no interstitial.
        assertFalse(logged("Interstitial shown"));

        // A start within the hour sends nothing, one after it sends; AsyncTask runs the two in order.
        Robolectric.buildActivity(HelpAbout.class).setup();
        // Backdating lastSendTime by one hour plus 1 ms, for example now − 3,600,000 − 1, lets the
        // second HelpAbout start send while the first, inside the hour, did not.
        Field last = AnalyticsReporter.class.getDeclaredField("lastSendTime");
        last.setAccessible(true);
        last.setLong(app.getAnalyticsReporter(), System.currentTimeMillis() - 60L * 60L * 1000L - 1);
        Robolectric.buildActivity(HelpAbout.class).setup();
        TestSupport.await(() -> logged("Must show interstitial with delay 1000 ms"));
        // Two requests in all: Main's start and the backdated HelpAbout start.
        assertEquals(2, stats.received.size());
        assertFalse(logged("Interstitial shown"));
        idleFor(1000);
        assertTrue(logged("Interstitial shown"));
        // The interstitial adds no dialog; the one shown is still the welcome page.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedRequestAsksForAnInterstitial() throws Exception {
        // With the server stopped before Main starts, the request fails.
        stats.stop();
        Robolectric.buildActivity(Main.class).setup();
        TestSupport.await(() -> logged("Interstitial shown"));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    /**
     * True only when some captured log message equals the text exactly.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(text));
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
