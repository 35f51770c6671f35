/*
 * Static setters that write a WebContentFragment's status view handler, connectivity manager and
 * presenter fields. Each assigns its argument directly without a null check, so the caller chooses
 * both the values and the order.
 */
package di;

import android.net.ConnectivityManager;

import com.landanor.RitchieBros.views.StatusViewHandler;
import com.landanor.RitchieBros.webcontent.WebContentFragment;

import presenter.WebContentPresenter;

/**
 * Writes WebContentFragment's injected fields.
 */
public final class FragmentMembersInjector {

  private FragmentMembersInjector() {
  }

  public static void injectStatusViewHandler(WebContentFragment instance, StatusViewHandler statusViewHandler) {
    instance.statusViewHandler = statusViewHandler;
  }

  public static void injectConnectivityManager(WebContentFragment instance, ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectFragmentInjector(WebContentFragment instance, WebContentPresenter presenter) {
    instance.webContentPresenter = presenter;
  }
}
