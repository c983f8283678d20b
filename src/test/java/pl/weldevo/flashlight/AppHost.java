package pl.weldevo.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import inapp.billing.api.BillingManager;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSoundPool;

import pl.weldevo.netigenapi.AppConfig;

/** The host's part that a device plays for the app, and the tests' shared steps. */
public final class AppHost {

  private AppHost() {
  }

  /** Creates the manifest's provider and a camera with a flash, as a device has them. */
  public static void prepare() {
    Robolectric.setupContentProvider(PicassoProvider.class,
        "pl.weldevo.unicornflashlight.com.squareup.picasso");
    CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
    shadowOf(cameraManager()).addCamera("0", camera);
  }

  /** A fresh install: nothing stored yet. */
  public static void install() throws ReflectiveOperationException {
    Paper.init(RuntimeEnvironment.getApplication());
    Paper.book().destroy();
    reset();
  }

  /** What a new process starts with: settings loaded again, ads on, nothing owned. */
  public static void reset() throws ReflectiveOperationException {
    Field instance = AppSettings.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    AppConfig.setNoAds(false);
    BillingManager.setOwnedPurchases();
  }

  static CameraManager cameraManager() {
    return RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
  }

  /** The torch as the camera reports it; a torch never switched has no mode yet. */
  static boolean torchOn() {
    try {
      return shadowOf(cameraManager()).getTorchMode("0");
    } catch (NullPointerException neverSwitched) {
      return false;
    }
  }

  /** The user grants CAMERA when the app asks for it. */
  static void grantCamera(MainActivity main) {
    if (shadowOf(main).getLastRequestedPermission() != null) {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
      main.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
          new int[]{PackageManager.PERMISSION_GRANTED});
    }
  }

  /** Lets real and Robolectric time pass together until the condition holds or time runs out. */
  public static boolean waitFor(BooleanSupplier condition, long maxMillis) {
    long end = System.currentTimeMillis() + maxMillis;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        return false;
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    return true;
  }

  public static boolean launched(Activity activity) {
    return shadowOf(activity).peekNextStartedActivity() != null;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void click(View view) {
    view.performClick();
    idle();
  }

  /** Draws the view on a canvas of its own size, as a device's hardware renderer does. */
  static Bitmap draw(View view) {
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  /** Moves a finger across the view from its centre in the given number of steps. */
  static void drag(View view, float dx, float dy, int steps) {
    long time = SystemClock.uptimeMillis();
    float x = view.getWidth() / 2f;
    float y = view.getHeight() / 2f;
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int step = 1; step <= steps; step++) {
      view.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE,
          x + dx * step / steps, y + dy * step / steps, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + steps + 1, MotionEvent.ACTION_UP,
        x + dx, y + dy, 0));
  }

  /** The screen's sound pool, with every sound loaded as the device reports it. */
  static ShadowSoundPool sounds(MainActivity main) throws ReflectiveOperationException {
    Field manager = MainActivity.class.getDeclaredField("soundsManager");
    manager.setAccessible(true);
    Field pool = SoundsManager.class.getDeclaredField("soundPool");
    pool.setAccessible(true);
    ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(manager.get(main)));
    for (SoundsManager.SoundEffect effect : SoundsManager.SoundEffect.values()) {
      sounds.notifyResourceLoaded(effect.resourceId, true);
    }
    return sounds;
  }
}
