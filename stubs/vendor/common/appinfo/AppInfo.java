// Stand-in for the vendor library's AppInfo: keeps the app's name and icon for the process.
package vendor.common.appinfo;

import android.content.Context;

public final class AppInfo {
  private static AppInfo current;

  private final String name;
  private final int iconRes;

  private AppInfo(String name, int iconRes) {
    this.name = name;
    this.iconRes = iconRes;
  }

  public void init() {
    current = this;
  }

  public static final class Builder {
    private final Context context;
    private final int nameRes;
    private final int iconRes;

    public Builder(Context context, int nameRes, int iconRes) {
      this.context = context;
      this.nameRes = nameRes;
      this.iconRes = iconRes;
    }

    public AppInfo build() {
      return new AppInfo(context.getString(nameRes), iconRes);
    }
  }
}
