// Stand-in for the Google Mobile Ads SDK's AdListener, with the members that AdmobManager calls.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdClosed() {
  }
}
