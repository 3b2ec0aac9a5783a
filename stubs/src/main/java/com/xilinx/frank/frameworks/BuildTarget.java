// Stand-in for the outside summary model's build target (not served by a registry): what a build
// made, with its steps, status, logs and reports, as recorded in a summary.
package com.xilinx.frank.frameworks;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;

/**
 * A target: JSON {"name","type","file","dsaName","status","logs":[],"reports":[],"steps":[]}.
 * Kernels and binary containers add their own fields.
 */
public class BuildTarget {

    /** Kind of target. */
    public enum BuildTargetType {
        KERNEL, BINARY_CONTAINER, UNKNOWN
    }

    private final String m_name;
    private final BuildTargetType m_type;
    private final Path m_file;
    private final String m_dsaName;
    private final String m_status;
    private final List<Path> m_logs;
    private final List<Report> m_reports;
    private final List<BuildStep> m_steps;

    BuildTarget(JsonObject o, Summary owner) {
        Path base = owner.getBaseDirectory();
        m_name = Json.str(o, "name", "");
        m_type = Json.enumValue(BuildTargetType.class, Json.str(o, "type"), BuildTargetType.UNKNOWN);
        m_file = Json.path(base, Json.str(o, "file"));
        m_dsaName = Json.str(o, "dsaName", "");
        m_status = Json.str(o, "status");
        m_logs = Json.paths(o, "logs", base);
        m_reports = owner.readReports(o);
        m_steps = Json.list(o, "steps", e -> e.isJsonObject() ? new BuildStep(e.getAsJsonObject(), owner) : null);
    }

    /** The target of a summary, as the class its "type" names. */
    static BuildTarget read(JsonObject o, Summary owner) {
        if (o == null) {
            return null;
        }
        String type = Json.str(o, "type", "");
        if (type.equalsIgnoreCase(BuildTargetType.BINARY_CONTAINER.name())) {
            return new BinaryContainer(o, owner);
        }
        return type.equalsIgnoreCase(BuildTargetType.KERNEL.name()) ? new Kernel(o, owner) : new BuildTarget(o, owner);
    }

    public String getName() {
        return m_name;
    }

    public BuildTargetType getType() {
        return m_type;
    }

    public File getFile() {
        return m_file == null ? null : m_file.toFile();
    }

    public String getDsaName() {
        return m_dsaName;
    }

    public List<BuildStep> getBuildSteps() {
        return m_steps;
    }

    List<BuildStep> getAllBuildSteps() {
        List<BuildStep> all = new ArrayList<>();
        m_steps.forEach(s -> all.addAll(s.flatten()));
        return all;
    }

    /** The recorded status; else FAILED or RUNNING if a step is, else the last step's. */
    public BuildStep.BuildStatus getStatus() {
        if (m_status != null) {
            return Json.enumValue(BuildStep.BuildStatus.class, m_status, BuildStep.BuildStatus.UNKNOWN);
        }
        List<BuildStep> all = getAllBuildSteps();
        for (BuildStep.BuildStatus s : new BuildStep.BuildStatus[] {BuildStep.BuildStatus.FAILED, BuildStep.BuildStatus.RUNNING}) {
            if (all.stream().anyMatch(b -> b.getStatus() == s)) {
                return s;
            }
        }
        return m_steps.isEmpty() ? BuildStep.BuildStatus.UNKNOWN : m_steps.get(m_steps.size() - 1).getStatus();
    }

    /** The target's logs and those of all its steps. */
    public List<Path> getLogs() {
        List<Path> logs = new ArrayList<>(m_logs);
        getAllBuildSteps().forEach(s -> logs.addAll(s.getLogs()));
        return logs;
    }

    /** The target's reports and those of all its steps. */
    public List<Report> getReports() {
        List<Report> reports = new ArrayList<>(m_reports);
        getAllBuildSteps().forEach(s -> reports.addAll(s.getReports()));
        return reports;
    }

    /** {@link #getReports()} with only the first report of each file. */
    public List<Report> getNonDuplicateReports() {
        return nonDuplicate(getReports());
    }

    static List<Report> nonDuplicate(List<Report> reports) {
        Set<Path> seen = new HashSet<>();
        return reports.stream().filter(r -> r.getReportFile() == null || seen.add(r.getReportFile()))
                .collect(Collectors.toList());
    }

    /** Targets are equal when kind, name and file are. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BuildTarget) || o.getClass() != getClass()) {
            return false;
        }
        BuildTarget t = (BuildTarget) o;
        return m_type == t.m_type && m_name.equals(t.m_name) && Objects.equals(m_file, t.m_file);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_type, m_name, m_file);
    }

    public List<Report> getFilteredReports(Report.ReportType type, Report.FileType fileType) {
        return getReports().stream().filter(r -> r.getReportType() == type && r.getFileType() == fileType)
                .collect(Collectors.toList());
    }
}
