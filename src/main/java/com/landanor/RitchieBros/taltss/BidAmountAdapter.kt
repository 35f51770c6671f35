package com.landanor.RitchieBros.taltss

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import java.util.Locale

/**
 * Adapter for the list of bid amounts.
 */
internal class BidAmountAdapter(
    private val context: Context,
    private val fragment: TalTssView,
    private val talTssViewModel: TalTssBidDataSource,
    private val amountList: List<Double>,
    private val currencyCode: String?,
    private val locale: Locale?,
): RecyclerView.Adapter<BidAmountAdapter.AmountViewHolder>() {

    /**
     * Index into amountList of the highlighted row; it starts at 0, so the first amount is
     * selected before any click.
     */
    private var selectedPosition = 0

    /**
     * Creates a view for displaying a potential bid amount.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Inflate the view for showing a potential bid amount.
        val view = inflater.inflate(R.layout.layout_bid_amount, parent, false) as TextView

        // Return the amount view holder with inflated view.
        return AmountViewHolder(view)
    }

    /**
     * Binds data to a view for displaying a potential bid amount.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: AmountViewHolder, position: Int) {
        val amount = amountList[position]

        // Format the text to display the bid amount.
        // Setup click listener to change the selected bid amount.
        holder.amountText.apply {
            // Precondition: locale is non-null whenever a row is bound.
            text = CurrencyFormatter.formatAmount(amount, currencyCode, locale!!, false)
            setOnClickListener {
                selectedPosition = position
                // A full rebind is needed so the old row loses its highlight and the new row
                // becomes selectedBid.
                notifyDataSetChanged()
            }
        }

        // Check if the position matches the selected position.
        val isSelected = selectedPosition == position

        // If the position is selected, highlight it and make it the selected bid.
        if (isSelected) {
            holder.amountText.setTextColor(context.getColor(R.color.hq_blue))
            // The selected row publishes its amount every time it binds, not only on click;
            // currencyCode must also be non-null here.
            talTssViewModel.selectedBid = TalTssBidDataSource.SelectedBid(
                selectedValue = amountList[position],
                showDecimal = false,
                currencySymbol = CurrencyFormatter.getCurrencySymbol(currencyCode),
                currencyCode = currencyCode!!,
                currencyLocale = locale!!,
            )
            fragment.showBiddingInterface()
        } else {
            holder.amountText.setTextColor(context.getColor(R.color.dark_blue))
        }

        // The label is one-based: position 0 gets "bid.amount1".
        holder.amountText.contentDescription = "bid.amount${position+1}"
    }

    /**
     * Gets the number of items that can be displayed.
     *
     * @return The number of potential bid amounts.
     */
    override fun getItemCount(): Int {
        return amountList.size
    }

    /**
     * Holder for the view that is displays a potential bid amount.
     */
    inner class AmountViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * The text that is used to display the bid amount.
         */
        val amountText: TextView

        /**
         * Constructs the view holder.
         */
        init {
            amountText = view.findViewById(R.id.amount_text)
        }
    }
}
