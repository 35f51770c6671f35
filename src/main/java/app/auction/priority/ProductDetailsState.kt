/*
 * Models the product-details screen as an immutable state and derives each new state from an
 * earlier one through companion functions. Each function passes the old state to a private
 * Builder, which copies most fields, applies the changes for one step such as a watch update, a
 * watchlist failure, a login wait, an action-view change or an error, and builds a fresh instance.
 */
package app.auction.priority

import app.state.StateBase

/**
 * Every field is a val with a default, so a bare constructor call is in progress with an action
 * view and every other flag false or null.
 */
data class ProductDetailsState(
    val inProgress: Boolean = true,
    val inProgressWithData: Boolean = false,
    val listShown: Boolean = false,
    val success: Boolean = false,
    val error: Boolean = false,
    val errorType: ErrorType2? = null,
    val errorMessage: String? = null,
    val hasActionView: Boolean = true,
    val isWatchStateKnown: Boolean = false,
    val isWatched: Boolean = false,
    val isWatchedUI: Boolean = false,
    val failToAddToWatchListNetwork: Boolean = false,
    val failToRemoveFromWatchListNetwork: Boolean = false,
    val waitingForWatchlistNetwork: Boolean = false,
    val waitingToBeLoggedIn: Boolean = false,
    val icaInProgress: Boolean = false,
    val icaInfoBlocked: Boolean = false,
    val collapsibleMapper: HashMap<String, Boolean>? = null
): StateBase() {
    // Hex form of this state's hash code, taken when the state is created
    private val hexHashCode: String = Integer.toHexString(hashCode())

    /**
     * Builder defaults differ from the constructor: inProgress starts false here, so a Builder
     * made from null builds a state that is not loading, unlike empty(). Every caller passes a
     * non-null state.
     */
    private class Builder(state: ProductDetailsState?) {
        private var inProgress: Boolean = false
        private var inProgressWithData: Boolean = false
        private var listShown: Boolean = false
        private var success: Boolean = false
        private var error: Boolean = false
        private var errorType: ErrorType2? = null
        private var errorMessage: String? = null
        private var hasActionView: Boolean = true
        private var isWatchStateKnown: Boolean = false
        private var isWatched: Boolean = false
        private var isWatchedUI: Boolean = false
        private var failToAddToWatchListNetwork: Boolean = false
        private var failToRemoveFromWatchListNetwork: Boolean = false
        private var waitingForWatchlistNetwork: Boolean = false
        private var waitingToBeLoggedIn: Boolean = false
        private var icaInProgress: Boolean = false
        private var icaInfoBlocked: Boolean = false
        private var collapsibleMapper: HashMap<String, Boolean>? = null

        // errorType and failToRemoveFromWatchListNetwork are not carried over
        init {
            // collapsibleMapper copies only the reference, so the new state and its source share
            // one HashMap and a change through either shows in both. icaInfoBlocked has no setter,
            // so built states always keep the source value. With errorType not copied, every built
            // state drops its error type unless withError sets one.
            if (state != null) {
                inProgress = state.inProgress
                inProgressWithData = state.inProgressWithData
                listShown = state.listShown
                success = state.success
                error = state.error
                errorMessage = state.errorMessage
                hasActionView = state.hasActionView
                isWatchStateKnown = state.isWatchStateKnown
                isWatched = state.isWatched
                isWatchedUI = state.isWatchedUI
                waitingForWatchlistNetwork = state.waitingForWatchlistNetwork
                waitingToBeLoggedIn = state.waitingToBeLoggedIn
                icaInProgress = state.icaInProgress
                icaInfoBlocked = state.icaInfoBlocked
                collapsibleMapper = state.collapsibleMapper
                failToAddToWatchListNetwork = state.failToAddToWatchListNetwork
            }
        }

        fun setInProgress(inProgress: Boolean) = apply { this.inProgress = inProgress }
        fun setInProgressWithData(inProgressWithData: Boolean) = apply { this.inProgressWithData = inProgressWithData }
        fun setListShown(listShown: Boolean) = apply { this.listShown = listShown }
        fun setSuccess(success: Boolean) = apply { this.success = success }
        fun setError(error: Boolean) = apply { this.error = error }
        fun setErrorType(errorType: ErrorType2?) = apply { this.errorType = errorType }
        fun setErrorMessage(errorMessage: String?) = apply { this.errorMessage = errorMessage }
        fun setWatchStateKnown(isKnown: Boolean) = apply { isWatchStateKnown = isKnown }
        fun setWatched(watched: Boolean) = apply { isWatched = watched }
        fun setWatchedUI(watchedUI: Boolean) = apply { isWatchedUI = watchedUI }
        fun setFailToAddToWatchListNetwork(value: Boolean) = apply { failToAddToWatchListNetwork = value }
        fun setFailToRemoveFromWatchListNetwork(value: Boolean) = apply { failToRemoveFromWatchListNetwork = value }
        fun setWaitingForWatchlistNetwork(value: Boolean) = apply { waitingForWatchlistNetwork = value }
        fun setWaitingToBeLoggedIn(value: Boolean) = apply { waitingToBeLoggedIn = value }
        fun setIcaInProgress(value: Boolean) = apply { icaInProgress = value }
        fun setHasActionView(hasActionView: Boolean) = apply { this.hasActionView = hasActionView }
        // Takes a non-null map; copyWithActionView skips this call when it has none, so the copied
        // map stays.
        fun setCollapsibleMapper(collapsibleMapper: HashMap<String, Boolean>) = apply { this.collapsibleMapper = collapsibleMapper }

        // Fields are passed by position, so this order must match the constructor; most are
        // Boolean, so a swapped pair still compiles and silently moves a flag.
        fun build(): ProductDetailsState {
            return ProductDetailsState(
                inProgress,
                inProgressWithData,
                listShown,
                success,
                error,
                errorType,
                errorMessage,
                hasActionView,
                isWatchStateKnown,
                isWatched,
                isWatchedUI,
                failToAddToWatchListNetwork,
                failToRemoveFromWatchListNetwork,
                waitingForWatchlistNetwork,
                waitingToBeLoggedIn,
                icaInProgress,
                icaInfoBlocked,
                collapsibleMapper
            )
        }
    }

    companion object {
        /**
         * Same as the constructor defaults: in progress, with an action view and nothing else set.
         */
        fun empty(): ProductDetailsState {
            return ProductDetailsState()
        }

        /**
         * Clears all three progress flags, shows the list as successful and resets the add failure
         * and login wait. For example, withWatchState(s, watched = true, watchedUI = true) yields
         * a non-loading state with isWatched and isWatchedUI true and waitingForWatchlistNetwork
         * false, whatever s held.
         */
        fun withWatchState(
            state: ProductDetailsState,
            watched: Boolean = false,
            watchedUI: Boolean = false,
            waitingForWatchlistNetwork: Boolean = false
        ): ProductDetailsState {
            return Builder(state)
                .setInProgress(false)
                .setInProgressWithData(false)
                .setIcaInProgress(false)
                .setListShown(true)
                .setSuccess(true)
                .setFailToAddToWatchListNetwork(false)
                .setWaitingForWatchlistNetwork(waitingForWatchlistNetwork)
                .setWaitingToBeLoggedIn(false)
                .setWatched(watched)
                .setWatchedUI(watchedUI)
                .setWatchStateKnown(true)
                .build()
        }

        /**
         * Keeps the item watched in both model and UI while setting
         * failToRemoveFromWatchListNetwork and storing errorMessage; the network wait ends and
         * failToAddToWatchListNetwork keeps its source value.
         */
        fun withWatchedState(state: ProductDetailsState, errorMessage: String?): ProductDetailsState {
            return Builder(state)
                .setInProgress(false)
                .setInProgressWithData(false)
                .setIcaInProgress(false)
                .setListShown(true)
                .setSuccess(true)
                .setErrorMessage(errorMessage)
                .setWatchStateKnown(true)
                .setWaitingForWatchlistNetwork(false)
                .setWatched(true)
                .setWatchedUI(true)
                .setFailToRemoveFromWatchListNetwork(true)
                .build()
        }

        /**
         * Counterpart for adds: the item reads as not watched in model and UI,
         * failToAddToWatchListNetwork is set, errorMessage is stored.
         */
        fun withWatchlistAddFailed(state: ProductDetailsState, errorMessage: String?): ProductDetailsState {
            return Builder(state)
                .setInProgress(false)
                .setInProgressWithData(false)
                .setIcaInProgress(false)
                .setListShown(true)
                .setSuccess(true)
                .setErrorMessage(errorMessage)
                .setWatchStateKnown(true)
                .setWaitingForWatchlistNetwork(false)
                .setWatched(false)
                .setWatchedUI(false)
                .setFailToAddToWatchListNetwork(true)
                .build()
        }

        /**
         * Only ends loading and marks success; the watch flags, icaInProgress,
         * waitingForWatchlistNetwork and errorMessage keep their source values.
         */
        fun withWatchlistNetworkFailure(state: ProductDetailsState): ProductDetailsState {
            return Builder(state)
                .setInProgress(false)
                .setInProgressWithData(false)
                .setListShown(true)
                .setSuccess(true)
                .build()
        }

        /**
         * Changes only waitingToBeLoggedIn, but still goes through the Builder, so errorType comes
         * out null and failToRemoveFromWatchListNetwork false.
         */
        fun withWaitingToBeLoggedIn(state: ProductDetailsState, waiting: Boolean): ProductDetailsState {
            return Builder(state).setWaitingToBeLoggedIn(waiting).build()
        }

        /**
         * Marks inProgressWithData true, so the state reads as refreshing with data already shown;
         * a null collapsibleMapper keeps the map copied from state.
         */
        fun copyWithActionView(
            state: ProductDetailsState,
            hasActionView: Boolean,
            collapsibleMapper: HashMap<String, Boolean>? = null
        ): ProductDetailsState {
            val builder = if (collapsibleMapper == null) {
                Builder(state).setHasActionView(hasActionView).setInProgressWithData(true)
            } else {
                Builder(state).setHasActionView(hasActionView)
                    .setInProgressWithData(true)
                    .setCollapsibleMapper(collapsibleMapper)
            }

            return builder.build()
        }

        /**
         * Ends loading, turns success off and error on, and records the message and type; this is
         * the only function that sets errorType. listShown and the watch flags keep their source
         * values, so a list already shown stays shown beside the error.
         */
        fun withError(
            state: ProductDetailsState,
            errorMessage: String?,
            errorType: ErrorType2?
        ): ProductDetailsState {
            return Builder(state)
                .setInProgress(false)
                .setSuccess(false)
                .setError(true)
                .setErrorMessage(errorMessage)
                .setErrorType(errorType)
                .build()
        }
    }
}
