/*
 * Row view that inflates ListItemBinding into itself and exposes setters for title, subtitle
 * (label), sale formats (value), badge and icon.
 */
package com.landanor.RitchieBros.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.ListItemBinding

class AuctionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ListItemBinding =
        ListItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(value: CharSequence?) {
        binding.title.text = value
    }

    fun setSubtitle(value: CharSequence?) {
        binding.label.text = value
    }

    fun setSaleFormatColor(id: Int) {
        // Resolves the colour resource against the current theme and applies it to the sale
        // formats text.
        binding.value.setTextColor(resources.getColor(id, context.theme))
    }

    fun setBadgeVisible(visible: Boolean) {
        binding.badge.visibility = (if (visible) View.VISIBLE else View.GONE)
    }

    // -1 means no icon
    fun setIcon(id: Int) {
        if (id == -1) {
            binding.image.visibility = View.GONE
        } else {
            binding.image.setImageResource(id)
        }
    }

    fun setSaleFormats(value: CharSequence) {
        // An empty string hides the sale formats field; other text is set without changing
        // visibility.
        if (value == "") {
            binding.value.visibility = View.GONE
        } else {
            binding.value.text = value
        }
    }
}
