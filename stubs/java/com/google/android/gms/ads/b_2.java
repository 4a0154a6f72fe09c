// Stand-in for the ad service's interstitial request.
package com.google.android.gms.ads;

public final class b_2 {
}
