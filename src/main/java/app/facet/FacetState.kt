package app.facet

/* The base Facet state that every Facet should have. Each Facet type may be expanded with its own state type. */
open class FacetState(val enabled: Boolean)
