/*
 * Checks LogFilePathPattern against Windows and Linux style paths, with and without spaces and
 * surrounding text, plus one path that is not a log file. Each test hands testPatternMatcher an
 * input, the path it expects and the expected match count.
 */
package ui.frank.report.build.log.helper;

import java.util.regex.Matcher;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class LogFilePathPatternTest {

    @Test
    void windowsPathWithForwardSlash() {
        // "C:" fills the drive letter, "/foo" and "/bar" are segments, and ".log" is the
        // extension.
        String input = "C:/foo/bar.log";
        String expected = "C:/foo/bar.log";
        testPatternMatcher(input, expected, 1);
    }

    @Test
    void windowsPathWithBackSlash() {
        String input = "C:\\foo\\bar.log";
        String expected = "C:\\foo\\bar.log";
        testPatternMatcher(input, expected, 1);
    }

    @Test
    void windowsPathRootDirectory() {
        String input = "C:\\bar.log";
        String expected = "C:\\bar.log";
        testPatternMatcher(input, expected, 1);
    }

    @Test
    void windowsPathWithSpace() {
        String input = "C:\\foo bar\\vivado.log";
        String expected = "C:\\foo bar\\vivado.log";
        testPatternMatcher(input, expected, 1);
    }

    @Test
    void windowsPathWithPreceedingText() {
        String input = "log file: C:\\foo bar\\vivado.log";
        String expected = "C:\\foo bar\\vivado.log";
        testPatternMatcher(input, expected, 1);
    }

    @Test
    void windowsPathWithPreceedingTextAndFollowingText() {
        // Segments allow spaces and dots, so the greedy match backtracks to the last ".log"
        // available. Here that is the one in vivado.log, because the following words contain no
        // ".log".
        String input = "log file: C:\\foo bar\\vivado.log is a log file.";
        String expected = "C:\\foo bar\\vivado.log";
        testPatternMatcher(input, expected, 1);
    }

    @Test
    void linuxPathMultipleDirectories() {
        String input = "/proj/xco/vivado.log";
        String expected = "/proj/xco/vivado.log";
        testPatternMatcher(input, expected, 1);
    }

    @Test
    void linuxPathRootDirectory() {
        String input = "/vivado.log";
        String expected = "/vivado.log";
        testPatternMatcher(input, expected, 1);
    }

    @Test
    void linuxPathWithPreceedingText() {
        String input = "log file: /proj/xco/vivado.log";
        String expected = "/proj/xco/vivado.log";
        testPatternMatcher(input, expected, 1);
    }

    @Test
    void linuxPathWithPreceedingTextAndFollowingText() {
        String input = "log file: /proj/xco/vivado.log is the log file.";
        String expected = "/proj/xco/vivado.log";
        testPatternMatcher(input, expected, 1);
    }

    @Test
    void linuxPathNotALogFile() {
        // With no ".log" ending, find never succeeds, so the expected text is never compared.
        String input = "/proj/xco/vivado.tcl";
        String expected = "";
        testPatternMatcher(input, expected, 0);
    }

    void testPatternMatcher(String input, String expected, int numMatches) {
        // Determine if any files detected
        Matcher matcher = LogFilePathPattern.matcher(input);
        int numMatchesFound = 0;
        while (matcher.find()) {
            ++numMatchesFound;
        }
        Assertions.assertEquals(numMatches, numMatchesFound);

        // Check each matched path
        matcher = LogFilePathPattern.matcher(input);
        while (matcher.find()) {
            Assertions.assertEquals(expected, matcher.group());
        }
    }

}
