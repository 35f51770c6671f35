/*
 * Single entry point for filling a SearchResultsFragment's fields in place.
 */
package app.search;

public interface FragmentInjector {
    void inject(SearchResultsFragment searchResultsFragment);
}
