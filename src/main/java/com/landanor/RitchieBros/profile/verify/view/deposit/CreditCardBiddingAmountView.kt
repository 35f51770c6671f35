/*
 * Lets the user type a bidding amount, reformats it live with the shared currency number format
 * and reports the value to a DepositPresenter. bindAccount binds the views, fills the deposit text
 * and installs the watcher, so it must run before currency or setAmount touch the views. presenter
 * must be set before any text change. The formatting flag pairs a watcher pass that rewrites the
 * text with the nested pass that the rewrite triggers.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import butterknife.BindView
import butterknife.ButterKnife

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.profile.util.CurrencyInfo
import com.landanor.RitchieBros.util.ErrorReporter

import auction.bidder.AccountWrapper

import deposit.DepositPresenter

import java.math.BigDecimal

import kotlin.math.min

import textwatcher.SimpleTextWatcher

/**
 * Credit Card Bidding Amount View
 */
class CreditCardBiddingAmountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {
    @BindView(R.id.currency_code)
    lateinit var currencyCode: TextView

    @BindView(R.id.currency_symbol)
    lateinit var currencySymbol: TextView

    @BindView(R.id.bidding_amount)
    lateinit var biddingAmount: AppCompatEditText

    @BindView(R.id.deposit_desc)
    lateinit var depositDesc: TextView

    internal lateinit var presenter: DepositPresenter


    /**
     * Set just before the watcher replaces the text, and cleared by the nested callback that the
     * replace causes.
     */
    private var formatting = false // Prevents double formatting
    private val numberFormat = CurrencyFormatter.numberFormat

    var currency: CurrencyInfo? = null
        set(value) {
            value?.let { applyCurrency(it) }
            field = value
        }

    fun bindAccount(account: AccountWrapper) {
        ButterKnife.bind(this)
        depositDesc.text = context.getString(R.string.credit_card_deposit_desc, "${account.depositPercent}%")

        biddingAmount.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val digits = extractDigits(s)

                if (digits.isEmpty()) {
                    if (s.isNotEmpty()) {
                        s.clear()
                    }
                    presenter.updateAmount(BigDecimal.ZERO)
                    return
                }

                // clamp the value to 999 999 999
                val limit = min(digits.length, 9)
                // Only the first nine digits count; e.g. typing 1234567890 yields 123456789.
                val value = digits.slice(0 until limit).toLong()

                val formattedText = numberFormat.format(value).toString().trim()

                // This is the nested pass: it returns without updating the presenter, because the
                // outer pass reports the same value after replace returns.
                if (formatting) {
                    // The event should not come again while formatting
                    formatting = false
                    if (s.toString() != formattedText) {
                        ErrorReporter.logException(
                            IllegalStateException(
                                "A formatted deposit value is modified again:" +
                                        " 1st modified value = '$s'," +
                                        " 2nd modified value = '$formattedText'"
                            )
                        )
                    }
                    return
                } else if (s.toString() != formattedText) {
                    formatting = true
                    s.replace(0, s.length, formattedText)
                }

                val dollarBigInteger = BigDecimal(value)
                presenter.updateAmount(dollarBigInteger)
            }
        })
    }

    fun setAmount(amount: BigDecimal) {
        // longValueExact throws ArithmeticException if the amount has a fractional part or does
        // not fit in a Long.
        val newValue = amount.longValueExact().toString()
        val currentValue = extractDigits(biddingAmount.text!!)
        // Comparing against the digits already shown avoids setting equal text again, since
        // setText fires the watcher, which reformats and reports to the presenter.
        if (newValue != currentValue) {
            biddingAmount.setText(newValue)
        }
    }

    private fun extractDigits(s: Editable): String {
        val builder = StringBuilder()
        val text = s.toString()
        for (i in text.indices) {
            if (Character.isDigit(text[i])) {
                builder.append(text[i])
            }
        }
        return builder.toString()
    }

    /**
     * Once the watcher is installed, clearing the field reports zero to the presenter, so
     * switching currency resets the amount.
     */
    private fun applyCurrency(currencyInfo: CurrencyInfo) {
        currencySymbol.text = currencyInfo.getCurrencySymbol()
        biddingAmount.setText("")
        currencyCode.text = currencyInfo.getCurrencyCode()
    }

    companion object
}
