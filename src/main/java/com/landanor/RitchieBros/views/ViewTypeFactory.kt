package com.landanor.RitchieBros.views

import android.content.Context
import android.view.ViewGroup

/**
 * Creates a [V] views and assigns a view type to them.
 */
interface ViewTypeFactory<out V> : ViewFactory<V> {

    /**
     * getFactory returns this same instance, only typed as the plain ViewFactory.
     */
    override fun createView(context: Context, parent: ViewGroup): V

    /**
     * Returns this factory as a plain [ViewFactory].
     */
    fun getFactory(): ViewFactory<V> = this

    /**
     * Add dynamically loaded flag for current view
     */
    fun isPlaceholder(): Boolean

    /**
     * Identify if the current view holder is expandable
     */
    fun isExpandable(): Boolean

    /**
     * View type associated with [V]
     */
    val type: Int
}
