/*
 * Holds one shared, lazily loaded settings record, read through Paper under a single key and
 * replaced by defaults if reading throws. Getters read memory; disableDialog, setSoundEnabled and
 * the first isFirstRun call write back at once, while setRotorPosition waits for a later save().
 * MainActivity calls Paper.init before the first getInstance.
 */
package pl.weldevo.flashlight;

import android.util.Log;

import io.paperdb.Paper;

public class AppSettings {
    private static final String SETTINGS_KEY = "settings";

    private static AppSettings instance;

    private AppSettingsData appSettingsData;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
            instance.load();
        }
        return instance;
    }

    private void load() {
        try {
            appSettingsData = Paper.book().read(SETTINGS_KEY, new AppSettingsData());
        } catch (Exception e) {
            // Any read failure yields a fresh default record, so appSettingsData is never left
            // null.
            appSettingsData = new AppSettingsData();
        }
    }

    public void disableDialog(int dialogId) {
        boolean[] dialogs = appSettingsData.disableDialogs;
        // Ids at or past the array length are ignored and nothing is saved.
        if (dialogs.length > dialogId) {
            dialogs[dialogId] = true;
            save();
        }
    }

    public int getRotorPosition() {
        return appSettingsData.rotorPosition;
    }

    public boolean isDialogEnabled(int dialogId) {
        boolean[] dialogs = appSettingsData.disableDialogs;
        // Out-of-range ids count as enabled.
        return dialogs.length <= dialogId || !dialogs[dialogId];
    }

    public boolean isFirstRun() {
        if (appSettingsData.firstRun) {
            appSettingsData.firstRun = false;
            save();
            return true;
        }
        return false;
    }

    public boolean isSoundEnabled() {
        return appSettingsData.soundEnabled;
    }

    public void save() {
        try {
            Paper.book().write(SETTINGS_KEY, appSettingsData);
        } catch (Exception e) {
            Log.e("AppSettings", "save: ", e);
        }
    }

    public void setRotorPosition(int position) {
        // Kept in memory only until the next save().
        appSettingsData.rotorPosition = position;
    }

    public void setSoundEnabled(boolean isOn) {
        appSettingsData.soundEnabled = isOn;
        save();
    }
}
