// Stand-in for the in-app billing library and its store: nothing can be paid for here. It is ready
// at once, owns no purchase unless a test hands one in, and answers every purchase with a payment
// error.
package inapp.billing.api;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingManager {
  private static final List<Purchase> ownedPurchases = new ArrayList<>();

  /** The purchases that the store reports as owned; only tests call this. */
  public static void setOwnedPurchases(Purchase... purchases) {
    ownedPurchases.clear();
    ownedPurchases.addAll(Arrays.asList(purchases));
  }

  public void initialize(String sku, BillingListener listener) {
    listener.onBillingReady(sku);
  }

  /** Reports the owned purchases of the given product. */
  public void queryPurchases(String sku, BillingListener listener) {
    List<Purchase> purchases = new ArrayList<>();
    for (Purchase purchase : ownedPurchases) {
      if (purchase.getSkus().contains(sku)) {
        purchases.add(purchase);
      }
    }
    listener.onPurchasesUpdated(purchases);
  }

  public void purchase(String sku, Activity activity, BillingListener listener) {
    listener.onPaymentError("Payment is not available for " + sku);
  }

  public void onDestroy() {
  }
}
