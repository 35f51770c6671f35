/*
 * Field-injection helpers. Each static method writes one dependency straight into the matching
 * field of a VerifyFragment. Nothing is checked, so a null argument is stored as null and an
 * earlier value is overwritten.
 */
package app.profile.verify;

import app.auth.AnalyticsTracker;
import app.auth.UserSessionManager;
import app.payment.VerifyRepository;
import app.userinfo.UserInfoRepository;
import com.landanor.RitchieBros.api.PaymentApi;
import com.landanor.RitchieBros.profile.verify.view.VerifyFragment;
import com.landanor.RitchieBros.views.StatusViewHandler;

/**
 * Static setters used by DaggerCreditCardComponent for the fields every verification screen has.
 */
public final class VerificationFragmentInjector {
  /**
   * The AnalyticsTracker argument is stored in the field named sessionHandler.
   */
  public static void injectSessionHandler(VerifyFragment instance, AnalyticsTracker sessionHandler) {
    instance.sessionHandler = sessionHandler;
  }

  /**
   * The UserSessionManager argument is stored in the field named loginManager.
   */
  public static void injectLoginManager(VerifyFragment instance, UserSessionManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectPaymentApi(VerifyFragment instance, PaymentApi paymentApi) {
    instance.paymentApi = paymentApi;
  }

  public static void injectStatusViewHandler(VerifyFragment instance, StatusViewHandler statusViewHandler) {
    instance.statusViewHandler = statusViewHandler;
  }

  public static void injectUserInfoRepository(VerifyFragment instance, UserInfoRepository userInfoRepository) {
    instance.userInfoRepository = userInfoRepository;
  }

  public static void injectVerifyPresenter(VerifyFragment instance, ProcessingPresenter verifyPresenter) {
    instance.verifyPresenter = verifyPresenter;
  }

  public static void injectVerifyRepository(VerifyFragment instance, VerifyRepository verifyRepository) {
    instance.verifyRepository = verifyRepository;
  }
}
