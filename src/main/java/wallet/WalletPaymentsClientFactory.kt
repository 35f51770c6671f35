/*
 * Builds a PaymentsClient from the stored Context, passing the environment's integer value to the
 * Wallet options builder.
 */
package wallet

import android.content.Context
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet

class WalletPaymentsClientFactory(private val context: Context) : PaymentsClientProvider {
  override fun createPaymentsClient(environment: PaymentEnvironment): PaymentsClient {
    val options = Wallet.WalletOptions.Builder()
      .setEnvironment(environment.value)
      .build()
    return Wallet.getPaymentsClient(context, options)
  }
}
