/*
 * Creates a Wallet PaymentsClient for a chosen PaymentEnvironment.
 */
package wallet

import com.google.android.gms.wallet.PaymentsClient

interface PaymentsClientProvider {
  fun createPaymentsClient(environment: PaymentEnvironment): PaymentsClient
}
