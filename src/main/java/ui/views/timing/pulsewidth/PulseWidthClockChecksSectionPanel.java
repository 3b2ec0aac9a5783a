package ui.views.timing.pulsewidth;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.SwingConstants;

import ui.data.timing.PulseWidthResults;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Report section with the pulse width checks of one clock of a pulse width result; it fails when
 * a check has negative slack.
 */
public class PulseWidthClockChecksSectionPanel extends ReportSectionPanel {
    private PulseWidthClockChecksTablePanel m_tablePanel;
    private final PulseWidthResults m_result;
    private final int m_clockIndex;

    public PulseWidthClockChecksSectionPanel(FloorplanTab tab, String sectionName, PulseWidthResults result, int clockIndex) {
        super(tab, sectionName);
        m_result = result;
        m_clockIndex = clockIndex;
        // m_tablePanel is assigned only in buildPanel, so this relies on the superclass
        // constructor having called it; m_result and m_clockIndex were still unset then, which is
        // why the result is passed here.
        m_tablePanel.setResult(result, clockIndex);
    }

    @Override
    protected Component buildPanel() {
        HScrollablePanel panel = new HScrollablePanel();
        panel.setLayout(new BorderLayout());
        m_tablePanel = new PulseWidthClockChecksTablePanel(m_baseTab);
        panel.add(m_tablePanel, BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected HToolBar createToolbar() {
        m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, m_baseTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        // Uses m_tablePanel, so this must run after buildPanel.
        setUpTableSearch("_pulsewidthchecks_view", m_tablePanel);
        super.updateToolbar();
        return m_toolBar;
    }

    public PulseWidthClockChecksTablePanel getFlatTablePanel() {
        return m_tablePanel;
    }

    /** The number of checks of the clock. */
    @Override
    public Integer getItemCount() {
        return m_result.getCheckCount(m_clockIndex);
    }

    /** True when a check of the clock has negative slack. */
    public boolean isFailing() {
        // A clock with no checks never fails. Example: a worst slack of -0.1 fails, 0 does not.
        return m_result.getCheckCount(m_clockIndex) > 0 && m_result.worstSlack(m_clockIndex) < 0;
    }
}
