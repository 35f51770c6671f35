package app.calvelix

import android.content.Context
import app.auction.enter.AuctionEntryPresenter
import app.auction.entry.CompletionCallback
import app.di.StringProvider
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.event.LoginDismissEvent
import com.landanor.RitchieBros.event.LoginStateChangeEvent
import com.landanor.RitchieBros.search.data.SaleEventDetails
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.ThreadMode

/**
 * Class that contains view-based logic for the enter auction dialog.
 *  Performs the heavy-lifting business logic to be shown to a user and reports
 *  information to the user through CalveLixView
 *
 * @property view view to show business logic to
 * @property showTalPrompt bool to indicate tal prompt should be shown
 * @property saleEvent api data for the currently selected sale event
 * @property saleEventDetails details of the currently selected sale event
 */
internal class CalveLixPresenter internal constructor(
    private val view: CalveLixView,
    private val showTalPrompt: Boolean,
    private val saleEvent: SaleEvent,
    private val saleEventDetails: SaleEventDetails
) : CalveLixPresenterContract {
    /**
     * Must be assigned before start() or stop() runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calveLixManager: AuctionEntryPresenter
    /**
     * Held in a field so stop() can remove the same instance that start() added. Completion closes
     * the dialog, but errors are ignored and leave it open.
     */
    private val manageCallback: CompletionCallback = object : CompletionCallback {
        override fun onComplete() {
            view.dismiss()
        }

        override fun onError(error: Throwable) {
            /* no-op */
        }
    }


    /**
     * Complete the dialog on login dismissed event
     *
     * @param event the login dismiss event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCancelled(event: LoginDismissEvent) {
        view.dismiss()
    }

    /**
     * Update the view on a login state change event
     *
     * @param event the login state change event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginChanged(event: LoginStateChangeEvent) {
        if (event.loggedIn) {
            view.onLoggedIn()
        }
        view.refreshLoginState()
    }

    override fun start() {
        // parse lot range
        var lotRangeMissing = false
        val talLotRange = saleEvent.getTalLotRange()
        if (talLotRange != null) {
            // Both range ends are asserted non-null, so a range with a missing end throws out of
            // start().
            view.showLotRange(
                talLotRange.lotRangeStart!!,
                talLotRange.lotRangeEnd!!
            )
        } else {
            lotRangeMissing = true
        }
        if (lotRangeMissing) {
            view.showLotRangeUnavailable()
        }

        // set and combine dates
        var error = false
        if (saleEventDetails.hasTalBiddingEnabledDate()) {
            try {
                // The calendar only carries the instant. Each format below applies its own time
                // zone when rendering.
                val talBiddingEnabledTimeCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                talBiddingEnabledTimeCalendar.timeInMillis = saleEventDetails.getTalBiddingEnabledDateMillis()
                // This format has no zone set, so it renders in the device default zone. The "hh"
                // pattern pads hours, so 9 becomes "09".
                val talTitleDateFormat = SimpleDateFormat("hh:mm a EEEE", Locale.getDefault())
                val talTimestampDateFormat =
                    SimpleDateFormat("h:mm a EEEE MMM d, yyyy", Locale.getDefault())
                // The sale's zone is used when present, and an empty zone falls back to the device
                // default. The "h" pattern leaves 9 as "9".
                talTimestampDateFormat.timeZone =
                    if (saleEventDetails.timeZone.isEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(
                        saleEventDetails.timeZone
                    )
                // Text is built lazily through StringProvider, once the view supplies a Context.
                view.showSaleDates(
                    SaleDateTitle(
                        talTimestampDateFormat,
                        talBiddingEnabledTimeCalendar
                    ), SaleDateSuffix(talTitleDateFormat, talBiddingEnabledTimeCalendar)
                )
            } catch (t: Throwable) {
                // Any failure while building the dates falls back to the unavailable message.
                view.showDateUnavailable()
                // The error flag is raised only when the lot range was also missing.
                error = lotRangeMissing
            }
        } else {
            view.showDateUnavailable()
            error = lotRangeMissing
        }

        // show tal
        if (showTalPrompt) {
            view.showTalPrompt()
        }

        // handle error: shown only when both the lot range and the dates are unavailable
        if (error) {
            view.showDateError()
        }
        // stop() removes this same callback instance.
        calveLixManager.addCompletionCallback(manageCallback)

        EventBus.getDefault().register(this)
    }

    private class SaleDateSuffix(
        private val format: SimpleDateFormat,
        private val calendar: Calendar
    ) : StringProvider {
        override fun getString(context: Context): String {
            return "(" + this.format.format(calendar.time) + " " + context.getString(
                    R.string.tal_local_time
                ) + ")"
        }
    }

    private class SaleDateTitle(
        private val format: SimpleDateFormat,
        private val calendar: Calendar
    ) : StringProvider {
        override fun getString(context: Context): String {
            return context.getString(R.string.tal_time_prefix) + " " + format.format(calendar.time)
        }
    }

    override fun stop() {
        calveLixManager.removeCompletionCallback(manageCallback)

        EventBus.getDefault().unregister(this)
    }

}
