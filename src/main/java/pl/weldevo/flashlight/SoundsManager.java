/*
 * Loads four switch and rotor sound effects into one SoundPool and plays them scaled to the
 * current media volume. Load results arrive asynchronously through the load-complete listener,
 * which marks the matching enum constant as loaded, and playSound skips any effect not yet loaded.
 * Because soundId and loaded live on enum constants, every SoundsManager instance shares them.
 * release frees the pool.
 */
package pl.weldevo.flashlight;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import pl.weldevo.unicornflashlight.R;

public class SoundsManager {
    public enum SoundEffect {
        SWITCH_DOWN(R.raw.switch_down),
        SWITCH_UP(R.raw.switch_up),
        ROTOR_END(R.raw.rotor_end),
        ROTOR_MOVE(R.raw.rotor_move);

        /**
         * soundId is filled from SoundPool.load, and loaded becomes true only on a load callback
         * with status 0.
         */
        public final int resourceId;
        public int soundId;
        public boolean loaded;

        SoundEffect(int resourceId) {
            this.resourceId = resourceId;
            this.loaded = false;
        }
    }

    private float currentVolume;
    private float volumeRatio;
    private final SoundPool soundPool;
    private float maxVolume;
    private final AudioManager audioManager;
    private final Activity activity;

    public SoundsManager(Activity activity) {
        this.activity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // API 21 and later use the builder with media usage, and older versions use the
        // STREAM_MUSIC constructor; both allow 15 simultaneous streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                    .setMaxStreams(15).build();
        } else {
            soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
        }
        // The hardware volume keys then adjust the music stream, which is the same stream
        // playSound reads.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        loadSounds();
    }

    private void loadSounds() {
        for (SoundEffect se : SoundEffect.values()) {
            loadSound(se);
        }

        soundPool.setOnLoadCompleteListener((soundPool, soundId, status) -> {
            if (status != 0) {
                return;
            } // the sample wasn't loaded successfully
            for (SoundEffect se : SoundEffect.values()) {
                if (soundId == se.soundId) {
                    se.loaded = true;
                }
            }
        });

    }

    private void loadSound(SoundEffect soundEffect) {
        soundEffect.soundId = soundPool.load(activity, soundEffect.resourceId, 1);
    }

    public void playSound(SoundEffect effect) {
        if (effect.loaded && soundPool != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // For example, volume 7 of a maximum of 15 gives about 0.47 for both channels; play
            // then uses priority 1, no loop and rate 1.
            volumeRatio = currentVolume / maxVolume;

            soundPool.play(effect.soundId, volumeRatio, volumeRatio, 1, 0, 1);
        }
    }

    public void release() {
        soundPool.release();
    }
}
