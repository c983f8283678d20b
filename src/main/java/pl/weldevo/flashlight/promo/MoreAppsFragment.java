/*
 * Presents a dialog filled with other apps' icons and a close button. onCreateView collects eight
 * image slots and passes them to MoreAppsLoader, which fills them from a bundled JSON list and
 * links each one to its store page. onResume then stretches the dialog window across the whole
 * screen through setSize.
 */
package pl.weldevo.flashlight.promo;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import pl.weldevo.unicornflashlight.R;

public class MoreAppsFragment extends AppCompatDialogFragment {
    public static MoreAppsFragment newInstance() {
        return new MoreAppsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getDialog() != null) {
            // (1, 1) gives the full screen width and height. The window exists by the time
            // onResume runs, and getDialog is null when the fragment is not shown as a dialog.
            setSize(1, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.more_apps_fragment, container, false);
        // Slot order ads1 to ads8 follows entry order in the JSON list: entry i is loaded into
        // imageViews[i].
        ImageView[] imageViews = new ImageView[]{
                rootView.findViewById(R.id.ads1),
                rootView.findViewById(R.id.ads2),
                rootView.findViewById(R.id.ads3),
                rootView.findViewById(R.id.ads4),
                rootView.findViewById(R.id.ads5),
                rootView.findViewById(R.id.ads6),
                rootView.findViewById(R.id.ads7),
                rootView.findViewById(R.id.ads8)
        };
        MoreAppsLoader.loadMoreApps(imageViews, getActivity());
        rootView.findViewById(R.id.closeImageView).setOnClickListener(view -> dismiss());
        return rootView;
    }

    // Sizes the dialog as a fraction of the screen; 0 means wrap content
    public void setSize(double height, double width) {
        // Arguments are height, then width. Example: setSize(0.5, 0.9) on a 1080 x 1920 screen
        // gives 972 x 960 px. Callers check getDialog() for null first.
        Window window = getDialog().getWindow();
        Point size = new Point();
        if (window != null) {
            // getSize fills size with the display's pixel dimensions. The fractions are applied to
            // them and truncated by the int casts, e.g. a width of 0.333 on 1080 px gives 359.
            window.getWindowManager().getDefaultDisplay().getSize(size);
            int screenWidth = size.x;
            int screenHeight = size.y;
            if (height == 0 && width == 0) {
                window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                if (width != 0 && height != 0) {
                    window.setLayout((int) (screenWidth * width), (int) (screenHeight * height));
                } else {
                    // Only one fraction is nonzero in this branch, and the other dimension wraps
                    // its content.
                    if (width != 0) {
                        window.setLayout((int) (screenWidth * width), LinearLayout.LayoutParams.WRAP_CONTENT);
                    } else if (height != 0) {
                        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (screenHeight * height));
                    }
                }
            }
            window.setGravity(Gravity.CENTER);
        }
    }
}
