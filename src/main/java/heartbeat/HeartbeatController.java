package heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Works out the heartbeat code for a given sdk tag from the stored heartbeat info.
 */
public class HeartbeatController implements HeartbeatChecker {

  public static final int DEFAULT_FLAGS;

  public com.google.firebase.inject.Provider<HeartbeatInfo> heartbeatInfoProvider;

  static {
    DEFAULT_FLAGS = 0;
  }

  public HeartbeatController(Context context, Set<HeartbeatListener> heartbeatListenerSet) {
    com.google.firebase.components.Lazy lazyProvider = new com.google.firebase.components.Lazy<>(new HeartbeatInfoProvider(context));
    // The executor is created but not kept.
    new ThreadPoolExecutor(
        /* corePoolSize= */ 0,
        /* maximumPoolSize= */ 1,
        /* keepAliveTime= */ 30L,
        /* unit= */ TimeUnit.SECONDS,
        /* workQueue= */ new LinkedBlockingQueue<Runnable>(),
        HeartbeatThreadFactory.INSTANCE);
    heartbeatInfoProvider = lazyProvider;
  }

  /**
   * Returns 4 when the checks for both the sdk tag and "fire-global" pass, 3 when only the
   * global one passes, 2 when only the sdk one passes and 1 otherwise.
   */
  @Override
  public int getHeartbeatCode(String heartbeatTag) {
    // One timestamp feeds both checks, so the sdk and global checks judge the same moment.
    long todayMillis = System.currentTimeMillis();
    boolean sdkHeartbeatToday =
        heartbeatInfoProvider.get().checkHeartbeat(heartbeatTag, todayMillis);
    HeartbeatInfo heartbeatInfo = heartbeatInfoProvider.get();
    boolean globalHeartbeatToday;
    synchronized (heartbeatInfo) {
      globalHeartbeatToday = heartbeatInfo.checkHeartbeat("fire-global", todayMillis);
    }
    // The both-true case must be tested first; otherwise it would fall into the global-only
    // branch. Example: sdk check true and global check false gives 2; both false gives 1.
    if (sdkHeartbeatToday && globalHeartbeatToday) {
      return 4;
    } else if (globalHeartbeatToday) {
      return 3;
    } else if (sdkHeartbeatToday) {
      return 2;
    } else {
      return 1;
    }
  }
}
