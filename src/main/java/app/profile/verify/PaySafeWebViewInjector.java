package app.profile.verify;

import app.payment.PaymentRepository;
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository;
import com.landanor.RitchieBros.profile.verify.view.CreditCardFragment;

/**
 * Static setters used by DaggerCreditCardComponent for the two fields only the card screen has.
 */
public final class PaySafeWebViewInjector {
  public static void injectPaymentRepository(CreditCardFragment instance, PaymentRepository paymentRepository) {
    instance.paymentRepository = paymentRepository;
  }

  public static void injectMarketPlaceRepository(CreditCardFragment instance, MarketPlaceRepository marketPlaceRepository) {
    instance.marketPlaceRepository = marketPlaceRepository;
  }
}
