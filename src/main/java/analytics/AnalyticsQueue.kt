/*
 * Collects analytics events in one shared in-memory queue and signals observers through its
 * LiveData value: enqueue posts true when the value is not already true, reset posts false.
 */
package analytics

import androidx.lifecycle.MutableLiveData
import java.util.LinkedList
import java.util.Queue

object AnalyticsQueue : MutableLiveData<Boolean>() {

    val pendingEvents: Queue<AnalyticsEvent> = LinkedList()

    init {
        postValue(false)
    }

    @JvmStatic
    fun enqueue(analyticsDataModel: AnalyticsEvent) {
        pendingEvents.add(analyticsDataModel)

        if (value != true)
            postValue(true)
    }

    @JvmStatic
    fun reset() {
        postValue(false)
    }
}
