/*
 * Splash screen that feeds ad identifiers and ad configuration to its base class, names
 * MainActivity as the next screen, and sets up billing for one no-ads product. Billing is created
 * in onCreate, used by buyNoAds and released in onDestroy; its callbacks update the no-ads flag
 * through setNoAdsActive.
 */
package pl.weldevo.flashlight;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import inapp.billing.api.BillingListener;
import inapp.billing.api.BillingManager;
import inapp.billing.api.BillingManagerFactory;

import java.util.List;

import pl.weldevo.netigenapi.AdsConfig;
import pl.weldevo.netigenapi.BaseSplashActivity;
import pl.weldevo.unicornflashlight.R;

public class SplashActivity extends BaseSplashActivity implements BillingListener, AdSettings {

    private BillingManager billing;

    /**
     * Runs after super.onCreate, so buyNoAds relies on onCreate having completed; purchase uses
     * the same product id passed here.
     */
    private void setupBilling(){
        billing = BillingManagerFactory.create(this);
        billing.initialize("pl.weldevo.unicornflashlight.noads", this);
    }

    @Override
    public boolean isKidsMode() {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public void onBillingReady(String sku) {
        setNoAdsActive(true);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
    }

    @Override
    public void onPaymentError(String message) {
        setNoAdsActive(false);
        // Posts the toast to the UI thread, so it shows whichever thread delivers the error.
        runOnUiThread(() ->Toast.makeText(SplashActivity.this, R.string.error_while_buying_item, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onPurchaseCompleted(String sku) {
        setNoAdsActive(false);
    }

    @Override
    public String getAppId() {
        return AdUnitIds.getAppId(this);
    }

    @Override
    public String getInterstitialAdUnitId() {
        return AdUnitIds.getInterstitialAdUnitId(this);
    }

    @Override
    public String getBannerAdUnitId() {
        return AdUnitIds.getBannerAdUnitId(this);
    }

    @Override
    public boolean isAutoLoadEnabled() {
        // Automatic ad loading is turned off whenever AdUnitIds reports ads as disabled.
        return !AdUnitIds.areAdsDisabled(this);
    }

    @Override
    public AdsConfig getAdsConfig() {
        AdsConfig settings = new AdsConfig();
        settings.setDebug(false);
        settings.setSamsung("unicornPlay".toLowerCase().contains("samsung".toLowerCase()));
        settings.setTestDeviceId("21241D77ABEAC02A210A7CD609033E58");
        return settings;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public Intent getNextActivityIntent() {
        return new Intent(this, MainActivity.class);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBilling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // billing stays null if onCreate never reached setupBilling, in which case the release is
        // skipped.
        if (billing != null) billing.onDestroy();
    }

    @Override
    public void buyNoAds() {
        billing.purchase("pl.weldevo.unicornflashlight.noads", this, this);
    }

}
