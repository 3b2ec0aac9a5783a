package ui.utils;

/**
 * String tests of the analyzer (as {@link Strings}).
 */
public class StringsHelper {

    /** True if the string holds something other than white space. */
    public static boolean isValid(String s) {
        // Gives the same answer as Strings.isValid for every input, null included.
        return Strings.isValid(s);
    }
}
