/*
 * Drives the device torch through a Lantern: the SwitchButton toggles steady light, a rotor
 * position above 0 adds pulsing, and startStrobe runs a timed on/off sequence on the main looper.
 * The flags torchOn, pulseActive and strobing are shared by the switch callback, the strobe task
 * and the lifecycle calls. A null lantern means no usable torch, and most calls then only update
 * flags. bindSwitch must run before startStrobe, which resets the switch, and setActive(true)
 * after pause relights the torch if it was on.
 */
package pl.weldevo.flashlight;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import github.nisrulz.lantern.Lantern;

import java.util.concurrent.TimeUnit;

import pl.weldevo.unicornflashlight.R;

/** Encapsulates the whole logic of controlling the torch (either strobing or constantly on). */
@SuppressLint("MissingPermission")
public class FlashlightController {

  private final MainActivity activity;

  private boolean torchOn;
  private boolean strobing;
  private boolean wasOnBeforePause;
  private boolean pulseActive;
  private SwitchButton switchButton;

  private TorchListener torchListener;
  private Handler handler;

  private int rotorPosition;
  private Lantern lantern;
  private boolean strobeLevelOn;
  private int strobeCount;
  private long intervalMs;
  private long lastToggleTime;

  /**
   * Posted on the main looper and reposts itself while strobing, polling elapsed time instead of
   * sleeping. If there is no lantern or it throws, the task clears pulseActive and strobing and
   * stops.
   */
  private final Runnable strobeTask =
      new Runnable() {
        @Override
        public void run() {
          if (lantern == null) {
            pulseActive = false;
            strobing = false;
            return;
          }

          // Elapsed time is checked on every pass, and the task reposts itself while strobing, so
          // it runs on each main-looper turn and acts only once intervalMs has passed.
          if (SystemClock.elapsedRealtime() - lastToggleTime > intervalMs) {
            lastToggleTime = SystemClock.elapsedRealtime();
            strobeLevelOn = !strobeLevelOn;

            try {
              if (strobeLevelOn) {

                // An on phase lasts 500 ms when strobeCount % 9 is 4, 5 or 6, and 200 ms
                // otherwise. An off phase lasts 1000 ms when the count % 9 is 0, else 200 ms, and
                // the count rises after each off phase, so count 1 gives a 200 ms flash and count
                // 4 a 500 ms one.
                int modulo = strobeCount % 9;
                if (modulo == 4 || modulo == 5 || modulo == 6) {
                  intervalMs = 500;
                } else {
                  intervalMs = 200;
                }
                lantern.pulse(false).enableTorchMode(true);
              } else {
                intervalMs = strobeCount % 9 == 0 ? 1000 : 200;
                ++strobeCount;
                lantern.pulse(false).enableTorchMode(false);
              }
            } catch (Exception e) {
              pulseActive = false;
              strobing = false;
              return;
            }
          }
          if (strobing) {
            handler.post(this);
          }
        }
      };

  public FlashlightController(MainActivity activity) {
    this.activity = activity;
    rotorPosition = AppSettings.getInstance().getRotorPosition();
    initLantern(this.activity);
  }

  /**
   * Keeps the Lantern only when initTorch() returns true. Otherwise null marks the torch as
   * unavailable.
   */
  private void initLantern(MainActivity activity) {
    if (lantern == null) {
      lantern = new Lantern(activity);
      if (!lantern.initTorch()) {
        lantern = null;
      }
    }
  }

  public void release() {
    if (lantern != null) {
      lantern.cleanup();
    }
    lantern = null;
  }

  /**
   * torchOn and the listener are updated even when no lantern exists, and turning off also
   * disables Lantern pulsing.
   */
  private void setTorch(boolean on) {
    torchOn = on;

    if (lantern != null) {
      if (on) {
        lantern.enableTorchMode(true);
      } else {
        lantern.enableTorchMode(false).pulse(false);
      }
    }

    if (torchListener != null) {
      torchListener.onTorchChanged(torchOn);
    }
  }

  public void setRotorPosition(int position) {
    rotorPosition = position;

    // Position 0 gives 2000 ms and each step removes 200 ms, e.g. position 3 gives 200 * 7 = 1400
    // ms.
    intervalMs = 200 * (10 - rotorPosition);

    // A running strobe stops here, because the strobe task quits once strobing is false.
    strobing = false;

    if (rotorPosition == 0 && pulseActive) {
      stopPulse();
    } else if (torchOn && rotorPosition > 0) {
      startPulse();
    }
  }

  public void setTorchListener(TorchListener l) {
    torchListener = l;
  }

  public void bindSwitch(SoundsManager soundsManager) {

    AppUtils.loadImage(
        activity.findViewById(R.id.buttonAreaImageView), R.drawable.button_area, activity);

    switchButton = activity.findViewById(R.id.switchButton);
    switchButton.setSoundsManager(soundsManager);
    switchButton.setup();

    switchButton.setButtonStateListener(
        buttonOn -> {
          if (buttonOn) {
            turnOnIfNeeded();
          } else {
            stopStrobe();
            strobing = false;
          }
        });
  }

  public void pause() {
    if (lantern == null) {
      return;
    }
    wasOnBeforePause = torchOn;
    setTorch(false);
  }

  public void setActive(boolean active) {
    if (active) {
      initLantern(activity);
      if (wasOnBeforePause) {
        turnOnIfNeeded();
      }
    } else {
      if (lantern != null) {
        lantern.cleanup();
      }
      lantern = null;
    }
  }

  public void startStrobe() {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    // Calls made while already strobing are ignored. A new strobe starts in the on phase with a
    // 1000 ms first interval.
    if (!strobing) {
      strobeCount = 0;
      strobing = true;
      lastToggleTime = SystemClock.elapsedRealtime();
      strobeLevelOn = true;
      intervalMs = 1000;
      if (!pulseActive) {
        startPulse();
      }
      // reset moves the thumb to the on end, which fires the switch listener and turnOnIfNeeded if
      // the switch was off.
      switchButton.reset();
      handler.post(strobeTask);
    }
  }

  private void turnOnIfNeeded() {
    if (!torchOn) {
      if (lantern == null) {
        setTorch(false);
        return;
      }

      try {
        // If enableTorchMode throws, setTorch has already set torchOn but has not reached the
        // listener, so only the flag is rolled back.
        setTorch(true);
      } catch (Exception e) {
        e.printStackTrace();
        torchOn = false;
        return;
      }

      if (rotorPosition > 0 && !pulseActive) {
        startPulse();
      }
    }
  }

  private void stopStrobe() {
    strobing = false;
    if (pulseActive) {
      stopPulse();
    }
    if (torchOn) {
      if (lantern == null) {
        return;
      }
      setTorch(false);
    }
  }

  private void scheduleOff() {
    // Pulsing is turned off and back on so that Lantern takes the current intervalMs as its delay.
    lantern.pulse(false);
    lantern
        .pulse(true)
        .enableTorchMode(true)
        .withDelay(intervalMs, TimeUnit.MILLISECONDS);
  }

  private void startPulse() {
    lastToggleTime = SystemClock.elapsedRealtime();
    pulseActive = true;
    if (lantern != null) {
      scheduleOff();
    }
  }

  private void stopPulse() {
    pulseActive = false;
    // pulse(false) is sent only while strobeLevelOn is false, which is its default before any
    // strobe. After a strobe ends in an on phase, only the flag is cleared.
    if (!strobeLevelOn && lantern != null) {
      lantern.pulse(false);
    }
  }

  public interface TorchListener {

    void onTorchChanged(boolean on);
  }
}
