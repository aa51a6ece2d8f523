/*
 * A contract for receiving notification actions, one addAction call per action.
 */
package unnamed;

import android.support.v4.app.NotificationCompatBase;

public interface NotificationActionCollector {
  void addAction(NotificationCompatBase.Action action);
}
