/*
 * Places a DatasheetInterClockTablePanel in a report section with a vertical toolbar and a quick
 * search keyed to the inter-clock view. The constructor body passes the results to the table
 * panel, relying on the parent constructor having already run buildPanel to create it;
 * createToolbar likewise needs that panel for the search. cleanup releases the table panel before
 * the parent's own cleanup.
 */
package ui.views.timing.datasheet;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JToolBar;

import ui.data.timing.DatasheetResults;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;

public class DatasheetInterClockSectionPanel extends ReportSectionPanel {
    private DatasheetInterClockTablePanel m_tablePanel;

    public DatasheetInterClockSectionPanel(final FloorplanTab tab, final String sectionName, final DatasheetResults res) {
        super(tab, sectionName);

        // The field has no initializer, so the panel assigned by buildPanel during the superclass
        // constructor is still set here.
        m_tablePanel.setResult(res);
    }

    public FloorplanTab getFloorplanTab() {
        return (FloorplanTab) m_baseTab;
    }


    @Override
    protected HToolBar createToolbar() {
        m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, m_baseTab);
        m_toolBar.setOrientation(JToolBar.VERTICAL);

        // Add quick search panel
        setUpTableSearch("_datasheet_ict_view", m_tablePanel);
        super.updateToolbar();
        return m_toolBar;
    }

    @Override
    protected Component buildPanel() {
        final HScrollablePanel panel = new HScrollablePanel();

        panel.setLayout(new BorderLayout());

        m_tablePanel = new DatasheetInterClockTablePanel(getFloorplanTab());
        panel.add(m_tablePanel, BorderLayout.CENTER);
        return panel;
    }

    @Override
    public void cleanup() {
        if (m_tablePanel != null) {
            m_tablePanel.cleanup();
        }
        m_tablePanel = null;
        super.cleanup();
    }
}
