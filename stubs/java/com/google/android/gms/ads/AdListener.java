// Stand-in for the ad service's ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Only onAdLoaded exists here; the real listener also has callbacks such as onAdFailedToLoad.
     */
    public void onAdLoaded() {
    }
}
