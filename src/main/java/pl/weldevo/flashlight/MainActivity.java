/*
 * Runs the flashlight's main screen. onCreate binds views with ButterKnife, initializes Paper
 * storage, builds the sounds manager and FlashlightController, restores the rotor and digit row,
 * shows first-run hints, queries the no-ads purchase and fits guidelines to the screen's aspect
 * ratio. Rotor and digit events both pass through applyRotorPosition, which stores the position
 * and pushes it to the rotor, the digit row and the controller. Camera permission is rechecked on
 * every resume to switch the controller on or off; the controller is paused on pause and released
 * on destroy. Back presses close fragments first, then the menu overlay.
 */
package pl.weldevo.flashlight;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;

import io.paperdb.Paper;

import inapp.billing.api.BillingListener;
import inapp.billing.api.BillingManager;
import inapp.billing.api.BillingManagerFactory;
import vendor.common.appinfo.AppInfo;

import java.util.List;

import pl.weldevo.flashlight.about_us.AboutDialogFragment;
import pl.weldevo.flashlight.promo.MoreAppsFragment;
import pl.weldevo.flashlight.promo.MoreAppsLoader;
import pl.weldevo.netigenapi.BaseAdActivity;
import pl.weldevo.unicornflashlight.R;

public class MainActivity extends BaseAdActivity implements FlashlightMarker, BillingListener, AdSettings {

    /**
     * Created in onCreate and handed to the controller and the rotor; released in onDestroy.
     */
    private SoundsManager soundsManager;

