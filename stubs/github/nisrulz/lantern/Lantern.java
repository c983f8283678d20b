// Stand-in for the Lantern torch library (not served), with the members that FlashlightController
// calls. It drives the camera torch through CameraManager.
package github.nisrulz.lantern;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class Lantern {
  private final CameraManager cameraManager;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private String cameraId;
  /** The torch as enableTorchMode last set it; the pulse returns to it when it stops. */
  private boolean torchOn;
  private boolean lit;
  private boolean pulsing;
  private long pulseIntervalMillis = 1000;

  private final Runnable pulseToggle = new Runnable() {
    @Override
    public void run() {
      light(!lit);
      handler.postDelayed(this, pulseIntervalMillis);
    }
  };

  public Lantern(Activity activity) {
    cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
  }

  /** Finds a camera with a flash and keeps its id; false when there is none. */
  public boolean initTorch() {
    try {
      for (String id : cameraManager.getCameraIdList()) {
        Boolean flash = cameraManager.getCameraCharacteristics(id)
            .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (Boolean.TRUE.equals(flash)) {
          cameraId = id;
          return true;
        }
      }
    } catch (CameraAccessException e) {
      return false;
    }
    return false;
  }

  /** Turns the torch on or off. */
  public Lantern enableTorchMode(boolean on) {
    torchOn = on;
    light(on);
    return this;
  }

  /** Starts or stops the pulse; a stopped pulse leaves the torch as enableTorchMode last set it. */
  public Lantern pulse(boolean on) {
    pulsing = on;
    handler.removeCallbacks(pulseToggle);
    if (on) {
      handler.postDelayed(pulseToggle, pulseIntervalMillis);
    } else {
      light(torchOn);
    }
    return this;
  }

  /** Sets the time between two pulse toggles; a running pulse takes it from now on. */
  public Lantern withDelay(long interval, TimeUnit unit) {
    pulseIntervalMillis = unit.toMillis(interval);
    if (pulsing) {
      handler.removeCallbacks(pulseToggle);
      handler.postDelayed(pulseToggle, pulseIntervalMillis);
    }
    return this;
  }

  /** Stops the pulse and turns the torch off. */
  public void cleanup() {
    pulsing = false;
    handler.removeCallbacks(pulseToggle);
    torchOn = false;
    light(false);
  }

  private void light(boolean on) {
    if (cameraId == null || lit == on) {
      return;
    }
    try {
      cameraManager.setTorchMode(cameraId, on);
      lit = on;
    } catch (CameraAccessException e) {
      lit = false;
    }
  }
}
