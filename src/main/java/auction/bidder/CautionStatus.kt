package auction.bidder

/**
 *
 *  Values of the account's caution status:
 *      PREVIOUS_CAUTION = 1
 *      ALERT = 2
 *      DEPOSIT_REQUIRED = 3
 *      NO_DEPOSIT_REQUIRED = 4
 *
 *      any other value = UNKNOWN
 */
enum class CautionStatus(val id: Int) {
    /**
     * Fallback for any caution id without a matching entry.
     */
    UNKNOWN(-1),
    PREVIOUS_CAUTION(1),
    ALERT(2),
    DEPOSIT_REQUIRED(3),
    NO_DEPOSIT_REQUIRED(4)
}
