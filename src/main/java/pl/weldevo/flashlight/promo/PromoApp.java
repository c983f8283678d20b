/*
 * Gson target for one promo entry, filled from its package_name key.
 */
package pl.weldevo.flashlight.promo;

import com.google.gson.annotations.SerializedName;

public class PromoApp {
    @SerializedName("package_name")
    String packageName;

    public String getPackageName() {
        return packageName;
    }
}