    @BindView(R.id.imageViewSos)
    ImageView imageViewSos;
    @BindView(R.id.adsLayout)
    RelativeLayout adsLayout;
    @BindView(R.id.rotorImageView)
    RotorImageView rotorImageView;
    @BindView(R.id.digitsLayout)
    DigitsLayout digitsLayout;
    @BindView(R.id.imageViewGradient)
    ImageView gradientImageView;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.noAdsImageView)
    ImageView noAdsImageView;
    @BindView(R.id.leftAdImageView)
    ImageView leftAdImageView;
    @BindView(R.id.rotorLayout)
    ConstraintLayout rotorLayout;
    @BindView(R.id.toolbarPanel)
    ConstraintLayout toolbarPanel;
    @BindView(R.id.layout_menu)
    ConstraintLayout layoutMenu;
    @BindView(R.id.layout_more_apps)
    ConstraintLayout layoutMoreApps;
    @BindView(R.id.layout_about_us)
    ConstraintLayout layoutAboutUs;
    @BindView(R.id.layout_sound)
    ConstraintLayout layoutSound;
    @BindView(R.id.layout_sos)
    ConstraintLayout layoutSos;
    @BindView(R.id.mainActivityLayout)
    ConstraintLayout mainActivityLayout;
    @BindView(R.id.leftAdButton)
    ConstraintLayout leftAdButton;
    @BindView(R.id.noAdsButton)
    ConstraintLayout noAdsButton;
    @BindView(R.id.menuContainer)
    ConstraintLayout menuContainer;
    @BindView(R.id.buttonAreaImageView)
    ImageView buttonAreaImageView;
    @BindView(R.id.layoutFlashlightButton)
    ConstraintLayout layoutFlashlightButton;
    @BindView(R.id.buttonArea2ImageView)
    ImageView buttonArea2ImageView;
    @BindView(R.id.noAdsImageViewHolder)
    ImageView noAdsImageViewHolder;
    @BindView(R.id.leftAdImageViewHolder)
    ImageView leftAdImageViewHolder;
    @BindView(R.id.layoutRateUs)
    ConstraintLayout layoutRateUs;
    @BindView(R.id.noAdLabel)
    ImageView imageViewNoAdsLabel;
    @BindView(R.id.imageViewMoreApps)
    ImageView imageViewMoreApps;
    @BindView(R.id.imageViewAboutUs)
    ImageView imageViewAboutUs;
    @BindView(R.id.buttonsBottomLabel)
    ImageView imageViewBottomLabel;
    @BindView(R.id.switchButtonTutorialImageView)
    ImageView switchButtonTutorialImageView;
    @BindView(R.id.switchButtonTutorialTextView)
    AppCompatTextView switchButtonTutorialTextView;
    @BindView(R.id.imageViewBackgroundMoreApps)
    ImageView imageViewBackgroundMoreApps;
    @BindView(R.id.imageViewRateUs)
    ImageView imageViewRateUs;
    @BindView(R.id.imageViewBackgroundRateUs)
    ImageView imageViewBackgroundButtonRateUs;
    @BindView(R.id.imageViewMenu)
    ImageView imageViewMenu;
    @BindView(R.id.textViewMoreApps)
    TextView textViewMoreApps;
    @BindView(R.id.textViewRateUs)
    TextView textViewRateUs;
    @BindView(R.id.textViewAboutUs)
    TextView textViewAboutUs;
    @BindView(R.id.imageViewBackgroundSound)
    ImageView imageViewBackgroundSound;
    @BindView(R.id.imageViewSound)
    ImageView soundImageView;
    @BindView(R.id.imageViewBackgroundAboutUs)
    ImageView imageViewBackgroundAboutUs;
    @BindView(R.id.guidelineLeftMenu)
    Guideline guidelineLeftMenu;
    @BindView(R.id.guidelineRightMenu)
    Guideline guidelineRightMenu;
    @BindView(R.id.guidelineTopMenu)
    Guideline guidelineTopMenu;
    @BindView(R.id.guideline)
    Guideline guideline;
    /**
     * Binds the same id as guideline, so both fields refer to one view; guidelineBottomMoreApps
     * and guidelineBottomRotor likewise share guideline2 and guideline4.
     */
    @BindView(R.id.guideline)
    Guideline guidelineBottomMenu;
    @BindView(R.id.guideline2)
    Guideline guideline2;
    @BindView(R.id.guideline2)
    Guideline guidelineBottomMoreApps;
    @BindView(R.id.guideline3)
    Guideline guideline3;
    @BindView(R.id.guideline4)
    Guideline guideline4;
    @BindView(R.id.guideline4)
    Guideline guidelineBottomRotor;
    @BindView(R.id.guideline5)
    Guideline guideline5;
    @BindView(R.id.guideline6)
    Guideline guideline6;
    @BindView(R.id.fragments_placeholder)
    FrameLayout fragmentsPlaceholder;
    @BindView(R.id.fragment_frame_layout)
    FrameLayout fragmentFrameLayout;
    @BindView(R.id.guidelineSwitchLeft)
    Guideline guidelineSwitchLeft;
    @BindView(R.id.guidelineSwitchRight)
    Guideline guidelineSwitchRight;
    @BindView(R.id.guidelineLeftAd)
    Guideline leftAdsGuideline;
    @BindView(R.id.guidelineRightAd)
    Guideline rightAdsGuideline;
    @BindView(R.id.guidelineTopAd)
    Guideline topAdsGuideline;
    private FlashlightController flashlightController;
    private FragmentManager fragmentManager;
    /**
     * Created in onCreate; its purchase and query calls use the no-ads product id and report back
     * through this activity's BillingListener methods.
     */
    private BillingManager billingManager;

    /**
     * Set to this in onCreate; used by rateApp and for the sounds manager.
     */
    private MainActivity activity;

    /**
     * Returns true only when CAMERA is already granted; otherwise it starts the system request and
     * returns false, leaving the controller inactive until onRequestPermissionsResult sees request
     * code 7 granted.
     */
    private boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat
                .requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 7);
        return false;
    }

    // Adjusts guideline positions to the screen's height-to-width ratio
    private void updateGuidelines() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Portrait height over width, e.g. 1920 / 1080 ≈ 1.78 or 2340 / 1080 ≈ 2.17.
        float ratio = (float) metrics.heightPixels / metrics.widthPixels;

        // Branches test rising thresholds, so each ratio takes the first that fits; ratios above
        // 1.5 and below 1.9, such as 1.78, match none and keep their current percentages.
        if (ratio <= 1.2) {
            guidelineBottomRotor.setGuidelinePercent(0.15f);
            rightAdsGuideline.setGuidelinePercent(0.28f);
            leftAdsGuideline.setGuidelinePercent(0.72f);
            guidelineSwitchLeft.setGuidelinePercent(0.15f);
            guidelineSwitchRight.setGuidelinePercent(0.85f);
            guidelineBottomMenu.setGuidelinePercent(0.9f);
            guidelineTopMenu.setGuidelinePercent(0.07f);
            guidelineBottomMoreApps.setGuidelinePercent(0.7f);
        } else if (ratio <= 1.33) {
            // Up to 1.33, e.g. 1000 / 800 = 1.25, the rotor and ad guidelines match the squarest
            // case, but the switch guidelines widen to 0.1 and 0.9 and the menu spans 0.05 to 0.8.
            guidelineBottomRotor.setGuidelinePercent(0.15f);
            rightAdsGuideline.setGuidelinePercent(0.28f);
            leftAdsGuideline.setGuidelinePercent(0.72f);
            guidelineSwitchLeft.setGuidelinePercent(0.1f);
            guidelineSwitchRight.setGuidelinePercent(0.9f);
            guidelineBottomMenu.setGuidelinePercent(0.8f);
            guidelineTopMenu.setGuidelinePercent(0.05f);
            guidelineBottomMoreApps.setGuidelinePercent(0.75f);
        } else if (ratio <= 1.5) {
            // Between 1.33 and 1.5 only the menu and more-apps guidelines move.
            guidelineTopMenu.setGuidelinePercent(0.1f);
            guidelineBottomMenu.setGuidelinePercent(0.75f);
            guidelineBottomMoreApps.setGuidelinePercent(0.6f);
        } else if (ratio >= 1.9 && ratio < 2f) {
            guidelineBottomMenu.setGuidelinePercent(0.65f);
            guidelineBottomMoreApps.setGuidelinePercent(0.55f);
        } else if (ratio >= 2f) {
            // At 2 or more, e.g. 2.17, the menu and more-apps bottoms move up to 0.55 and 0.45.
            guidelineBottomMenu.setGuidelinePercent(0.55f);
            guidelineBottomMoreApps.setGuidelinePercent(0.45f);
        }
    }

    private void showSwipeTutorial() {
        // isFirstRun clears and saves its flag, so the hints appear only once per stored settings.
        if (AppSettings.getInstance().isFirstRun()) {
            final ImageView gestureTutorialImageView = new ImageView(this);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                (AppUtils.getScreenWidth(this) * 5 / 7), ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = AppUtils.dpToPx(20, metrics);
            params.leftToLeft = R.id.rotorLayout;
            params.rightToRight = R.id.rotorLayout;
            gestureTutorialImageView.setLayoutParams(params);
            gestureTutorialImageView.setAdjustViewBounds(true);

            rotorLayout.addView(gestureTutorialImageView);
            AppUtils.loadImage(gestureTutorialImageView, R.drawable.swipe, this);

            // Fades from 0 to 1 over one second and back again, repeating until tapped.
            Animation animation = new AlphaAnimation(0, 1);
            animation.setInterpolator(new FastOutSlowInInterpolator());
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);

            gestureTutorialImageView.startAnimation(animation);

            // Tapping the hint cancels its animation and removes the view; the switch hint stays
            // until setFlashOn hides it.
            gestureTutorialImageView.setOnClickListener(view -> {
                gestureTutorialImageView.getAnimation().cancel();
                rotorLayout.removeView(gestureTutorialImageView);
            });

            switchButtonTutorialImageView.setVisibility(View.VISIBLE);
            switchButtonTutorialTextView.setVisibility(View.VISIBLE);
        }
    }

    private void initSound() {
        updateSoundIcon();
    }

    /**
     * Must run before initRotor, which gives the controller a torch listener and a rotor position.
     */
    private void initController() {
        flashlightController = new FlashlightController(this);
        flashlightController.bindSwitch(soundsManager);
    }

    /**
     * Restores the stored position and routes rotor and digit-row events through
     * applyRotorPosition via two listener instances.
     */
    private void initRotor() {
        rotorImageView = findViewById(R.id.rotorImageView);
        digitsLayout = findViewById(R.id.digitsLayout);
        int rotorPosition = AppSettings.getInstance().getRotorPosition();
        rotorImageView.setSoundsManager(soundsManager);
        rotorImageView.setPositionChangeListener(new RotorPositionListenerImpl());
        digitsLayout.setPositionChangeListener(new RotorPositionListenerImpl());
        applyRotorPosition(rotorPosition);

        // Torch state changes reported by the controller update the rotor image, the gradient and
        // the hints through setFlashOn.
        flashlightController.setTorchListener(this::setFlashOn);
    }

    private void rateApp() {
        AppUtils.openStoreLink(activity, activity.getPackageName());
    }

    private void initAppInfo() {
        AppInfo.Builder appInfoBuilder = new AppInfo.Builder(this, R.string.app_name,
            R.drawable.ic_launcher);
        appInfoBuilder.build().init();
    }

    private void updateSoundIcon() {
        if (AppSettings.getInstance().isSoundEnabled()) {
            soundImageView.setImageResource(R.drawable.ic_sound_on);
        } else {
            soundImageView.setImageResource(R.drawable.ic_sound_off);
        }
    }

    /**
     * The same product id is queried in onCreate and matched in onPurchasesUpdated.
     */
    private void purchaseNoAds() {
        billingManager.purchase("pl.weldevo.unicornflashlight.noads", this, this);
    }

    /**
     * setSoundEnabled saves immediately, so the new state persists even if onDestroy never runs.
     */
    private void toggleSound() {
        AppSettings.getInstance().setSoundEnabled(
            !AppSettings.getInstance().isSoundEnabled());
        updateSoundIcon();
    }

    private void setFlashOn(boolean isOn) {
        rotorImageView.setFlashOn(isOn);
        // The gradient shows only while the flash is on; any torch change hides the switch hint
        // for the rest of this run.
        gradientImageView.setVisibility(isOn ? View.VISIBLE : View.INVISIBLE);
        switchButtonTutorialImageView.setVisibility(View.GONE);
        switchButtonTutorialTextView.setVisibility(View.GONE);
    }

    /**
     * The rotor takes the raw position while the digit row and controller take 9 minus it; a tap
     * on digit 3 reports 6, which maps back to digit index 3 for the border. The stored value is
     * written only at the next AppSettings save, such as onDestroy or a sound toggle.
     */
    private void applyRotorPosition(int position) {
        AppSettings.getInstance().setRotorPosition(position);
        rotorImageView.setCurrentRotorPosition(position);
        digitsLayout.setRotorPosition(9 - position);
        flashlightController.setRotorPosition(9 - position);
    }

    @Override
    public RelativeLayout getAdContainer() {
        return findViewById(R.id.adsLayout);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Reverses hideMainMenu: hides the menu overlay and shows the SOS, menu and sound buttons
     * again.
     */
    public void setupTransparentContainer() {
        menuContainer.setVisibility(View.GONE);
        layoutSos.setVisibility(View.VISIBLE);
        layoutMenu.setVisibility(View.VISIBLE);
        layoutSound.setVisibility(View.VISIBLE);
    }


    public void hideAds() {
        leftAdButton.setVisibility(View.GONE);
        noAdsButton.setVisibility(View.GONE);
        disableAds();
    }

    public void showAboutUs() {
        AboutDialogFragment aboutDialogFragment = AboutDialogFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added rather than replaced, so the main screen stays underneath and the back stack entry
        // lets onBackPressed pop it.
        transaction.add(R.id.fragments_placeholder, aboutDialogFragment);
        transaction.addToBackStack("about us");
        transaction.commit();
    }

    public void showMoreApps() {
        MoreAppsFragment moreAppsFragment = MoreAppsFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragments_placeholder, moreAppsFragment);
        transaction.addToBackStack("more apps");
        transaction.commit();
    }

    @Override
    public void onBillingReady(String sku) {
        //nothing to do
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
        // Hides ads if any returned purchase includes the no-ads product; other purchases are
        // ignored.
        for (Purchase purchase : list) {
            if (purchase.getSkus().contains("pl.weldevo.unicornflashlight.noads")) hideAds();
        }
    }

    @Override
    public void onPaymentError(String message) {
        // The view changes run on the UI thread.
        runOnUiThread(() -> {
            showAds();
            Toast.makeText(this, "Payment error", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onPurchaseCompleted(String sku) {
        // Returns early so equals is never called on a null sku.
        if (sku == null) {
            return;
        }
        if (sku.equals("pl.weldevo.unicornflashlight.noads")) {
            runOnUiThread(this::showAds);
        }
    }

    public void showAds() {
        leftAdButton.setVisibility(View.VISIBLE);
        noAdsButton.setVisibility(View.VISIBLE);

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
        return !AdUnitIds.areAdsDisabled(this);
    }

    @OnClick({R.id.layout_menu, R.id.layout_more_apps, R.id.layout_about_us, R.id.layout_sound,
            R.id.layout_sos, R.id.noAdsButton, R.id.layoutRateUs})
    public void onViewClicked(View view) {
        // Each id from the @OnClick list maps to one action; the SOS button starts the
        // controller's strobe.
        switch (view.getId()) {
            case R.id.noAdsButton:
                purchaseNoAds();
                break;
            case R.id.layout_sound:
                toggleSound();
                break;
            case R.id.layout_more_apps:
                showMoreApps();
                break;
            case R.id.layout_about_us:
                showAboutUs();
                break;
            case R.id.layout_sos:
                flashlightController.startStrobe();
                break;
            case R.id.layout_menu:
                hideMainMenu();
                break;
            case R.id.layoutRateUs:
                rateApp();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Checked in order: open fragments are popped first, then an open menu overlay is closed,
        // and only then does the activity handle back normally.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else if (menuContainer.getVisibility() == View.VISIBLE) {
            setupTransparentContainer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound fields are null until this runs, so it comes before any view use.
        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();

        MoreAppsLoader.loadPromoIcon(leftAdImageView, this);
        activity = this;
        soundsManager = new SoundsManager(activity);
        // Must precede initSound, whose AppSettings call loads from Paper on first use.
        Paper.init(this);
        // Needs soundsManager from the line above and must run before initRotor.
        initController();
        initSound();
        initRotor();
        showSwipeTutorial();
        billingManager = BillingManagerFactory.create(this);
        // Looks up existing purchases of the no-ads product; results come back through this
        // activity's BillingListener methods.
        billingManager.queryPurchases("pl.weldevo.unicornflashlight.noads", this);
        initAppInfo();

        updateGuidelines();
    }

    @Override
    protected void onDestroy() {
        // Writes all settings, including the rotor position that setRotorPosition kept only in
        // memory.
        AppSettings.getInstance().save();
        flashlightController.release();
        soundsManager.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        flashlightController.pause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only a grant for request code 7 activates the controller, and the recheck then returns
        // true; denials and other codes go to the superclass.
        if (requestCode == 7 && grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            flashlightController.setActive(checkCameraPermission());
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume, so a permission granted later activates the controller without
        // a restart; if it is still missing, the request is shown again.
        flashlightController.setActive(checkCameraPermission());
    }

    public void hideMainMenu() {
        // The menu overlay opens in the interstitial's callback, whatever isShown reports.
        getAdManager().showInterstitialAd(isShown -> {
            menuContainer.setVisibility(View.VISIBLE);
            layoutSos.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.GONE);
            layoutSound.setVisibility(View.GONE);
        });
    }

    /**
     * One instance each is attached to the rotor and the digit row, both forwarding into
     * applyRotorPosition.
     */
    private class RotorPositionListenerImpl implements RotorPositionListener {

        @Override
        public void onRotorPositionChanged(int position) {
            applyRotorPosition(position);
        }
    }
}
