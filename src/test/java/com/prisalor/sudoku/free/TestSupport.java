package com.prisalor.sudoku.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.prisalor.sudoku.free.activity.Main;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Robolectric keeps statics for the whole run: each test binds a new ShelfThread to its own Application. */
public final class TestSupport {
    /** Old instances stay reachable: ShelfThread.finalize closes the static store, the new one by then. */
    private static final List<ShelfThread> RETIRED = new ArrayList<>();

    public static ShelfThread freshShelf() throws Exception {
        Field instance = ShelfThread.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ShelfThread old = (ShelfThread) instance.get(null);
        if (old != null) {
            // quitSafely still runs the messages already due, so writes posted by the old shelf
            // land before the new one starts.
            handlerOf(old).getLooper().quitSafely();
            RETIRED.add(old);
        }
        // With the static cleared, getInstance builds a new shelf bound to this test's
        // Application.
        instance.set(null, null);
        return ShelfThread.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The shelf thread's looper handler, set before getInstance returns. */
    static Handler handlerOf(ShelfThread thread) throws Exception {
        Field field = ShelfThread.class.getDeclaredField("handler");
        field.setAccessible(true);
        return (Handler) field.get(thread);
    }

    /** Loads the eight puzzle sets as Main's import does. */
    public static ShelfThread importedShelf() throws Exception {
        ShelfThread shelf = freshShelf();
        // Empties the store first, so only these eight sets are in it.
        ShelfThread.clearStore();
        for (String game : new String[]{"4x4", "4x4plus", "6x6", "6x6plus", "9x9", "9x9plus", "12x12", "12x12plus"}) {
            ShelfThread.loadStream(RuntimeEnvironment.getApplication().getAssets().open("sudoku_" + game + ".csv"), game);
        }
        return shelf;
    }

    /** Runs the main looper until the shelf thread's queue and the main queue are drained. */
    public static void settle() throws Exception {
        // getUnlockedLevel blocks until the shelf thread answers, so everything posted before it
        // has run; three rounds cover main-thread work that posts more shelf work.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShelfThread.getInstance(RuntimeEnvironment.getApplication()).getUnlockedLevel("4x4");
            // Gives the shelf thread time to post its results back to the main looper.
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts Main as the launcher does (this version's import marked done) and returns what clicking button id starts. */
    public static Intent startedFromMain(int id) throws Exception {
        markImported();
        Activity main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(id).performClick();
        // Null if the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Marks this version's first-run import as done, so Main does not start it. */
    public static void markImported() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit rather than apply, so the value is written before Main is built and reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("upgradedToVersion",
                app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName).commit();
    }

    /** Idles the main looper until the condition holds, at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, 10 s; a condition already true costs no sleep.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test on timeout instead of letting it pass silently.
        assertTrue(done.getAsBoolean());
    }

    /** Reads a field the app keeps to itself. */
    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Draws the activity's window into target/NAME.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // Measure and layout at the full screen size, so the view has a size before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
