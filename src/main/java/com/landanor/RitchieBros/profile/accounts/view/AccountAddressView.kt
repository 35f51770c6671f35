/*
 * Fills a LinearLayout's rows with an account's primary address and phone numbers, hiding any row
 * whose formatted text is empty. bind looks up the child views on its first call and reuses them
 * afterwards. It then sets or clears the title, edit and add-phone behaviour according to its
 * flags. Taps on edit or on the add-phone row report the account, its primary address and the
 * matching action to the AddressActionListener passed to bind, if there is one.
 */
package com.landanor.RitchieBros.profile.accounts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import auction.bidder.AccountWrapper
import auction.bidder.formatAddressLines
import auction.bidder.formatCityAndRegion as formatCityRegion
import auction.bidder.formatCountryAndPostalCode as formatCountryPostal
import auction.bidder.formatPhone
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.views.ViewUtils
import com.landanor.database.Address

class AccountAddressView : LinearLayout {

    interface AddressActionListener {
        fun onAddressAction(account: AccountWrapper, address: Address, action: AddressAction)
    }

    /**
     * The click handlers set up in bind send only EDIT and ADD_PHONE.
     */
    enum class AddressAction {
        UNKNOWN, EDIT, ADD_PHONE
    }

    /**
     * These child views are assigned in bind; reading any of them before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView

    private lateinit var editView: TextView

    private lateinit var addressLine1View: TextView

    private lateinit var addressLine2View: TextView

    private lateinit var addressLine3View: TextView

    private lateinit var countryZipView: TextView

    private lateinit var phoneTitle1View: TextView

    private lateinit var phoneView1: TextView

    private lateinit var phoneTitle2View: TextView

    private lateinit var phoneView2: TextView

    /**
     * The two-argument form is the one layout inflation calls; it passes a default style attribute
     * of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    fun bind(account: AccountWrapper, listener: AddressActionListener?, showTitle: Boolean = false, showEdit: Boolean = false, showAddPhone: Boolean = false) {
        // All ten views are assigned together, so checking one of them shows whether the lookup
        // has already run.
        if (!this::addressLine1View.isInitialized) {
            titleView = findViewById(R.id.accountTitle)
            editView = findViewById(R.id.accountEdit)
            addressLine1View = findViewById(R.id.addressLine1)
            addressLine2View = findViewById(R.id.addressLine2)
            addressLine3View = findViewById(R.id.addressLine3)
            countryZipView = findViewById(R.id.countryZip)
            phoneTitle1View = findViewById(R.id.phoneTitle1)
            phoneView1 = findViewById(R.id.phone1)
            phoneTitle2View = findViewById(R.id.phoneTitle2)
            phoneView2 = findViewById(R.id.phone2)
        }

        // When showTitle is false, the title keeps its earlier text rather than being cleared.
        if (showTitle) {
            titleView.text = account.name
        }

        val address = account.primaryAddress
        addressLine1View.text = address.addressLine1
        setTextOrHide(addressLine2View, formatAddressLines(address))
        setTextOrHide(addressLine3View, formatCityRegion(address))
        setTextOrHide(countryZipView, formatCountryPostal(address))

        // Each phone label follows its number row, so a number that formats to an empty string
        // hides both the label and the number.
        var phone = formatPhone(account.mainPhone, context)
        setTextOrHide(phoneView1, phone, phoneTitle1View)
        phone = formatPhone(account.cellPhone, context)
        setTextOrHide(phoneView2, phone, phoneTitle2View)

        // bind may run again on the same view, so each branch sets or removes the click listener
        // and colour explicitly. When offered, the second phone row becomes a blue add-cellphone
        // link with its label shown, even if setTextOrHide had just hidden them.
        if (showAddPhone) {
            if (ViewUtils.isAvailable(phoneView2)) {
                phoneView2.setOnClickListener { onAddPhoneClicked(listener, account, it) }
                ViewUtils.show(phoneTitle2View)
                ViewUtils.show(phoneView2)
                phoneView2.text = phoneView2.resources.getString(R.string.lbl_add_cellphone)
                phoneView2.setTextColor(phoneView2.resources.getColor(R.color.rb_blue, phoneView2.context.theme))
            } else {
                phoneView2.setOnClickListener(null)
                phoneView2.setTextColor(phoneView2.resources.getColor(R.color.rb_black, phoneView2.context.theme))
            }
        } else {
            phoneView2.setOnClickListener(null)
            phoneView2.setTextColor(phoneView2.resources.getColor(R.color.rb_black, phoneView2.context.theme))
        }

        // A hidden edit view keeps any listener from an earlier bind, but it cannot be tapped
        // while GONE.
        if (showEdit) {
            editView.setOnClickListener { onEditClicked(listener, account, it) }
            editView.visibility = View.VISIBLE
        } else {
            editView.visibility = View.GONE
        }
    }

    /**
     * A null listener makes the tap a no-op; the primary address is read from the account at tap
     * time.
     */
    private fun onEditClicked(listener: AddressActionListener?, account: AccountWrapper, view: View?) {
        listener?.onAddressAction(account, account.primaryAddress, AddressAction.EDIT)
    }

    private fun onAddPhoneClicked(listener: AddressActionListener?, account: AccountWrapper, view: View?) {
        listener?.onAddressAction(account, account.primaryAddress, AddressAction.ADD_PHONE)
    }

    fun handleAction(source: AddressAction) {

    }

    fun clear() {
    }

    companion object {
        /**
         * Empty text sets the view to GONE and leaves its old text in place. Otherwise the text is
         * set and the view shown. The optional label copies the resulting visibility.
         */
        private fun setTextOrHide(textView: TextView, text: String, labelView: View? = null) {
            textView.visibility = if (text.isNotEmpty()) {
                textView.text = text
                View.VISIBLE
            } else {
                View.GONE
            }
            labelView?.let {
                it.visibility = textView.visibility
            }
        }
    }
}
