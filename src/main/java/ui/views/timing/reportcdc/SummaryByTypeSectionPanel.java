/*
 * Shows CDC results summarized by rule type as a table inside a horizontally scrollable panel with
 * a vertical toolbar. The table panel is created in buildPanel. The constructor then passes the
 * results to it, and sortColumn and cleanup forward to it.
 */
package ui.views.timing.reportcdc;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.SwingUtilities;

import ui.data.timing.CDCResults;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;

public class SummaryByTypeSectionPanel extends ReportSectionPanel
{
    /**
     * Assigned only in buildPanel. It has no initializer, so a value set while the superclass
     * constructor runs is not reset to null when that constructor returns.
     */
    private SummaryByTypeTablePanel m_tablePanel;

    public SummaryByTypeSectionPanel(FloorplanTab tab, String sectionName, CDCResults res)
    {
        super(tab, sectionName);
        // This relies on buildPanel having already run during the superclass constructor; until
        // then m_tablePanel is still null.
        m_tablePanel.setResult(res);
    }

    public FloorplanTab getFloorplanTab()
    {
        return (FloorplanTab) m_baseTab;
    }

    public void sortColumn(int columnId)
    {
        m_tablePanel.sortColumn(columnId);
    }

    @Override
    protected HToolBar createToolbar()
    {
        m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, m_baseTab);
        m_toolBar.setOrientation(SwingUtilities.VERTICAL);
        // Binds table search to the table panel, so buildPanel must have created it before the
        // toolbar is built.
        setUpTableSearch("_report_cdc_view", m_tablePanel);
        super.updateToolbar();
        return m_toolBar;
    }

    @Override
    protected Component buildPanel()
    {
        HScrollablePanel panel = new HScrollablePanel();
        panel.setLayout(new BorderLayout());
        m_tablePanel = new SummaryByTypeTablePanel(this.getFloorplanTab());
        panel.add(m_tablePanel, BorderLayout.CENTER);
        return panel;
    }

    @Override
    public void cleanup()
    {
        // The null check lets cleanup run safely on a section whose panel was never built or was
        // already released.
        if (m_tablePanel != null) {
            m_tablePanel.cleanup();
        }
        m_tablePanel = null;
        super.cleanup();
    }

}
