// Stand-in for the ad service's interstitial ad; every load succeeds at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds synchronously, unlike the real asynchronous load.
     */
    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdLoaded();
    }

    public void show() {
        Log.d("InterstitialAd", "Interstitial shown");
    }
}
