/*
 * Adds spacing around the header and the grid cells. The header gets only a bottom gap, and each
 * cell gets half gaps inside the grid and full gaps at the outer edges.
 */
package equipment.categories

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.R

class CategoryItemDecorator(context: Context, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimension(R.dimen.spacing_medium).toInt()
    private val halfSpacing = spacing / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.bottom = halfSpacing  // Header item
            return
        }

        val actualPosition = position-1  // Adjust position, skipping the header item
        // With span 2 and spacing 16, position 1 is column 0 and gets left 16, right 8. Position 2
        // is column 1 and gets left 8, right 16.
        val column = actualPosition % spanCount

        outRect.left = if (column == 0) spacing else halfSpacing
        outRect.right = if (column == spanCount - 1) spacing else halfSpacing

        outRect.top = halfSpacing
        outRect.bottom = halfSpacing
    }
}
