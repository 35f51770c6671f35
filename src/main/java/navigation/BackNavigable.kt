package navigation

/**
 * A screen that says whether back may leave it.
 */
interface BackNavigable {
    fun canNavigateBack(): Boolean
}
