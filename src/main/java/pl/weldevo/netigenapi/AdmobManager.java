/*
 * Drives banner, interstitial and rewarded ads for one activity, and can delay a screen change
 * until an interstitial has been shown. Banners are built on demand, rebuilt when the orientation
 * changes, and attached to a container the host supplies. The interstitial sits in a static field
 * shared by all instances, so a load started for one screen can be shown by the next.
 * startActivityWithAd starts a load, then polls on the handler until an ad can be shown or the
 * wait runs out, and then starts the intent and finishes the activity once. Most ad paths first
 * check isAdFree.
 */
package pl.weldevo.netigenapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import ads.rewarded.listeners.BaseListener;
import ads.rewarded.listeners.BaseListenerList;

import java.util.List;

public class AdmobManager implements RewardedVideoAdListener {

  /**
   * Static, so it outlives this manager and is reused by every instance; it is created on the
   * first load, using the context passed then.
   */
  private static InterstitialAd interstitialAd;
  /**
   * Set by the ad listener when a load fails and cleared when a new load starts; static, like the
   * ad it describes.
   */
  private static boolean interstitialFailedToLoad;
  /**
   * Bound to the looper of the thread that builds the manager. Every launch poll is posted here,
   * and removeCallbacksAndMessages(null) clears them all together.
   */
  private final Handler handler = new Handler();
  private Activity activity;
  private RewardedVideoAd rewardedAd;
  private AdView bannerView;
  /**
   * While true, ShowAdRunnable keeps waiting no matter how much time has passed.
   */
  private boolean onHold;
  /**
   * A launch poll waits at least minWaitMillis, and stops waiting for an ad after maxWaitMillis.
   * Both are measured from lastShownTime.
   */
  private long minWaitMillis = 2000;
  private long maxWaitMillis = 7000;
  /**
   * Orientation the current bannerView was built for. 0 is neither the portrait nor the landscape
   * value, so the first check always sees a change.
   */
  private int lastOrientation = 0;
  private String bannerUnitId;
  private String interstitialUnitId;
  /**
   * 0 turns off the cap check in showLoadedInterstitial.
   */
  private long frequencyCapMillis = 0;
  /**
   * Holds both the start of the current launch wait and the time the last interstitial was shown.
   */
  private long lastShownTime;
  private boolean adFree;
  private List<Object> payloadList;
  private BaseListenerList listeners;
  private String rewardedUnitId;
  private boolean autoLoad;
  /**
   * Guards launchAndFinish so the intent starts, and the activity finishes, at most once per
   * manager.
   */
  private boolean activityStarted;

  /**
   * Leaves listeners null. Only createAdFree uses it, and its adFree flag keeps most paths from
   * touching them.
   */
  private AdmobManager() {

  }

  private AdmobManager(String bannerId, String interstitialId, Activity context) {
    this.bannerUnitId = bannerId;
    this.interstitialUnitId = interstitialId;
    this.activity = context;
    listeners = new BaseListenerList();
  }

  public static AdmobManager create(String bannerId, String interstitialId, Activity context) {
    return new AdmobManager(bannerId, interstitialId, context);
  }

  public static AdmobManager createAdFree(Activity context) {
    AdmobManager manager = new AdmobManager();
    manager.activity = context;
    manager.adFree = true;
    return manager;
  }

  private void loadBanner() {
    if (isAdFree()) {
      return;
    }
    // The banner is rebuilt when none exists or the orientation has changed since it was made,
    // because a smart banner's size depends on screen width; otherwise the existing view only gets
    // a new request.
    if (bannerView == null || lastOrientation != activity.getResources().getConfiguration().orientation) {

      lastOrientation = activity.getResources().getConfiguration().orientation;
      bannerView = new AdView(activity);
      bannerView.setAdSize(AdSize.SMART_BANNER);
      bannerView.setAdUnitId(bannerUnitId);
    }

    bannerView.loadAd(buildAdRequest());
  }

  // Retries loading the interstitial after a failed load when auto loading is on
  public void preloadInterstitial() {
    if (interstitialFailedToLoad && autoLoad) {
      loadInterstitial(activity);
    }
  }


  private void attachBanner(RelativeLayout rl, AdView ad) {
    // A view can have only one parent, so the banner is removed from any earlier container before
    // it is added, then pinned to the top at full width.
    if (ad.getParent() != null) {
      ((ViewGroup) ad.getParent()).removeView(ad);
    }
    rl.addView(ad);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    ad.setLayoutParams(lp);
    ad.requestLayout();
  }

