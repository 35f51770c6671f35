/*
 * Hosts the horizontal upcoming-auctions row inside the equipment grid. The first bind creates the
 * adapter and a horizontal layout. Later binds push new events only when the list differs, which
 * avoids a full rebind. "View all" opens the auctions screen in the equipment tab unless that
 * screen is already present. release and onHidden forward to the nested item holders.
 */
package com.landanor.RitchieBros.equipment.viewholders

import equipment.adapters.UpcomingAuctionsAdapter
import analytics3.TrackingUtil
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.auctions.AuctionsFragment
import com.landanor.RitchieBros.equipment.adapters.EquipmentGridAdapter
import com.landanor.RitchieBros.equipment.adapters.areUpcomingEventsEqual
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.plugins.RBNavigationPlugin
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.disableRecycling
import com.landanor.RitchieBros.util.releaseReleasableHolders
import com.landanor.RitchieBros.util.restoreReleasableHolders
import com.landanor.RitchieBros.views.ViewTypeFactory
import equipment.holder.HolderViewModel
import equipment.holder.SimpleViewHolder
import app.di.Releasable

class UpcomingAuctionViewHolder(itemView: View, private val context: Context) : SimpleViewHolder(itemView), Releasable {
    @BindView(R.id.auction_recycler_view) lateinit var recyclerView: RecyclerView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(o: ClickDebouncer, c: HolderViewModel) {
        bindUpcomingAuctions(o as ClickDebouncer, c as HolderViewModel)
    }

    fun bindUpcomingAuctions(metadata: ClickDebouncer, viewModel: HolderViewModel) {
        with(viewModel as EquipmentGridAdapter.UpcomingAuctionViewModel) {
            // A null adapter marks the first bind; afterwards the same adapter is reused.
            if (recyclerView.adapter == null) {
                val adapter = UpcomingAuctionsAdapter(context, metadata)
                adapter.updateEvents(upcomingEvents)

                recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter = adapter
                // Keeps this row's scrolling from being passed on to a scrolling parent.
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.onFlingListener = null

                recyclerView.disableRecycling()
            } else {
                val adapter = recyclerView.adapter as UpcomingAuctionsAdapter

                // An equal list skips the update, so an unchanged row is not redrawn.
                if (!upcomingEvents.areUpcomingEventsEqual(adapter.events)) {
                    adapter.updateEvents(upcomingEvents)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    @OnClick(R.id.view_all)
    fun onClickViewAll() {
        // Looks up the equipment tab's navigator, then checks its stack before navigating.
        val navigationPlugin: RBNavigationPlugin = RBDrawerPlugin.singleton.getNavigationPlugin("tab__equipment")
        // Only open the auctions screen if it isn't already there
        if (navigationPlugin.getFragmentByTag(AuctionsFragment.TAG) == null) {
            TrackingUtil.trackScreenView("auctions")
            RBApp.instance.appSession.sendReviewEvent("view_all_auctions") {
                put("screen_name", "home")
            }
            navigationPlugin.navigateToFragment(
                AuctionsFragment.newInstance(),
                AuctionsFragment.TAG,
                context.getString(R.string.title_auctions))
        }
    }

    /**
     * Releases the card holders inside the nested list; onHidden restores them.
     */
    override fun release() {
        recyclerView.releaseReleasableHolders()
    }

    override fun onHidden() {
        recyclerView.restoreReleasableHolders()
    }
}
