/*
 * Gathers, through every level of sub directories, the files whose own name (not the full path)
 * matches a glob such as "*.csv"; findFiles builds the matcher and the one result list, and
 * collect recurses, adding into that list.
 */
package ui.utils.file;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.util.ArrayList;

/**
 * Finds the files below a directory whose names match a glob pattern ("*.csv").
 */
public class HFileFinder {

    public static ArrayList<File> findFiles(String dir, String pattern) {
        ArrayList<File> result = new ArrayList<File>();
        PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + pattern);
        collect(new File(dir), matcher, result);
        return result;
    }

    private static void collect(File dir, PathMatcher matcher, ArrayList<File> result) {
        File[] children = dir.listFiles();
        // listFiles gives null for a missing, unreadable or non-directory path, which then adds
        // nothing.
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.isDirectory()) {
                collect(c, matcher, result);
            } else if (matcher.matches(c.toPath().getFileName())) {
                result.add(c);
            }
        }
    }
}
