/*
 * Receives clicks forwarded from SubToolBar's filter container.
 */
package com.landanor.RitchieBros.views

interface SubToolBarClickListener {
    fun onHeaderClicked()
}
