/*
 * Shows web content in a full-height dialog. showWebContent first calls createDialog, which builds
 * a new BaseDialogFragment from the is7Inch resource flag. It then attaches a
 * ToastNotificationBuilder as the controller and shows the dialog, tagged with the
 * WebContentFragment class name. Last, it sets the title and places a WebContentFragment child
 * that carries the screen name and URL.
 */
package app.webdialog

import dialogs.RegionFacetDialogBuilder
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.webcontent.WebContentFragment

class WebDialogLauncher {

    /**
     * Assigned only in createDialog, so reading it before showWebContent has run throws.
     */
    private lateinit var baseDialogFragment: BaseDialogFragment

    private fun createDialog(context: Context) {
        val builder =
            RegionFacetDialogBuilder(
                context.resources.getBoolean(R.bool.is7Inch)
            )
        baseDialogFragment = builder.setLayoutId(R.layout.child_dialog).build()
        baseDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_NoActionBar)
        baseDialogFragment.setFullHeight(true)
    }

    fun showWebContent(
        context: Context,
        fragmentManager: FragmentManager,
        screenName: String,
        url: String,
        title: String
    ) {
        // Each call replaces the stored dialog with a new one, so this launcher keeps no reference
        // to earlier dialogs.
        createDialog(context)
        val child = WebContentFragment()
        child.setArgs(screenName, url)

        val dialogController = ToastNotificationBuilder(context)
        // The builder and the dialog reference each other: the builder receives the dialog, and
        // the dialog receives the builder as its controller.
        dialogController.setDialog(baseDialogFragment)

        baseDialogFragment.controller = dialogController
        baseDialogFragment.show(fragmentManager, WebContentFragment::class.java.simpleName)
        baseDialogFragment.setTitle2(title)
        baseDialogFragment.showChild(child, false)
    }
}
