/*
 * Maps a thrown error to one of four categories by testing its type in turn: item details not
 * found, unreachable host, no connection, and OTHER_ERROR for anything else.
 */
package app.auction.priority

import com.landanor.RitchieBros.api.NotConnectedToInterWebException
import com.landanor.RitchieBros.api.UnreachableHostURLException
import com.landanor.RitchieBros.api.datamodel.details.ItemDetailsNotFoundException

enum class ErrorType2 {
    ITEM_NOT_FOUND,
    NOT_CONNECTED_TO_INTERNET,
    UNABLE_TO_REACH,
    OTHER_ERROR;

    companion object {
        /**
         * JvmStatic lets Java callers invoke mapErrorType directly on ErrorType2.
         */
        @JvmStatic
        fun mapErrorType(e: Throwable) = e.toErrorType()

        private fun Throwable.toErrorType(): ErrorType2 {
            return if (this is ItemDetailsNotFoundException) ITEM_NOT_FOUND
            else if (this is UnreachableHostURLException) UNABLE_TO_REACH
            else if (this is NotConnectedToInterWebException) NOT_CONNECTED_TO_INTERNET
            else OTHER_ERROR
        }
    }
}
