/*
 * Adapts a clock utilization results message into the section and table interface that the report
 * tab reads. getSectionNames walks the report infos, builds display names such as "parent ->
 * section", and fills a map from name to table. getTableInfo, isValidSectionTable,
 * getColumnInfoList, getRowsInfo, getRowCount and getNotes all read that map, so they find
 * sections only after getSectionNames has run for the current results object. A cell is found by
 * scanning a row's property values for the first one whose column matches.
 */
package ui.views.clockUtilization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.data.reports.protobuf.GenericNetlistReport.PB_GenericNetlistReportColumnInfo;
import ui.data.reports.protobuf.GenericNetlistReport.PB_GenericNetlistReportPropValData;
import ui.data.reports.protobuf.RCU.PB_RCUColumnInfo;
import ui.data.reports.protobuf.RCU.PB_RCUPropValData;
import ui.data.reports.protobuf.RCU.PB_RCUReportInfo;
import ui.data.reports.protobuf.RCU.PB_RCUResultsObj;
import ui.data.reports.protobuf.RCU.PB_RCURowInfo;
import ui.data.reports.protobuf.RCU.PB_RCUSectionInfo;
import ui.data.reports.protobuf.RCU.PB_RCUTableInfo;

public class ReportClockUtilData implements GenericNetlistReportData {

    private PB_RCUResultsObj m_resultsData;

    private String m_resultsName;

    /**
     * Maps each display section name to its table. Each getSectionNames call clears and refills
     * it. When two reports produce the same name, the first table is kept.
     */
    private final HashMap<String, PB_RCUTableInfo> m_sectionTableMap = new HashMap<>();

    public ReportClockUtilData(PB_RCUResultsObj resultsData) {
        m_resultsData = resultsData;
        // The report name is cached here, and updateData refreshes it along with the results
        // object.
        m_resultsName = resultsData.getReportName();
    }

    /*
     * (non-Javadoc)
     * @see ui.views.clockUtilization.GenericNetlistReportData#getTclCommand()
     */
    @Override
    public String getTclCommand() {
        return m_resultsData.getCmdStr();
    }

    public String getErrors() {
        return m_resultsData.getErrorString();
    }

    /*
     * (non-Javadoc)
     * @see ui.views.clockUtilization.GenericNetlistReportData#getGClkDeskewString()
     */
    @Override
    public String getGClkDeskewString() {
        return m_resultsData.getGclkDeskewString();
    }

    /*
     * (non-Javadoc)
     * @see ui.views.clockUtilization.GenericNetlistReportData#getReportType()
     */
    @Override
    public String getReportType() {
        return "Clock Utilization";
    }

    /*
     * (non-Javadoc)
     * @see
     * ui.views.clockUtilization.GenericNetlistReportData#isValidSectionTable(java.lang.String)
     */
    @Override
    public boolean isValidSectionTable(String sectionName) {
        // A section counts as a table only if the last getSectionNames call mapped it and it
        // declares at least one column. The tab turns sections without columns into parent nodes.
        return getTableInfo(sectionName) != null && getTableInfo(sectionName).getColumnsInfoList().size() > 0;
    }

    /*
     * (non-Javadoc)
     * @see ui.views.clockUtilization.GenericNetlistReportData#getSectionNames()
     */
    @Override
    public ArrayList<String> getSectionNames() {
        // Clearing first drops tables left over from an earlier results object after updateData.
        m_sectionTableMap.clear();
        ArrayList<String> sections = new ArrayList<String>();
        List<PB_RCUReportInfo> reportsInfo = m_resultsData.getReportsInfoList();
        for (PB_RCUReportInfo reportInfo : reportsInfo) {
            PB_RCUSectionInfo sectionInfo = reportInfo.getSectionInfo();
            String sectionName = "";
            // A parent that is absent or empty adds no prefix. For example, parent "A" with
            // section "B" gives "A -> B", while section "B" alone gives "B".
            if (sectionInfo.hasParentSection() && !sectionInfo.getParentSection().isEmpty()) {
                sectionName += sectionInfo.getParentSection() + " -> ";
            }
            sectionName += sectionInfo.getSectionName();
            // Duplicate names are still appended, so the returned list can repeat a name while the
            // map holds only the first table for it.
            sections.add(sectionName);
            if (!m_sectionTableMap.containsKey(sectionName)) {
                m_sectionTableMap.put(sectionName, reportInfo.getTableInfo());
            }
        }
        return sections;
    }

