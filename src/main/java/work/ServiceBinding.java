/*
 * Wraps one delegate object that serves several roles. execute sends a single request over a
 * Binder proxy with a callback tied to the given task source, and lets any failure surface
 * unwrapped. provide builds a ContextComponent from a ContextModule delegate, and supplyAsync
 * returns an already completed result. The no-argument constructor instead stores an asynchronous
 * main-looper Handler as the delegate.
 */
package work;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;

import app.ads.AsyncSupplier;
import app.ads.FutureUtils;
import app.ads.ListenableResult;
import client.BaseClient;
import dialog.RemoteOperation;
import inject.ViewOwner;
import provider.ContextComponent;
import provider.ContextModule;
import remote.CompletionCallback;
import remote.ParcelHelper;
import remote.RemoteClient;
import remote.ServiceProxy;
import request.RequestData;
import tasks.TaskSource;

import java.lang.reflect.InvocationTargetException;

public class ServiceBinding implements AsyncSupplier, RemoteOperation, ViewOwner {
  /**
   * provide() casts this to ContextModule, so it works only for instances made with the
   * one-argument constructor and given such a delegate.
   */
  public final Object delegate;

  public ServiceBinding(Object delegate) {
    this.delegate = delegate;
  }

  @Override
  public void execute(Object client, Object completion) {
    try {
      BaseClient baseClient = (RemoteClient) client;
      TaskSource taskSource = (TaskSource) completion;
      ServiceProxy proxy = (ServiceProxy) baseClient.getService();
      RequestData request = new RequestData(null, null);
      CompletionCallback callback = new CompletionCallback(taskSource);
      // The request parcel holds the interface token, then a 1 ahead of the request body (the
      // usual Binder marker for a present parcelable), then the callback binder.
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(proxy.descriptor);
      int ignored = ParcelHelper.flag;
      data.writeInt(1);
      request.writeToParcel(data, 0);
      data.writeStrongBinder(callback);
      Parcel reply = Parcel.obtain();
      try {
        // Code 1 with flags 0 is a blocking call, and readException rethrows an error the remote
        // side wrote into the reply. Both parcels are recycled in finally even if transact throws.
        proxy.remote.transact(1, data, reply, 0);
        reply.readException();
      } finally {
        data.recycle();
        reply.recycle();
      }
    } catch (Throwable thrown) {
      // rethrow throws the original throwable unchanged, checked or not. It never returns, so the
      // throw keyword here only satisfies the compiler.
      throw rethrow(thrown);
    }
  }

  @Override
  public Object provide() {
    Context context = ((ContextModule) (ViewOwner) delegate).getContext();
    return new ContextComponent(context);
  }

  // Asynchronous handler on the main looper; reflection is needed before API 28.
  public ServiceBinding() {
    Looper mainLooper = Looper.getMainLooper();
    Handler handler;
    if (Build.VERSION.SDK_INT >= 28) {
      handler = Handler.createAsync(mainLooper);
    } else {
      try {
        handler = (Handler) Handler.class
            .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
            .newInstance(mainLooper, null, Boolean.TRUE);
      } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
        handler = new Handler(mainLooper);
      } catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
          throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
          throw (Error) cause;
        }
        throw new RuntimeException(cause);
      }
    }
    this.delegate = handler;
  }

  @Override
  public ListenableResult supplyAsync() {
    return FutureUtils.completed(null);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
