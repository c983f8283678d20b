// Stand-in for the Google Mobile Ads SDK's RewardItem, with the members that AdmobManager calls.
package com.google.android.gms.ads.reward;

public interface RewardItem {
  String getType();

  int getAmount();
}
