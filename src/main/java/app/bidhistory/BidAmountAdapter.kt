/*
 * Lists bid amounts as formatted currency and keeps one selected position, which starts at the
 * first item. Binding the selected row colours it, stores a SelectedBid in the view model and asks
 * the fragment to refresh its bid info. A tap moves the selection and rebinds every row.
 */
package app.bidhistory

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

class BidAmountAdapter(
    private val context: Context, private val fragment: BiddingInterface,
    private val daltaNorViewModel: DaltaNorViewModel, private val amountList: List<Double>, private val currencyCode: String?,
    private val locale: Locale?
) : RecyclerView.Adapter<BidAmountAdapter.AmountViewHolder>() {

    private var selectedPosition = 0

    inner class AmountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val amountView: TextView = view.findViewById(R.id.bidAmountTV)
    }

    private fun selectItem(position: Int, v: View) {
        selectedPosition = position
        // Rebinding every row recolours both the old and the new selection and pushes the new
        // SelectedBid through onBindViewHolder.
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AmountViewHolder, position: Int) {
        val amount = amountList[position]
        // Requires a non-null locale, because the !! throws otherwise.
        holder.amountView.setText(
            CurrencyFormatter.formatAmount(amount, currencyCode, locale!!, false)
        )

        // Captures the bound position, and each bind replaces the listener, so it follows the
        // recycled view.
        holder.amountView.setOnClickListener { selectItem(position, it) }

        if (selectedPosition == position) {
            holder.amountView.setTextColor(context.getColor(R.color.colorPrimary))

            // Runs whenever the selected row is bound, so each rebind rewrites the view model's
            // choice with decimals off; currencyCode must be non-null here.
            daltaNorViewModel.selectedBid = DaltaNorViewModel.SelectedBid(
                amountList[position],
                false,
                CurrencyFormatter.getCurrencySymbol(currencyCode),
                currencyCode!!,
                locale
            )

            fragment.refreshBidInfo()

        } else {
            holder.amountView.setTextColor(context.getColor(R.color.blue))
        }

        // Numbers rows from one, so position 0 becomes "bid.amount1".
        holder.amountView.contentDescription = "bid.amount${position + 1}"

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        return AmountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bid_amount_container, parent, false) as TextView)
    }

    override fun getItemCount(): Int {
        return amountList.size
    }
}
