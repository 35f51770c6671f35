package com.landanor.RitchieBros.views

import android.content.Context
import android.view.ViewGroup

/**
 * A factory that creates views of type [V].
 * Each views should be represented by each view holder.
 * Using the factory pattern, we create the related views without coupling our client code
 * with the concrete classes.
 *
 * @see ViewHolder
 */
interface ViewFactory<out V> {

    /**
     * Creates a [V] object, usually a [ViewHolder] when before
     * the content is created we need to inflate the layout.
     *
     * @param context
     *            The [Context] to be used to obtain the view types.
     * @param parent
     *            The container parent [ViewGroup].
     */
    fun createView(context: Context, parent: ViewGroup): V
}
