// Stand-in for the outside summary model's reader entry point (not served by a registry): reads
// build summaries from files or archives, optionally through a cache keyed by file and time.
package com.xilinx.frank.frameworks;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/** Reads build summaries. */
public final class BuildSummaryMgr {

    private static final Map<String, BuildSummary> ms_cache = new HashMap<>();

    private BuildSummaryMgr() {
    }

    /** Reads a build summary file; null when unreadable. With useCache an unchanged file is read once. */
    public static BuildSummary getBuildSummary(Path file, boolean useCache) {
        return read(Summary.SourceMode.REGULAR_FILE, file, useCache);
    }

    /** Reads the build summary held in an archive; null when unreadable. */
    public static BuildSummary getSummaryFromArchive(Path archive, boolean useCache) {
        return read(Summary.SourceMode.ARCHIVE_FILE, archive, useCache);
    }

    private static BuildSummary read(Summary.SourceMode mode, Path file, boolean useCache) {
        if (file == null || !Files.isReadable(file)) {
            return null;
        }
        String key;
        try {
            key = mode + ":" + file.toAbsolutePath() + ":" + Files.getLastModifiedTime(file).toMillis();
        } catch (IOException e) {
            return null;
        }
        synchronized (ms_cache) {
            BuildSummary s = useCache ? ms_cache.get(key) : null;
            if (s == null) {
                s = new BuildSummary(mode, file);
                if (useCache) {
                    ms_cache.keySet().removeIf(k -> k.startsWith(mode + ":" + file.toAbsolutePath() + ":"));
                    ms_cache.put(key, s);
                }
            }
            return s;
        }
    }
}
