/*
 * Finds paths ending in .log within free text using one precompiled regular expression; each
 * matcher call returns a new Matcher for find loops.
 */
package ui.frank.report.build.log.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogFilePathPattern {

    private static final Pattern pattern;

    static {
        String extension = "\\.(log){1}";
        String driveLetter = "([a-zA-Z]:)?";
        String dirAndFile = "((/|\\\\)([a-zA-Z0-9\\s_.-])+)+";
        String pathStart = "([a-zA-Z0-9_.-])+";
        // The drive letter is optional and may be empty, so "/vivado.log" matches by starting
        // straight at a separator.
        String filePath = String.format("((%s|%s)%s%s)", driveLetter, pathStart, dirAndFile, extension);
        pattern = Pattern.compile(filePath);
    }

    public static Matcher matcher(String input) {
        return pattern.matcher(input);
    }

}
