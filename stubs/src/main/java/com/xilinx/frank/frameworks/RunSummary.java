// Stand-in for the outside summary model's run summary (not served by a registry): a run's
// summary with its reports, flags and the process that wrote it; can be written back.
package com.xilinx.frank.frameworks;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

/**
 * A run summary: {"types":[...],"generationSource","generationPid","binaryCreationCmdId",
 * "flags":[],"reports":[],"steps":[]}.
 */
public class RunSummary extends Summary {

    /** What wrote the run summary. */
    public enum GenSource {
        XRT, XBTEST, UNKNOWN
    }

    private List<Report> m_reports;
    private final List<BuildStep> m_steps;

    public RunSummary(SourceMode mode, Path source) {
        super(mode, source);
        m_reports = new ArrayList<>(readReports(m_root));
        m_steps = Json.list(m_root, "steps", e -> e.isJsonObject() ? new BuildStep(e.getAsJsonObject(), this) : null);
    }

    /** Reads a plain run summary file. */
    public RunSummary(Path source) {
        this(SourceMode.REGULAR_FILE, source);
    }

    /** The summary file itself (for an archive, the path it was archived from). */
    public File getRunSummaryFile() {
        return getOriginalSummaryPath() == null ? getSourcePath().toFile() : getOriginalSummaryPath().toFile();
    }

    public GenSource getGenerationSource() {
        return Json.enumValue(GenSource.class, Json.str(m_root, "generationSource"), GenSource.UNKNOWN);
    }

    /** The id of the process that wrote the summary; 0 when not recorded. */
    public long getGenerationPID() {
        try {
            return Long.parseLong(Json.str(m_root, "generationPid", "0"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getBinaryCreationCmdID() {
        return Json.str(m_root, "binaryCreationCmdId", "");
    }

    public boolean hasFlag(String flag) {
        return Json.strings(m_root, "flags").contains(flag);
    }

    public List<BuildStep> getBuildSteps() {
        return m_steps;
    }

    public List<Report> getReports() {
        return m_reports;
    }

    public void setReports(List<Report> reports) {
        m_reports = new ArrayList<>(reports);
        m_reports.forEach(r -> r.m_owner = this);
    }

    public void addReport(Report report) {
        report.m_owner = this;
        m_reports.add(report);
    }

    /** Writes the summary, with its current reports, to the given file. */
    public void writeSummaryFile(Path file) throws IOException {
        JsonArray reports = new JsonArray();
        Path base = file.toAbsolutePath().getParent();
        m_reports.forEach(r -> reports.add(r.toJson(base)));
        m_root.add("reports", reports);
        try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            new GsonBuilder().setPrettyPrinting().create().toJson(m_root, w);
        }
    }
}
