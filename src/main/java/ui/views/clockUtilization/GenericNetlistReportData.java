/*
 * Contract for the data source behind the report panels: report-wide facts, the section names, and
 * each section's rows, column info and notes. Column and row lists are untyped, so an
 * implementation can back them with either protobuf family. getRowValueforColumn has one overload
 * per family, each building a cell from a column and its property values.
 */
package ui.views.clockUtilization;

import java.util.ArrayList;
import java.util.List;

import ui.data.reports.protobuf.GenericNetlistReport;
import ui.data.reports.protobuf.RCU;

public interface GenericNetlistReportData {
    public abstract String getTclCommand();
    public abstract String getGClkDeskewString();
    public abstract String getReportType();
    public abstract boolean isValidSectionTable(String sectionName);
    public abstract String getResultName();
    public abstract ArrayList<String> getSectionNames();
    
    
    public abstract int getRowCount(String sectionName);
    public abstract GenericNetlistReportCellInfo getRowValueforColumn(GenericNetlistReport.PB_GenericNetlistReportColumnInfo columnInfo,
                                                                      List<GenericNetlistReport.PB_GenericNetlistReportPropValData> propValDataList);
    
    public abstract GenericNetlistReportCellInfo getRowValueforColumn(RCU.PB_RCUColumnInfo columnInfo,
                                                                                List<RCU.PB_RCUPropValData> propValDataList);

    public abstract String getNotes(String sectionName);
    public abstract List<?> getColumnInfoList(String sectionName);
    public abstract List<?> getRowsInfo(String sectionName);
    
    /**
     * Takes a new result object; its expected type is left to the implementation.
     */
    public abstract void updateData(Object result);

}
