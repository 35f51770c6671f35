/*
 * Describes the about tab's rows as four immutable kinds and builds their fixed list. Builder
 * collects its settings through chained calls and needs a context before build. build reads the
 * device's primary language and the contacts parsed from AppConfig.contactUsJson. The
 * resolveContent pair turns a string resource into its text and returns a description unchanged.
 */
package about

import android.content.Context
import androidx.annotation.StringRes
import app.di.AppConfig
import com.google.gson.Gson
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.about.ContactElement
import com.landanor.RitchieBros.about.ContactUs

/**
 * The rows of the about tab. Texts are string resources; the descriptions are the rows' content
 * descriptions.
 */
sealed class AboutDataModel {

    /**
     * buttonType marks whether the button is the buy, sell or finance one.
     */
    class Card(
        @StringRes val title: Int, val titleDescription: String,
        @StringRes val body: Int, val bodyDescription: String,
        @StringRes val buttonText: Int, val buttonDescription: String,
        val buttonType: ButtonType
    ) : AboutDataModel()

    /**
     * contacts is empty when the contact JSON yields no list.
     */
    class Contact(
        @StringRes val title: Int, val titleDescription: String,
        val contacts: List<ContactElement>
    ) : AboutDataModel()

    /**
     * In build, indented is true only for the first of these rows, the legal one.
     */
    class NonCard(
        @StringRes val title: Int, val titleDescription: String,
        val selectedItem: AboutNonCardType, val indented: Boolean
    ) : AboutDataModel()

    /**
     * appVersion stays null when the builder was given no version.
     */
    class Copyright(
        @StringRes val copyrightText: Int, val copyrightDescription: String,
        val appVersion: String?, val appVersionDescription: String
    ) : AboutDataModel()

    class Builder {
        private var config: AboutConfig? = null
        private var version: String? = null
        /**
         * Calling build before context is set throws UninitializedPropertyAccessException.
         */
        private lateinit var context: Context

        /**
         * Each setter returns this builder through apply, so calls can be chained.
         */
        fun config(config: AboutConfig) = apply { this.config = config }

        fun version(version: String) = apply { this.version = version }

        fun context(context: Context) = apply { this.context = context }

        /**
         * The buy, sell and finance cards (no finance card for a device language in
         * excludeFinanceLocales), the contacts of AppConfig.contactUsJson, the legal links and the
         * copyright row.
         */
        fun build(excludeFinanceLocales: List<String>?): List<AboutDataModel> {
            // Only the primary locale counts. With locales fr then en, an exclude list holding
            // "en" still keeps the finance card.
            val language = context.resources.configuration.locales[0].language
            // A null parse result and a missing contactList both give an empty contact list.
            val contacts = Gson().fromJson(AppConfig.contactUsJson, ContactUs::class.java)?.contactList.orEmpty()
            // listOfNotNull drops the finance card when takeUnless yields null, so the list has 9
            // rows, or 8 without it. For example, the list [" de ", "fr"] on a de device matches
            // after trim and drops the card, while a null list keeps it.
            return listOfNotNull(
                Card(R.string.about_buying_title, "about.buying.title", R.string.about_buying_body, "about.buying.body",
                    R.string.about_buying_button, "about.buying.button", ButtonType.BUY),
                Card(R.string.about_selling_title, "about.selling.title", R.string.about_selling_body, "about.selling.body",
                    R.string.about_selling_button, "about.selling.button", ButtonType.SELL),
                Card(R.string.about_financing_title, "about.financing.title", R.string.about_financing_body, "about.financing.body",
                    R.string.about_financing_button, "about.financing.button", ButtonType.FINANCE)
                    .takeUnless { excludeFinanceLocales?.any { it.trim() == language } == true },
                Contact(R.string.about_contact_title, "about.contact.title", contacts),
                NonCard(R.string.about_legal, "about.legal", AboutNonCardType.LEGAL, true),
                NonCard(R.string.about_privacy, "about.privacy", AboutNonCardType.PRIVACY, false),
                NonCard(R.string.about_license, "about.license", AboutNonCardType.USER_LICENSE, false),
                NonCard(R.string.about_do_not_sell, "about.doNotSell", AboutNonCardType.DO_NOT_SELL_INFO, false),
                Copyright(R.string.about_copyright, "about.copyright", version, "about.version")
            )
        }
    }
}

/**
 * Returns the resource's possibly styled text through Context.getText.
 */
fun Context.resolveContent(@StringRes text: Int): CharSequence = getText(text)

/**
 * The description comes back as given, and null stays null.
 */
fun Context.resolveContent(description: String?): CharSequence? = description
