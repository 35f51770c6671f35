package app.di

import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.util.releaseReleasableHolders
import com.landanor.RitchieBros.util.restoreReleasableHolders

/**
 * Lets a list's holders give up their resources (release) and take them back (onHidden), and remembers
 * which of the two came last.
 */
class RecyclerViewReleaser(private val recyclerView: RecyclerView) : Releasable {
    var isReleased = false
        private set

    override fun release() {
        isReleased = true
        if (recyclerView.adapter != null) recyclerView.releaseReleasableHolders()
    }

    override fun onHidden() {
        isReleased = false
        if (recyclerView.adapter != null) recyclerView.restoreReleasableHolders()
    }
}
