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
  public static void a(VerifyFragment instance, AnalyticsTracker sessionHandler) {
    instance.sessionHandler = sessionHandler;
  }

  public static void b(VerifyFragment instance, UserSessionManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void c(VerifyFragment instance, PaymentApi paymentApi) {
    instance.paymentApi = paymentApi;
  }

  public static void d(VerifyFragment instance, StatusViewHandler statusViewHandler) {
    instance.statusViewHandler = statusViewHandler;
  }

  public static void e(VerifyFragment instance, UserInfoRepository userInfoRepository) {
    instance.userInfoRepository = userInfoRepository;
  }

  public static void f(VerifyFragment instance, ProcessingPresenter verifyPresenter) {
    instance.verifyPresenter = verifyPresenter;
  }

  public static void g(VerifyFragment instance, VerifyRepository verifyRepository) {
    instance.verifyRepository = verifyRepository;
  }
}
