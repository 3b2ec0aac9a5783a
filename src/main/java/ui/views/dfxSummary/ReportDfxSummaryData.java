/*
 * Wraps one DFX summary result message in the generic netlist report interface and answers
 * section, column, row and note queries from the protobuf. Sections are keyed by display name, in
 * the form "parent -> section" when a non-empty parent exists. Only getSectionNames fills that
 * name-to-table map, so it must run before any per-section lookup. updateData swaps in a
 * regenerated result, but the map keeps pointing at the earlier tables until getSectionNames is
 * called again.
 */
package ui.views.dfxSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.data.reports.protobuf.GenericNetlistReport.PB_GenericNetlistReportColumnInfo;
import ui.data.reports.protobuf.GenericNetlistReport.PB_GenericNetlistReportPropValData;
import ui.data.reports.protobuf.GenericNetlistReport.PB_GenericNetlistReportReportInfo;
import ui.data.reports.protobuf.GenericNetlistReport.PB_GenericNetlistReportResultsObj;
import ui.data.reports.protobuf.GenericNetlistReport.PB_GenericNetlistReportRowInfo;
import ui.data.reports.protobuf.GenericNetlistReport.PB_GenericNetlistReportSectionInfo;
import ui.data.reports.protobuf.GenericNetlistReport.PB_GenericNetlistReportTableInfo;
import ui.data.reports.protobuf.RCU.PB_RCUColumnInfo;
import ui.data.reports.protobuf.RCU.PB_RCUPropValData;
import ui.views.clockUtilization.GenericNetlistReportCellInfo;
import ui.views.clockUtilization.GenericNetlistReportData;

/**
 * Report data of one DFX summary result, kept in the generic netlist report schema and looked up
 * by section name ("parent -> section" for nested sections).
 */
public class ReportDfxSummaryData implements GenericNetlistReportData {

    /**
     * The current result message; updateData replaces it.
     */
    private PB_GenericNetlistReportResultsObj m_resultsData;

    private String m_resultsName;

    /**
     * Maps a section display name to its table. Every getSectionNames call clears and refills it,
     * and nothing else writes to it.
     */
    private final HashMap<String, PB_GenericNetlistReportTableInfo> m_sectionTableMap = new HashMap<>();

    public ReportDfxSummaryData(PB_GenericNetlistReportResultsObj resultsData) {
        m_resultsData = resultsData;
        m_resultsName = resultsData.getReportName();
    }

    @Override
    public String getTclCommand() {
        return m_resultsData.getCmdStr();
    }

    public String getErrors() {
        return m_resultsData.getErrorString();
    }

    /** The generic schema has no deskew line. */
    @Override
    public String getGClkDeskewString() {
        return "";
    }

    @Override
    public String getReportType() {
        return "DFX Summary";
    }

    @Override
    public boolean isValidSectionTable(String sectionName) {
        // True only for a section already in the map whose table has at least one column.
        return getTableInfo(sectionName) != null && getTableInfo(sectionName).getColumnsInfoList().size() > 0;
    }

    /**
     * Section names in report order; also rebuilds the name-to-table map used by the other
     * lookups. On a duplicate name the first table is kept.
     */
    @Override
    public ArrayList<String> getSectionNames() {
        m_sectionTableMap.clear();
        ArrayList<String> sections = new ArrayList<String>();
        for (PB_GenericNetlistReportReportInfo reportInfo : m_resultsData.getReportsInfoList()) {
            PB_GenericNetlistReportSectionInfo sectionInfo = reportInfo.getSectionInfo();
            String sectionName = "";
            // For example, parent "A" and section "B" give "A -> B"; an absent or empty parent
            // gives just "B".
            if (sectionInfo.hasParentSection() && !sectionInfo.getParentSection().isEmpty()) {
                sectionName += sectionInfo.getParentSection() + " -> ";
            }
            sectionName += sectionInfo.getSectionName();
            sections.add(sectionName);
            // A repeated display name still appears again in the returned list, but lookups by
            // that name reach the first table.
            if (!m_sectionTableMap.containsKey(sectionName)) {
                m_sectionTableMap.put(sectionName, reportInfo.getTableInfo());
            }
        }
        return sections;
    }

    public PB_GenericNetlistReportTableInfo getTableInfo(String sectionName) {
        return m_sectionTableMap.get(sectionName);
    }

    @Override
    public List<PB_GenericNetlistReportColumnInfo> getColumnInfoList(String sectionName) {
        return getTableInfo(sectionName).getColumnsInfoList();
    }

    @Override
    public List<PB_GenericNetlistReportRowInfo> getRowsInfo(String sectionName) {
        return getTableInfo(sectionName).getRowsInfoList();
    }

    /** The cell of the row whose column info equals columnInfo; an empty cell when none does. */
    @Override
    public GenericNetlistReportCellInfo getRowValueforColumn(final PB_GenericNetlistReportColumnInfo columnInfo,
            final List<PB_GenericNetlistReportPropValData> propValData) {
        for (PB_GenericNetlistReportPropValData data : propValData) {
            // Matches on equality of the whole column-info message, not just its name, so the
            // first value whose column is identical in every field wins.
            if (data.getColumnInfo().equals(columnInfo)) {
                return createCell(data);
            }
        }
        return new GenericNetlistReportCellInfo();
    }

    /** The cell of the first row value whose column has the given name; an empty cell when none does. */
    public GenericNetlistReportCellInfo getRowValueforColumn(final String columnName,
            final List<PB_GenericNetlistReportPropValData> propValData) {
        for (PB_GenericNetlistReportPropValData data : propValData) {
            // Matches on the column name alone, so when two columns share a name, the first one in
            // propValData order wins.
            if (data.getColumnInfo().getColumnName().equals(columnName)) {
                return createCell(data);
            }
        }
        return new GenericNetlistReportCellInfo();
    }

    /**
     * Both lookups by column share this conversion, so their cells carry the same value, column,
     * object type and object pointers.
     */
    private static GenericNetlistReportCellInfo createCell(PB_GenericNetlistReportPropValData data) {
        GenericNetlistReportCellInfo cellInfo = new GenericNetlistReportCellInfo();
        cellInfo.setValue(data.getColumnValue());
        cellInfo.setColumnInfo(data.getColumnInfo());
        cellInfo.setObjType(data.getObjectType());
        cellInfo.setCPtrs(data.getObjectPtrsList());
        return cellInfo;
    }

    /** RCU columns never occur in this report. */
    @Override
    public GenericNetlistReportCellInfo getRowValueforColumn(final PB_RCUColumnInfo columnInfo,
            final List<PB_RCUPropValData> propValData) {
        return null;
    }

    @Override
    public String getNotes(String sectionName) {
        PB_GenericNetlistReportTableInfo tableInfo = getTableInfo(sectionName);
        // An unknown section yields an empty string here, unlike the column and row lookups, which
        // read the table directly.
        return tableInfo != null ? tableInfo.getFooterNotes() : "";
    }

    @Override
    public int getRowCount(String sectionName) {
        return getTableInfo(sectionName).getRowsInfoCount();
    }

    @Override
    public void updateData(Object resultsData) {
        // The cast expects a generic netlist results object. The name is re-read from the new
        // result, so getResultName follows the latest data.
        m_resultsData = (PB_GenericNetlistReportResultsObj) resultsData;
        m_resultsName = m_resultsData.getReportName();
    }

    @Override
    public String getResultName() {
        return m_resultsName;
    }
}
