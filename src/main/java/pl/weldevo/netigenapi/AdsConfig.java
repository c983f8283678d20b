package pl.weldevo.netigenapi;

/**
 * What a splash screen hands to AppConfig: test mode, the store and one more test device id.
 */
public class AdsConfig {
  private boolean debug;
  private boolean samsung;
  private String testDeviceId;

  public boolean isDebug() {
    return debug;
  }

  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  public boolean isSamsung() {
    return samsung;
  }

  public void setSamsung(boolean samsung) {
    this.samsung = samsung;
  }

  public String getTestDeviceId() {
    return testDeviceId;
  }

  public void setTestDeviceId(String testDeviceId) {
    this.testDeviceId = testDeviceId;
  }
}
