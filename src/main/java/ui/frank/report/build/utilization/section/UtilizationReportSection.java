/*
 * Describes one navigable report section for a utilization report. It records the report type, the
 * report file path and whether text and table views exist. The section and display names are
 * derived from the type when the section is constructed.
 */
package ui.frank.report.build.utilization.section;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.frank.report.utilization.UtilizationHelper;
import ui.utils.file.HFileUtils;
import ui.utils.swing.navigablereport.ISection;

public class UtilizationReportSection implements ISection {
    private boolean m_hasText;
    private boolean m_hasTable;
    private Report.ReportType m_reportType;
    private String m_displayName;
    private String m_sectionName;
    private String m_fileName;
    private boolean m_isAccelerator;

    /**
     * The File constructor converts the file to its canonical path, so sections for the same file
     * built through either constructor store the same name.
     */
    public UtilizationReportSection(Report.ReportType reportType, File file, boolean isAccel, boolean hasText, boolean hasTable) {
        this(reportType, HFileUtils.getCanonicalPath(file), isAccel, hasText, hasTable);
    }

    public UtilizationReportSection(Report.ReportType reportType, String fileName, boolean isAccel, boolean hasText, boolean hasTable) {
        m_reportType = reportType;
        // Both names come from UtilizationHelper for the given type. setSectionName can later
        // replace the section name, but the display name keeps its derived value.
        m_sectionName = UtilizationHelper.getSectionName(reportType);
        m_displayName = UtilizationHelper.getDisplayName(reportType);
        m_fileName = fileName;
        m_hasText = hasText;
        m_hasTable = hasTable;
        m_isAccelerator = isAccel;
    }

    @Override
    public String getSectionName() {
        return m_sectionName;
    }

    @Override
    public String getDisplayName() {
        return m_displayName;
    }

    @Override
    public String getFileName() {
        return m_fileName;
    }

    @Override
    public Object getUserObject() {
        return null;
    }

    @Override
    public boolean hasText() {
        return m_hasText;
    }

    @Override
    public boolean hasTable() {
        return m_hasTable;
    }

    /**
     * A chart is reported exactly when a table is, because both methods read the same flag.
     */
    @Override
    public boolean hasChart() {
        return m_hasTable;
    }

    public void setSectionName(String sectionName) {
        m_sectionName = sectionName;
    }
}
