// Stand-in for the in-app billing library's factory.
package inapp.billing.api;

import android.app.Activity;

public final class BillingManagerFactory {

  private BillingManagerFactory() {
  }

  public static BillingManager create(Activity activity) {
    return new BillingManager();
  }
}
