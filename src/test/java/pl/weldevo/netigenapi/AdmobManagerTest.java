package pl.weldevo.netigenapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.weldevo.flashlight.AppHost;

/** The launch choices of startActivityWithAd when no interstitial ever loads. */
@RunWith(RobolectricTestRunner.class)
public class AdmobManagerTest {
  private Activity activity;
  private AdmobManager manager;
  private Intent next;

  @Before
  public void setUp() {
    // setNoAds is a static call, so the true left by adFreeLaunchesAtOnce would otherwise keep ads
    // off in later tests.
    AppConfig.setNoAds(false);
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    manager = AdmobManager.create("banner", "interstitial", activity);
    next = new Intent(activity, Activity.class);
  }

  /** Starts a launch while online, with the interstitial failing, then loses the network. */
  private void startThenGoOffline() {
    manager.startActivityWithAd(next);
    // The network drops only after the call, so the launch is already pending behind the failed
    // interstitial when the manager finds it offline.
    shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
  }

  private boolean launchedWithin(long millis) {
    return AppHost.waitFor(() -> AppHost.launched(activity), millis);
  }

  @Test
  public void offlineAtTheStartLaunchesAtOnce() {
    shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    manager.startActivityWithAd(next);
    assertTrue(AppHost.launched(activity));
  }

  @Test
  public void adFreeLaunchesAtOnce() {
    AppConfig.setNoAds(true);
    manager.startActivityWithAd(next);
    assertTrue(AppHost.launched(activity));
    assertTrue(activity.isFinishing());
    // A manager made ad-free by itself launches at once too.
    Activity other = Robolectric.buildActivity(Activity.class).setup().get();
    AdmobManager.createAdFree(other).startActivityWithAd(next);
    assertTrue(AppHost.launched(other));
  }

  @Test
  public void offlineLaunchesAfterTheShortestWait() {
    startThenGoOffline();
    // The two waits together place the launch after 1700 ms of waiting but within 2700 ms.
    assertFalse(launchedWithin(1700));
    assertTrue(launchedWithin(1000));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void heldLaunchWaitsUntilReleased() {
    manager.holdAds();
    startThenGoOffline();
    // The 2500 ms wait runs past the offline delay that the previous test allows, so only the hold
    // can explain no launch here.
    assertFalse(launchedWithin(2500));
    manager.releaseHold();
    assertTrue(launchedWithin(1000));
  }

  @Test
  public void cancelledLaunchNeverStarts() {
    startThenGoOffline();
    manager.cancelPendingLaunch();
    assertFalse(launchedWithin(2500));
  }
}
