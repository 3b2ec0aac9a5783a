/*
 * Declares queries for whether a report can be compared, as a whole or as text, and against which
 * reports.
 */
package ui.frank.report.helper.interfaces;

import java.util.List;

import ui.frank.report.helper.FrankReport;

public interface IFrankReportDiffer {
    
    public List<FrankReport> getDiffableReports();
    
    public boolean isDiffable();
    
    public boolean isTextDiffable();
}
