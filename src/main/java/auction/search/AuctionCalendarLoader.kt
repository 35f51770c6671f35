/*
 * Loads auction calendar events for a set of search parameters and reports them to a
 * ResourceCallback. fetchSearchEvents checks the repository's cache first and starts a load only
 * when the cached events have no items. A load runs as an ExecutableOperation whose supplier reads
 * the repository stream, filters it so that an empty event list fails with
 * InvalidAuctionListException, and converts it to LiveData. The repository must be set through
 * withSearchRepository before either fetch method or the supplier runs.
 */
package auction.search

import androidx.lifecycle.LiveData
import app.network.errors.Resource
import app.viewmodel.operation.ExistingOperationPolicy
import app.viewmodel.operation.OperationViewModel
import app.viewmodel.operation.ResourceCallback
import com.landanor.RitchieBros.auctions.InvalidAuctionListException
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.data.source.toLiveData
import com.landanor.RitchieBros.search.data.SearchDataRepository
import com.landanor.RitchieBros.search.data.SearchEventParams
import com.landanor.RitchieBros.search.data.SearchEvents
import com.landanor.RitchieBros.util.hasItems
import com.landanor.RitchieBros.util.isNullOrEmpty
import io.reactivex.rxjava3.functions.Predicate

class AuctionCalendarLoader : OperationViewModel() {
    /**
     * Declared lateinit, so any access before withSearchRepository has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchRepository: SearchDataRepository

    /**
     * Every call builds a new operation under the same name and passes
     * ExistingOperationPolicy.Cancel, so that policy decides how an earlier calendar load with
     * this name is treated.
     */
    fun loadCalendar(searchEventParams: SearchEventParams, listener: ResourceCallback<SearchEvents>) {
        ExecutableOperation(
                OPERATION_NAME,
                false,
                false,
                ExistingOperationPolicy.Cancel,
                listener,
                CalendarEventsSupplier(this, searchEventParams)
        ).execute()
    }

    // Serves cached events when there are any, otherwise loads them.
    fun fetchSearchEvents(searchEventParams: SearchEventParams, listener: ResourceCallback<SearchEvents>) {
        val events = searchRepository.getCachedSearchEvents(searchEventParams)
        if (events.sortedEvents.hasItems()) {
            listener.onSuccess(events, null)
        } else {
            loadCalendar(searchEventParams, listener)
        }
    }

    /**
     * Returns this so that the setter can be chained straight after construction.
     */
    fun withSearchRepository(searchRepository: SearchDataRepository): AuctionCalendarLoader {
        this.searchRepository = searchRepository

        return this
    }

    /**
     * A function object the operation can invoke when it needs the LiveData; it keeps the loader
     * so the repository is read only at invoke time.
     */
    private class CalendarEventsSupplier(
            private val loader: AuctionCalendarLoader,
            private val searchEventParams: SearchEventParams
    ) : () -> LiveData<Resource<SearchEvents>> {
        override fun invoke(): LiveData<Resource<SearchEvents>> {
            // The filter runs on the raw stream before toLiveData, so an empty list becomes a
            // stream error rather than a successful empty result.
            return loader.searchRepository.fetchSearchEvents(searchEventParams)
                    .filter(EventListFilter)
                    .toLiveData()
        }

        // Fails the stream when a response carries no events.
        internal object EventListFilter : Predicate<ValueWrapper<SearchEvents>> {
            /**
             * The predicate never yields false: when isNullOrEmpty reports true, the also block
             * throws, which fails the stream instead of silently dropping the item.
             */
            @Throws(InvalidAuctionListException::class)
            override fun test(response: ValueWrapper<SearchEvents>) =
                response.value?.sortedEvents.isNullOrEmpty().not().also {
                    if (!it) throw InvalidAuctionListException()
                }
        }
    }

    companion object {
        /**
         * This single name is shared by every calendar load that the operation policy compares.
         */
        private const val OPERATION_NAME = "auctionCalendar"
    }
}
