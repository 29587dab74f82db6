package net.zenvevik.core;

/**
 * The BR of the library module net.zenvevik.core, as the data-binding compiler generates it in the
 * app: the same ids as the app's com.renrerel.app.BR (the bindings compare against literal ints).
 */
public class BR {
  public static final int _all = com.renrerel.app.BR._all;
  public static final int busy = com.renrerel.app.BR.busy;
  public static final int host = com.renrerel.app.BR.host;
  public static final int loading = com.renrerel.app.BR.loading;
  public static final int viewModel = com.renrerel.app.BR.viewModel;
  public static final int working = com.renrerel.app.BR.working;
}
