// Stand-in for the outside summary model's kernel (not served by a registry): a kernel target with
// its origin, sources, clock and its own compile summary.
package com.xilinx.frank.frameworks;

import java.io.File;
import java.nio.file.Path;

import com.google.gson.JsonObject;

/** A kernel: the target fields plus {"origin","path","buildSummaryFile","sources","psSources","frequency"}. */
public class Kernel extends BuildTarget {

    /** Where the kernel came from. */
    public enum OriginType {
        HLS, RTL, AIE, UNKNOWN
    }

    private final OriginType m_origin;
    private final String m_path;
    private final Path m_buildSummaryFile;
    private final Path[] m_sources;
    private final Path[] m_psSources;
    private final double m_frequency;

    Kernel(JsonObject o, Summary owner) {
        super(o, owner);
        Path base = owner.getBaseDirectory();
        m_origin = Json.enumValue(OriginType.class, Json.str(o, "origin"), OriginType.UNKNOWN);
        m_path = Json.str(o, "path", "");
        m_buildSummaryFile = Json.path(base, Json.str(o, "buildSummaryFile"));
        m_sources = Json.paths(o, "sources", base).toArray(new Path[0]);
        m_psSources = Json.paths(o, "psSources", base).toArray(new Path[0]);
        m_frequency = Double.parseDouble(Json.str(o, "frequency", "0"));
    }

    public OriginType getOrigin() {
        return m_origin;
    }

    /** The kernel's path without extension, as recorded. */
    public String getPath() {
        return m_path;
    }

    public File getBuildSummaryFile() {
        return m_buildSummaryFile == null ? null : m_buildSummaryFile.toFile();
    }

    public Path[] getSources() {
        return m_sources;
    }

    public Path[] getPsSources() {
        return m_psSources;
    }

    /** Clock frequency in MHz; 0 when not recorded. */
    public double getFrequency() {
        return m_frequency;
    }
}
