/*
 * Compares two objects by their toString text, walking both strings together: characters are
 * compared one by one (folded to lower case when case is ignored), and where both sides reach a
 * digit, the whole digit runs are compared by value, so "a2" sorts before "a10". Equal runs with
 * different leading zeros, then any leftover length, decide next; null sorts before everything.
 */
package ui.utils.sort;

import java.util.Comparator;

/**
 * Orders texts as people read them: runs of digits compare by their value ("a2" before "a10"),
 * the rest by character (ignoring case unless asked). Objects compare by their toString; null
 * comes first.
 */
public class NaturalOrderComparator<T> implements Comparator<T> {

    /**
     * When true, letters compare in lower case and only a final tie falls back to the exact string
     * order.
     */
    private final boolean m_ignoreCase;

    /**
     * Case is ignored by default.
     */
    public NaturalOrderComparator() {
        this(true);
    }

    public NaturalOrderComparator(boolean ignoreCase) {
        m_ignoreCase = ignoreCase;
    }

    @Override
    public int compare(T o1, T o2) {
        // Same reference, or both null, is equal.
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        String a = o1.toString();
        String b = o2.toString();
        // i walks a and j walks b; they drift apart when digit runs differ in length.
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            // Only when both sides are at a digit are whole runs compared; a digit against a
            // letter compares as plain characters.
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int si = i;
                int sj = j;
                // Leading zeros are skipped so "007" and "7" share the significant digits "7".
                while (si < a.length() && a.charAt(si) == '0') {
                    si++;
                }
                while (sj < b.length() && b.charAt(sj) == '0') {
                    sj++;
                }
                int ei = si;
                int ej = sj;
                // ei and ej end each run after the last digit.
                while (ei < a.length() && Character.isDigit(a.charAt(ei))) {
                    ei++;
                }
                while (ej < b.length() && Character.isDigit(b.charAt(ej))) {
                    ej++;
                }
                // A run with more significant digits is the larger number: "a10" vs "a2" compares
                // lengths 2 and 1, so "a2" sorts first. Comparing lengths and then text avoids
                // parsing, so runs longer than any number type still work.
                int c = Integer.compare(ei - si, ej - sj);
                if (c == 0) {
                    // Same length: plain text order of the digits is also numeric order ("25"
                    // before "31").
                    c = a.substring(si, ei).compareTo(b.substring(sj, ej));
                }
                if (c == 0) {
                    // Same value: fewer leading zeros first, so "a2" sorts before "a02".
                    c = Integer.compare(si - i, sj - j);
                }
                if (c != 0) {
                    return c;
                }
                // Both sides continue after their digit runs.
                i = ei;
                j = ej;
            } else {
                if (m_ignoreCase) {
                    ca = Character.toLowerCase(ca);
                    cb = Character.toLowerCase(cb);
                }
                // The difference of the two chars gives the sign, e.g. 'a' against 'c' returns -2.
                if (ca != cb) {
                    return ca - cb;
                }
                i++;
                j++;
            }
        }
        // The loop ends when one string runs out; the one with characters left sorts later, so
        // "ab" follows "a".
        int c = Integer.compare(a.length() - i, b.length() - j);
        // When case was ignored and all else is equal, the exact String order splits "A" from "a"
        // ("A" first), so only identical texts compare as 0.
        return (c != 0 || !m_ignoreCase) ? c : a.compareTo(b);
    }
}
