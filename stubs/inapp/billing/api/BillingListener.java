// Stand-in for the in-app billing library's listener, as SplashActivity and MainActivity implement
// it.
package inapp.billing.api;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingListener {
  void onBillingReady(String sku);

  void onPurchasesUpdated(List<Purchase> purchases);

  void onPaymentError(String message);

  void onPurchaseCompleted(String sku);
}
