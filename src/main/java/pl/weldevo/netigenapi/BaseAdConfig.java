package pl.weldevo.netigenapi;

/**
 * The AdMob app id, the ad unit ids and the auto-load setting that a screen with ads supplies.
 */
public interface BaseAdConfig {
  String getAppId();
  String getInterstitialAdUnitId();
  String getBannerAdUnitId();
  boolean isAutoLoadEnabled();
}
