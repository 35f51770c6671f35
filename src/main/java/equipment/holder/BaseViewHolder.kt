package equipment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di.Releasable
import com.landanor.RitchieBros.search.view.AuctionSearchMetadata
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.views.StateRenderer
import com.landanor.RitchieBros.views.ViewTypeFactory

/**
 * Metadata may be either a ClickDebouncer or AuctionSearchMetadata; asMetadata throws
 * ClassCastException for any other type.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), StateRenderer<Any, ViewTypeFactory<*>>, Releasable {
  // Metadata is either the click handler itself or search metadata that carries one.
  fun Any.asMetadata(): ClickDebouncer {
    return this as? ClickDebouncer ?: (this as AuctionSearchMetadata).throttledOnClickHandler
  }
}
