/*
 * Static setters, each of which assigns one dependency directly to a field of the given bid
 * history fragment. They do no checks, keep no state and can run in any order. Each fills its
 * field only when called.
 */
package base;

import app.auth.UserSessionManager;
import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.taltss.TalTssPresenter;
import com.landanor.RitchieBros.taltss.view.TalTssBidHistoryFragment;
import com.landanor.RitchieBros.views.StatusViewHandler;

/**
 * Static setters used by DaggerTalTssComponent; each writes one field of the fragment.
 */
public final class BaseFragmentMembers {
  public static void injectPresenter(TalTssBidHistoryFragment instance, TalTssPresenter presenter) {
    instance.presenter3 = presenter;
  }

  public static void injectAmplifyRepository(TalTssBidHistoryFragment instance, AmplifyRepository amplifyRepository) {
    instance.amplifyRepository = amplifyRepository;
  }

  public static void injectStatusViewHandler(TalTssBidHistoryFragment instance, StatusViewHandler statusViewHandler) {
    instance.statusViewHandler = statusViewHandler;
  }

  /**
   * The session parameter goes into the fragment's session field.
   */
  public static void injectAppSettings(TalTssBidHistoryFragment instance, UserSessionManager session) {
    instance.session = session;
  }
}
