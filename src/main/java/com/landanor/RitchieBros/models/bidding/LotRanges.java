/*
 * Parses a lot-range text such as "121 - 122, 123" into inclusive ranges sorted by their end. It
 * then finds the range that holds a lot, or the nearest range starting after or before a lot.
 * Instances come only from fromString.
 */
package com.landanor.RitchieBros.models.bidding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LotRanges {
    /**
     * Sorted by end once fromString returns; getRanges hands out this same list.
     */
    private List<Range> ranges = new ArrayList<>();

    public static class Range {
        private int start;
        private int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public Range(int point) {
            this.start = point;
            this.end = point;
        }

        static int startOf(Range r) { return r.start; }

        static int endOf(Range r) { return r.end; };

        public void setStart(int start) { this.start = start; }

        public void setEnd(int end) { this.end = end; }

        public int getStart() { return this.start; }

        public int getEnd() { return this.end; }
    }

    public static class IllegalStringFormatException extends Exception {
        public IllegalStringFormatException(String message) {
            super(message);
        }
    }


    /**
     * Private, so fromString is the only way to build one.
     */
    private LotRanges() {}

    private void addRange(Range range) {
        ranges.add(range);
    }

    /**
     * Get an LotRanges object containing a list of
     * ranges
     * @param str example 121 - 122, 123, ...
     * @return A new LotRanges object
     * @throws IllegalStringFormatException throws when string is null or contains no digit
     */
    public static LotRanges fromString(String str) throws IllegalStringFormatException {
        if (str == null) {
            throw new IllegalStringFormatException("lot range string is null.");
        }

        // Everything before the first digit is dropped: "Lots 121 - 122, 123" becomes
        // "121-122,123" after the spaces are removed.
        Pattern p = Pattern.compile("\\d");
        Matcher m = p.matcher(str);
        if (!m.find()) {
            throw new IllegalStringFormatException("Wrong string format detected.");
        }

        // Only space characters are removed; tabs and other whitespace stay.
        String sub = str.substring(m.start())
                .replaceAll(" ", "");

        String[] ranges = sub.split(",");

        if (ranges.length == 0) {
            throw new IllegalStringFormatException("Wrong string format detected.");
        }

        LotRanges lr = new LotRanges();
        for (String range : ranges) {
            if (range.contains("-")) {
                String[] bounds = range.split("-");
                // "121-122" gives two bounds, while "1-2-3" or "121-" gives three or one part and
                // is skipped without error.
                if (bounds.length == 2) {
                    lr.addRange(new Range(stripNonDigits(bounds[0]), stripNonDigits(bounds[1])));
                }
                continue;
            }

            // A piece with no digits becomes a point range at -1: "12,,13" yields 12, -1 and 13.
            lr.addRange(new Range(stripNonDigits(range)));
        }

        // sort ranges by their end
        Collections.sort(lr.getRanges(), new Comparator<Range>() {
            @Override
            public int compare(Range r1, Range r2) {
                int r1End = Range.endOf(r1);
                int r2End = Range.endOf(r2);

                return Integer.compare(r1End, r2End);
            }
        });

        return lr;
    }

    /**
     * Parse the first run of digits in the given string
     * @param str string to parse
     * @return the parsed number, or -1 if there is none or it does not fit in an int
     */
    public static int stripNonDigits(String str) {
        // "a12b34" gives 12; a run too long for an int gives -1.
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(str);
        if (m.find()) {
            try {
                return Integer.valueOf(m.group());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Picks the range whose start is nearest at or after current. With starts 5 and 10 and current
     * 7, the distances are -2 and 3, so the range at 10 wins. A start equal to current counts. On
     * equal distances the later range in end order wins. Null if there is none.
     */
    public Range getNextRange(int current) {
        Range nextRange = null;
        Integer minDistance = null;

        for (Range range : ranges) {
            int distance = Range.startOf(range) - current;
            if (minDistance == null) {
                if (distance < 0) {
                    continue;
                }
                minDistance = distance;
            } else {
                if (distance > minDistance) {
                    continue;
                }
                if (distance < 0) {
                    continue;
                }
                minDistance = distance;
            }

            nextRange = range;
        }

        return nextRange;
    }

    /**
     * Mirror of getNextRange for starts strictly below current. With starts 5 and 10 and current
     * 7, the range at 5 is returned. A start equal to current is excluded, ties go to the later
     * range, and null is returned if there is none.
     */
    public Range getPreviousRange(int current) {
        Range prevRange = null;
        Integer minDistance = null;

        for (Range range : ranges) {
            int distance = Range.startOf(range) - current;

            if (minDistance == null) {
                if (distance >= 0) {
                    continue;
                }
                minDistance = distance;
            } else {
                if (distance < minDistance) {
                    continue;
                }
                if (distance >= 0) {
                    continue;
                }
                minDistance = distance;
            }

            prevRange = range;
        }

        return prevRange;
    }

    /**
     * Get the range that the given point is inside
     * @param point lot number to look up
     * @return the range containing the point, or null if there is none
     */
    public Range getRangeOfLot(int point) {
        // Bounds are inclusive and the first match in end order wins when ranges overlap. A
        // reversed range such as "130-120" never matches.
        for (Range range : ranges) {
            int compStart = Integer.compare(point, Range.startOf(range));
            int compEnd = Integer.compare(point, Range.endOf(range));
            if ((compStart == 0 || compStart == 1) && (compEnd == 0 || compEnd == -1)) {
                return range;
            }
        }
        return null;
    }

    public List<Range> getRanges() {
        return ranges;
    }
}
