/*
 * Gives a facet a display title; MultiSelectFacet takes it from its constructor.
 */
package app.facet

interface Titled {
    val title: String
}
