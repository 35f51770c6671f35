package com.landanor.RitchieBros.util

import android.view.View

/**
 * Prevents multiple click actions.
 */
class ClickDebouncer @JvmOverloads constructor(private val intervalMillis: Int = 800) {
    /**
     * One timestamp is shared by every view wired through this instance, so a click on one blocks
     * the others for the interval.
     */
    private var lastClickTime: Long = 0

    /**
     * Sets the OnClickListener on the passed view.
     */
    fun setClickListener(target: View, delegate: View.OnClickListener) {
        target.setOnClickListener { _ ->
            val currentTime = System.currentTimeMillis()

            // With the default 800 ms, a click 500 ms after an accepted one is dropped. Dropped
            // clicks don't extend the window.
            if (lastClickTime + intervalMillis <= currentTime) {
                lastClickTime = System.currentTimeMillis()
                delegate.onClick(target)
            }
        }
    }

    /**
     * Calls the passed lambda function with the clicked view as argument.
     */
    fun setClickAction(target: View, delegate: (View) -> Unit) {
        target.setOnClickListener { _ ->
            val currentTime = System.currentTimeMillis()

            if (lastClickTime + intervalMillis <= currentTime) {
                lastClickTime = System.currentTimeMillis()
                delegate(target)
            }
        }
    }
}
