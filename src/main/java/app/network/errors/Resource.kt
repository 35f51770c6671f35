/*
 * Holds one state of a loaded value: a status, an optional value and an optional ApiException,
 * created through the companion factory methods. Only loading() attaches a subscriber callback,
 * which observe() runs with the given Observer.
 */
package app.network.errors

import androidx.lifecycle.Observer
import com.landanor.RitchieBros.network.ApiException

class Resource<V>(val status: ResourceStatus, val value: V?, val exception: ApiException? = null) {
    /**
     * This is set only by loading(), so it stays null for success and error resources.
     */
    private var subscriber: ((Observer<Resource<V>>) -> Unit)? = null

    /**
     * On a SUCCESS or ERROR resource this does nothing, since no subscriber was set.
     */
    fun observe(observer: Observer<Resource<V>>) {
        subscriber?.invoke(observer)
    }

    /**
     * Equality and hashCode use status, value and exception but not the subscriber, so two LOADING
     * resources with the same value are equal even when their callbacks differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resource<*>) return false
        if (status != other.status) return false
        if (value != other.value) return false
        if (exception != other.exception) return false
        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = result * 31 + (value?.hashCode() ?: 0)
        result = result * 31 + (exception?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Resource(status=$status, value=$value, exception=$exception)"

    companion object ResourceFactory {
        fun <V> success(value: V?, exception: ApiException? = null) = Resource(ResourceStatus.SUCCESS, value, exception)
        fun <V> error(value: V?, exception: ApiException) = Resource(ResourceStatus.ERROR, value, exception)
        fun <V> loading(value: V?, function: (Observer<Resource<V>>) -> Unit) = Resource(ResourceStatus.LOADING, value).also { it.subscriber = function }
    }
}
