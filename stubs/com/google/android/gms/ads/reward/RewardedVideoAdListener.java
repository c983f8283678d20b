// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener, as AdmobManager implements it.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
  /** Started. */
  void i();

  /** Completed. */
  void j();

  /** Closed. */
  void O();

  void onRewardedVideoAdFailedToLoad(int errorCode);

  /** Loaded. */
  void W();

  /** Opened. */
  void S();

  /** Left the application. */
  void R();

  void onRewarded(RewardItem rewardItem);
}
