/*
 * Runs the app from end to end: the splash starts, its ad wait passes, and the intent it fires is
 * used to build MainActivity. Three rounds of waiting and PixelCopy draw the main window into one
 * bitmap, which is saved as a PNG. describe() then walks the visible view tree and prints the
 * labelled views. The rotor position, sound and torch state follow, read from AppSettings and the
 * camera.
 */
package pl.weldevo.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a device would, doing the host's part only (the manifest's
 * provider, a camera with a flash, the user's grant of CAMERA); the app's own code runs from
 * SplashActivity on. Writes target/screen.png of the main screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

  @Test
  public void start() throws Exception {
    AppHost.prepare();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    System.out.println("Splash shown; it opens the next screen after its ad wait");
    // Up to 10 s is allowed for the splash's ad wait.
    AppHost.waitFor(() -> AppHost.launched(splash), 10000);
    Intent next = shadowOf(splash).getNextStartedActivity();
    System.out.println("Splash opened " + next.getComponent().getClassName()
        + (splash.isFinishing() ? " and finished" : ""));

    // MainActivity is built from the splash's own intent, so whatever that intent carries reaches
    // it.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    AppHost.grantCamera(main);
    // Drawn as a device's hardware renderer draws, each view on a canvas of its own size.
    System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
    View root = main.getWindow().getDecorView();
    Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    // Each of the three rounds waits 300 ms for image loads and then copies the window into the
    // same bitmap, so the last round's frame is the one saved.
    for (int frame = 0; frame < 3; frame++) {
      AppHost.waitFor(() -> false, 300);
      // The completion callback is posted to the main looper, which idle() then runs.
      PixelCopy.request(main.getWindow(), screen, result -> { }, new Handler(Looper.getMainLooper()));
      AppHost.idle();
    }
    // The quality argument has no effect for lossless PNG; FileOutputStream throws if target/ does
    // not exist.
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Main screen written to target/screen.png; it shows:");
    describe(root);
    int position = AppSettings.getInstance().getRotorPosition();
    // digit = 9 - position, so position 9 prints digit 0.
    System.out.println("Rotor position " + position + ", digit " + (9 - position) + " selected");
    System.out.println("Sound " + (AppSettings.getInstance().isSoundEnabled() ? "on" : "off"));
    System.out.println("Torch " + (AppHost.torchOn() ? "on" : "off"));
  }

  private static void describe(View view) {
    // Views that are invisible or gone are skipped together with their whole subtree.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Ids whose top byte is 0x7f are app resources and get their entry name. Any other id,
    // including NO_ID (-1 >>> 24 = 0xff), prints no name.
    String name = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
    // A DigitsLayout prints a single line, and its children are not visited.
    if (view instanceof DigitsLayout) {
      System.out.println("  digitsLayout (digits 0 to 9)");
      return;
    } else if (view instanceof TextView) {
      System.out.println("  " + name + " \"" + ((TextView) view).getText() + "\"");
    } else if (view.isClickable()) {
      // A clickable view without an app resource id is labelled overlay.
      System.out.println("  " + (name.isEmpty() ? "overlay" : name) + " (tap)");
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        describe(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