  /**
   * This listener only records failures; showLoadedInterstitial later replaces it with one that
   * also handles the ad closing.
   */
  private void initInterstitial(Context context) {
    if (context != null) {
      interstitialAd = new InterstitialAd(context);
      interstitialAd.setAdUnitId(interstitialUnitId);
      interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
          super.onAdFailedToLoad(errorCode);
          interstitialFailedToLoad = true;
        }
      });
    }
  }

  void loadInterstitial(Context context) {
    if (isAdFree()) {
      return;
    }
    if (interstitialAd == null) {
      initInterstitial(context);
    }

    // Cleared before the request so that a failure of this request sets it again; a load already
    // in progress is not restarted.
    interstitialFailedToLoad = false;
    if (interstitialAd != null) {
      if (!interstitialAd.isLoading()) {
        interstitialAd.loadAd(buildAdRequest());
      }
    }
  }

  private void launchWithAd(Intent intent) {
    // Marks the start of the wait that ShowAdRunnable measures and cancels any earlier pending
    // launch.
    lastShownTime = System.currentTimeMillis();
    handler.removeCallbacksAndMessages(null);
    if (isAdFree()) {
      launchAndFinish(intent);
    } else if (interstitialAd.isLoaded()) {
      showInterstitialAd(result -> launchAndFinish(intent));
    } else if (!isNetworkAvailable()) {
      launchAndFinish(intent);
    } else {
      ShowAdRunnable showAdRunnable = new ShowAdRunnable(intent);
      handler.postDelayed(showAdRunnable, 333);
    }
  }

  void startActivityWithAd(Intent intent) {
    // Loading first gives the poll an ad to wait for.
    loadInterstitial(activity);
    launchWithAd(intent);
  }

  private void launchAndFinish(Intent intent) {
    handler.removeCallbacksAndMessages(null);
    // The flag means that if the ad callback and a poll both reach this point, the intent is
    // launched only once.
    if (!activityStarted) {
      activity.startActivity(intent);
      activity.finish();
      activityStarted = true;
    }
  }

  private void showLoadedInterstitial(AdResultCallback callback) {
    // The listener is replaced on each show so that this call's callback runs when the ad closes,
    // and with autoLoad on the next ad is requested at once.
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        callback.onResult(true);
        if (autoLoad) loadInterstitial(activity);
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        interstitialFailedToLoad = true;
      }
    });
    // Example with a 60000 ms cap: after an ad is shown at t=0, a request at t=30000 reports false
    // without showing; at t=61000 the ad is shown and lastShownTime is reset.
    if (frequencyCapMillis == 0) {
      interstitialAd.show();
    } else {
      long currentTime = System.currentTimeMillis();
      // Skip the ad while the previous one is still within the frequency cap
      if (lastShownTime != 0 && lastShownTime + frequencyCapMillis >= currentTime) {
        callback.onResult(false);
      } else {
        interstitialAd.show();
        lastShownTime = currentTime;
      }
    }
  }

  private void handleInterstitialNotReady(AdResultCallback callback) {
    // The caller gets false at once; any load started here only serves a later call.
    callback.onResult(false);
    if (!interstitialAd.isLoading()) {
      loadInterstitial(activity);
    }
  }

  @Deprecated
  public void showInterstitial(AdResultCallback callback) {
    if (isAdFree()) {
      callback.onResult(false);
    } else {
      // The first call only creates the ad object and reports false; no load is started here.
      if (interstitialAd == null) {
        initInterstitial(activity);
        callback.onResult(false);
      } else {
        if (interstitialAd.isLoaded()) {
          showLoadedInterstitial(callback);
        } else {
          handleInterstitialNotReady(callback);
        }
      }
    }
  }

  private AdRequest buildAdRequest() {
    AdRequest.Builder builder = new AdRequest.Builder();
    // In test mode, the fixed device ids and any ids from AppConfig.getTestDeviceIds are
    // registered as test devices, so those devices receive test ads.
    if (AppConfig.isTestMode()) {
      builder.addTestDevice("F1F112A755CA6AEBF9455567B8342DA9");
      builder.addTestDevice("9F92F169FE9F30596A85DDDB2AA9742A");
      builder.addTestDevice("0F745DFA5D5EBE2DA774791B6DD00BE0");
      builder.addTestDevice("593C5AE6CAE02882CE2E93F841E97DF0");
      builder.addTestDevice("E4067ED1EAD0CF384182D058DCAD36BF");
      builder.addTestDevice("0B0367584E53D5A157092BAB274A0FF4");
      builder.addTestDevice("59AE64DFB2ECFB152BF2001980C0E946");
      builder.addTestDevice("E45BF11A4DFA22DC455EA70E7A5C7EF2");
      builder.addTestDevice("148C149944092DD315B5E73D6775EF1D");
      builder.addTestDevice("8ADDC3A578337A4708F3A550CB687587");
      builder.addTestDevice("8BC1D1E9E43061432FA0B82AE940E12A");
      builder.addTestDevice("3F536101E989BC0AB40A851CCBB8DFBB");
      builder.addTestDevice("CFBEFE6CA5DC5ADBDB4D48A237E6C5F4");
      builder.addTestDevice("65251DEB5429741AAE6103F446ED83C1");
      builder.addTestDevice("200FB8C6384D442D069827F70FFB772A");
      builder.addTestDevice("148C149944092DD315B5E73D6775EF1D");
      builder.addTestDevice("3D227A46F45BD6CDB99BB80DC6039C6B");
      builder.addTestDevice("436E3233F6A0CB8C8E2E8FCE30E56B4B");
      builder.addTestDevice("AD171ACD5A7BF3E247EE50B798D7BEE2");
      builder.addTestDevice("37258EE4D488E5E0FCC7442090056F28");
      builder.addTestDevice("15D414D11BF0618591C36BB49C8B05A3");
      builder.addTestDevice("FFBE31DEA302570E3C2B397EE30D2858");

      List<String> testDeviceIds = AppConfig.getTestDeviceIds();
      if (testDeviceIds != null) {
        for (int i = 0; i < testDeviceIds.size(); i++) {
          builder.addTestDevice(testDeviceIds.get(i));
        }
      }
    }

    ConsentStatus status = ConsentInformation.getInstance(activity).getConsentStatus();
    // When the stored consent is non-personalized, the "npa" extra set to "1" asks for
    // non-personalized ads; any other status builds a plain request.
    if (status == ConsentStatus.NON_PERSONALIZED) {
      Bundle extras = new Bundle();
      extras.putString("npa", "1");
      builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
      return builder.build();
    } else {

      return builder.build();
    }
  }

  private boolean isAdFree() {
    // The global flag turns ads off for every manager at once; the field covers managers made by
    // createAdFree.
    return AppConfig.isNoAds() || adFree;
  }

  public void showInterstitialAd(AdResultCallback callback) {
    showInterstitial(callback);
  }

  public void setAutoLoad(boolean autoLoad) {
    this.autoLoad = autoLoad;
  }

  public RewardedVideoAd getRewardedAd() {
    return rewardedAd;
  }

  private boolean isNetworkAvailable() {
    ConnectivityManager cm =
        (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo activeNetwork = null;
    if (cm != null) {
      activeNetwork = cm.getActiveNetworkInfo();
    }
    // A network that is still connecting counts as available.
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
  }

  public void showBanner(RelativeLayout adContainer) {
    if (isAdFree()) {
      return;
    }
    // With a banner already built, each show requests a new ad. On first use lastOrientation is
    // still 0 and differs from the current orientation, so the banner gets built.
    if (bannerView != null || lastOrientation != activity.getResources().getConfiguration().orientation) {
      loadBanner();
    }

    // The banner is attached only when it is not already the container's first child, so repeated
    // resumes do not remove and re-add it.
    if (adContainer.getChildCount() == 0 || adContainer.getChildAt(0) != bannerView) {
      attachBanner(adContainer, bannerView);
    }
    bannerView.resume();
  }

  public void removeBanner() {
    if (isAdFree()) {
      // In ad-free mode the banner is only detached, not paused.
      if (bannerView != null) {
        ViewGroup parent = (ViewGroup) bannerView.getParent();
        if (parent != null) {
          parent.removeView(bannerView);
        }
      }
      return;
    }
    if (bannerView != null) {
      bannerView.pause();
      ViewGroup parent = (ViewGroup) bannerView.getParent();
      if (parent != null) {
        parent.removeView(bannerView);
      }
    }
  }

  public void cancelPendingLaunch() {
    // Drops every pending launch poll, so this manager does not start the intent unless
    // startActivityWithAd runs again.
    handler.removeCallbacksAndMessages(null);
  }

  public void releaseHold() {
    onHold = false;
  }

  /**
   * A pending launch keeps waiting until releaseHold is called.
   */
  public void holdAds() {
    onHold = true;
  }

  @Override
  public void onRewardedVideoStarted() {
    Log.i("AdmobManager", "onRewardedVideoStarted: ");

  }

  @Override
  public void onRewardedVideoCompleted() {
    Log.i("AdmobManager", "onRewardedVideoCompleted: ");

  }

  @Override
  public void onRewardedVideoAdClosed() {
    Log.i("AdmobManager", "onRewardedVideoAdClosed: ");
    // The next rewarded ad is requested as soon as one closes, using the unit id from the last
    // load.
    loadRewardedAd(rewardedUnitId);
  }


  @Override
  public void onRewardedVideoAdFailedToLoad(int i) {
    Log.i("AdmobManager", "onRewardedVideoAdFailedToLoad: i " + i);
    if (listeners != null) {
      // Error code 0 reports a load failure to the listeners, and the load is retried at once with
      // the same unit id.
      listeners.dispatchError(0);
    }

    loadRewardedAd(rewardedUnitId);
  }

  @Override
  public void onRewardedVideoAdLoaded() {
    Log.i("AdmobManager", "onRewardedVideoAdLoaded: ");
  }

  @Override
  public void onRewardedVideoAdOpened() {
    Log.i("AdmobManager", "onRewardedVideoAdOpened: ");
  }

  @Override
  public void onRewardedVideoAdLeftApplication() {
    Log.i("AdmobManager", "onRewardedVideoAdLeftApplication: ");
  }

  @Override
  public void onRewarded(RewardItem rewardItem) {
    Log.i("AdmobManager", "onRewarded: rewardItem type" + rewardItem.getType() + " amount " +
        rewardItem.getAmount());
    // If a listener throws while the reward is dispatched, the listeners get error code 1 and the
    // exception does not leave the ad callback.
    try {

      if (listeners != null) {
        listeners.dispatchReward(payloadList);
      }

    } catch (Exception e) {
      e.printStackTrace();
      if (listeners != null) {
        listeners.dispatchError(1);
      }
    }

  }

  /**
   * Must run before loadRewardedAd, which uses rewardedAd. It also initializes the ads SDK and
   * makes this manager the listener of the shared rewarded ad instance.
   */
  void registerListener(BaseListener listener) {
    if (listeners == null) {
      listeners = new BaseListenerList();
    }
    listeners.add(listener);
    MobileAds.initialize(activity);
    rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
    rewardedAd.setRewardedVideoAdListener(this);
  }

  void loadRewardedAd(String rewardAdUnit) {
    rewardedUnitId = rewardAdUnit;
    // No request is made when an ad is already loaded, but the id is still stored for the reload
    // after the ad closes.
    if (!rewardedAd.isLoaded()) {
      rewardedAd.loadAd(rewardAdUnit, new AdRequest.Builder().build());
    }
  }

  public interface AdResultCallback {
    /**
     * shown is true when the callback comes from the ad closing and false whenever nothing was
     * shown.
     */
    void onResult(boolean shown);
  }

  // Polls until the interstitial is ready or the wait runs out, then starts the pending activity
  private class ShowAdRunnable implements Runnable {

    Intent intent;

    ShowAdRunnable(Intent intent) {
      this.intent = intent;
    }

    @Override
    public void run() {


      // Until minWaitMillis has passed, or while ads are on hold, the poll only reschedules
      // itself.
      if (isWaiting()) {
        handler.postDelayed(this, 333);
      } else {
        if (isAdFree()) {
          launchAndFinish(intent);
        } else if (interstitialAd.isLoaded()) {
          showInterstitialAd(result -> launchAndFinish(intent));
          // Clears any other pending poll so the launch comes only from the ad callback.
          handler.removeCallbacksAndMessages(null);
        } else if (System.currentTimeMillis() - lastShownTime < maxWaitMillis) {
          if (interstitialFailedToLoad) {
            if (isNetworkAvailable()) {
              handler.postDelayed(this, 333);
            } else {
              launchAndFinish(intent);
            }
          } else {
            handler.postDelayed(this, 333);
          }
        } else {
          launchAndFinish(intent);
        }
      }
    }

    private boolean isWaiting() {
      return System.currentTimeMillis() - lastShownTime < minWaitMillis || onHold;
    }
  }

}
