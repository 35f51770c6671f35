/*
 * Holds one error from placing a bid. Only the error type is required: quantity and amount default
 * to zero, and item and message default to null. Each getter returns its constructor value
 * unchanged.
 */
package app.dalleLia

import app.di.StringProvider

class PlaceBidError(
    private val placeBidErrorType: PlaceBidErrorType,
    private val quantity: Int = 0,
    private val item: StringProvider? = null,
    private val amount: Double = 0.0,
    private val message: String? = null
) {
  fun getMessage(): String? {
    return message
  }

  fun getItem(): StringProvider? {
    return item
  }

  fun getQuantity(): Int {
    return quantity
  }

  fun getErrorType(): PlaceBidErrorType {
    return placeBidErrorType
  }

  fun getAmount(): Double {
    return amount
  }
}
