// Stand-in for the Google Mobile Ads SDK's AdMob adapter: AdmobManager names its class for the
// extras of a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
