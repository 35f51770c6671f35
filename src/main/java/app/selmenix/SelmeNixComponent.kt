/*
 * Declares a component that exposes selmeNix, and its Builder, which collects a customer sheet
 * configuration, payment settings, a view model store owner, an optional theme resource and the
 * application. Each setter returns the Builder, so calls chain and end with build().
 */
package app.selmenix

import android.app.Application
import androidx.lifecycle.ViewModelStoreOwner
import com.stripe.android.customersheet.CustomerSheet
import com.stripe.android.customersheet.k_2
import payments.PaymentSettings

interface SelmeNixComponent {
    val selmeNix: k_2

    interface Builder {
        fun configuration(configuration: CustomerSheet.Configuration): Builder

        fun paymentConfiguration(params: PaymentSettings): Builder

        fun viewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner): Builder

        fun themeResId(themeResId: Int?): Builder

        fun application(application: Application): Builder

        fun build(): SelmeNixComponent
    }
}
