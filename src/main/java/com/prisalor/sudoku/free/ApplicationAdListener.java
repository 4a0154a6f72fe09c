/*
 * Ad callback that, as soon as the ad finishes loading, displays the interstitial held by the
 * shared SudokuApplication instance.
 */
package com.prisalor.sudoku.free;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the application's interstitialAd once it has loaded.
 */
final class ApplicationAdListener extends AdListener {

    final SudokuApplication application;

    ApplicationAdListener(SudokuApplication application) {
        this.application = application;
    }

    @Override
    public final void onAdLoaded() {
        this.application.interstitialAd.show();
    }

}
