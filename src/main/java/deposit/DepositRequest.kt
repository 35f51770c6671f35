/*
 * Deposit request value with Gson JSON round-tripping. Equality and hashing compare all three
 * fields.
 */
package deposit

import com.google.gson.Gson

class DepositRequest(
  val amount: Long,
  val depositAmountString: String,
  val limit: Long
) {
  companion object {
    /**
     * Inverse of toString: reads the Gson JSON form back into a request.
     */
    fun parse(value: String): DepositRequest {
      return Gson().fromJson(value, DepositRequest::class.java)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is DepositRequest) {
      return false
    }

    if (amount != other.amount) {
      return false
    }
    if (depositAmountString != other.depositAmountString) {
      return false
    }
    if (limit != other.limit) {
      return false
    }

    return true
  }

  /**
   * Mixes the same fields as equals with the usual 31 multiplier, so equal requests hash alike.
   */
  override fun hashCode(): Int {
    var result = amount.hashCode()
    result = 31 * result + depositAmountString.hashCode()
    result = 31 * result + limit.hashCode()
    return result
  }

  override fun toString(): String {
    return Gson().toJson(this)
  }
}
