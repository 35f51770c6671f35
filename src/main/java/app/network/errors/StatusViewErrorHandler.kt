/*
 * Shows an error in a status view, with message text and an action button whose click runs
 * onClickAction. It shows the status only when screenName is null or matches the screen
 * ScreenStateMonitor reports as visible. reset() hides the status view again.
 */
package app.network.errors

import android.content.Context
import androidx.annotation.StringRes
import app.di.ScreenStateMonitor
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.views.StatusViewHandler

/**
 * An ErrorDisplay that displays errors in a StatusView.
 */
open class StatusViewErrorHandler(
    private val screenName: String?,
    errorStringProvider: MessageProvider,
    private val statusViewDisplay: StatusViewDisplay,
    private val onClickAction: () -> Unit,
    @StringRes private val actionStringRes: Int? = null,
    private val actionStringProvider: MessageProvider? = null
) : ErrorDisplay(errorStringProvider) {

    init {
        // A missing or zero resource id is rejected unless a provider supplies the action text.
        if ((actionStringRes == null || actionStringRes == 0) && actionStringProvider == null) {
            throw IllegalStateException("Must provide either actionStringRes or actionStringProvider")
        }
    }

    /**
     * If another screen is visible, this returns an empty set and shows nothing; a null screenName
     * skips the check.
     */
    override fun getDisplayActions(context: Context, category: ErrorCategory, apiException: ApiException): Set<ErrorAction> {
        // Only shown while the given screen is the visible one
        if (screenName != null && screenName != ScreenStateMonitor.getVisibleScreen()) {
            return emptySet()
        }
        statusViewDisplay.showStatus(
            StatusViewHandler.StatusAction(
                getMessage(context, apiException),
                resolveActionText(context, apiException),
                onClickAction
            )
        )
        // Reports the full-screen actions to the caller once the status view has been shown.
        return ErrorAction.fullScreenSet
    }

    /**
     * Uses the provider's text first and falls back to actionStringRes when the provider gives no
     * text, or when there is no provider.
     */
    open fun resolveActionText(context: Context, apiException: ApiException): String {
        if (actionStringProvider != null) {
            return actionStringProvider.getMessage(context, apiException) ?: context.getString(actionStringRes!!)
        }
        return context.getString(actionStringRes!!)
    }

    /**
     * Hides the status view that getDisplayActions showed.
     */
    override fun reset() {
        statusViewDisplay.hideStatus()
    }
}
