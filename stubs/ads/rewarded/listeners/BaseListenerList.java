// Stand-in for the rewarded-ads library's listener list: hands each call to every listener.
package ads.rewarded.listeners;

import java.util.ArrayList;
import java.util.List;

public class BaseListenerList {
  private final List<BaseListener> listeners = new ArrayList<>();

  public void add(BaseListener listener) {
    listeners.add(listener);
  }

  public void dispatchReward(List<Object> payload) {
    for (BaseListener listener : listeners) {
      listener.onRewarded(payload);
    }
  }

  public void dispatchError(int errorCode) {
    for (BaseListener listener : listeners) {
      listener.onError(errorCode);
    }
  }
}
