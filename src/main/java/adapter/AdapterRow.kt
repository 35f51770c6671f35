package adapter

import com.landanor.RitchieBros.views.ViewFactory

/**
 * One row of a list: its view type, and the holder it is shown in.
 */
interface AdapterRow : ViewFactory<BaseViewHolder> {
    fun getType(): Int
}
