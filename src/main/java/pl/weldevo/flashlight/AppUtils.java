/*
 * Collects static Android helpers: converting dp to pixels, reading the screen width, loading a
 * drawable resource into an ImageView with Picasso, showing short toasts and opening links. A
 * store link is built by choosing the Samsung or Play link prefix string resource according to
 * AppConfig.isSamsungStore(), appending the caller's suffix, and passing the result to openUrl.
 */
package pl.weldevo.flashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import pl.weldevo.netigenapi.AppConfig;
import pl.weldevo.unicornflashlight.R;

/**
 * Small utility functions.
 */

public class AppUtils {

    /**
     * Converts given dp to pixels, specific to the device.
     */
    public static int dpToPx(int dp, DisplayMetrics displayMetrics) {
        // The cast truncates the float result, e.g. 10 dp at density 2.75 gives 27.5 and returns
        // 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Returns the screen width in pixels.
     *
     * @return screen width in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    private static String buildStoreLink(Activity activity, String linkSuffix) {
        String result = "";
        if (AppConfig.isSamsungStore()) {
            result += activity.getString(R.string.samsung_app_id_link);
        } else {
            result += activity.getString(R.string.play_app_id_link);
        }

        return result + linkSuffix;
    }

    public static void loadImage(ImageView imageView, int imageResourceId, Context context) {
        Picasso.get().load(imageResourceId).into(imageView);
    }

    public static void openUrl(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            // Any exception from startActivity, such as no app handling the view intent, ends in a
            // toast instead of a crash.
            showToast(activity, activity.getResources().getString(R.string.msg_browser_not_found));
        }
    }

    public static void openStoreLink(Activity activity, String linkSuffix) {
        openUrl(activity, buildStoreLink(activity, linkSuffix));
    }

    public static void showToast(Activity activity, String toastText) {
        Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
    }
}
