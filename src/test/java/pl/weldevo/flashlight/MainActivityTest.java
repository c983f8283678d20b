/*
 * Drives MainActivity under Robolectric with native graphics and checks its layout, torch switch,
 * rotor and digits, SOS strobe, sound toggle, menu dialogs, ads and stored settings. Each test
 * starts from AppHost.prepare and AppHost.install. launch() then builds the activity, grants
 * CAMERA and lets images and first frames arrive. restart() tears the activity down and resets
 * AppSettings and billing but keeps storage, which mimics a new process. Pixel checks compare a
 * drawable's centre colour with what a view draws.
 */
package pl.weldevo.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import inapp.billing.api.BillingManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import pl.weldevo.netigenapi.AppConfig;
import pl.weldevo.unicornflashlight.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
  /**
   * Prefix of the store page address that the promo, more-apps and rate-us intents must carry,
   * with a package name appended.
   */
  private static final String STORE = "https://play.google.com/store/apps/details?id=";

  /**
   * Kept so tests can pause, resume and destroy the same activity that main refers to.
   */
  private ActivityController<MainActivity> controller;
  private MainActivity main;

  @Before
  public void setUp() throws Exception {
    AppHost.prepare();
    AppHost.install();
  }

  /** Opens the main screen, grants CAMERA and lets the first frames draw. */
  private void launch() {
    // setup() runs create, start and resume, so the CAMERA request already exists when grantCamera
    // looks for it.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    main = controller.get();
    AppHost.grantCamera(main);
    // The condition never holds, so this only lets 300 ms of real time and looper time pass while
    // background image loads arrive.
    AppHost.waitFor(() -> false, 300);
    // The rotor and digits are drawn once, as a first frame would draw them, before tests read
    // their pixels or child margins.
    AppHost.draw(main.rotorImageView);
    AppHost.draw(main.digitsLayout);
    AppHost.idle();
  }

  private void restart() throws Exception {
    // The full teardown comes before the reset. Storage is not cleared, so settings saved by the
    // first activity are read by the next launch.
    controller.pause().stop().destroy();
    AppHost.reset();
    launch();
  }

  private static float percent(Guideline guideline) {
    // guidePercent is the guideline's position as a fraction of the parent's size.
    return ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).guidePercent;
  }

  private int centre(Bitmap bitmap) {
    // Only the centre pixel is sampled, and two pictures count as the same when their centres
    // match exactly.
    return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
  }

  private int centre(int drawable) {
    return centre(BitmapFactory.decodeResource(main.getResources(), drawable));
  }

  /** The digit whose background the border sits on: children are 10 backgrounds, border, digits. */
  private int borderDigit() {
    // Child 10 is the border, and its left margin equals the left margin of the background it sits
    // on.
    int border = ((RelativeLayout.LayoutParams) main.digitsLayout.getChildAt(10).getLayoutParams())
        .leftMargin;
    for (int digit = 0; digit < 10; digit++) {
      View background = main.digitsLayout.getChildAt(digit);
      if (((RelativeLayout.LayoutParams) background.getLayoutParams()).leftMargin == border) {
        return digit;
      }
    }
    // -1 means no background lines up with the border.
    return -1;
  }

  private void tapDigit(int digit) {
    // Digit views are found by an id equal to their digit, 0 to 9.
    AppHost.click(main.digitsLayout.findViewById(digit));
  }

  private boolean rotorShows(int drawable) {
    // Redraws the rotor, then scans the row a third of the way down for the drawable's centre
    // colour. Any exact match counts as shown.
    Bitmap rotor = AppHost.draw(main.rotorImageView);
    int colour = centre(drawable);
    for (int x = 0; x < rotor.getWidth(); x++) {
      if (rotor.getPixel(x, rotor.getHeight() / 3) == colour) {
        return true;
      }
    }
    return false;
  }

  /** Draws frames until the switch's snap animation has run its course. */
  private void settleSwitch() {
    for (int frame = 0; frame < 40; frame++) {
      AppHost.draw(main.switchButton);
    }
  }

  private Intent nextStarted() {
    // getNextStartedActivity removes the intent it returns, so each call yields the launch
    // recorded after the previous call.
    return shadowOf(main).getNextStartedActivity();
  }

  /** Opens the menu panel and taps one of its items. */
  private void openFromMenu(View item) {
    // Each click idles the main looper, so the panel is showing before the item is tapped.
    AppHost.click(main.layoutMenu);
    AppHost.click(item);
  }

  private View dialog() {
    // Dialogs are added as views to fragmentsPlaceholder. The first child is the open dialog, or
    // null when none is open.
    return main.fragmentsPlaceholder.getChildAt(0);
  }

  @Test
  public void mainScreenBindsEveryViewAndPlacesItsParts() throws Exception {
    launch();
    // Each @BindView field must hold a view whose id equals the annotation's value; the field name
    // labels any failure.
    for (Field field : MainActivity.class.getDeclaredFields()) {
      BindView binding = field.getAnnotation(BindView.class);
      if (binding != null) {
        assertEquals(field.getName(), binding.value(), ((View) field.get(main)).getId());
      }
    }
    // Robolectric's default screen, 320 x 470 dp, has a height-to-width ratio of 1.47.
    assertEquals(0.1f, percent(main.guidelineTopMenu), 0);
    assertEquals(0.75f, percent(main.guidelineBottomMenu), 0);
    assertEquals(0.6f, percent(main.guidelineBottomMoreApps), 0);
    // The ad container's height must equal the smart banner height in pixels for this display.
    assertEquals(AdSize.SMART_BANNER.getHeightInPixels(main), main.adsLayout.getLayoutParams().height);
    assertTrue(main.isAutoLoadEnabled());
    assertEquals(centre(R.drawable.ic_sound_on),
        centre(((BitmapDrawable) main.soundImageView.getDrawable()).getBitmap()));
    // The other tests show digit = 9 - position (digit 3 gives 6, digit 9 gives 0), so a bordered
    // 0 means a fresh install starts at position 9.
    assertEquals(0, borderDigit());
    assertTrue(rotorShows(R.drawable.rotor_flash_off));
  }

  @Test
  @Config(qualifiers = "w640dp-h360dp")
  public void landscapeScreenMovesTheGuidelines() {
    // Built without launch(), so there is no CAMERA grant and no drawing. Only the layout for a
    // 640 x 360 dp landscape screen is checked here.
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(0.15f, percent(main.guidelineBottomRotor), 0);
    assertEquals(0.28f, percent(main.rightAdsGuideline), 0);
    assertEquals(0.15f, percent(main.guidelineSwitchLeft), 0);
    assertEquals(0.9f, percent(main.guidelineBottomMenu), 0);
    assertEquals(0.7f, percent(main.guidelineBottomMoreApps), 0);
  }

  @Test
  public void switchTurnsTheTorchOnAndOffAndPauseRelightsIt() throws Exception {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    main = controller.get();
    // The request is checked before the grant: code 7 with CAMERA first, which is exactly what
    // grantCamera answers.
    PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
    assertEquals(7, request.requestCode);
    assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    AppHost.grantCamera(main);
    AppHost.waitFor(() -> false, 300);
    ShadowSoundPool sounds = AppHost.sounds(main);

    // An upward drag of the switch's full height in one step carries the thumb past its top end,
    // which turns the torch on.
    AppHost.drag(main.switchButton, 0, -main.switchButton.getHeight(), 1);
    assertTrue(AppHost.torchOn());
    assertEquals(View.VISIBLE, main.gradientImageView.getVisibility());
    assertTrue(rotorShows(R.drawable.rotor_flash_on));
    assertTrue(sounds.wasResourcePlayed(R.raw.switch_up));

    // The same distance downward brings the thumb back to the bottom and turns the torch off.
    AppHost.drag(main.switchButton, 0, main.switchButton.getHeight(), 1);
    assertFalse(AppHost.torchOn());
    assertEquals(View.INVISIBLE, main.gradientImageView.getVisibility());
    assertTrue(sounds.wasResourcePlayed(R.raw.switch_down));

    AppHost.drag(main.switchButton, 0, -main.switchButton.getHeight(), 1);
    // Pausing turns the torch off while the switch stays up, and resuming lights it again.
    controller.pause();
    assertFalse(AppHost.torchOn());
    controller.resume();
    assertTrue(AppHost.torchOn());
  }

  @Test
  public void switchSnapsToTheNearerEnd() {
    launch();
    // Picasso delivers the square thumb, drawn at the bottom while off.
    View thumb = main.switchButton;
    // half is half the thumb's width. The sampled pixel lies half a width above the bottom, which
    // is the centre of a square thumb resting there.
    int half = thumb.getWidth() / 2;
    assertTrue(AppHost.waitFor(
        () -> AppHost.draw(thumb).getPixel(half, thumb.getHeight() - half) != 0, 3000));
    // The thumb travels 300 of the switch's 700 units.
    float travel = main.switchButton.getHeight() * 3 / 7f;
    // 40% of the travel is short of halfway, so the thumb snaps back down. The next 60% drag,
    // starting again from the bottom, passes halfway and snaps up.
    AppHost.drag(main.switchButton, 0, -0.4f * travel, 1);
    settleSwitch();
    assertFalse(AppHost.torchOn());
    AppHost.drag(main.switchButton, 0, -0.6f * travel, 1);
    settleSwitch();
    assertTrue(AppHost.torchOn());
    // Here the travel is 50 px: 30 px down leaves one 20 px snap step, which ends on the bottom.
    AppHost.drag(main.switchButton, 0, 30, 1);
    settleSwitch();
    assertFalse(AppHost.torchOn());
  }

  @Test
  public void rotorAndDigitsSetThePositionAndThePulseInterval() throws Exception {
    launch();
    ShadowSoundPool sounds = AppHost.sounds(main);
    // Twice the rotor's width in 100 steps runs past its last position. It stops at 0 with digit 9
    // bordered, and both the move sound and the end sound play.
    AppHost.drag(main.rotorImageView, 2 * main.rotorImageView.getWidth(), 0, 100);
    assertEquals(0, AppSettings.getInstance().getRotorPosition());
    assertEquals(9, borderDigit());
    assertTrue(sounds.wasResourcePlayed(R.raw.rotor_move));
    assertTrue(sounds.wasResourcePlayed(R.raw.rotor_end));

    tapDigit(3);
    // Tapping digit 3 sets position 9 - 3 = 6.
    assertEquals(6, AppSettings.getInstance().getRotorPosition());
    assertEquals(3, borderDigit());
    // A rotor tile is 15 px here, so a 20 px drag turns the rotor one step.
    AppHost.drag(main.rotorImageView, -20, 0, 1);
    // A leftward drag raises the position by one, from 6 to 7.
    assertEquals(7, AppSettings.getInstance().getRotorPosition());
    // Tapping 3 again brings the position back to 6 before the pulse is timed.
    tapDigit(3);
    AppHost.drag(main.switchButton, 0, -main.switchButton.getHeight(), 1);
    assertTrue(AppHost.torchOn());
    // Digit 3 pulses every 200 x (10 - 3) ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    assertTrue(AppHost.torchOn());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertFalse(AppHost.torchOn());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
    assertTrue(AppHost.torchOn());

    // With digit 0 the torch must still be lit after 3000 ms.
    tapDigit(0);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    assertTrue(AppHost.torchOn());

    // The camera taken away while the torch pulses: the switch still turns it off.
    tapDigit(3);
    // CAMERA is revoked, then pause and resume let the activity see the loss before the switch is
    // moved down.
    shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CAMERA);
    controller.pause().resume();
    AppHost.drag(main.switchButton, 0, main.switchButton.getHeight(), 1);
    assertFalse(AppHost.torchOn());
  }

  @Test
  public void digitsAreEvenlySpacedAndCentred() {
    launch();
    int width = main.digitsLayout.getWidth();
    List<Integer> lefts = new ArrayList<>();
    for (int digit = 0; digit < 10; digit++) {
      // The left edge of each digit view, looked up by its id from 0 to 9.
      lefts.add(main.digitsLayout.findViewById(digit).getLeft());
    }
    // Neighbouring digits must be 1.5 eighteenths of the width apart; for a 360 px layout that is
    // 30 px.
    float step = width / 18f * 1.5f;
    for (int digit = 1; digit < 10; digit++) {
      assertEquals(step, lefts.get(digit) - lefts.get(digit - 1), 1);
    }
    // The left gap must equal width - lefts[9] - width / 18, using integer division. For width
    // 360, lefts[9] = lefts[0] + 270, which gives lefts[0] = 35, since 360 - 305 - 20 = 35.
    assertEquals(width - lefts.get(9) - width / 18, lefts.get(0), 1);
  }

  @Test
  public void sosStrobesTheNineCyclePattern() {
    // Tapped before the camera is granted, SOS lights nothing; once granted, it strobes.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    main = controller.get();
    main.layoutSos.performClick();
    AppHost.idle();
    assertFalse(AppHost.torchOn());
    AppHost.grantCamera(main);
    main.layoutSos.performClick();
    // No idle runs after this click, so the first on phase must start during the tap itself.
    assertTrue(AppHost.torchOn());
    // The strobe reposts itself at once, so the clock moves one millisecond per task.
    List<Long> phases = new ArrayList<>();
    long changedAt = SystemClock.uptimeMillis();
    boolean on = true;
    // 7400 one-millisecond steps leave room for the expected phases, which add up to 7300 ms.
    for (int millis = 0; millis < 7400; millis++) {
      ShadowSystemClock.advanceBy(Duration.ofMillis(1));
      shadowOf(Looper.getMainLooper()).runOneTask();
      if (AppHost.torchOn() != on) {
        on = !on;
        // Each length is rounded to the nearest 100 ms; for example, 1003 ms counts as 1000, so a
        // few steps of task slack do not matter.
        phases.add(Math.round((SystemClock.uptimeMillis() - changedAt) / 100.0) * 100);
        changedAt = SystemClock.uptimeMillis();
      }
    }
    // Phases alternate on and off, starting with the torch on at the tap. First 1000 ms on and
    // 1000 ms off, then three 200 ms flashes, three 500 ms flashes and three 200 ms flashes, each
    // followed by 200 ms off except the last, whose gap is 1000 ms.
    assertEquals(Arrays.asList(1000L, 1000L, 200L, 200L, 200L, 200L, 200L, 200L,
        500L, 200L, 500L, 200L, 500L, 200L, 200L, 200L, 200L, 200L, 200L, 1000L), phases);
  }

  @Test
  public void soundToggleSwapsTheIconPersistsAndSilencesSwitchAndRotor() throws Exception {
    launch();
    ShadowSoundPool sounds = AppHost.sounds(main);
    // One tap on the sound button turns sound off and swaps in the off icon.
    AppHost.click(main.layoutSound);
    assertEquals(centre(R.drawable.ic_sound_off),
        centre(((BitmapDrawable) main.soundImageView.getDrawable()).getBitmap()));
    // Reloading the singleton shows that the off setting was stored, while the same activity keeps
    // running and is then checked for silence.
    AppHost.reset();
    assertFalse(AppSettings.getInstance().isSoundEnabled());
    AppHost.drag(main.switchButton, 0, -main.switchButton.getHeight(), 1);
    assertTrue(AppHost.torchOn());
    assertFalse(sounds.wasResourcePlayed(R.raw.switch_up));
    AppHost.drag(main.rotorImageView, main.rotorImageView.getWidth(), 0, 50);
    assertFalse(sounds.wasResourcePlayed(R.raw.rotor_move));
  }

  @Test
  public void menuOpensAfterTheInterstitialAndBackClosesIt() {
    launch();
    // Opening the menu hides the SOS, menu and sound buttons while the panel shows; back shows
    // them again.
    AppHost.click(main.layoutMenu);
    assertEquals(View.VISIBLE, main.menuContainer.getVisibility());
    assertEquals(View.GONE, main.layoutSos.getVisibility());
    assertEquals(View.GONE, main.layoutMenu.getVisibility());
    assertEquals(View.GONE, main.layoutSound.getVisibility());
    main.onBackPressed();
    assertEquals(View.GONE, main.menuContainer.getVisibility());
    assertEquals(View.VISIBLE, main.layoutSos.getVisibility());
    assertEquals(View.VISIBLE, main.layoutSound.getVisibility());
  }

  @Test
  public void moreAppsFillsItsSlotsOpensStorePagesAndCloses() {
    launch();
    openFromMenu(main.layoutMoreApps);
    ImageView first = dialog().findViewById(R.id.ads1);
    // Slot images load in the background, so the test waits up to 3 s for the first one. The
    // second slot must have no click listener.
    assertTrue(AppHost.waitFor(() -> first.getDrawable() != null, 3000));
    assertFalse(dialog().findViewById(R.id.ads2).hasOnClickListeners());
    first.performClick();
    // The first slot's intent carries the store prefix followed by the promoted package.
    assertEquals(STORE + "pl.weldevo.calculator.unicorn", nextStarted().getDataString());
    AppHost.click(dialog().findViewById(R.id.closeImageView));
    assertEquals(0, main.fragmentsPlaceholder.getChildCount());

    AppHost.click(main.layoutMoreApps);
    assertNotNull(dialog());
    main.onBackPressed();
    // The dialog's removal after back is checked only after the main looper has run.
    AppHost.idle();
    assertEquals(0, main.fragmentsPlaceholder.getChildCount());
  }

  @Test
  public void aboutUsLinksOpenTheirUrlsAndCloseRemovesIt() {
    launch();
    openFromMenu(main.layoutAboutUs);
    // links and urls are parallel arrays: each link's click must fire ACTION_VIEW with the
    // matching string resource as its data.
    int[] links = {R.id.twitter, R.id.facebook, R.id.youtube, R.id.weldevo};
    int[] urls = {R.string.twitter_url, R.string.facebook_url, R.string.youtube_url,
        R.string.www_url};
    for (int i = 0; i < links.length; i++) {
      AppHost.click(dialog().findViewById(links[i]));
      // nextStarted removes the intent, so each pass sees only the launch from its own link.
      Intent intent = nextStarted();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      assertEquals(main.getString(urls[i]), intent.getDataString());
    }
    AppHost.click(dialog().findViewById(R.id.closeImageView));
    assertEquals(0, main.fragmentsPlaceholder.getChildCount());
  }

  @Test
  public void rateUsOpensThisAppsStorePageOrToastsWithoutABrowser() {
    launch();
    openFromMenu(main.layoutRateUs);
    assertEquals(STORE + main.getPackageName(), nextStarted().getDataString());
    // checkActivities(true) makes startActivity throw when nothing resolves the intent, as on a
    // device without a browser, and the app must answer with its toast.
    shadowOf(main.getApplication()).checkActivities(true);
    AppHost.click(main.layoutRateUs);
    assertEquals(main.getString(R.string.msg_browser_not_found), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void noAdsPurchaseUnpaidKeepsTheAdsAndOwnedTurnsThemOff() throws Exception {
    launch();
    // With no owned purchase, the buy ends in "Payment error", and both the button and the promo
    // ad stay visible.
    AppHost.click(main.noAdsButton);
    assertEquals("Payment error", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, main.noAdsButton.getVisibility());
    assertEquals(View.VISIBLE, main.leftAdButton.getVisibility());

    controller.pause().stop().destroy();
    AppHost.reset();
    // The owned no-ads purchase is set before the next launch, so the activity finds it at start.
    BillingManager.setOwnedPurchases(new Purchase(
        "{\"productId\":\"pl.weldevo.unicornflashlight.noads\",\"purchaseState\":1}", "signed"));
    launch();
    assertEquals(View.GONE, main.noAdsButton.getVisibility());
    assertEquals(View.GONE, main.leftAdButton.getVisibility());
    assertTrue(AppConfig.isNoAds());
    // With ads off, the container is kept at a height of 1 and holds no banner.
    assertEquals(1, main.adsLayout.getLayoutParams().height);
    assertEquals(0, main.adsLayout.getChildCount());
  }

  @Test
  public void promoIconOpensThePromotedStorePageUnlessItPromotesThisApp() throws Exception {
    launch();
    // The promo icon loads in the background, so the test waits up to 3 s for it.
    assertTrue(AppHost.waitFor(() -> main.leftAdImageView.getDrawable() != null, 3000));
    main.leftAdImageView.performClick();
    assertEquals(STORE + "pl.weldevo.calculator.unicorn", nextStarted().getDataString());

    // commit() writes synchronously, so the restarted activity reads this app's own package as the
    // promoted one and hides the icon.
    main.getSharedPreferences("promote", Context.MODE_PRIVATE).edit()
        .putString("promote_packagename", main.getPackageName()).commit();
    restart();
    assertEquals(View.GONE, main.leftAdImageView.getVisibility());
  }

  @Test
  public void firstRunTutorialShowsOnceAndGoesAway() throws Exception {
    launch();
    // Child 2 of rotorLayout is the first-run overlay; tapping it removes it, which leaves 2
    // children.
    View overlay = main.rotorLayout.getChildAt(2);
    assertNotNull(overlay.getAnimation());
    assertEquals(View.VISIBLE, main.switchButtonTutorialImageView.getVisibility());
    assertEquals(View.VISIBLE, main.switchButtonTutorialTextView.getVisibility());
    overlay.performClick();
    assertEquals(2, main.rotorLayout.getChildCount());
    // The first use of the switch hides both the switch tutorial image and its text.
    AppHost.drag(main.switchButton, 0, -main.switchButton.getHeight(), 1);
    assertEquals(View.GONE, main.switchButtonTutorialImageView.getVisibility());
    assertEquals(View.GONE, main.switchButtonTutorialTextView.getVisibility());
  }

  @Test
  public void rotorPositionAndFirstRunAreKeptForTheNextStart() throws Exception {
    launch();
    tapDigit(3);
    // The first launch alone marks the first run as done. After the restart the overlay is absent
    // and the tutorial text is hidden, and the tapped digit comes back.
    restart();
    assertEquals(6, AppSettings.getInstance().getRotorPosition());
    assertEquals(3, borderDigit());
    assertEquals(2, main.rotorLayout.getChildCount());
    assertEquals(View.GONE, main.switchButtonTutorialTextView.getVisibility());
  }

  @Test
  public void bannerAttachesOnResumeAndDetachesOnPause() {
    launch();
    // The banner sits in adsLayout only while the activity is resumed: pausing removes it and
    // resuming adds it back.
    assertTrue(main.adsLayout.getChildAt(0) instanceof AdView);
    controller.pause();
    assertEquals(0, main.adsLayout.getChildCount());
    controller.resume();
    assertTrue(main.adsLayout.getChildAt(0) instanceof AdView);
  }
}
