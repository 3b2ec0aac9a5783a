package ui.data.device.pkge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.utils.HSystem;

/**
 * Compares PackagePin objects based on pin names.
 * Pin names are assumed to be in the format of
 * LETTERS Number, e.g. B34, AC1, AMB40, C1, etc.
 * Names in that format are sorted first by row (LETTERS): shorter rows
 * come first, rows of equal length are ordered alphabetically ignoring case.
 * Then they are sorted by pin number, e.g. A32 < A123, with ties
 * such as A0123 and A123 broken by string order (A0123 < A123).
 * Names that don't match the format are sorted after the known pins
 * by name, ignoring case.
 *
 * Conforms to the Comparator interface.
 */
public class PackagePinNameComparator implements Comparator<Object> {

    /**
     * The pattern needs a whole-string match through matches(): optional letters followed by at
     * least one digit. So "4" matches with an empty row, while "5B" and "B" do not match.
     */
    private static final Pattern PIN_NAME_PATTERN = Pattern.compile("([A-Za-z]*)([0-9]+)");
    /**
     * The lazy singleton has no synchronization, so concurrent first calls may create more than
     * one instance. The comparator holds no state, so results are the same.
     */
    private static PackagePinNameComparator ms_instance = null;

    public static PackagePinNameComparator getInstance() {
        if (ms_instance == null) {
            ms_instance = new PackagePinNameComparator();
        }
        return ms_instance;
    }

    /**
     * For use in testing.
     */
    public static void main(String[] argv) throws Exception {
        int nNames = 10000;
        int nCols = 100;
        int maxRowChars = 2;
        List<String> names = new ArrayList<String>();

        HSystem.out("creating names...");
        Random random = new Random();
        for (int i = 0; i < nNames; ++i) {
            int rowChars = random.nextInt(maxRowChars) + 1;
            StringBuilder buf = new StringBuilder();
            for (int j = 0; j < rowChars; ++j) {
                buf.append((char)('A' + random.nextInt(26)));
            }
            String rowName = buf.toString();
            int col = random.nextInt(nCols);
            names.add(rowName + String.valueOf(col));
        }

        HSystem.out("sorting...");
        Collections.sort(names, PackagePinNameComparator.getInstance());

        String[] nameArray =
            new String[] { "4", "33", "0", "3", "43", "34", "034", "35", "340", "A3", "B2", "C1", "A1",
                           "A11", "AA1", "AA11", "Y01", "Y001", "A23", "Z13", "ZZ0", "AA34", "AB20",
                           "B0", "BB5", "AAA40", "B5555", "a0", "a1", "a2", "a3", "b1", "a11",
                           "A98765432109876543210", "b 4", "B", "5B", "????", "~sdl723lsdADSF" };
        names = Arrays.asList(nameArray);

        Collections.sort(names, PackagePinNameComparator.getInstance());

        HSystem.out(String.valueOf(names));
    }

    @Override
    public int compare(Object object1, Object object2) {

        // Any object is compared through its toString, so a plain String can be compared with a
        // PackagePin. A null argument throws NullPointerException.
        String a = object1.toString();
        String b = object2.toString();

        // compare format first:
        // if both names are in format compare based on names
        // else sort the one in format first
        Matcher aMatcher = PIN_NAME_PATTERN.matcher(a);
        Matcher bMatcher = PIN_NAME_PATTERN.matcher(b);
        boolean aMatches = aMatcher.matches();
        boolean bMatches = bMatcher.matches();
        if (aMatches != bMatches) {
            return aMatches ? -1 : 1;
        }
        if (!aMatches) {
            return a.compareToIgnoreCase(b);
        }
        String aRowStr = aMatcher.group(1);
        String bRowStr = bMatcher.group(1);

        // first sort on row, and don't care about case. assume fixed numeric
        // formatting. so a before b if a.length() < b.length()
        // else sort in string order.
        int aRowStrLength = aRowStr.length();
        int bRowStrLength = bRowStr.length();
        if (aRowStrLength != bRowStrLength) {
            // Shorter rows sort first, so Z13 comes before AA1, and an empty row such as "4" comes
            // before any lettered row.
            return (aRowStrLength - bRowStrLength);
        }
        int rv = aRowStr.compareToIgnoreCase(bRowStr);
        if (rv != 0) {
            return rv;
        }

        // sort on col.
        // first try converting to numeric. if it fails then sort alphabetically.
        String aColStr = aMatcher.group(2);
        String bColStr = bMatcher.group(2);
        try {
            // Numeric order makes A32 come before A123. If the digits overflow an int,
            // Integer.valueOf throws and the code falls through to string order. The subtraction
            // cannot overflow because both values are non-negative.
            int aCol = Integer.valueOf(aColStr);
            int bCol = Integer.valueOf(bColStr);
            if (aCol != bCol) {
                return aCol - bCol;
            }
        }
        // ignore failure
        catch (NumberFormatException e) {}

        // equal numbers with leading zeros, or numbers too large for an int,
        // fall back to string order
        return aColStr.compareToIgnoreCase(bColStr);
    }
}
