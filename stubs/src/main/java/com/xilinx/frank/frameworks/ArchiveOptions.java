// Stand-in for the outside summary model's archive options (not served by a registry): what an
// Archiver puts into an archive besides the summary.
package com.xilinx.frank.frameworks;

/** Choices for {@link Archiver}; child options apply to the summaries a summary names (kernels). */
public class ArchiveOptions {

    /** Which reports to include. */
    public enum ReportInclusion {
        NONE, ALL
    }

    private boolean m_inputs;
    private boolean m_outputs;
    private boolean m_logs;
    private boolean m_directories;
    private ReportInclusion m_reports = ReportInclusion.ALL;
    private ArchiveOptions m_child;

    /** @param withChildOptions also make options for child summaries */
    public ArchiveOptions(boolean withChildOptions) {
        m_child = withChildOptions ? new ArchiveOptions(false) : null;
    }

    public boolean includeInputs() {
        return m_inputs;
    }

    public void setIncludeInputs(boolean b) {
        m_inputs = b;
    }

    public boolean includeOutputs() {
        return m_outputs;
    }

    public void setIncludeOutputs(boolean b) {
        m_outputs = b;
    }

    public boolean includeLogs() {
        return m_logs;
    }

    public void setIncludeLogs(boolean b) {
        m_logs = b;
    }

    public boolean includeDirectories() {
        return m_directories;
    }

    public void setIncludeDirectories(boolean b) {
        m_directories = b;
    }

    public ReportInclusion getReportInclusion() {
        return m_reports;
    }

    public void setReportInclusion(ReportInclusion r) {
        m_reports = r;
    }

    /** Options for child summaries; null to leave them out. */
    public ArchiveOptions getChildOptions() {
        return m_child;
    }

    public void setChildOptions(ArchiveOptions child) {
        m_child = child;
    }
}
