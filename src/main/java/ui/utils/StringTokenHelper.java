package ui.utils;

import java.util.ArrayList;

/**
 * Token helpers of the analyzer (as {@link Strings}).
 */
public class StringTokenHelper {

    /** The trimmed tokens of the text split at any of the delimiter characters. */
    public static ArrayList<String> tokenizeString(String s, String delimiters) {
        return Strings.tokenizeString(s, delimiters);
    }
}
