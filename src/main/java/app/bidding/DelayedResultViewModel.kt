/*
 * Returns one shared LiveData that receives a fresh placeholder object five seconds after each
 * getDelayedResult call; setValue is allowed there because the handler runs on the main looper.
 */
package app.bidding

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DelayedResultViewModel : ViewModel() {
    private val resultLiveData = MutableLiveData<Any>()

    private fun postResult() {
        resultLiveData.setValue(Any())
    }

    fun getDelayedResult(): MutableLiveData<Any> {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            postResult()
        }, 5000L)
        return resultLiveData
    }
}
