package pl.weldevo.netigenapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import pl.weldevo.unicornflashlight.R;

/**
 * Shows the splash layout, applies the ads settings, then opens getNextActivityIntent() through
 * AdmobManager, after an interstitial or its wait, and finishes. While the no-ads offer is being
 * bought the launch is held.
 */
public abstract class BaseSplashActivity extends AppCompatActivity implements BaseAdConfig {

  private AdmobManager adManager;
  private View noAdsButton;

  public abstract boolean isKidsMode();

  public abstract boolean isDebugMode();

  public abstract AdsConfig getAdsConfig();

  @LayoutRes
  public abstract int getLayoutId();

  public abstract Intent getNextActivityIntent();

  public abstract void buyNoAds();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());

    AdsConfig adsConfig = getAdsConfig();
    AppConfig.setTestMode(adsConfig.isDebug() || isDebugMode());
    AppConfig.setSamsungStore(adsConfig.isSamsung());
    AppConfig.addTestDeviceId(adsConfig.getTestDeviceId());
    MobileAds.initialize(this, getAppId());

    noAdsButton = findViewById(R.id.noAdsButton);
    noAdsButton.setOnClickListener(view -> {
      adManager.holdAds();
      buyNoAds();
    });

    adManager = AdmobManager.create(getBannerAdUnitId(), getInterstitialAdUnitId(), this);
    adManager.setAutoLoad(isAutoLoadEnabled());
    adManager.startActivityWithAd(getNextActivityIntent());
  }

  /**
   * Shows or hides the no-ads button. Hiding it also lets a held launch go on.
   */
  public void setNoAdsActive(boolean active) {
    if (!active) {
      adManager.releaseHold();
    }
    runOnUiThread(() -> noAdsButton.setVisibility(active ? View.VISIBLE : View.GONE));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    adManager.cancelPendingLaunch();
  }
}
