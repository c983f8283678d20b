// Stand-in for the Google Mobile Ads SDK's AdSize: k is the banner size that the app uses.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
  /** A full-width banner, 50 dp high. */
  public static final AdSize k = new AdSize(50);

  private final int heightDp;

  private AdSize(int heightDp) {
    this.heightDp = heightDp;
  }

  /** The height in pixels on the screen of the given context. */
  public int a(Context context) {
    return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
  }
}
