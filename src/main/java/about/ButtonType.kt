/*
 * Card buttons. toString yields a lowercase word such as "buying" for BUY, while the choice of URL
 * switches on the constant itself.
 */
package about

enum class ButtonType {
    BUY {
        override fun toString() = BUYING
    },
    SELL {
        override fun toString() = SELLING
    },
    FINANCE {
        override fun toString() = FINANCING
    };

    companion object {
        private const val BUYING = "buying"
        private const val SELLING = "selling"
        private const val FINANCING = "financing"
    }
}
