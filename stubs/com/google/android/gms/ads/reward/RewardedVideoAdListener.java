// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener, as AdmobManager implements it.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
  void onRewardedVideoStarted();

  void onRewardedVideoCompleted();

  void onRewardedVideoAdClosed();

  void onRewardedVideoAdFailedToLoad(int errorCode);

  void onRewardedVideoAdLoaded();

  void onRewardedVideoAdOpened();

  void onRewardedVideoAdLeftApplication();

  void onRewarded(RewardItem rewardItem);
}
