/*
 * Reads the promoted app's icon URL and package name from the private "promote" preferences file.
 * When a key is missing it falls back to the bundled default icon asset and the default package
 * name from PromoConstants.
 */
package pl.weldevo.flashlight.promo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PromoPreferences {

    private SharedPreferences getPreferences(Activity activity) {
        return activity.getSharedPreferences("promote", Context.MODE_PRIVATE);
    }

    @NonNull
    public String getPromoIconUrl(Activity activity) {
        return getPreferences(activity).getString("promote_icon", PromoConstants.assetBasePath + PromoConstants.defaultIconName + PromoConstants.iconExtension);
    }

    public String getPromoPackageName(Activity activity) {
        return getPreferences(activity).getString("promote_packagename", PromoConstants.defaultPackageName);
    }
}
