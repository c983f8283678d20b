// Stand-in for the Google consent SDK's ConsentInformation: no consent form is shown here, so the
// status stays unknown and requests go out plain.
package com.google.ads.consent;

import android.content.Context;

public final class ConsentInformation {
  private static final ConsentInformation INSTANCE = new ConsentInformation();

  private ConsentInformation() {
  }

  public static ConsentInformation getInstance(Context context) {
    return INSTANCE;
  }

  public ConsentStatus getConsentStatus() {
    return ConsentStatus.UNKNOWN;
  }
}
