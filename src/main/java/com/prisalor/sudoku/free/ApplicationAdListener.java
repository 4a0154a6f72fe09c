package com.prisalor.sudoku.free;

import com.google.android.gms.ads.AdListener;

/**
 * Passes the ad callback a() on to the application's interstitialAd.
 */
final class ApplicationAdListener extends AdListener {

    final SudokuApplication application;

    ApplicationAdListener(SudokuApplication application) {
        this.application = application;
    }

    @Override
    public final void a() {
        this.application.interstitialAd.a();
    }

}
