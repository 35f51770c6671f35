/*
 * Maps each kind to a LaunchDarkly ContextKind by its lowercased name, e.g. User to "user".
 */
package app.di

enum class ContextKind {
    Event,
    User;

    fun getType(): com.launchdarkly.sdk.ContextKind {
        return com.launchdarkly.sdk.ContextKind.of(this.name.lowercase())
    }
}
