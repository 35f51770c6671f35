/*
 * Sorts a mixed list of lot labels with NumericStringComparator and checks the exact order, so any
 * change to the comparator's rules breaks this test.
 */
package com.landanor.RitchieBros.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Choice lots in live bidding are listed in this order (BiddingCurrentFragment). */
public class NumericStringComparatorTest {

    @Test
    public void choiceLotsSortByNumberThenLengthThenText() {
        List<String> lots = new ArrayList<>(Arrays.asList("10", "2a", "2", "1B", "1b"));
        Collections.sort(lots, NumericStringComparator.INSTANCE);
        // 1B comes before 1b because number and length are equal, so the text decides, and 'B'
        // sorts before 'b'.
        assertEquals(Arrays.asList("1B", "1b", "2", "2a", "10"), lots);
    }
}
