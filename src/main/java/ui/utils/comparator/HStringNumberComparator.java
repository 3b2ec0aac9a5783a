package ui.utils.comparator;

import java.util.Comparator;

import ui.utils.Strings;

/**
 * <p>
 * Compare a string based on the integer part in them.
 * Not exactly consistent, will return 0 for two
 * strings which has no integer.
 * </p>
 * 
 */
public class HStringNumberComparator implements Comparator<String> {
    /**
     * The only instance; the constructor is private.
     */
    public static final Comparator<String> INSTANCE = new HStringNumberComparator();
    
    private HStringNumberComparator() {
    }
    
    /**
     * Orders by the Integer from Strings.extractFirstInteger. A null result sorts before any
     * number, and two nulls compare as 0, so such strings keep no order among themselves.
     */
    @Override
    public int compare(String left_, String right_) {
        Integer leftInt = Strings.extractFirstInteger(left_);
        Integer righInt = Strings.extractFirstInteger(right_);
        boolean leftNull = leftInt == null;
        boolean rightNull = righInt == null;
        if (leftNull && rightNull) {
            return 0;
        }
        if (leftNull) {
            return -1;
        }
        if (rightNull) {
            return 1;
        }
        return leftInt.compareTo(righInt);
    }
}
