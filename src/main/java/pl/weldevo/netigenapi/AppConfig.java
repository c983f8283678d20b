/*
 * Holds process-wide static settings: test mode, the store flag, the no-ads flag and a list of
 * test device ids. BaseSplashActivity.onCreate fills the package-private setters, and any code can
 * read the public getters after that.
 */
package pl.weldevo.netigenapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide ad and store settings. BaseSplashActivity fills them from its AdsConfig at start.
 */
public final class AppConfig {
  private static boolean samsungStore;
  private static boolean testMode;
  private static boolean noAds;
  private static final List<String> testDeviceIds = new ArrayList<>();

  public static boolean isSamsungStore() {
    return samsungStore;
  }

  static void setSamsungStore(boolean samsung) {
    samsungStore = samsung;
  }

  public static boolean isTestMode() {
    return testMode;
  }

  static void setTestMode(boolean test) {
    testMode = test;
  }

  public static List<String> getTestDeviceIds() {
    return testDeviceIds;
  }

  /**
   * Null ids are skipped and an id already in the list is not added again, so repeated splash
   * starts keep one entry per id.
   */
  static void addTestDeviceId(String deviceId) {
    if (deviceId != null && !testDeviceIds.contains(deviceId)) {
      testDeviceIds.add(deviceId);
    }
  }

  public static boolean isNoAds() {
    return noAds;
  }

  public static void setNoAds(boolean disabled) {
    noAds = disabled;
  }
}
