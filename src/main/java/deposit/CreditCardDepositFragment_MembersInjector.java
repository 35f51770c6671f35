/*
 * Each static method writes one dependency straight into a field of the fragment, with no null
 * check, so those fields must be accessible from this class. Callers may call them in any order,
 * since each touches only its own field.
 */
package deposit;

import app.auth.UserSessionManager;
import app.payment.PaymentRepository;
import app.userinfo.UserInfoRepository;
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository;
import com.landanor.RitchieBros.profile.verify.view.deposit.CreditCardDepositFragment;
import com.landanor.RitchieBros.views.StatusViewHandler;

/**
 * Static setters used by DaggerDepositComponent; each names the component method it is filled from.
 */
public final class CreditCardDepositFragment_MembersInjector {
  public static void injectPresenter(CreditCardDepositFragment instance, DepositPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectStatusViewHandler(CreditCardDepositFragment instance, StatusViewHandler statusViewHandler) {
    instance.statusViewHandler = statusViewHandler;
  }

  /**
   * Fills userInfoRepository, despite the method's name.
   */
  public static void injectAuthSession(CreditCardDepositFragment instance, UserInfoRepository userInfoRepository) {
    instance.userInfoRepository = userInfoRepository;
  }

  /**
   * Fills loginManager.
   */
  public static void injectAppSettings(CreditCardDepositFragment instance, UserSessionManager loginManager) {
    instance.loginManager = loginManager;
  }

  /**
   * Fills creditCardRepository, which is typed as PaymentRepository.
   */
  public static void injectNetworkClient(CreditCardDepositFragment instance, PaymentRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }

  public static void injectMarketPlaceRepository(CreditCardDepositFragment instance, MarketPlaceRepository marketPlaceRepository) {
    instance.marketPlaceRepository = marketPlaceRepository;
  }
}
