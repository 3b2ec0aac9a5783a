package ui.views.dfxSummary;

import ui.data.reports.protobuf.GenericNetlistReport;
import ui.views.clockUtilization.GenericNetlistReportData;
import ui.views.clockUtilization.ReportClockUtilResultTab;
import ui.views.clockUtilization.ReportClockUtilTablePanel;

/**
 * One DFX summary result: the clock utilization result tab with DFX summary table panels.
 */
public class ReportDfxSummaryResultTab extends ReportClockUtilResultTab {

    public ReportDfxSummaryResultTab(ReportDfxSummaryData reportObject, ReportDfxSummaryView view,
            boolean isClosable) {
        super(reportObject, view, isClosable);
    }

    @Override
    protected ReportClockUtilTablePanel createTablePanel(GenericNetlistReportData result, String sectionName) {
        return new DfxSummaryTablePanel(getFloorplanTab(), result, sectionName);
    }

    /**
     * Replaces the shown result by a regenerated one of the same name and rebuilds the panels.
     */
    public void updateResults(GenericNetlistReport.PB_GenericNetlistReportResultsObj resultsObj) {
        // The data is updated in place, so the rebuilt panels read the new result.
        getResultData().updateData(resultsObj);
        buildPanels(m_rootNode);
        // Buttons are added after buildPanels, once the new panels exist.
        addToolbarSettingsButtonForPanels();
        repaint();
        // Expanded last, after the navigator tree has been rebuilt.
        m_navigatorTree.expandAll();
    }
}
