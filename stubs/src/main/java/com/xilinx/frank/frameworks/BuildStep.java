// Stand-in for the outside summary model's build step (not served by a registry): one step of a
// build as recorded in a summary, with its sub-steps, times, logs, reports and config files.
package com.xilinx.frank.frameworks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonObject;

/**
 * A step: JSON {"name","status","multiStatus","args":[],"commandLine","buildDir","start","end",
 * "logs":[],"reports":[],"iniFiles":[{"file","content"}],"steps":[]}.
 */
public class BuildStep {

    /** State of a step. */
    public enum BuildStatus {
        UNKNOWN, RUNNING, PASSED, PARTIALLY_DONE, FAILED, PROMOTED
    }

    /** A config file passed to the step; the content is read from the file unless recorded. */
    public static class IniFile {
        public final Path m_file;
        public final String m_content;

        IniFile(Path file, String content) {
            m_file = file;
            String c = content;
            if (c == null && file != null) {
                try {
                    c = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    c = "";
                }
            }
            m_content = c;
        }
    }

    private final String m_name;
    private final BuildStatus m_status;
    private final BuildStatus m_multiStatus;
    private final List<String> m_args;
    private final String m_commandLine;
    private final Path m_buildDir;
    private final Date m_start;
    private final Date m_end;
    private final List<Path> m_logs;
    private final List<Report> m_reports;
    private final List<IniFile> m_iniFiles;
    private final List<BuildStep> m_steps;

    BuildStep(JsonObject o, Summary owner) {
        Path base = owner.getBaseDirectory();
        m_name = Json.str(o, "name", "");
        m_status = Json.enumValue(BuildStatus.class, Json.str(o, "status"), BuildStatus.UNKNOWN);
        m_multiStatus = Json.enumValue(BuildStatus.class, Json.str(o, "multiStatus"), m_status);
        m_args = Json.strings(o, "args");
        m_commandLine = Json.str(o, "commandLine", String.join(" ", m_args));
        m_buildDir = Json.path(base, Json.str(o, "buildDir"));
        m_start = Json.date(o, "start");
        m_end = Json.date(o, "end");
        m_logs = Json.paths(o, "logs", base);
        m_reports = owner.readReports(o);
        m_iniFiles = Json.list(o, "iniFiles", e -> e.isJsonObject()
                ? new IniFile(Json.path(base, Json.str(e.getAsJsonObject(), "file")), Json.str(e.getAsJsonObject(), "content"))
                : null);
        m_steps = Json.list(o, "steps", e -> e.isJsonObject() ? new BuildStep(e.getAsJsonObject(), owner) : null);
    }

    public String getName() {
        return m_name;
    }

    public BuildStatus getStatus() {
        return m_status;
    }

    /** The combined state of the step's runs (e.g. PROMOTED when one of several was taken). */
    public BuildStatus getMultiStatus() {
        return m_multiStatus;
    }

    public List<String> getArgs() {
        return m_args;
    }

    public String getCommandLine() {
        return m_commandLine;
    }

    public Path getBuildDir() {
        return m_buildDir;
    }

    public Date getStartTimestamp() {
        return m_start;
    }

    public Date getEndTimestamp() {
        return m_end;
    }

    /** Milliseconds from start to end; 0 when either is unknown. */
    public long getDuration() {
        return m_start != null && m_end != null ? Math.max(0L, m_end.getTime() - m_start.getTime()) : 0L;
    }

    public List<Path> getLogs() {
        return m_logs;
    }

    public List<Report> getReports() {
        return m_reports;
    }

    public List<IniFile> getIniFiles() {
        return m_iniFiles;
    }

    public List<BuildStep> getBuildSteps() {
        return m_steps;
    }

    /** This step and all sub-steps, depth first. */
    List<BuildStep> flatten() {
        List<BuildStep> all = new ArrayList<>();
        all.add(this);
        for (BuildStep s : m_steps) {
            all.addAll(s.flatten());
        }
        return all;
    }
}
