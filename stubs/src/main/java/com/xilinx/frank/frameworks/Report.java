// Stand-in for the outside summary model's report entry (not served by a registry): one report
// file named in a summary, with its kind, format and time; reads its bytes from disk or archive.
package com.xilinx.frank.frameworks;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import com.google.gson.JsonObject;

/** A report named by a summary: JSON {"type","fileType","file","name","timestamp"}. */
public class Report {

    /** What the report holds. */
    public enum ReportType {
            AIE_COMPILER_REPORT, AIE_COMPILER_WORKDIR, AIE_CONTRAINTS, AIE_CONTROL_CONFIG,
            AIE_CORE_COMPILE_LOG, AIE_CORE_PROJECT, AIE_DMA_ANALYSIS, AIE_DMA_LOCK,
            AIE_EVENT_DYNAMIC_CONFIG, AIE_EVENT_RUNTIME_CONFIG, AIE_EVENT_TRACE, AIE_FUNCT_PROFILE,
            AIE_GRAPH, AIE_GRAPH_MAPPED, AIE_GRAPH_PARTITION, AIE_INSTR_PROFILE, AIE_MAPPING_ANALYSIS,
            AIE_PACKET_SWITCHING, AIE_PROFILE, AIE_ROUTER_SOLUTION, AIE_RUNTIME_STATUS,
            AIE_X86SIM_DEADLOCK_ANALYSIS, AIE_X86SIM_DUMP, APPLICATION_TIMELINE, FLEXML_FUSED_GRAPH,
            FLEXML_MAPPED_GRAPH, FLEXML_ORG_GRAPH, FLEXML_SCHEDULE, GLOBAL_REPORT_TIMING_SUMMARY,
            GLOBAL_REPORT_TIMING_SUMMARY_CONCISE, GLOBAL_REPORT_TIMING_SUMMARY_FAIL,
            GLOBAL_REPORT_UTILIZATION, GLOBAL_RULECHECK_GUIDANCE, GLOBAL_SLR_UTIL_PLACED,
            GLOBAL_SLR_UTIL_ROUTED, GLOBAL_SYSTEM_ESTIMATE, GLOBAL_UTILIZATION_PLACEMENT,
            GLOBAL_UTILIZATION_ROUTE, GLOBAL_UTILIZATION_SYNTHESIS, GUIDANCE_THRESHOLDS, KERNEL_HLS_CSYNTH,
            KERNEL_HLS_DRC_SYNTHESIS, KERNEL_HLS_REPORT, KERNEL_PROFILE, KERNEL_SERVICE, KERNEL_TRACE,
            KERNEL_UTILIZATION_PLACEMENT, KERNEL_UTILIZATION_ROUTE, KERNEL_UTILIZATION_SYNTHESIS,
            NOC_PROFILE, OPERATION_TRACE, PL_DEADLOCK_DIAGNOSIS, PROFILE_SUMMARY, RT_UNKNOWN, RUN_LOG,
            SIMULATOR_OUTPUT, STATE_SNAPSHOT, SYSTEM_DIAGRAM, SYSTEM_DIAGRAM_PLUS, VARIABLE_CHANGE_DUMP,
            VITIS_AI_PROFILE, VITIS_DESIGN_FLOW, VP_TRACE, WAVEFORM_CUSTOMIZE, WAVEFORM_DATABASE,
            WAVEFORM_PREFS, XCLBIN_INFO, XOCL_EVENTS, XRT_POWER_PROFILE
    }

    /** The format of the report file. */
    public enum FileType {
        TEXT, JSON, XML, TCL, BINARY, BINARY_PROTOBUF, FT_UNKNOWN
    }

    private final Path m_file;
    private final FileType m_fileType;
    private final ReportType m_reportType;
    private final String m_name;
    private Date m_timestamp;
    /** The summary that read this entry, for reading it out of an archive. */
    Summary m_owner;

    public Report(Path file, FileType fileType, ReportType reportType, String name) {
        m_file = file;
        m_fileType = fileType;
        m_reportType = reportType;
        m_name = name;
    }

    static Report read(JsonObject o, Summary owner) {
        Report r = new Report(Json.path(owner.getBaseDirectory(), Json.str(o, "file")),
                Json.enumValue(FileType.class, Json.str(o, "fileType"), FileType.FT_UNKNOWN),
                Json.enumValue(ReportType.class, Json.str(o, "type"), ReportType.RT_UNKNOWN),
                Json.str(o, "name", ""));
        r.m_timestamp = Json.date(o, "timestamp");
        r.m_owner = owner;
        return r;
    }

    JsonObject toJson(Path base) {
        JsonObject o = new JsonObject();
        o.addProperty("type", m_reportType.name());
        o.addProperty("fileType", m_fileType.name());
        if (m_file != null) {
            String file = (base != null && m_file.startsWith(base) ? base.relativize(m_file) : m_file).toString();
            o.addProperty("file", file.isEmpty() ? "." : file);
        }
        o.addProperty("name", m_name);
        if (m_timestamp != null) {
            o.addProperty("timestamp", m_timestamp.getTime());
        }
        return o;
    }

    public Path getReportFile() {
        return m_file;
    }

    public FileType getFileType() {
        return m_fileType;
    }

    public ReportType getReportType() {
        return m_reportType;
    }

    /** The given name, else the report type in words. */
    public String getDisplayName() {
        if (m_name != null && !m_name.isEmpty()) {
            return m_name;
        }
        return m_reportType.name().charAt(0) + m_reportType.name().substring(1).toLowerCase().replace('_', ' ');
    }

    /** The time recorded in the summary, else the file's modification time, else the epoch. */
    public Date getLogTimestamp() {
        if (m_timestamp == null) {
            try {
                return new Date(m_file != null && Files.exists(m_file) ? Files.getLastModifiedTime(m_file).toMillis() : 0L);
            } catch (IOException e) {
                return new Date(0L);
            }
        }
        return m_timestamp;
    }

    /** True when the bytes can be read: from the owning summary's archive or from the file. */
    public boolean supportsFileAsByteArray() {
        return m_file != null && ((m_owner != null && m_owner.isArchivedSummary()) || Files.isReadable(m_file));
    }

    /** The report's bytes, or null when they cannot be read. */
    public byte[] getFileAsByteArray() {
        if (m_file == null) {
            return null;
        }
        try (InputStream in = m_owner != null ? m_owner.getArchiveStream(m_file) : Files.newInputStream(m_file)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
