/*
 * Starts SplashActivity on a fresh install and checks that it writes its ads settings into
 * AppConfig and waits out the ad wait before it starts MainActivity and finishes. A second test
 * checks that the no-ads offer shows, and that a failed purchase hides the offer and lets the held
 * launch go on.
 */
package pl.weldevo.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.weldevo.netigenapi.AppConfig;
import pl.weldevo.unicornflashlight.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  @Before
  public void setUp() throws Exception {
    AppHost.install();
  }

  @Test
  public void splashAppliesItsConfigAndOpensMainActivityAfterTheAdWait() {
    // Wall-clock time is measured because waitFor lets real time pass along with looper time.
    long start = System.currentTimeMillis();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertNotNull(splash.findViewById(R.id.noAdsButton));
    // The splash's AdsConfig supplies this test device id, with the debug and store flags left
    // off.
    assertTrue(AppConfig.getTestDeviceIds().contains("21241D77ABEAC02A210A7CD609033E58"));
    assertFalse(AppConfig.isTestMode());
    assertFalse(AppConfig.isSamsungStore());
    assertTrue(splash.isAutoLoadEnabled());

    // Up to 10 s is allowed for the 7 s wait.
    assertTrue(AppHost.waitFor(() -> AppHost.launched(splash), 10000));
    // Online, with no ad to show, the splash waits out the longest ad wait, 7 s.
    assertTrue(System.currentTimeMillis() - start >= 7000);
    assertEquals(MainActivity.class.getName(),
        shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void noAdsOfferShowsWhenBillingIsReadyAndUnpaidLetsTheLaunchGoOn() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // Offline, a launch that is not held goes on after the shortest ad wait, 2 s.
    shadowOf(splash.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    View noAds = splash.findViewById(R.id.noAdsButton);
    assertEquals(View.VISIBLE, noAds.getVisibility());

    // The failed buy hides the button, and hiding it releases the hold. The launch must then
    // follow within 5 s, which is more than the 2 s offline wait.
    noAds.performClick();
    assertEquals(splash.getString(R.string.error_while_buying_item),
        ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, noAds.getVisibility());
    assertTrue(AppHost.waitFor(() -> AppHost.launched(splash), 5000));
  }
}
