/*
 * Displays a deposit amount string in a bound TextView; bindViews must be called before
 * showDepositAmount, because ButterKnife fills the lateinit field only there.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit

import com.landanor.RitchieBros.R
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

/**
 * Credit Card Deposit Amount View
 */
class CreditCardDepositAmountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.deposit_amount)
    lateinit var depositAmount: TextView

    fun bindViews() {
        ButterKnife.bind(this)
    }

    fun showDepositAmount(depositAmount: String) {
        this.depositAmount.text = depositAmount
        // The view is marked selected after each new amount, so that selected-state styling
        // applies to it.
        this.depositAmount.isSelected = true
    }
}
