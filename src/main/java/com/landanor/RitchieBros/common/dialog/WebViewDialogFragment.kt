/*
 * Shows a full-screen dialog with a toolbar and a WebView that loads a URL passed in the fragment
 * arguments. onCreateDialog builds the dialog with a slide animation. onCreateView binds the
 * views, makes the toolbar's navigation button dismiss the dialog, and applies the title and URL.
 * onResume and onConfigurationChanged both stretch the window to fill its parent, so the
 * full-screen size is applied again whenever the fragment resumes or the configuration changes.
 */
package com.landanor.RitchieBros.common.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import butterknife.BindView
import butterknife.ButterKnife

import com.landanor.RitchieBros.R

class WebViewDialogFragment : DialogFragment() {

    /**
     * Adds no behaviour of its own; it only ties the dialog to the hosting activity and the
     * fragment's theme.
     */
    private class WebViewDialog(
        activity: FragmentActivity,
        theme: Int
    ) : Dialog(activity, theme)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = WebViewDialog(requireActivity(), theme)

        /**
         * If the window or its attributes are null, this step is skipped and the dialog opens
         * without the slide animation.
         */
        dialog.window?.attributes?.windowAnimations = R.style.RBTheme_SlideUpSlideDown

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? =
            inflater.inflate(R.layout.dialog_webview, container, false)

        if (view != null) {
            // Must run before the toolbar or WebView is used, because both are lateinit fields
            // that this call fills in.
            ButterKnife.bind(this, view)
            webViewDialogToolbar.setNavigationOnClickListener { dismiss() }
            // The fragment must be given an arguments bundle before its view is created; otherwise
            // this line throws.
            val args = arguments!!
            val title: String? = args.getString(ARGUMENT_TITLE, "")
            webViewDialogToolbar.setTitle(title)
            // A missing URL key falls back to an empty string, and an empty URL skips loading,
            // which leaves the WebView blank.
            val url: String = args.getString(ARGUMENT_URL, "")
            if (!url.isEmpty()) {
                webView.loadUrl(url)
            }
        }

        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        matchWindowSize()
    }

    override fun onResume() {
        super.onResume()
        matchWindowSize()
    }

    private fun matchWindowSize() {
        // Returns without doing anything while there is no dialog or window yet.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        // Assigning the attributes back is what makes the window apply the new width and height.
        window.attributes = attributes
    }

    companion object {
        private const val ARGUMENT_URL = "web.view.dialog.fragment.url.arg"
        private const val ARGUMENT_TITLE = "web.view.dialog.fragment.title.arg"
    }

    /**
     * Both fields are set by ButterKnife.bind in onCreateView from these view IDs.
     */
    @BindView(R.id.web_view_dialog_base_tool_bar)
    internal lateinit var webViewDialogToolbar: Toolbar
    @BindView(R.id.web_view)
    internal lateinit var webView: WebView
}
