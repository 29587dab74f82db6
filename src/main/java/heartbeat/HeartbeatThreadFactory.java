package heartbeat;

import java.util.concurrent.ThreadFactory;

/**
 * Constructs the named thread for the heartbeat executor.
 */
public final class HeartbeatThreadFactory implements ThreadFactory {

  /** The lone instance of this class. */
  public static final HeartbeatThreadFactory INSTANCE = new HeartbeatThreadFactory();

  private static final String HEARTBEAT_INFO_THREAD_NAME = "heartbeat-information-executor";

  /**
   * Every thread gets the same fixed name, so all threads from this factory look alike in thread
   * dumps.
   */
  @Override
  public final Thread newThread(Runnable runnable) {
    // Reading the flags makes sure HeartbeatController's static state is initialised.
    int flags = HeartbeatController.DEFAULT_FLAGS;
    return new Thread(runnable, HEARTBEAT_INFO_THREAD_NAME);
  }
}
