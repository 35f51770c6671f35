/*
 * Base grid holder; each subclass renders a CategoryItemViewModel using a ThrottledClickBinder for
 * its position.
 */
package equipment.categories

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di.ThrottledClickBinder
import com.landanor.RitchieBros.views.StateRenderer

abstract class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), StateRenderer<ThrottledClickBinder, CategoryItemViewModel>
