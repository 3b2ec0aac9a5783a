/*
 * Orders Integer values naturally; a null argument throws NullPointerException.
 */
package ui.utils.comparator;

import java.util.Comparator;

/**
 * Integer comparator
 */
public class HIntegerComparator implements Comparator<Integer> {
    @Override
    public int compare(Integer o1, Integer o2) {
        return o1.compareTo(o2);
    }
}
