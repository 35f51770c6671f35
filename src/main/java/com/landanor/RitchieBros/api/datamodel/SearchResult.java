/*
 * Holds one page of search results together with its count, offset, total and an rbasq string.
 * Every field is private and exposed through a plain getter and setter with no checks, so values
 * stay exactly as parsed or set.
 */
package com.landanor.RitchieBros.api.datamodel;

import java.util.List;

public class SearchResult {
    private int count;
    private int offset;
    private String rbasq;
    /**
     * Holds SearchResultItem entries; it stays null until setResults is called or a parser fills
     * it.
     */
    private List<SearchResultItem> results;
    private int total;

    public SearchResult(){ }

    public int getCount() { return count; }

    public int getOffset() { return offset; }

    public String getRbasq() { return rbasq; }

    public List<SearchResultItem> getResults() { return results; }

    public int getTotal() { return total; }

    public void setCount(int count) { this.count = count; }

    public void setOffset(int offset) { this.offset = offset; }

    public void setRbasq(String rbasq) { this.rbasq = rbasq; }

    public void setResults(List<SearchResultItem> results) { this.results = results; }

    public void setTotal(int total) { this.total = total; }

    /**
     * Private holder of high, low and median prices as strings, with plain accessors.
     */
    private class Price {
        private String high;
        private String low;
        private String median;

        public Price() { }

        public String getHigh() { return high; }

        public String getLow() { return low; }

        public String getMedian() { return median; }

        public void setHigh(String high) { this.high = high; }

        public void setLow(String low) { this.low = low; }

        public void setMedian(String median) { this.median = median; }
    }
}
