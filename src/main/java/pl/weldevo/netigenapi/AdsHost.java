/*
 * Lists what an ad host must supply: app id, ad unit ids, the auto-load choice and a reward
 * listener.
 */
package pl.weldevo.netigenapi;

import ads.rewarded.listeners.BaseListener;

public interface AdsHost {
  String getAppId();
  String getInterstitialAdUnitId();
  String getRewardedAdUnitId();
  String getBannerAdUnitId();
  boolean isAutoLoadEnabled();
  BaseListener getListener();
}
