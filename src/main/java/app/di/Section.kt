package app.di

/**
 * The app's sections: the four tabs and live bidding.
 */
enum class Section {
    EQUIPMENT,
    WATCHLIST,
    PROFILE,
    ABOUT,
    BIDDING
}
