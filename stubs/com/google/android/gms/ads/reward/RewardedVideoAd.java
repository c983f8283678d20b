// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: no ad is ever loaded or shown.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

  public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
  }

  public boolean isLoaded() {
    return false;
  }

  public void loadAd(String adUnitId, AdRequest request) {
  }

  public void resume(Context context) {
  }

  public void destroy(Context context) {
  }

  public void pause(Context context) {
  }
}
