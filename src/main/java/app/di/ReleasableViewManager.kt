/*
 * Frees memory held by views stacked in a content ViewGroup: each registered Releasable is tied to
 * its view by a tag key, and trimViews asks a governor, picked once from the device memory class,
 * to release deep children and only hide the top ones. initialize must run before trimViews, or
 * the lateinit governor throws. Releasables are held weakly and stale entries are dropped on each
 * trim.
 */
package app.di

import android.app.ActivityManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.landanor.RitchieBros.R
import java.lang.ref.WeakReference

object ReleasableViewManager {
    private val releasables = HashMap<String, WeakReference<Releasable>>()
    private lateinit var releasableFragmentGovernor: ReleasableGovernor

    fun initialize(context: Context) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // memoryClass is in megabytes; 192 or more keeps two top children hidden instead of one.
        releasableFragmentGovernor = if (am.memoryClass >= 192)
            HighMemoryGovernor()
        else
            LowMemoryGovernor()
    }

    fun trimViews(contentViewGroup: ViewGroup) {
        releasableFragmentGovernor.updateContent(contentViewGroup)
    }

    fun register(releasable: Releasable, view: View) {
        // Releasables with equal hash codes share a key, and the later registration replaces the
        // earlier one.
        val key = releasable.hashCode().toString()
        view.setTag(R.id.report_drawn, key)
        releasables[key] = WeakReference(releasable)
    }

    private abstract class ReleasableGovernor {
        fun removeCollectedEntries() {
            releasables.entries.run {
                val entryIterator = iterator()
                while (entryIterator.hasNext()) {
                    if (entryIterator.next().value.get() == null) {
                        entryIterator.remove()
                    }
                }
            }
        }

        fun ViewGroup.forEachChild(index: Int, op: (Releasable) -> Unit) {
            // Acts on the single child at index; untagged children and collected releasables are
            // skipped.
            getChildAt(index)?.getTag(R.id.report_drawn)?.let {
                releasables[it as String]?.get()?.let { releasable -> op(releasable) }
            }
        }

        fun updateContent(contentViewGroup: ViewGroup) {
            if (contentViewGroup.childCount < 1) return
            System.currentTimeMillis()
            removeCollectedEntries()
            releaseChildren(contentViewGroup)
        }

        abstract fun releaseChildren(contentViewGroup: ViewGroup)
    }

    // Releases every child except the topmost one, which is only hidden
    private class LowMemoryGovernor: ReleasableGovernor() {
        override fun releaseChildren(contentViewGroup: ViewGroup) {
            // With 3 children, indices 0 and 1 are released and 2 is hidden; with 1 child this
            // loop is empty.
            for (index in 0..(contentViewGroup.childCount - 2)) {
                contentViewGroup.forEachChild(index) { it.release() }
            }
            contentViewGroup.forEachChild(contentViewGroup.childCount - 1) { it.onHidden() }
        }
    }

    // Releases every child except the two topmost ones, which are only hidden
    private class HighMemoryGovernor: ReleasableGovernor() {
        override fun releaseChildren(contentViewGroup: ViewGroup) {
            for (index in 0..(contentViewGroup.childCount - 3)) {
                contentViewGroup.forEachChild(index) { it.release() }
            }
            // With 1 child this range is -1..0, so the guard skips -1 and only child 0 is hidden.
            for (index in (contentViewGroup.childCount - 2)..(contentViewGroup.childCount - 1)) {
                if (index >= 0) {
                    contentViewGroup.forEachChild(index) { it.onHidden() }
                }
            }
        }
    }
}
