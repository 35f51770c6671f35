/*
 * Binds a featured widget row: a header that hides when blank, and a horizontal carousel of widget
 * entries. The first bind creates the layout manager and WidgetEntryAdapter, and turns off nested
 * scrolling, fling snapping and recycling. Later binds reuse that adapter, swap in the new entries
 * and refresh it fully. release and onHidden pass through to the carousel's releasable holders.
 */
package equipment.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.Releasable
import app.ui.binding.RecyclerTextBinding
import com.landanor.RitchieBros.equipment.adapters.EquipmentGridAdapter.FeaturedWidgetViewModel
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.disableRecycling
import com.landanor.RitchieBros.util.releaseReleasableHolders
import com.landanor.RitchieBros.util.restoreReleasableHolders
import equipment.adapters.WidgetEntryAdapter

class FeaturedWidgetHolder(
  binding: RecyclerTextBinding,
  private val context: Context,
) : SimpleViewHolder(binding.root), Releasable {
  private val titleView = binding.emptyText
  private val carousel = binding.list

  override fun bind(metadata: ClickDebouncer, viewModel: HolderViewModel) {
    val widgetModel = viewModel as FeaturedWidgetViewModel
    titleView.text = widgetModel.homeWidgetContainer.header
    // GONE rather than INVISIBLE, so a blank header takes no space.
    if (titleView.text.isNullOrBlank()) {
      titleView.visibility = View.GONE
    } else {
      titleView.visibility = View.VISIBLE
    }

    // The adapter keeps the metadata and deeplink context from the first bind for the holder's
    // life; rebinding a new model only replaces the entries.
    if (carousel.adapter == null) {
      carousel.layoutManager =
        LinearLayoutManager(carousel.context, LinearLayoutManager.HORIZONTAL, false)
      carousel.adapter = WidgetEntryAdapter(widgetModel.deeplinkContext, metadata, context)
        .updateEntries(
          entries = widgetModel.homeWidgetContainer.entries!!,
          analyticsManager = widgetModel.analyticsManager,
        )
      carousel.isNestedScrollingEnabled = false
      carousel.onFlingListener = null
      carousel.disableRecycling()
    } else {
      val adapter = carousel.adapter as WidgetEntryAdapter
      adapter.updateEntries(
        entries = widgetModel.homeWidgetContainer.entries!!,
        analyticsManager = widgetModel.analyticsManager,
      )
      adapter.notifyDataSetChanged()
    }
  }

  override fun release() {
    carousel.releaseReleasableHolders()
  }

  override fun onHidden() {
    carousel.restoreReleasableHolders()
  }
}
