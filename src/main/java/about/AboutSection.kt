package about

/**
 * A section of the about tab that another screen can ask it to show.
 */
sealed class AboutSection {
    object Overview : AboutSection()
}
