/*
 * Builds a report section that lists one clock's properties as label and value rows in a
 * scrollable grid. buildPanel creates the grid, and the constructor fills it once super(...)
 * returns: name, period, waveform text and the joined sources, one row each.
 */
package ui.views.timing.pulsewidth;

import java.awt.Color;
import java.awt.Component;

import ui.data.timing.PulseWidthClock;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.HSystem;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.views.FloorplanTab;

/**
 * Report section describing one clock of a pulse width result: its name, period, waveform and
 * sources.
 */
public class PulseWidthClockSectionPanel extends ReportSectionPanel {
    private ScrollableGridPanel m_gridScrollPanel;

    public PulseWidthClockSectionPanel(FloorplanTab tab, String sectionName, PulseWidthClock clock) {
        super(tab, sectionName);
        // m_gridScrollPanel is set only in buildPanel, so this expects buildPanel to have run
        // during the base constructor; the field has no initializer, which would otherwise run
        // after super(...) and reset it.
        GridPanel panel = m_gridScrollPanel.getGridPanel();
        int gridy = 0;
        panel.createPropertyField(0, gridy++, "Clock:", clock.getClockName(), false);
        panel.createPropertyField(0, gridy++, "Period:", String.valueOf(clock.getClockPeriod()), false);
        panel.createPropertyField(0, gridy++, "Waveform:", clock.getWaveFormAsString(), false);
        // The sources are joined with ", " using each source's toString; two sources A and B give
        // "A, B", and no sources give an empty value.
        StringBuilder sources = new StringBuilder();
        for (Object source : clock.getSources()) {
            if (sources.length() > 0) {
                sources.append(", ");
            }
            sources.append(source);
        }
        panel.createPropertyField(0, gridy, "Sources:", sources.toString(), true);
    }

    @Override
    protected Component buildPanel() {
        m_gridScrollPanel = new ScrollableGridPanel();
        // White backgrounds are set only when upgradeLookAndFeel returns false.
        if (!HSystem.upgradeLookAndFeel()) {
            m_gridScrollPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
            m_gridScrollPanel.getGridPanel().setBackground(Color.WHITE);
        }
        return m_gridScrollPanel;
    }
}
