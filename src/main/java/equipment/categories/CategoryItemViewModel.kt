/*
 * Common type for header and category items, used by the adapter to create holders for each view
 * type.
 */
package equipment.categories

import com.landanor.RitchieBros.views.ViewTypeFactory

interface CategoryItemViewModel : ViewTypeFactory<CategoryViewHolder>