    public PB_RCUTableInfo getTableInfo(String sectionName) {
        return m_sectionTableMap.get(sectionName);
    }

    /*
     * (non-Javadoc)
     * @see
     * ui.views.clockUtilization.GenericNetlistReportData#getColumnInfoList(java.lang.
     * String)
     */
    @Override
    public List<PB_RCUColumnInfo> getColumnInfoList(String sectionName) {
        // The name must be one recorded by the last getSectionNames call; unlike getNotes, there
        // is no fallback for an unknown name.
        PB_RCUTableInfo tableInfo = getTableInfo(sectionName);
        return tableInfo.getColumnsInfoList();
    }

    /*
     * (non-Javadoc)
     * @see ui.views.clockUtilization.GenericNetlistReportData#getRowsInfo(java.lang.
     * String)
     */
    @Override
    public List<PB_RCURowInfo> getRowsInfo(String sectionName) {
        PB_RCUTableInfo tableInfo = getTableInfo(sectionName);
        return tableInfo.getRowsInfoList();
    }

    /*
     * (non-Javadoc)
     * @see
     * ui.views.clockUtilization.GenericNetlistReportData#getRowValueforColumn(ui.data.
     * reports.protobuf.RCU.PB_RCUColumnInfo, java.util.List)
     */
    @Override
    public GenericNetlistReportCellInfo getRowValueforColumn(final PB_RCUColumnInfo columnInfo,
            final List<PB_RCUPropValData> propValData) {
        // Protobuf message equality compares field values, so a column info equal in content but
        // held in a different instance still matches. With no match, the cell comes back with none
        // of its fields set.
        GenericNetlistReportCellInfo cellInfo = new GenericNetlistReportCellInfo();
        for (int i = 0; i < propValData.size(); i++) {
            if (propValData.get(i).getColumnInfo().equals(columnInfo)) {
                cellInfo.setValue(propValData.get(i).getColumnValue());
                cellInfo.setColumnInfo(columnInfo);
                cellInfo.setObjType(propValData.get(i).getObjectType());
                cellInfo.setCPtrs(propValData.get(i).getObjectPtrsList());
                break;
            }
        }
        return cellInfo;
    }

    public GenericNetlistReportCellInfo getRowValueforColumn(final String columnName,
            final List<PB_RCUPropValData> propValData) {
        // The search matches by column name only. The cell takes its column info from the matched
        // property value rather than from the caller.
        GenericNetlistReportCellInfo cellInfo = new GenericNetlistReportCellInfo();
        for (int i = 0; i < propValData.size(); i++) {
            if (propValData.get(i).getColumnInfo().getColumnName().equals(columnName)) {
                cellInfo.setValue(propValData.get(i).getColumnValue());
                cellInfo.setColumnInfo(propValData.get(i).getColumnInfo());
                cellInfo.setObjType(propValData.get(i).getObjectType());
                cellInfo.setCPtrs(propValData.get(i).getObjectPtrsList());
                break;
            }
        }
        return cellInfo;
    }

    /*
     * (non-Javadoc)
     * @see ui.views.clockUtilization.GenericNetlistReportData#getNotes(java.lang.String)
     */
    @Override
    public String getNotes(String sectionName) {
        // An unknown or not-yet-mapped section gives an empty note instead of a lookup on a
        // missing table.
        PB_RCUTableInfo tableInfo = getTableInfo(sectionName);
        if (tableInfo != null) {
            return tableInfo.getFooterNotes();
        }
        return "";
    }

    /*
     * (non-Javadoc)
     * @see ui.views.clockUtilization.GenericNetlistReportData#getRowCount(java.lang.
     * String)
     */
    @Override
    public int getRowCount(String sectionName) {
        PB_RCUTableInfo tableInfo = getTableInfo(sectionName);
        // This is the count the tab shows beside each leaf node in the navigation tree.
        return tableInfo.getRowsInfoCount();
    }

    @Override
    public GenericNetlistReportCellInfo getRowValueforColumn(
            final PB_GenericNetlistReportColumnInfo columnInfo,
            final List<PB_GenericNetlistReportPropValData> propValData) {
        return null;
    }

    @Override
    public void updateData(Object resultsData) {
        // The cast accepts only a clock utilization results object. The section map still holds
        // the old tables until getSectionNames runs again, which buildPanels does during
        // updateResults.
        m_resultsData = (PB_RCUResultsObj) resultsData;
        m_resultsName = m_resultsData.getReportName();
    }

    @Override
    public String getResultName() {
        return m_resultsName;
    }

}
