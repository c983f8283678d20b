// Stand-in for the Google Mobile Ads SDK's entry point: there is no ad service to start.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

  private MobileAds() {
  }

  public static void initialize(Context context) {
  }

  public static void initialize(Context context, String appId) {
  }

  public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
    return new RewardedVideoAd();
  }
}
