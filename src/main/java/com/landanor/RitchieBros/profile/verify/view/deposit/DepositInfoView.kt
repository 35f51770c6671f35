/*
 * A row with a separator, a title and a value, used once per item on the deposit confirmation
 * screen. Its children are looked up lazily on first use, so they must already exist in the row's
 * layout by the time a setter is first called. Each text setter also sets a content description
 * from its second argument.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.annotation.StringRes

import com.landanor.RitchieBros.R

class DepositInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val separatorView: View by lazy {
        findViewById<View>(R.id.deposit_success_separator)
    }
    private val titleView: TextView by lazy {
        findViewById<TextView>(R.id.deposit_success_title)
    }
    private val valueView: TextView by lazy {
        findViewById<TextView>(R.id.deposit_success_value)
    }

    fun setSeparatorMargin(@DimenRes marginTop: Int) {
        // Takes the existing LinearLayout params, changes the top margin and assigns them back so
        // the change takes effect; the dimension is turned into whole pixels.
        separatorView.layoutParams = (separatorView.layoutParams as LayoutParams).also {
            it.topMargin = context.resources.getDimensionPixelOffset(marginTop)
        }
    }

    fun setTitle(@StringRes title: Int, contentDesc: String) {
        titleView.setText(title)
        titleView.contentDescription = contentDesc
    }

    fun setValue(value: String, contentDesc: String) {
        valueView.text = value
        valueView.contentDescription = contentDesc
    }
}
