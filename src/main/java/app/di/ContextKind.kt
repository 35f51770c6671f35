package app.di

enum class ContextKind {
    Event,
    User;

    /**
     * Passes the lower-cased name, "event" or "user", to of.
     */
    fun getType(): app.di.ContextKind {
        return app.di.ContextKind.of(this.name.lowercase())
    }
}
