/*
 * Wires MainActivity's view fields to views looked up by resource id under the given root view,
 * and routes clicks on seven of them to the activity's onViewClicked. The constructor does every
 * lookup at once and fails if any id is absent or of the wrong type. unbind reverses this: it
 * nulls each target field, detaches the click listeners it installed, and drops its own
 * references. Between those two calls the object holds the activity and the seven clickable views,
 * and unbind may run only once per instance.
 */
package pl.weldevo.flashlight;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.weldevo.unicornflashlight.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first thing in unbind; a null value marks the binding as released and makes a second
   * unbind throw.
   */
  private MainActivity target;

  /**
   * Each of these seven fields keeps a clickable view apart from the activity's own fields, so
   * unbind can still remove its listener after those fields have been nulled.
   */
  private View viewLayoutMenu;

  private View viewLayoutSos;

  private View viewLayoutSound;

  private View viewLayoutRateUs;

  private View viewLayoutAboutUs;

  private View viewLayoutMoreApps;

  private View viewNoAdsButton;

  /**
   * The activity fields are assigned in place, so the view tree under source must already be
   * inflated with all the ids used below. The click listeners close over the target parameter
   * itself, not the field, which is why clearing the field alone would not release the activity.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an IllegalStateException naming the quoted field when the id is
    // missing. The typed variant also fails when the view is not of the requested class. The
    // quoted text only feeds those messages.
    target.noAdsImageView = Utils.findRequiredViewAsType(source, R.id.noAdsImageView, "field 'noAdsImageView'", ImageView.class);
    target.leftAdImageView = Utils.findRequiredViewAsType(source, R.id.leftAdImageView, "field 'leftAdImageView'", ImageView.class);
    // A clickable view is found untyped first and then cast for the field, because the same View
    // also hosts the listener and is kept for unbind. The sos, sound, rate-us, about-us, more-apps
    // and no-ads blocks repeat this find, cast, store, listen sequence.
    view = Utils.findRequiredView(source, R.id.layout_menu, "field 'layoutMenu' and method 'onViewClicked'");
    target.layoutMenu = Utils.castView(view, R.id.layout_menu, "field 'layoutMenu'", androidx.constraintlayout.widget.ConstraintLayout.class);
    viewLayoutMenu = view;
    // The debouncing listener drops a click that arrives before the previous one is released on
    // the next main-thread pass. The gate is shared across these listeners, so a second quick tap,
    // even on another bound view, reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through unchanged, so one handler serves all seven views and
        // is left to tell them apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sos, "field 'layoutSos' and method 'onViewClicked'");
    target.layoutSos = Utils.castView(view, R.id.layout_sos, "field 'layoutSos'", androidx.constraintlayout.widget.ConstraintLayout.class);
    viewLayoutSos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sound, "field 'layoutSound' and method 'onViewClicked'");
    target.layoutSound = Utils.castView(view, R.id.layout_sound, "field 'layoutSound'", androidx.constraintlayout.widget.ConstraintLayout.class);
    viewLayoutSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a field only; unlike its neighbours it gets no click listener from this binding.
    target.layoutFlashlightButton = Utils.findRequiredViewAsType(source, R.id.layoutFlashlightButton, "field 'layoutFlashlightButton'", androidx.constraintlayout.widget.ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.layoutRateUs, "field 'layoutRateUs' and method 'onViewClicked'");
    target.layoutRateUs = Utils.castView(view, R.id.layoutRateUs, "field 'layoutRateUs'", androidx.constraintlayout.widget.ConstraintLayout.class);
    viewLayoutRateUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_us, "field 'layoutAboutUs' and method 'onViewClicked'");
    target.layoutAboutUs = Utils.castView(view, R.id.layout_about_us, "field 'layoutAboutUs'", androidx.constraintlayout.widget.ConstraintLayout.class);
    viewLayoutAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.textViewMoreApps = Utils.findRequiredViewAsType(source, R.id.textViewMoreApps, "field 'textViewMoreApps'", TextView.class);
    target.menuContainer = Utils.findRequiredViewAsType(source, R.id.menuContainer, "field 'menuContainer'", androidx.constraintlayout.widget.ConstraintLayout.class);
    target.soundImageView = Utils.findRequiredViewAsType(source, R.id.imageViewSound, "field 'soundImageView'", ImageView.class);
    // RotorImageView, DigitsLayout and SwitchButton are classes from this package, so the layout
    // must declare those exact types for the typed lookup to succeed.
    target.rotorImageView = Utils.findRequiredViewAsType(source, R.id.rotorImageView, "field 'rotorImageView'", RotorImageView.class);
    target.gradientImageView = Utils.findRequiredViewAsType(source, R.id.imageViewGradient, "field 'gradientImageView'", ImageView.class);
    target.rotorLayout = Utils.findRequiredViewAsType(source, R.id.rotorLayout, "field 'rotorLayout'", androidx.constraintlayout.widget.ConstraintLayout.class);
    // R.id.guideline4 is looked up again for the guideline4 field further down, so both fields
    // refer to the same Guideline and a change through either affects that one view.
    target.guidelineBottomRotor = Utils.findRequiredViewAsType(source, R.id.guideline4, "field 'guidelineBottomRotor'", androidx.constraintlayout.widget.Guideline.class);
    target.digitsLayout = Utils.findRequiredViewAsType(source, R.id.digitsLayout, "field 'digitsLayout'", DigitsLayout.class);
    target.fragmentFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_frame_layout, "field 'fragmentFrameLayout'", FrameLayout.class);
    target.buttonAreaImageView = Utils.findRequiredViewAsType(source, R.id.buttonAreaImageView, "field 'buttonAreaImageView'", ImageView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    // Shares R.id.guideline with the guideline field bound later; both name one view.
    target.guidelineBottomMenu = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guidelineBottomMenu'", Guideline.class);
    target.guidelineTopMenu = Utils.findRequiredViewAsType(source, R.id.guidelineTopMenu, "field 'guidelineTopMenu'", Guideline.class);
    target.guidelineLeftMenu = Utils.findRequiredViewAsType(source, R.id.guidelineLeftMenu, "field 'guidelineLeftMenu'", Guideline.class);
    target.guidelineRightMenu = Utils.findRequiredViewAsType(source, R.id.guidelineRightMenu, "field 'guidelineRightMenu'", Guideline.class);
    target.imageViewBackgroundButtonRateUs = Utils.findRequiredViewAsType(source, R.id.imageViewBackgroundRateUs, "field 'imageViewBackgroundButtonRateUs'", ImageView.class);
    target.imageViewRateUs = Utils.findRequiredViewAsType(source, R.id.imageViewRateUs, "field 'imageViewRateUs'", ImageView.class);
    target.textViewRateUs = Utils.findRequiredViewAsType(source, R.id.textViewRateUs, "field 'textViewRateUs'", TextView.class);
    target.imageViewBackgroundAboutUs = Utils.findRequiredViewAsType(source, R.id.imageViewBackgroundAboutUs, "field 'imageViewBackgroundAboutUs'", ImageView.class);
    target.imageViewAboutUs = Utils.findRequiredViewAsType(source, R.id.imageViewAboutUs, "field 'imageViewAboutUs'", ImageView.class);
    target.textViewAboutUs = Utils.findRequiredViewAsType(source, R.id.textViewAboutUs, "field 'textViewAboutUs'", TextView.class);
    target.imageViewBackgroundMoreApps = Utils.findRequiredViewAsType(source, R.id.imageViewBackgroundMoreApps, "field 'imageViewBackgroundMoreApps'", ImageView.class);
    target.imageViewMoreApps = Utils.findRequiredViewAsType(source, R.id.imageViewMoreApps, "field 'imageViewMoreApps'", ImageView.class);
    // The more-apps container is bound after its image and text children, but the order has no
    // effect since each lookup searches from source on its own.
    view = Utils.findRequiredView(source, R.id.layout_more_apps, "field 'layoutMoreApps' and method 'onViewClicked'");
    target.layoutMoreApps = Utils.castView(view, R.id.layout_more_apps, "field 'layoutMoreApps'", androidx.constraintlayout.widget.ConstraintLayout.class);
    viewLayoutMoreApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imageViewNoAdsLabel = Utils.findRequiredViewAsType(source, R.id.noAdLabel, "field 'imageViewNoAdsLabel'", ImageView.class);
    target.noAdsImageViewHolder = Utils.findRequiredViewAsType(source, R.id.noAdsImageViewHolder, "field 'noAdsImageViewHolder'", ImageView.class);
    target.guideline4 = Utils.findRequiredViewAsType(source, R.id.guideline4, "field 'guideline4'", Guideline.class);
    target.guideline5 = Utils.findRequiredViewAsType(source, R.id.guideline5, "field 'guideline5'", Guideline.class);
    target.guideline6 = Utils.findRequiredViewAsType(source, R.id.guideline6, "field 'guideline6'", Guideline.class);
    // The no-ads button sends clicks to the same onViewClicked handler as the menu entries.
    view = Utils.findRequiredView(source, R.id.noAdsButton, "field 'noAdsButton' and method 'onViewClicked'");
    target.noAdsButton = Utils.castView(view, R.id.noAdsButton, "field 'noAdsButton'", androidx.constraintlayout.widget.ConstraintLayout.class);
    viewNoAdsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imageViewBottomLabel = Utils.findRequiredViewAsType(source, R.id.buttonsBottomLabel, "field 'imageViewBottomLabel'", ImageView.class);
    target.leftAdImageViewHolder = Utils.findRequiredViewAsType(source, R.id.leftAdImageViewHolder, "field 'leftAdImageViewHolder'", ImageView.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
    target.guideline3 = Utils.findRequiredViewAsType(source, R.id.guideline3, "field 'guideline3'", Guideline.class);
    target.leftAdButton = Utils.findRequiredViewAsType(source, R.id.leftAdButton, "field 'leftAdButton'", androidx.constraintlayout.widget.ConstraintLayout.class);
    target.imageViewMenu = Utils.findRequiredViewAsType(source, R.id.imageViewMenu, "field 'imageViewMenu'", ImageView.class);
    target.imageViewSos = Utils.findRequiredViewAsType(source, R.id.imageViewSos, "field 'imageViewSos'", ImageView.class);
    target.imageViewBackgroundSound = Utils.findRequiredViewAsType(source, R.id.imageViewBackgroundSound, "field 'imageViewBackgroundSound'", ImageView.class);
    target.toolbarPanel = Utils.findRequiredViewAsType(source, R.id.toolbarPanel, "field 'toolbarPanel'", androidx.constraintlayout.widget.ConstraintLayout.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", RelativeLayout.class);
    target.fragmentsPlaceholder = Utils.findRequiredViewAsType(source, R.id.fragments_placeholder, "field 'fragmentsPlaceholder'", FrameLayout.class);
    target.topAdsGuideline = Utils.findRequiredViewAsType(source, R.id.guidelineTopAd, "field 'topAdsGuideline'", Guideline.class);
    target.rightAdsGuideline = Utils.findRequiredViewAsType(source, R.id.guidelineRightAd, "field 'rightAdsGuideline'", Guideline.class);
    target.leftAdsGuideline = Utils.findRequiredViewAsType(source, R.id.guidelineLeftAd, "field 'leftAdsGuideline'", Guideline.class);
    target.mainActivityLayout = Utils.findRequiredViewAsType(source, R.id.mainActivityLayout, "field 'mainActivityLayout'", androidx.constraintlayout.widget.ConstraintLayout.class);
    target.switchButtonTutorialImageView = Utils.findRequiredViewAsType(source, R.id.switchButtonTutorialImageView, "field 'switchButtonTutorialImageView'", ImageView.class);
    target.switchButtonTutorialTextView = Utils.findRequiredViewAsType(source, R.id.switchButtonTutorialTextView, "field 'switchButtonTutorialTextView'", AppCompatTextView.class);
    target.guidelineSwitchLeft = Utils.findRequiredViewAsType(source, R.id.guidelineSwitchLeft, "field 'guidelineSwitchLeft'", Guideline.class);
    target.guidelineSwitchRight = Utils.findRequiredViewAsType(source, R.id.guidelineSwitchRight, "field 'guidelineSwitchRight'", Guideline.class);
    target.buttonArea2ImageView = Utils.findRequiredViewAsType(source, R.id.buttonArea2ImageView, "field 'buttonArea2ImageView'", ImageView.class);
    // R.id.guideline2 also backs the guideline2 field, so these two fields alias one Guideline as
    // well.
    target.guidelineBottomMoreApps = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guidelineBottomMoreApps'", Guideline.class);
  }

  /**
   * Must run at most once, and afterwards the activity must not use any bound field. It does not
   * detach views from the hierarchy; it only drops references and listeners.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds the target already cleared and fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, so the binding counts as released even if a
    // later step throws.
    this.target = null;

    // Fields that alias one view, such as guideline and guidelineBottomMenu, are still each nulled
    // on their own line.
    target.noAdsImageView = null;
    target.leftAdImageView = null;
    target.layoutMenu = null;
    target.layoutSos = null;
    target.layoutSound = null;
    target.layoutFlashlightButton = null;
    target.layoutRateUs = null;
    target.layoutAboutUs = null;
    target.textViewMoreApps = null;
    target.menuContainer = null;
    target.soundImageView = null;
    target.rotorImageView = null;
    target.gradientImageView = null;
    target.rotorLayout = null;
    target.guidelineBottomRotor = null;
    target.digitsLayout = null;
    target.fragmentFrameLayout = null;
    target.buttonAreaImageView = null;
    target.switchButton = null;
    target.guidelineBottomMenu = null;
    target.guidelineTopMenu = null;
    target.guidelineLeftMenu = null;
    target.guidelineRightMenu = null;
    target.imageViewBackgroundButtonRateUs = null;
    target.imageViewRateUs = null;
    target.textViewRateUs = null;
    target.imageViewBackgroundAboutUs = null;
    target.imageViewAboutUs = null;
    target.textViewAboutUs = null;
    target.imageViewBackgroundMoreApps = null;
    target.imageViewMoreApps = null;
    target.layoutMoreApps = null;
    target.imageViewNoAdsLabel = null;
    target.noAdsImageViewHolder = null;
    target.guideline4 = null;
    target.guideline5 = null;
    target.guideline6 = null;
    target.noAdsButton = null;
    target.imageViewBottomLabel = null;
    target.leftAdImageViewHolder = null;
    target.guideline = null;
    target.guideline2 = null;
    target.guideline3 = null;
    target.leftAdButton = null;
    target.imageViewMenu = null;
    target.imageViewSos = null;
    target.imageViewBackgroundSound = null;
    target.toolbarPanel = null;
    target.adsLayout = null;
    target.fragmentsPlaceholder = null;
    target.topAdsGuideline = null;
    target.rightAdsGuideline = null;
    target.leftAdsGuideline = null;
    target.mainActivityLayout = null;
    target.switchButtonTutorialImageView = null;
    target.switchButtonTutorialTextView = null;
    target.guidelineSwitchLeft = null;
    target.guidelineSwitchRight = null;
    target.buttonArea2ImageView = null;
    target.guidelineBottomMoreApps = null;

    // Removing each listener drops the anonymous object that captured the activity. A view that
    // outlives the activity then no longer keeps it alive or forwards clicks to it.
    viewLayoutMenu.setOnClickListener(null);
    viewLayoutMenu = null;
    viewLayoutSos.setOnClickListener(null);
    viewLayoutSos = null;
    viewLayoutSound.setOnClickListener(null);
    viewLayoutSound = null;
    viewLayoutRateUs.setOnClickListener(null);
    viewLayoutRateUs = null;
    viewLayoutAboutUs.setOnClickListener(null);
    viewLayoutAboutUs = null;
    viewLayoutMoreApps.setOnClickListener(null);
    viewLayoutMoreApps = null;
    viewNoAdsButton.setOnClickListener(null);
    viewNoAdsButton = null;
  }
}
