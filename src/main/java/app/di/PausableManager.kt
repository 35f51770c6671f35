/*
 * Fans ActivityStateHolder changes out to registered Pausables held by weak reference, so
 * registering does not keep them alive; dead references are pruned before each broadcast.
 */
package app.di

import java.lang.ref.WeakReference

class PausableManager {
    private val pausables = mutableListOf<WeakReference<Pausable>>()

    init {
        // LiveData requires the main thread here, so construct this on it; a null state matches
        // neither branch.
        ActivityStateHolder.observeForever {
            when (it) {
                ActivityState.RESUMED -> resumeAll()
                ActivityState.PAUSED -> pauseAll()
            }
        }
    }

    private fun removeStaleRefs() {
        pausables.iterator().apply {
            while (hasNext()) {
                if (next().get() == null) remove()
            }
        }
    }

    private fun pauseAll() {
        removeStaleRefs()
        pausables.forEach { it.get()?.onPause() }
    }

    private fun resumeAll() {
        removeStaleRefs()
        pausables.forEach { it.get()?.onResume() }
    }

    /**
     * Duplicates are kept, and a new entry is not told the current state.
     */
    fun register(pausable: Pausable) {
        pausables.add(WeakReference(pausable))
    }

    fun unregister(pausable: Pausable) {
        pausables.iterator().apply {
            while (hasNext()) {
                val ref = next()
                if (ref.get() == pausable) {
                    remove()
                }
            }
        }
    }
}
