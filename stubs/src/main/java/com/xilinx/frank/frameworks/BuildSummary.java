// Stand-in for the outside summary model's build summary (not served by a registry): a compile,
// link or package summary with its target, steps, tool details and reports.
package com.xilinx.frank.frameworks;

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
 * A build summary: {"types":[...,"TASK_LOG"],"target","toolVersion","platformDirectory",
 * "hardwarePlatform","primaryCmdId","vivadoOpenDir","vivadoOpenScript","vivadoRelativeProjPath","logs":[],
 * "reports":[],"buildTarget":{...}}.
 */
public class BuildSummary extends Summary {

    private final BuildTarget m_target;
    private final List<Report> m_generated;

    public BuildSummary(SourceMode mode, Path source) {
        super(mode, source);
        m_target = BuildTarget.read(Json.obj(m_root, "buildTarget"), this);
        m_generated = new ArrayList<>(readReports(m_root));
    }

    public BuildTarget getBuildTarget() {
        return m_target;
    }

    /** The summary file itself (for an archive, the path it was archived from). */
    public Path getBuildSummaryFile() {
        return getOriginalSummaryPath();
    }

    /** The build flow, e.g. "hw" or "hw_emu". */
    public String getTarget() {
        return Json.str(m_root, "target", "");
    }

    /** The id of the command that made the summary. */
    public String getPrimaryCmdID() {
        return Json.str(m_root, "primaryCmdId", "");
    }

    public String getToolVersion() {
        return Json.str(m_root, "toolVersion", "");
    }

    public Path getPlatformDirectory() {
        return Json.path(getBaseDirectory(), Json.str(m_root, "platformDirectory"));
    }

    public String getHardwarePlatform() {
        return Json.str(m_root, "hardwarePlatform", "");
    }

    public String getVivadoOpenDir() {
        Path p = Json.path(getBaseDirectory(), Json.str(m_root, "vivadoOpenDir"));
        return p == null ? null : p.toString();
    }

    public String getVivadoOpenScript() {
        return Json.str(m_root, "vivadoOpenScript");
    }

    public String getVivadoRelativeProjPath() {
        return Json.str(m_root, "vivadoRelativeProjPath");
    }

    /** The summary's logs and the target's. */
    public List<Path> getLogs() {
        List<Path> logs = Json.paths(m_root, "logs", getBaseDirectory());
        if (m_target != null) {
            logs.addAll(m_target.getLogs());
        }
        return logs;
    }

    /** The reports recorded on the summary itself (and those added since it was read). */
    public List<Report> getGeneratedReports() {
        return m_generated;
    }

    /** The summary's own reports and the target's. */
    public List<Report> getReports() {
        List<Report> all = new ArrayList<>(m_generated);
        if (m_target != null) {
            all.addAll(m_target.getReports());
        }
        return all;
    }

    public List<Report> getNonDuplicateReports() {
        return BuildTarget.nonDuplicate(getReports());
    }

    public List<Report> getFilteredReports(Report.ReportType type, Report.FileType fileType) {
        List<Report> out = new ArrayList<>();
        getReports().stream().filter(r -> r.getReportType() == type && r.getFileType() == fileType).forEach(out::add);
        return out;
    }

    /** Adds a report to this summary in memory. */
    public void addReport(Report report) {
        report.m_owner = this;
        m_generated.add(report);
    }

    /** Adds a report to the summary file on disk; an archived summary cannot be changed. */
    public void appendReport(Report report) throws IOException {
        if (isArchivedSummary()) {
            throw new IOException("archived summary is read-only: " + getSourcePath());
        }
        JsonArray reports = m_root.has("reports") && m_root.get("reports").isJsonArray()
                ? m_root.getAsJsonArray("reports") : new JsonArray();
        reports.add(report.toJson(getBaseDirectory()));
        m_root.add("reports", reports);
        try (Writer w = Files.newBufferedWriter(getSourcePath(), StandardCharsets.UTF_8)) {
            new GsonBuilder().setPrettyPrinting().create().toJson(m_root, w);
        }
    }

    /** The step of the given name, searched through all steps; null when there is none. */
    public BuildStep getBuildStepByName(String name) {
        return m_target == null ? null
                : m_target.getAllBuildSteps().stream().filter(s -> s.getName().equals(name)).findFirst().orElse(null);
    }

    /** The first step that failed; null when none did. */
    public BuildStep getFailedStep() {
        return m_target == null ? null : m_target.getAllBuildSteps().stream()
                .filter(s -> s.getStatus() == BuildStep.BuildStatus.FAILED).findFirst().orElse(null);
    }

    /**
     * The kernel of the given name; an empty name gives the summary's only kernel (the target
     * itself, or the first kernel of a container). Null when there is none.
     */
    public Kernel getKernel(String name) {
        List<Kernel> kernels = new ArrayList<>();
        if (m_target instanceof Kernel) {
            kernels.add((Kernel) m_target);
        } else if (m_target instanceof BinaryContainer) {
            kernels.addAll(((BinaryContainer) m_target).getKernels());
        }
        if (name == null || name.isEmpty()) {
            return kernels.isEmpty() ? null : kernels.get(0);
        }
        return kernels.stream().filter(k -> k.getName().equals(name)).findFirst().orElse(null);
    }
}
