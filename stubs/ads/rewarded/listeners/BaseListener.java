// Stand-in for the rewarded-ads library's listener: hears a reward with its payload, or an error
// code.
package ads.rewarded.listeners;

import java.util.List;

public interface BaseListener {
  void onRewarded(List<Object> payload);

  void onError(int errorCode);
}
