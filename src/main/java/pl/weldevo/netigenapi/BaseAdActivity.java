/*
 * Sets up ads around a subclass's layout and ties them to the activity lifecycle. onCreate
 * inflates the layout and, unless AppConfig turns ads off, sizes the ad container to a banner's
 * height, builds an AdmobManager and prepares rewarded ads when a unit id exists. onResume
 * attaches the banner and onPause detaches it. Once ads are off, the container shrinks to a
 * one-pixel strip and an ad-free manager takes over, so getAdManager still returns an object.
 */
package pl.weldevo.netigenapi;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;

import ads.rewarded.listeners.BaseListener;

public abstract class BaseAdActivity extends AppCompatActivity implements AdsHost {

  private RelativeLayout adContainer;
  private AdmobManager adManager;

  private void setupTransparentContainer() {
    // Shrinks the container to a one-pixel strip across the top; used when ads are off.
    adContainer = getAdContainer();
    ViewGroup.LayoutParams params = adContainer.getLayoutParams();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = 1;
    adContainer.setGravity(Gravity.TOP);
    adContainer.setLayoutParams(params);
  }

  private void setupAdContainer() {
    adContainer = getAdContainer();
    ViewGroup.LayoutParams adContainerParams = adContainer.getLayoutParams();
    // The unit ids come from the subclass through AdsHost.
    adManager = AdmobManager.create(
        getBannerAdUnitId(),
        getInterstitialAdUnitId(),
        this);
    adManager.setAutoLoad(isAutoLoadEnabled());

    int adHeightInPixels;
    // Height comes from AdSize.SMART_BANNER, the same size that loadBanner gives the AdView.
    adHeightInPixels = AdSize.SMART_BANNER.getHeightInPixels(this);

    adContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    adContainerParams.height = adHeightInPixels;

    adContainer.setGravity(Gravity.TOP);
    adContainer.setLayoutParams(adContainerParams);
    // This only loads something when an earlier interstitial load failed and autoLoad is on.
    adManager.preloadInterstitial();
  }

  public AdmobManager getAdManager() {
    // When ads are off at start, onCreate never builds adManager, so this falls back to an ad-free
    // manager, and later calls get that same one.
    if (adManager == null) {
      adManager = AdmobManager.createAdFree(this);
    }
    return adManager;
  }

  @LayoutRes
  public abstract int getLayoutResId();

  @NonNull
  public abstract RelativeLayout getAdContainer();

  protected void initAds() {
    if (!AppConfig.isNoAds()) {
      setupAdContainer();
    }
  }

  public void detachAds() {
    if (adManager != null) {
      adManager.removeBanner();
    }
  }

  protected void attachAds() {
    if (adManager != null) {
      adManager.showBanner(adContainer);
    }
  }

  public void disableAds() {
    // The old manager's banner is paused and detached, and its rewarded ad destroyed, first.
    detachAds();
    // Checked before the global flag is set, since the check would be skipped once the flag is
    // true.
    if (getRewardedAdUnitId() != null && !AppConfig.isNoAds()) {
      adManager.getRewardedAd().destroy(this);
    }
    AppConfig.setNoAds(true);
    adManager = AdmobManager.createAdFree(this);
    setupTransparentContainer();
  }

  @Override
  public BaseListener getListener() {
    return AdConfigs.getListener(this);
  }

  @Override
  public String getRewardedAdUnitId() {
    return AdConfigs.getRewardedAdUnitId(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutResId());
    initAds();
    // Unless a subclass overrides getRewardedAdUnitId, AdConfigs returns null and this block is
    // skipped.
    if (getRewardedAdUnitId() != null && !AppConfig.isNoAds()) {
      adManager.registerListener(getListener());
      adManager.loadRewardedAd(getRewardedAdUnitId());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (getRewardedAdUnitId() != null && !AppConfig.isNoAds()) {
      adManager.getRewardedAd().destroy(this);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    detachAds();
    if (getRewardedAdUnitId() != null && !AppConfig.isNoAds()) {
      adManager.getRewardedAd().pause(this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The no-ads flag is global and can change while this activity is paused, so the container is
    // shrunk here instead of showing a banner.
    if (AppConfig.isNoAds()) {
      setupTransparentContainer();
    } else {
      if (getRewardedAdUnitId() != null) {
        adManager.getRewardedAd().resume(this);
      }
      attachAds();
    }
  }
}
