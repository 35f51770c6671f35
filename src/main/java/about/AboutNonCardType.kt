package about

import app.di.AppConfig

enum class AboutNonCardType {
    LEGAL {
        override val URL: String
            get() = AppConfig.getInformationURL(AppConfig.keyLegal)
    },
    PRIVACY {
        override val URL: String
            get() = AppConfig.getInformationURL(AppConfig.keyPrivacy)
    },
    USER_LICENSE {
        override val URL: String
            get() = AppConfig.getInformationURL(AppConfig.keyLicense)
    },
    DO_NOT_SELL_INFO {
        override val URL: String
            get() = AppConfig.getInformationURL(AppConfig.keyDoNotSell)
    };

    /**
     * The URL is read from AppConfig on every access and not cached, so each call reflects the
     * current config.
     */
    abstract val URL: String
}
