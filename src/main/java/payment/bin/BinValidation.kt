/*
 * Models a card BIN before and after a digit-count check. UnvalidatedBin keeps the raw input and
 * strips non-digits. It becomes a ValidatedBin only when the digit count matches exactly. Equality
 * for both types compares the stored string.
 */
package payment.bin

internal sealed class BinValidation {
    class UnvalidatedBin(
        denormalized: String
    ) : BinValidation() {
        private val raw = denormalized

        /**
         * For example, "42 42-42" yields digits "424242", six in all.
         */
        val digits: String = denormalized.filter { it.isDigit() }

        private fun hasValidLength(expectedLength: Int): Boolean {
            // With expectedLength 6, only length 6 passes; 2, 3 or 4 fail.
            return digits.length == expectedLength
        }

        /**
         * With no digits this returns false, so empty input is not flagged; "4242" with
         * expectedLength 6 returns true.
         */
        internal fun isInvalid(expectedLength: Int): Boolean {
            return digits.isNotBlank() && !hasValidLength(expectedLength)
        }

        /**
         * Returns null unless the digit count is expectedLength.
         */
        internal fun toValidated(expectedLength: Int): ValidatedBin? {
            return ValidatedBin(digits).takeIf {
                hasValidLength(expectedLength)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnvalidatedBin) return false

            // Compares the raw input, not the digits, so "4242 42" and "424242" differ here yet
            // convert to equal ValidatedBins.
            if (raw != other.raw) return false

            return true
        }

        override fun hashCode(): Int {
            return raw.hashCode()
        }

        override fun toString(): String {
            return "Unvalidated(denormalized=$raw)"
        }
    }

    class ValidatedBin(val value: String) : BinValidation() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValidatedBin) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Validated(value=$value)"
        }
    }

    private companion object
}
