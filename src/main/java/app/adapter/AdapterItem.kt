package app.adapter

import com.landanor.RitchieBros.views.ViewFactory

/**
 * A row of a list: its view type, whether it is a header, and the holder it builds. Headers span
 * every column of a grid.
 */
interface AdapterItem : ViewFactory<ViewHolder> {
    val type: Int

    fun isHeader(): Boolean

    fun isFullSpan(): Boolean = isHeader()
}
