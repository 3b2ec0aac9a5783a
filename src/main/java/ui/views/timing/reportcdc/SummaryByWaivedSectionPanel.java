/*
 * Shows CDC results summarized by waived rule, as a table, or as a centered notice when there are
 * none. Unlike the type section, the constructor creates the table panel itself and fills it
 * before calling finishLoading. buildPanel then picks between the table and the notice by row
 * count. sortColumn and cleanup forward to the table panel.
 */
package ui.views.timing.reportcdc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.SwingUtilities;

import ui.data.timing.CDCResults;
import ui.utils.HSystem;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;

public class SummaryByWaivedSectionPanel extends ReportSectionPanel 
{
    private SummaryByWaivedTablePanel m_tablePanel;

    public SummaryByWaivedSectionPanel(FloorplanTab tab, String sectionName, CDCResults res)
    {
        // The table panel is created and filled here rather than in buildPanel. buildPanel needs a
        // panel that already has a model, because hasWaivedEndpoints reads its row count.
        super(tab, sectionName, true);
        m_tablePanel = new SummaryByWaivedTablePanel(getFloorplanTab());
        m_tablePanel.setResult(res);
        // Called last, once the table panel holds its results.
        finishLoading();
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
        setUpTableSearch("_report_cdc_view", m_tablePanel);
        super.updateToolbar();
        return m_toolBar;
    }

    @Override
    protected Component buildPanel()
    {
        HScrollablePanel panel = new HScrollablePanel();
        panel.setLayout(new BorderLayout());
        
        // The choice is made once, when the body is built, so later row changes do not swap the
        // table for the notice or back.
        if(hasWaivedEndpoints()) {
            panel.add(m_tablePanel, BorderLayout.CENTER);
        } else {
            // GridBagLayout with a single component centers the disabled notice label in the
            // available space.
            HPanel p = new HPanel(new GridBagLayout());
            p.setOpaque(true);
            // A white background is set only when the upgraded look and feel is off. Otherwise the
            // look and feel's own background is kept.
            if(!HSystem.upgradeLookAndFeel()) {
                p.setBackground(Color.WHITE);
            }
            String txt = "No waived endpoints in this design.";
            HStyledLabel styledLabel = new HStyledLabel(txt);
            styledLabel.setEnabled(false);
            p.add(styledLabel);
            panel.add(p, BorderLayout.CENTER);
        }
        return panel;
    }

    private boolean hasWaivedEndpoints()
    {
        // Requires the table panel to have a model; a null result leaves it without one, and
        // hasRows then fails.
        return m_tablePanel.hasRows();
    }

    @Override
    public void cleanup()
    {
        if (m_tablePanel != null) {
            m_tablePanel.cleanup();
        }
        m_tablePanel = null;
        super.cleanup();
    }
}
