/*
 * Shows the about screen as a dialog with no title bar and a transparent window background, whose
 * icons open web pages through AppUtils.openUrl and whose close icon dismisses it. Clicks are not
 * wired in this class: ButterKnife.bind in onCreateView attaches the generated binding, which
 * sends each icon's clicks to onViewClicked, and onDestroyView unbinds it again.
 */
package pl.weldevo.flashlight.about_us;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import pl.weldevo.flashlight.AppUtils;
import pl.weldevo.unicornflashlight.R;

public class AboutDialogFragment extends AppCompatDialogFragment {

    /**
     * Handle returned by ButterKnife.bind; it is set in onCreateView and released in
     * onDestroyView, so onDestroyView relies on onCreateView having run first.
     */
    private Unbinder unbinder;

    public static AboutDialogFragment newInstance() {
        return new AboutDialogFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A window feature must be requested before the dialog's content is set, so the title bar
        // is removed here, before the layout is returned. The transparent background lets the
        // layout's own shape show instead of the default dialog frame.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View rootView = inflater.inflate(R.layout.dialog_fragment_about_us, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Reached through the binding's click listeners and chooses the action by view id; an id other
     * than these five does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.twitter:
                AppUtils.openUrl(getActivity(), getString(R.string.twitter_url));
                break;
            case R.id.facebook:
                AppUtils.openUrl(getActivity(), getString(R.string.facebook_url));
                break;
            case R.id.youtube:
                AppUtils.openUrl(getActivity(), getString(R.string.youtube_url));
                break;
            case R.id.weldevo:
                AppUtils.openUrl(getActivity(), getString(R.string.www_url));
                break;
            case R.id.closeImageView:
                dismiss();
                break;
        }
    }
}
