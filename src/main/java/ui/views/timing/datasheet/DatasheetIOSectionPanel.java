/*
 * Wraps a DatasheetIOTablePanel in a report section with a vertical toolbar that carries a quick
 * search over the table. The constructor body passes the results and the direction flag to the
 * table panel, relying on the parent constructor having already run buildPanel to create it;
 * createToolbar likewise needs that panel for the search. cleanup releases the table panel before
 * the parent's own cleanup.
 */
package ui.views.timing.datasheet;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JToolBar;

import ui.data.timing.DatasheetResults;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;

public class DatasheetIOSectionPanel extends ReportSectionPanel {
    private DatasheetIOTablePanel m_tablePanel;
    private HToggleButton m_autoScrollButton;

    public DatasheetIOSectionPanel(final FloorplanTab tab, final String sectionName, final DatasheetResults res, final boolean isInput) {
        super(tab, sectionName);

        // m_tablePanel has no field initializer, so the panel assigned by buildPanel while the
        // superclass constructor ran is still present here.
        m_tablePanel.setResult(res, isInput, m_autoScrollButton);
    }

    public FloorplanTab getFloorplanTab() {
        return (FloorplanTab) m_baseTab;
    }


    @Override
    protected HToolBar createToolbar() {
        m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, m_baseTab);
        m_toolBar.setOrientation(JToolBar.VERTICAL);

        // Add quick search panel
        setUpTableSearch("_datasheet_io_view", m_tablePanel);
        super.updateToolbar();
        return m_toolBar;

    }

    @Override
    protected Component buildPanel() {
        final HScrollablePanel panel = new HScrollablePanel();

        panel.setLayout(new BorderLayout());

        m_tablePanel = new DatasheetIOTablePanel(getFloorplanTab());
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
