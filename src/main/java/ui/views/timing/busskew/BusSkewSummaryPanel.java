/*
 * Supplies the Summary section of the bus-skew report. When there are position results, it shows a
 * summary table of all of them; otherwise it shows an overlay saying the design has no
 * set_bus_skew constraints.
 */
package ui.views.timing.busskew;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.util.List;

import ui.data.timing.BusSkewPositionResults;
import ui.data.timing.TimingResults;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.views.FloorplanTab;

public class BusSkewSummaryPanel extends ReportSectionPanel {

    private List<BusSkewPositionResults> m_busSkewPositionResultsList;
    private FloorplanTab m_fpTab;
    private BusSkewResultsTab m_resultsTab;
    private TimingResults m_timingResults;

    public BusSkewSummaryPanel(FloorplanTab fpTab, BusSkewResultsTab resultsTab, TimingResults timingResults, String sectionName, List<BusSkewPositionResults> busSkewResultsPosResultsList) {
        super(fpTab, sectionName, true);
        m_fpTab = fpTab;
        m_resultsTab = resultsTab;
        m_timingResults = timingResults;
        m_busSkewPositionResultsList = busSkewResultsPosResultsList;
        // Called last, after the fields that buildPanel() reads have been assigned.
        finishLoading();
    }

    @Override
    protected Component buildPanel() {
        // An empty list takes the overlay branch below. The table panel also receives the results
        // tab and the timing results.
        if (m_busSkewPositionResultsList.size() > 0) {
            // now the table
            String tip = "Table";
            BusSkewSummaryTablePanel tablePanel = new BusSkewSummaryTablePanel(m_fpTab, m_resultsTab, m_timingResults, m_busSkewPositionResultsList, PAResourceAtoD.BusSkewSummaryPanel_TABLE);            
            
            return tablePanel;
        }
        // no constraints: show an empty panel with an overlay message
        HPanel overlayPanel = new HPanel(new GridBagLayout());
        HDefaultOverlayable overlay = new HDefaultOverlayable(overlayPanel, true);
        String txt = "There are no set_bus_skew constraints in this design. \n";
        overlay.setOverlayText(txt);
        // The overlay itself is returned, wrapping the empty HPanel, so the message shows where
        // the table would be.
        overlay.setOverlayVisible(true);
        return overlay;
    }

}
