/*
 * Chooses whether this content replaces the save-for-future-use option or appears beside it.
 */
package linksignup

internal enum class SaveForFutureUsePlacement {
    InsteadOfSaveForFutureUse,
    AlongsideSaveForFutureUse
}
