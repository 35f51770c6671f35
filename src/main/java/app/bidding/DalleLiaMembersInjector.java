/*
 * Static setters that assign dependencies directly into package-visible fields of a
 * BiddingRingController, one field per setter. They do no checks, so passing null leaves that
 * field null.
 */
package app.bidding;

import app.auth.UserSessionManager;
import app.userinfo.UserInfoRepository;

import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi;

public final class DalleLiaMembersInjector {
  public static void setDalleLiaApi(BiddingRingController instance,
      DalleLiaAuthenticatedApi dalleLiaApi) {
    instance.dalleLiaApi = dalleLiaApi;
  }

  /**
   * Setter names do not match field names here: this one fills buttonStateManager with a
   * ReachabilityMonitor, setFeatureFlags fills sessionManager, and setSessionStore fills
   * accountStore.
   */
  public static void setEventHandler(BiddingRingController instance,
      ReachabilityMonitor buttonStateManager) {
    instance.buttonStateManager = buttonStateManager;
  }

  public static void setFeatureFlags(BiddingRingController instance,
      UserSessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void setSessionStore(BiddingRingController instance, UserInfoRepository accountStore) {
    instance.accountStore = accountStore;
  }

  public static void setAmplifyRepository(BiddingRingController instance,
      AmplifyRepository amplifyRepository) {
    instance.amplifyRepository = amplifyRepository;
  }
}
