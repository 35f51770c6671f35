/*
 * Shows wire-transfer deposit instructions in a WebView whose address comes from the fragment
 * arguments under "url". onCreateView inflates the binding, installs WireTransferWebClient and
 * loads about:blank. When that blank page finishes, the client loads the real address. When any
 * other page finishes, it shows the WebView and hides the progress bar. A load error shows a
 * status view, and its retry action goes back through about:blank to restart the same cycle.
 * mailto links go to a mail app instead of the WebView.
 */
package deposit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding.WebViewBinding
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.verify.view.deposit.BaseDepositActionFragment
import com.landanor.RitchieBros.views.StatusViewHandler
import com.landanor.RitchieBros.views.ViewUtils

class WireTransferDepositFragment : BaseDepositActionFragment() {
  /**
   * Set in onCreateView. Reading it earlier throws, and the web client reaches it through the
   * fragment.
   */
  lateinit var verifyViewBinding: WebViewBinding
  /**
   * Created on the first load error and reused for every later one.
   */
  var statusViewHandler: StatusViewHandler? = null

  class WireTransferWebClient(
      private val webView: WebView,
      private val fragment: WireTransferDepositFragment
  ) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
      val uri = request.url

      // Returning true keeps the WebView from loading the mailto link; every other scheme loads
      // normally. startActivity throws if no app handles ACTION_SENDTO.
      return if (uri.scheme == "mailto") {
        openMailApp(uri)
        true
      } else {
        false
      }
    }

    private fun openMailApp(uri: Uri) {
      fragment.startActivity(
        Intent(
          Intent.ACTION_SENDTO,
          uri
        )
      )
    }

    override fun onPageFinished(view: WebView, url: String) {
      when (url) {
        "about:blank" -> {
          // requireArguments throws without arguments, and the !! throws without a "url" string.
          // The WebView stays hidden until this real page finishes.
          webView.loadUrl(fragment.requireArguments().getString("url")!!)
          ViewUtils.hide(webView)
        }
        else -> {
          ViewUtils.show(webView)
          ViewUtils.hide(fragment.verifyViewBinding.progressBar)
        }
      }

      super.onPageFinished(view, url)
    }

    /**
     * The WebView version with WebResourceRequest also reports errors for subresources, so a
     * failed image can raise the retry status too.
     */
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
      ViewUtils.show(webView)

      fragment.run {
        // Built only once; later errors reuse the same handler and just show it again.
        if (statusViewHandler == null) {
          statusViewHandler = StatusViewHandler(
            StatusViewHandler.StatusIcon().setIconRes(R.drawable.ic_report_problem_grey_48dp)
          )
        }
        statusViewHandler!!.apply {
          show(
            verifyViewBinding.root,
            StatusViewHandler.StatusAction(
              R.string.try_again,
              R.string.retry_connection_info
            ) {
              statusViewHandler!!.hide()
              // Retry hides the status and reloads about:blank, so onPageFinished fetches the
              // argument address again.
              clearWebView()
            }
          )
        }
      }
    }
  }

  /**
   * Loading about:blank is the trigger that makes onPageFinished load the real address.
   */
  private fun clearWebView() {
    verifyViewBinding.webView.loadUrl("about:blank")
    ViewUtils.hide(verifyViewBinding.progressBar)
  }

  override fun getScreenName() = "deposit-wire-transfers"

  override fun getTitleResId(): Int {
    return R.string.deposit_title_wire_transfer
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // Must be assigned before the client runs, since the client reads progressBar and root from
    // this binding.
    verifyViewBinding = WebViewBinding.inflate(inflater, container, false)

    verifyViewBinding.webView.apply {
      webViewClient =
        WireTransferWebClient(this, this@WireTransferDepositFragment)
    }

    // Starting from about:blank sends the first real load through the same path that retry uses.
    clearWebView()
    return verifyViewBinding.root
  }

  companion object
}
