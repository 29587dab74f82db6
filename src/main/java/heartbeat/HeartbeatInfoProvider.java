/*
 * Provider that lazily creates the single HeartbeatInfo held in HeartbeatInfo.instance, using the
 * context given at construction.
 */
package heartbeat;

import android.content.Context;

/** Provider for the shared {@link HeartbeatInfo} instance. */
public final class HeartbeatInfoProvider implements com.google.firebase.inject.Provider {

  public final Context context;

  public HeartbeatInfoProvider(Context applicationContext) {
    context = applicationContext;
  }

  @Override
  public final Object get() {
    HeartbeatInfo current = HeartbeatInfo.instance;
    HeartbeatInfo heartbeatInfo;
    // Checks and creates under the class lock, so concurrent first calls through this method build
    // at most one instance.
    synchronized (HeartbeatInfo.class) {
      if (HeartbeatInfo.instance == null) {
        HeartbeatInfo.instance = new HeartbeatInfo(context);
      }
      heartbeatInfo = HeartbeatInfo.instance;
    }
    return heartbeatInfo;
  }
}
