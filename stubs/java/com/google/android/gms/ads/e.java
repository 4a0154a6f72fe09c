// Stand-in for the ad service's interstitial ad; every load succeeds at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class e {

    private AdListener listener;

    public e(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(b_2 request) {
        if (listener != null)
            listener.a();
    }

    public void a() {
        Log.d("e", "Interstitial shown");
    }
}
