/*
 * Fills promo image views from bundled data. loadMoreApps parses a JSON array of package names
 * from the assets, then gives each entry an icon and a store link. loadPromoIcon shows a single
 * promoted app whose details come from PromoPreferences.
 */
package pl.weldevo.flashlight.promo;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import pl.weldevo.netigenapi.AppConfig;
import pl.weldevo.flashlight.AppUtils;

public class MoreAppsLoader {

    @NonNull
    private static String getMoreAppsJsonFile() {
        // The store flag from AppConfig picks which bundled list is read.
        if (AppConfig.isSamsungStore() )
            return "moreapps_samsung.json";
        else
            return "moreapps.json";
    }

    public static void loadPromoIcon(ImageView imageView, Activity activity) {
        PromoPreferences promoPreferences = new PromoPreferences();
        String promoIconUrl = promoPreferences.getPromoIconUrl(activity);
        String packageName = promoPreferences.getPromoPackageName(activity);


        // The icon is hidden when the promoted package is this app or the stored icon URL is
        // empty; otherwise the icon loads and a tap opens that package's store page.
        if (packageName.equals(activity.getPackageName()) || promoIconUrl.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(promoIconUrl).into(imageView);
            imageView.setOnClickListener(v -> AppUtils.openStoreLink(activity, packageName));
        }

    }

    public static void loadMoreApps(ImageView[] imageViews, Activity activity) {

        Gson gson = new Gson();
        InputStreamReader inputStreamReader = null;
        // If the asset cannot be opened, the error is only printed and no view is touched.
        try {
            inputStreamReader =
                    new InputStreamReader(activity.getAssets().open(getMoreAppsJsonFile()), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (inputStreamReader != null) {
            List<PromoApp> appList = gson.fromJson(inputStreamReader,
                    TypeToken.getParameterized(ArrayList.class, PromoApp.class).getType());
            // The reader is closed once Gson has read it, before any view work starts.
            try {
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bindAppIcons(imageViews, activity, appList);
        }

    }

    private static void bindAppIcons(ImageView[] imageViews, Activity activity, List<PromoApp> appList) {
        for (int i = 0; i < appList.size(); i++) {
            PromoApp promoApp = appList.get(i);
            Glide.with(activity)
                    .load(PromoConstants.assetBasePath + promoApp.getPackageName() + PromoConstants.iconExtension)
                    .into(imageViews[i]);
            imageViews[i].setOnClickListener(view -> AppUtils.openStoreLink(activity, promoApp.getPackageName()));
        }
    }
}
