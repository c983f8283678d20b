/*
 * Connects the about dialog's five clickable views to AboutDialogFragment.onViewClicked and undoes
 * that on unbind. The constructor looks up each view in the inflated layout, keeps a reference to
 * it and installs a debouncing listener that forwards the clicked view. unbind removes the
 * listeners and drops the references so the fragment and its views are no longer held here.
 */
package pl.weldevo.flashlight.about_us;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.weldevo.unicornflashlight.R;

public class AboutDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind, which also marks the binding as already cleared.
   */
  private AboutDialogFragment target;

  private View weldevoView;

  private View facebookView;

  private View twitterView;

  private View youtubeView;

  private View closeImageView;

  @UiThread
  public AboutDialogFragment_ViewBinding(final AboutDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and names the bound method
    // in its message; the view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.weldevo, "method 'onViewClicked'");
    weldevoView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap does not open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "method 'onViewClicked'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "method 'onViewClicked'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.youtube, "method 'onViewClicked'");
    youtubeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeImageView, "method 'onViewClicked'");
    closeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    weldevoView.setOnClickListener(null);
    weldevoView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    youtubeView.setOnClickListener(null);
    youtubeView = null;
    closeImageView.setOnClickListener(null);
    closeImageView = null;
  }
}
