package wallet

// Values are passed to Wallet.WalletOptions.Builder.setEnvironment
enum class PaymentEnvironment(internal val value: Int) {
  /**
   * Each number must stay a value that setEnvironment accepts.
   */
  Production(1),
  Test(3)
}
