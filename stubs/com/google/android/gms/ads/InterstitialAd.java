// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no ad is served, so every load ends in
// onAdFailedToLoad and nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  /** The SDK's code for a request that got no ad. */
  private static final int ERROR_NO_FILL = 3;

  private AdListener adListener;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest request) {
    if (adListener != null) {
      adListener.onAdFailedToLoad(ERROR_NO_FILL);
    }
  }

  public boolean isLoaded() {
    return false;
  }

  public boolean isLoading() {
    return false;
  }

  public void show() {
  }
}
