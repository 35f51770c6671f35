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

    private static final FacetStrategy NO_STRATEGY = new FacetStrategy() {
        @Override public void onUpdate(AbstractFacet<?> facet) { }
        @Override public void onFieldChanged(AbstractFacet<?> facet, String field, boolean modified) { }
        @Override public void onRelatedFieldChanged(AbstractFacet<?> facet, String field, boolean modified) { }
        @Override public void onRegister(AbstractFacet<?> facet) { }
    };

    private static SearchParams request(FacetManager manager) {
        return new SearchInputParams().applyFacets(manager).buildSearchParams();
    }

    @Test
    public void checkboxItemsGoIntoTheirFilterAndResetEmptiesIt() {
        FacetManager manager = new FacetManager("", 12);
        FacetConfig config = new FacetConfig("Make", FacetField.MAKE.getField(), FacetType.CHECKBOX.getType(),
            FacetField.MAKE.getField(), 1, new ArrayList<>(Arrays.asList(
                new FacetValue(7, 0, 0, "Caterpillar", "Caterpillar", ""),
                new FacetValue(5, 0, 0, "Deere", "Deere", ""))));
        MultiSelectFacet make = new MultiSelectFacet(manager, NO_STRATEGY, config, "Make");
        make.onInit(); // as SearchResponse does before it hands the facets on
        manager.setFacets(Collections.singletonList(make));

        assertNull(request(manager).getFilters().getManufacturers());

        make.getItems().get(1).setSelected(true);
        make.getItems().get(0).setSelected(true);
        assertTrue(make.isModified());
        assertEquals(Arrays.asList("Caterpillar", "Deere"), request(manager).getFilters().getManufacturers());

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

        serial.setSearchTerm(SearchTermFacet.Companion.sanitize("AB 12/3"));
        SearchParams params = request(manager);
        assertEquals("AB123", params.getFilters().getSerialNumber());
        assertEquals("loader", params.getFreeText());

        serial.setVisible(false);
        assertNull(request(manager).getFilters().getSerialNumber());
    }
}
