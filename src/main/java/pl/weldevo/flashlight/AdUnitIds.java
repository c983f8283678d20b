package pl.weldevo.flashlight;

/**
 * Provides the AdMob app id and ad unit ids.
 */
public final class AdUnitIds {

    /**
     * All members are static, and an instance holds no state.
     */
    public AdUnitIds() {
    }

    /**
     * Provides ad mod app id
     *
     * @param adSettings ads settings
     * @return id of the ad mod app id
     */
    public static String getAppId(AdSettings adSettings) {
        return "YOUR_ADMOB_APP_ID";
    }

    public static String getBannerAdUnitId(AdSettings adSettings) {
        return "YOUR_BANNER_AD_UNIT_ID";
    }

    public static String getInterstitialAdUnitId(AdSettings adSettings) {

        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    /**
     * Returns if ads are disabled
     *
     * @param adSettings ads settings
     * @return if ads are disabled
     */
    public static boolean areAdsDisabled(AdSettings adSettings) {
        // Ads are never disabled, and the settings argument is not read.
        return false;
    }
}
