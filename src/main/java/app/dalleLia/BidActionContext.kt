/*
 * Holds the fragment manager, Android context, BidContext and optional source given at
 * construction, and hands each back unchanged through its getter. No field can be reassigned after
 * construction, and only the source may be null.
 */
package app.dalleLia

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.landanor.RitchieBros.norrovo.BidContext

/**
 * Context for a bid.
 *
 */
class BidActionContext(private val fragmentManager: FragmentManager,
                       private val context: Context,
                       private val bidContext: BidContext,
                       private val source: String?) {

  fun getBidContext(): BidContext {
    return bidContext
  }

  fun getContext(): Context {
    return context
  }

  fun getFragmentManager(): FragmentManager {
    return fragmentManager
  }

  fun getSource(): String? {
    return source
  }
}
