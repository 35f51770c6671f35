/*
 * Sizes a dialog fragment's window to match its parent in both directions, returning early when
 * the fragment has no dialog or window yet.
 */
package app.onboarding

import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 *
 * Stretches dialog over entire available screen area
 */
fun applyFullScreen(fragment: DialogFragment) {
    val dialog = fragment.dialog ?: return
    val window = dialog.window ?: return
    val params = dialog.window?.attributes
    params?.width = WindowManager.LayoutParams.MATCH_PARENT
    params?.height = WindowManager.LayoutParams.MATCH_PARENT
    window.attributes = params
}
