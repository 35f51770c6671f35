package app.di

object ActivityStateHolder : androidx.lifecycle.J_2<ActivityState>() {
    @JvmStatic
    fun markPaused() = p(ActivityState.PAUSED)
    @JvmStatic
    fun markResumed() = p(ActivityState.RESUMED)
    /**
     * Anything other than RESUMED, including no value yet, counts as paused.
     */
    fun isPaused(): Boolean = isResumed().not()
    fun isResumed(): Boolean = value == ActivityState.RESUMED
}
