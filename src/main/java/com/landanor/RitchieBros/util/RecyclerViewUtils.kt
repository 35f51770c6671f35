/*
 * RecyclerView helpers that stop view-holder reuse and pass pause/resume or release/hidden calls
 * to the holders on screen that implement Pausable or Releasable.
 */
package com.landanor.RitchieBros.util

import androidx.recyclerview.widget.RecyclerView
import app.di.Pausable
import app.di.Releasable

/**
 * Disables the recycling of ViewHolders: the recycled view pool keeps no views
 * and the item view cache is empty.
 */
fun RecyclerView.disableRecycling() {
    val anyViewType = -1
    val recycledViewPool = object : RecyclerView.RecycledViewPool() {
        // The limit for this holder's view type is set to zero before the superclass stores it, so
        // the pool keeps nothing of that type.
        override fun putRecycledView(scrap: RecyclerView.ViewHolder) {
            setMaxRecycledViews(scrap.itemViewType, 0)
            super.putRecycledView(scrap)
        }
    }.apply { setMaxRecycledViews(anyViewType, 0) }
    setRecycledViewPool(recycledViewPool)
    // With no item view cache either, views that scroll off are not kept for reuse.
    setItemViewCacheSize(0)
}

private fun applyToMediaHolders(listingsList: RecyclerView, pause: Boolean) {
    // This requires an adapter to be set; with none, the non-null assertion throws.
    val itemCount = listingsList.adapter!!.itemCount
    repeat(times = itemCount) {
        // Positions that are not laid out return null and fail the type check, so only bound
        // holders receive the call.
        val holder = listingsList.findViewHolderForAdapterPosition(it)
        if (holder is Pausable) {
            if (pause) holder.onPause() else holder.onResume()
        }
    }
}

fun RecyclerView.pauseMediaHolders() {
    applyToMediaHolders(this, true)
}

fun RecyclerView.resumeMediaHolders() {
    applyToMediaHolders(this, false)
}

fun RecyclerView.releaseReleasableHolders() {
    applyToReleasableHolders(this, true)
}

fun RecyclerView.restoreReleasableHolders() {
    applyToReleasableHolders(this, false)
}

private fun applyToReleasableHolders(listingsList: RecyclerView, release: Boolean) {
    val itemCount = listingsList.adapter!!.itemCount
    repeat(times = itemCount) {
        val holder = listingsList.findViewHolderForAdapterPosition(it)
        if (holder is Releasable) {
            // Passing false calls onHidden rather than a restore method, so
            // restoreReleasableHolders leads to onHidden on each Releasable holder.
            if (release) holder.release() else holder.onHidden()
        }
    }
}
