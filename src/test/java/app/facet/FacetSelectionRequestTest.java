/*
 * Builds facets by hand, registers them on a FacetManager and turns the manager's state into
 * SearchParams through SearchInputParams. The tests check which filter fields a selection fills,
 * that reset or hiding empties them, and which selection changes notify the manager's listeners.
 */
package app.facet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig;
import com.landanor.RitchieBros.api.datamodel.hawk.FacetValue;
import com.landanor.RitchieBros.search.data.SearchInputParams;
import com.landanor.RitchieBros.search.data.SearchParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** J6 rules: what a facet selection puts into the search request, and that clearing takes it out again. */
public class FacetSelectionRequestTest {

    /**
     * Every strategy callback is empty, so the results below come only from the facets, the
     * manager and its listeners.
     */
    private static final FacetStrategy NO_STRATEGY = new FacetStrategy() {
        @Override public void onUpdate(AbstractFacet<?> facet) { }
        @Override public void onFieldChanged(AbstractFacet<?> facet, String field, boolean modified) { }
        @Override public void onRelatedFieldChanged(AbstractFacet<?> facet, String field, boolean modified) { }
        @Override public void onRegister(AbstractFacet<?> facet) { }
    };

    /**
     * A fresh request is built on each call, so every assert reads the facets' state at that
     * moment.
     */
    private static SearchParams request(FacetManager manager) {
        return new SearchInputParams().applyFacets(manager).buildSearchParams();
    }

    @Test
    public void checkboxItemsGoIntoTheirFilterAndResetEmptiesIt() {
        // The first argument is the keyword: the second test shows a non-empty one becoming the
        // free text.
        FacetManager manager = new FacetManager("", 12);
        FacetConfig config = new FacetConfig("Make", FacetField.MAKE.getField(), FacetType.CHECKBOX.getType(),
            FacetField.MAKE.getField(), 1, new ArrayList<>(Arrays.asList(
                new FacetValue(7, 0, 0, "Caterpillar", "Caterpillar", ""),
                new FacetValue(5, 0, 0, "Deere", "Deere", ""))));
        MultiSelectFacet make = new MultiSelectFacet(manager, NO_STRATEGY, config, "Make");
        make.onInit(); // as SearchResponse does before it hands the facets on
        manager.setFacets(Collections.singletonList(make));

        // With nothing selected the manufacturers filter is null, not an empty list.
        assertNull(request(manager).getFilters().getManufacturers());

        make.getItems().get(1).setSelected(true);
        make.getItems().get(0).setSelected(true);
        assertTrue(make.isModified());
        // Deere was selected first, yet the list reads Caterpillar then Deere, so the order
        // follows the items, not the order of selection.
        assertEquals(Arrays.asList("Caterpillar", "Deere"), request(manager).getFilters().getManufacturers());

        // After the reset the facet is no longer modified and the filter returns to null.
        make.onReset();
        assertFalse(make.isModified());
        assertNull(request(manager).getFilters().getManufacturers());
    }

    @Test
    public void aHiddenFacetAddsNothingAndTheKeywordBecomesTheFreeText() {
        FacetManager manager = new FacetManager("loader", 3);
        FacetConfig config = new FacetConfig("Serial", FacetField.SERIAL_NUMBER.getField(), FacetType.SERIAL_NUMBER.getType(),
            FacetField.SERIAL_NUMBER.getField(), 1, new ArrayList<>());
        SearchTermFacet serial = new SearchTermFacet(manager, NO_STRATEGY, config);
        manager.setFacets(Collections.singletonList(serial));

        // sanitize drops the space and the slash, so "AB 12/3" becomes "AB123".
        serial.setSearchTerm(SearchTermFacet.Companion.sanitize("AB 12/3"));
        SearchParams params = request(manager);
        assertEquals("AB123", params.getFilters().getSerialNumber());
        assertEquals("loader", params.getFreeText());

        // Hiding the facet removes its value from the request, though the search term itself was
        // not cleared.
        serial.setVisible(false);
        assertNull(request(manager).getFilters().getSerialNumber());
    }

    @Test
    public void aTappedItemTellsTheListenersButARestoredStateDoesNot() {
        FacetManager manager = new FacetManager("", 4);
        FacetConfig config = new FacetConfig("Auction", FacetField.SALE_EVENT_ID.getField(), FacetType.CHECKBOX.getType(),
            FacetField.SALE_EVENT_ID.getField(), 1, new ArrayList<>(Arrays.asList(
                new FacetValue(2, 0, 0, "Houston", "sale-1", ""), new FacetValue(2, 0, 0, "Moerdijk", "sale-2", ""))));
        MultiSelectFacet auction = new MultiSelectFacet(manager, NO_STRATEGY, config, "Auction");
        auction.onInit();
        manager.setFacets(Collections.singletonList(auction));
        // A one-element array lets the anonymous listener increment a count that the test method
        // can read.
        int[] changes = {0};
        manager.getListeners().add(new FacetListener() {
            @Override public void onFacetChanged(AbstractFacet<?> facet) {
                changes[0]++;
            }
            @Override public void onFacetVisibilityChanged(AbstractFacet<?> facet, boolean visible) { }
            @Override public void onFacetModifiedChanged(AbstractFacet<?> facet, boolean modified) { }
        });

        // A tap: the filter screen hears of it and searches again with the new selection.
        auction.getItems().get(0).setSelected(true);
        assertEquals(1, changes[0]);
        // The request carries the value "sale-1", not the label "Houston".
        assertEquals(Collections.singletonList("sale-1"), request(manager).getFilters().getSaleEventIDs());

        // The selection carried over onto a new response's facets is applied silently: no search loop.
        auction.applyState(new MultiSelectFacet.SelectionState(Collections.singleton("sale-2")));
        assertEquals(1, changes[0]);
        // sale-1 is gone and only sale-2 remains, so applyState replaces the selection rather than
        // adding to it.
        assertEquals(Collections.singletonList("sale-2"), request(manager).getFilters().getSaleEventIDs());
    }
}
