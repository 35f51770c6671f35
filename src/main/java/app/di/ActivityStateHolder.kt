/*
 * Singleton LiveData of ActivityState; the marks use setValue, so call them on the main thread
 * only.
 */
package app.di

object ActivityStateHolder : androidx.lifecycle.MutableLiveData<ActivityState>() {
    @JvmStatic
    fun markPaused() = setValue(ActivityState.PAUSED)
    @JvmStatic
    fun markResumed() = setValue(ActivityState.RESUMED)
    /**
     * Also true before any mark, while the value is still null.
     */
    fun isPaused(): Boolean = isResumed().not()
    fun isResumed(): Boolean = value == ActivityState.RESUMED
}
