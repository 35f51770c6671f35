/*
 * Attaches a DebouncedClickListener with its default one-second window around the given handler.
 */
package app.di

import android.view.View

fun View.setDebouncedClickListener(delegate: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(clickAction = delegate))
}
