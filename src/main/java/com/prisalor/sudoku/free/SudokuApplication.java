package com.prisalor.sudoku.free;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prisalor.analytics.AnalyticsReporter;
import com.prisalor.analytics.CompleteListener;
import com.prisalor.analytics.ErrorListener;
import com.prisalor.analytics.InfoDialog;
import com.prisalor.analytics.InterstitialListener;
import com.prisalor.analytics.Marker;
import com.prisalor.analytics.MessageFilter;
import com.prisalor.analytics.WarningListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Application class for Sudoku Free application. Keeps the current activity, display scales and
 * the first launch date.
 */
public class SudokuApplication extends Application implements Marker, ErrorListener,
        InterstitialListener, MessageFilter, CompleteListener, WarningListener {

    // Reference to analytics object
    private AnalyticsReporter analyticsReporter;
    // Interstitial ad
    InterstitialAd interstitialAd;
    // Current activity instance
    private Activity currentActivity;
    // Display scales
    public float widthScale, heightScale;
    // Date and time of the first application launch
    public long firstLaunchDate;
    /**
     * This flag is never read in this class.
     */
    public boolean logEnabled = false;

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void onError() {
        Log.d("SudokuApplication", "Net Log exception received, calling interstitial...");
        // An analytics error always leads to an interstitial request.
        onInterstitial();
    }

    /**
     * Sets the currently active activity instance
     *
     * @param activity Activity instance or null if current activity does not wish to be managed
     * */
    public final void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final boolean canShow(String message) {
        if (currentActivity != null) {
            // Messages are shown only when an activity has registered itself, and the return value
            // reports whether the dialog was shown.
            new InfoDialog(currentActivity, message).show();
            return true;
        }
        Log.d("SudokuApplication", "Do not show message, no current activity");
        return false;
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void onInterstitial() {
        if (currentActivity != null) {
            Log.d("SudokuApplication", "Creating interstitial ad request");
            // The ad is built on the current activity, so activities must clear themselves with
            // setCurrentActivity(null) when they go away.
            interstitialAd = new InterstitialAd(currentActivity);
            interstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id));
            interstitialAd.setAdListener(new ApplicationAdListener(this));
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);
        } else Log.d("SudokuApplication", "No current activity, can't create interstitial ad request");
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void onWarning(String message) {
        Log.d("SudokuApplication", "showWarning: " + message);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void onComplete() {
        Log.d("onNetLogResponseReceived", "NET LOG RESPONSE RECEIVED");
    }

    /**
     * Returns the first application launch instance
     *
     * @return First application launch date
     * */
    public final Date getFirstLaunchDate() {
        // The value is milliseconds since the epoch, as stored on first launch.
        return new Date(firstLaunchDate);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize persistence service thread
        ShelfThread.getInstance(this);
        // Display scales relative to a 960x640 reference layout
        widthScale = getResources().getDisplayMetrics().widthPixels / 960.0f;
        // On a 1280x800 screen in landscape this gives 1280/960 ≈ 1.33 and 800/640 = 1.25. The
        // result depends on the current orientation.
        heightScale = getResources().getDisplayMetrics().heightPixels / 640.0f;
        // Store time of first application launch
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        firstLaunchDate = preferences.getLong("firstLaunchDate", -1);
        // -1 means the preference is not set yet, so the launch time is written only once.
        if (firstLaunchDate == -1) {
            firstLaunchDate = Calendar.getInstance().getTimeInMillis();
            preferences.edit().putLong("firstLaunchDate", firstLaunchDate).commit();
        }
        // Register this application as every listener of the analytics reporter
        analyticsReporter = new AnalyticsReporter();
        analyticsReporter.setMessageFilter(this);
        analyticsReporter.setAcceptListener(this);
        analyticsReporter.setWarningListener(this);
        analyticsReporter.setInterstitialListener(this);
        analyticsReporter.setErrorListener(this);
        analyticsReporter.setCompleteListener(this);
    }

    /**
     * Returns the analytics reporter
     *
     * @return Analytics reporter
     * */
    public final AnalyticsReporter getAnalyticsReporter() {
        return analyticsReporter;
    }

    /**
     * Returns the currently active activity
     *
     * @return Active activity or null if no activity
     * */
    public final Activity getCurrentActivity() {
        return currentActivity;
    }
}
