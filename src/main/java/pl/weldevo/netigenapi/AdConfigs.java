/*
 * Gives a host its rewarded-ad listener and unit id; both methods return null whatever host is
 * passed.
 */
package pl.weldevo.netigenapi;

import ads.rewarded.listeners.BaseListener;

public final class AdConfigs {
  public static BaseListener getListener(AdsHost host) {
    return null;
  }

  public static String getRewardedAdUnitId(AdsHost host) {
    return null;
  }
}
