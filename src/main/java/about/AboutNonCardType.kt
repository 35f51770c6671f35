/*
 * Destinations for links outside the cards; each constant builds its URL from its AppConfig key
 * every time URL is read.
 */
package about

import app.di.AppConfig

enum class AboutNonCardType {
    LEGAL {
        override val URL: String
            get() = AppConfig.getPathUrl(AppConfig.keyLegal)
    },
    PRIVACY {
        override val URL: String
            get() = AppConfig.getPathUrl(AppConfig.keyPrivacy)
    },
    USER_LICENSE {
        override val URL: String
            get() = AppConfig.getPathUrl(AppConfig.keyLicense)
    },
    DO_NOT_SELL_INFO {
        override val URL: String
            get() = AppConfig.getPathUrl(AppConfig.keyDoNotSell)
    };

    abstract val URL: String
}
