/*
 * Sorts cities by rank first ("@" is 0, an A-Z first letter is 1, anything else is 2) and compares
 * letters only within rank 1.
 */
package com.galdeto.tool.citylist;

import java.util.Comparator;

/**
 * Orders cities by section letter: "@" first, then A to Z, then "#" and any other sign last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        int rank1 = rank(o1.getSortLetters());
        int rank2 = rank(o2.getSortLetters());
        if (rank1 != rank2) {
            return rank1 - rank2;
        }
        // Within ranks 0 and 2 all items count as equal, so their relative order is left as it
        // was.
        if (rank1 != 1) {
            return 0;
        }
        // The whole string is compared, not just the first letter: "B" against "A" gives a
        // positive value, so "A" sorts first.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }

    private static int rank(String letters) {
        if ("@".equals(letters)) {
            return 0;
        }
        // Null or empty letters fall through to rank 2, together with "#".
        if (letters != null && letters.length() > 0 && letters.charAt(0) >= 'A' && letters.charAt(0) <= 'Z') {
            return 1;
        }
        return 2;
    }
}
