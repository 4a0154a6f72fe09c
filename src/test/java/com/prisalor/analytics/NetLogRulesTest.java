/*
 * Tests how NetLogSender picks a message and an interstitial from a server answer, by calling
 * onPostExecute directly, and which defaults ServerResponse gives to missing keys. The helper
 * wires a sender to a listener and a filter that only record their calls, then steps the main
 * looper through 2 s in 50 ms slices and tags each call with the slice it ran in. The provider
 * lives for one test, so keys shown earlier in a test stay shown for its later answers.
 */
package com.prisalor.analytics;

import android.os.Looper;

import com.prisalor.events.AppEventConfig;
import com.prisalor.messages.MessageToUserProvider;
import com.prisalor.sudoku.free.TestSupport;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NetLogSender's choice of message and interstitial, and ServerResponse's defaults. */
@RunWith(RobolectricTestRunner.class)
public class NetLogRulesTest {
    /**
     * Calls seen in the current 50 ms slice; answer empties it after each slice.
     */
    private final List<String> calls = new ArrayList<>();
    private final MessageToUserProvider provider = MessageToUserProvider.create(RuntimeEnvironment.getApplication());
    /**
     * What the message filter returns; false rejects the message.
     */
    private boolean accept;
    /**
     * Message "u" passed to the filter at 0 ms, with firstlaunch=42 from Date(42).
     */
    private static final String SHOWN = "0 u?firstlaunch=42";

    @Before
    public void setUp() throws Exception {
        TestSupport.freshShelf();
    }

    /** Handles the answer as onPostExecute does and returns the calls of the next 2 s, each with its time. */
    private List<String> answer(String json) {
        NetLogSender sender = new NetLogSender();
        sender.setInterstitialListener(() -> calls.add("interstitial"));
        // ArrayList.add returns true, so the filter records every URL and answers with accept
        // alone.
        sender.setMessageFilter(url -> calls.add(url) && accept);
        sender.setMessageProvider(provider);
        sender.setEventConfig(AppEventConfig.create(RuntimeEnvironment.getApplication()));
        sender.setFirstLaunchDate(new Date(42));
        calls.clear();
        // The tests write JSON with single quotes to avoid escaping; they become double quotes
        // here.
        sender.onPostExecute(json.replace('\'', '"'));
        List<String> timed = new ArrayList<>();
        // 41 slices, 0 to 2000 ms: idle runs what is due, the calls so far get the slice's time,
        // then 50 ms pass; a call due at 100 ms is tagged "100", one made inside onPostExecute
        // "0".
        for (int ms = 0; ms <= 2000; ms += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String call : calls) {
                timed.add(ms + " " + call);
            }
            calls.clear();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return timed;
    }

    @Test
    public void firstUnshownMessageIsShownAndMarkedOnlyIfTheFilterTakesIt() {
        // With "a" already shown, the first unshown message is "b".
        provider.markMessageShown("a");
        String json = "{'messages':[{'key':'a','url':'p'},{'key':'b','url':'p?x=1','delay':100},{'key':'c','url':'q'}]}";
        // "b" waits its 100 ms delay, and since its URL already has "?" firstlaunch is joined with
        // "&"; the filter rejects it, so "b" is not marked shown.
        assertEquals(Arrays.asList("100 p?x=1&firstlaunch=42"), answer(json));
        assertFalse(provider.hasMessage("b"));
        accept = true;
        assertEquals(Arrays.asList("100 p?x=1&firstlaunch=42"), answer(json));
        assertTrue(provider.hasMessage("b"));
        // With "a" and "b" shown, "c" goes at once with "?" added.
        assertEquals(Arrays.asList("0 q?firstlaunch=42"), answer(json));
    }

    @Test
    public void interstitialFollowsAMessageOnlyIfAsked() {
        accept = true;
        // With no messages, the interstitial comes at the answer's 500 ms delay.
        assertEquals(Arrays.asList("500 interstitial"), answer("{'interstitial':true,'interstitial_delay':500}"));
        assertEquals(Arrays.asList(), answer("{'interstitial':false}"));
        // A shown message holds the interstitial back unless either the answer or the message asks
        // for it.
        assertEquals(Arrays.asList(SHOWN), answer("{'interstitial':true,'interstitial_delay':500,'messages':[{'key':'m1','url':'u'}]}"));
        // interstitial_if_message lets it follow the message, at the message's 300 ms rather than
        // the answer's 500.
        assertEquals(Arrays.asList(SHOWN, "300 interstitial"), answer("{'interstitial':true,'interstitial_if_message':true,'interstitial_delay':500,"
                + "'messages':[{'key':'m2','url':'u','interstitial_delay':300}]}"));
        assertEquals(Arrays.asList(SHOWN, "150 interstitial"), answer("{'interstitial':true,'interstitial_delay':500,"
                + "'messages':[{'key':'m3','url':'u','interstitial':true,'interstitial_delay':150}]}"));
        // "m1" was shown earlier in this test, so no message goes and the interstitial returns at
        // 500 ms.
        assertEquals(Arrays.asList("500 interstitial"), answer("{'interstitial':true,'interstitial_delay':500,'messages':[{'key':'m1','url':'u'}]}"));
    }

    @Test
    public void anEventOfAnUnknownAdTypeIsSavedAndTheMessageStillShown() {
        assertEquals(Arrays.asList(SHOWN), answer("{'events':[{'event_type_code':'e1','full_screen_ad_type':'BANNER'}],"
                + "'messages':[{'key':'m4','url':'u'}]}"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_events", 0).getString("app_events", "").contains("e1"));
    }

    @Test
    public void serverResponseDefaults() throws JSONException {
        ServerResponse empty = new ServerResponse(new JSONObject("{}"));
        assertFalse(empty.isAccept() || empty.isInterstitial() || empty.isInterstitialIfMessage());
        assertEquals(0, empty.getInterstitialDelay() + empty.getInterstitialWarningDelay());
        assertNull(empty.getWarning());
        assertTrue(empty.getMessages().isEmpty() && empty.getEvents().isEmpty());
        assertEquals(0, new ServerResponse(new JSONObject("{'warning':{'text':'t','finish':true}}")).getWarning().getDelay());
        // A message without a url makes the constructor throw.
        assertThrows(JSONException.class, () -> new ServerResponse(new JSONObject("{'messages':[{'key':'k'}]}")));
    }
}
