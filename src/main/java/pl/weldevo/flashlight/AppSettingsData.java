/*
 * Plain settings record persisted by AppSettings; the field initializers are the defaults.
 */
package pl.weldevo.flashlight;

class AppSettingsData {

    public final boolean[] disableDialogs = new boolean[2];
    public boolean soundEnabled = true;
    public int rotorPosition = 9;
    public boolean firstRun = true;
}
