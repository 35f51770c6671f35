// Stand-in for Google Tag Manager v4 (com.google.android.gms:play-services-tagmanager, not served):
// analytics is not rebuilt. There is no network copy of a container here, so loading answers with
// the default container the app bundles as a raw resource, and a status that says the fresh copy
// could not be had.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class TagManager {
  private static TagManager instance;
  private final Context context;
  private final DataLayer dataLayer = new DataLayer();

  private TagManager(Context context) {
    this.context = context;
  }

  public static synchronized TagManager getInstance(Context context) {
    if (instance == null) {
      instance = new TagManager(context.getApplicationContext());
    }
    return instance;
  }

  public DataLayer getDataLayer() {
    return dataLayer;
  }

  public void dispatch() {
  }

  public PendingResult<ContainerHolder> loadContainerPreferFresh(String containerId, int defaultContainerResourceId) {
    String json = "{}";
    try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
      json = out.toString("UTF-8");
    } catch (Exception e) {
      // no default container: the holder answers empty values
    }
    ContainerHolder holder = new ContainerHolder(new Container(containerId, json), new Status(CommonStatusCodes.NETWORK_ERROR));
    return new Pending(holder);
  }

  private static class Pending extends PendingResult<ContainerHolder> {
    private final ContainerHolder holder;
    private boolean canceled;

    Pending(ContainerHolder holder) {
      this.holder = holder;
    }

    @Override public ContainerHolder await() { return holder; }
    @Override public ContainerHolder await(long time, TimeUnit unit) { return holder; }
    @Override public void cancel() { canceled = true; }
    @Override public boolean isCanceled() { return canceled; }

    @Override
    public void setResultCallback(ResultCallback<? super ContainerHolder> callback) {
      new Handler(Looper.getMainLooper()).post(() -> {
        if (!canceled) callback.onResult(holder);
      });
    }

    @Override
    public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
      setResultCallback(callback);
    }
  }
}
