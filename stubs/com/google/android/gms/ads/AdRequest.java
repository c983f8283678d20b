// Stand-in for the Google Mobile Ads SDK's AdRequest: no ad service is reached, so a request only
// has to be built.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

  private AdRequest() {
  }

  public static final class Builder {
    public Builder addTestDevice(String deviceId) {
      return this;
    }

    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
