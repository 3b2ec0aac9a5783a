/*
 * Builds the DDRMC calibration margins view: a read tree table, an optional write tree table, and
 * one chart tab per frequency and rank. Each chart goes into a scroll pane; when the base class
 * returns an overlay for that pane, the chart is taken out of the viewport and the overlay is put
 * under the shared toolbar instead of the pane. The read view makes two passes, all left-aligned
 * tabs then all center-aligned ones, while the write view makes one pass with the caller's
 * alignment. A picosecond toggle decides the unit flag passed to every new chart, and clicking it
 * resets the holder and refreshes the combo boxes from index 0.
 */
package ui.views.labtools.dashboard.ddrmc;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import ui.frmwork.event.HTclEvent;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.labtools.dashboard.common.CalibrationMarginsToplevelPanel;
import ui.views.labtools.dashboard.common.MemBaseChart;
import ui.views.labtools.dashboard.common.MemChartPanel;
import ui.views.labtools.dashboard.common.MemDashboardHolder;
import ui.views.labtools.dashboard.ddrmc.margins.DdrMcChartPanel;
import ui.views.labtools.dashboard.ddrmc.margins.DdrMcSelectableTreeTablePanel;

public class DdrMcCalibrationPanel extends CalibrationMarginsToplevelPanel {
    public DdrMcCalibrationPanel(final MemDashboardHolder memDashboardHolder) {
        super(memDashboardHolder, "ddrmc_chart");
    }

    @Override
    protected void createMemTable() {
        // The read table is always built; the same class is built with false as the second
        // argument only for the write table.
        m_tablePanel = new DdrMcSelectableTreeTablePanel(m_memDashboardHolder, true);
        if (m_memDashboardHolder.hasWriteMode()) {
            m_tableWritePanel = new DdrMcSelectableTreeTablePanel(m_memDashboardHolder, false);
        } else {
            // The write table is left null when the holder reports no write mode, so any code
            // using m_tableWritePanel must check for null.
            m_tableWritePanel = null;
        }
    }

    @Override
    public void updateChartPanel(final HScrollPane sp) {
        if (sp != null) {
            // Only a DdrMcChartPanel in the viewport's first slot is refreshed; any other view is
            // ignored. Container.getComponent throws if the viewport holds no child.
            Component comp = sp.getViewport().getComponent(0);
            if (comp instanceof DdrMcChartPanel chartPanel) {
                chartPanel.updateChartNicely();
            }
        }
    }

    // Create Chart Panel used in Write View
    @Override
    protected void createWriteModeChartPanels(final boolean isLeftAligned) {
        // The first argument of getDBsize is false here and true in createReadModeChartPanels; the
        // result bounds the frequency loop.
        int numFreq = m_memDashboardHolder.getDBsize(false, false);

        // Only slot 0 is written in this method, so each new chart overwrites it and the slot ends
        // up holding the last chart's overlay.
        m_overlayableChart = new HDefaultOverlayable[4];
        for (int freq = 0; freq < numFreq; freq++) {
            for (int rankIdx = 0; rankIdx < m_memDashboardHolder.getNumRanks(); rankIdx++) {

                // The rank suffix appears only for DDR Gen5, e.g. frequency 1, rank 0,
                // left-aligned gives "Chart (" + m_dataUnit + "1 - Rank 0) - Left Aligned".
                String rankTitle = "";
                if (m_memDashboardHolder.isDDRGen5()) {
                    rankTitle = " - Rank " + rankIdx;
                }

                DdrMcChartPanel chartPanel;
                // The two constructor calls differ only in the alignment flag; the fifth argument
                // is false here and true in the read view.
                if (isLeftAligned) {
                    chartPanel = new DdrMcChartPanel(m_memDashboardHolder, freq, rankIdx, true, false, isShowPicoOn());
                } else {
                    chartPanel = new DdrMcChartPanel(m_memDashboardHolder, freq, rankIdx, false, false, isShowPicoOn());
                }

                // Make the chart and panel scrollable.
                HScrollPane sp = new HScrollPane(chartPanel);
                // The overlay is requested with frequency index 0 whatever the loop's freq is.
                m_overlayableChart[0] = createOverlayable(sp, 0);

                if (m_overlayableChart[0] != null) {
                    // With an overlay present, the chart is removed from the viewport and the
                    // overlay, not sp, goes into the tab.
                    sp.getViewport().remove(chartPanel);
                    final JPanel panel = SwingUtils.createPanelWithToolBar(m_toolbar, m_overlayableChart[0], false);
                    @SuppressWarnings("unused")
                    final String tip = "Overlayable Chart tab";
                    m_tabbedPane.addTab("Chart (" + m_memDashboardHolder.m_dataUnit + freq + rankTitle + ") - "
                        + (isLeftAligned ? "Left" : "Center") + " Aligned", //
                        panel, PAResourceAtoD.DdrMcCalibrationPanel_OVERLAYABLE_CHART_TAB);

                } else {
                    // Without an overlay, the scroll pane itself is placed under the toolbar.
                    final String tip = "sp tab";
                    final JPanel panel = SwingUtils.createPanelWithToolBar(m_toolbar, sp, false);
                    m_tabbedPane.addTab("Chart (" + m_memDashboardHolder.m_dataUnit + freq + rankTitle + ") - "
                        + (isLeftAligned ? "Left" : "Center") + " Aligned", //
                        panel, PAResourceAtoD.DdrMcCalibrationPanel_SP_TAB);
                }
            } // end rank
        } // end freq
    }

    // Create Chart Panel used in Read View
    private void addChartPanel(final int freqIdx, final int rankIdx, final MemChartPanel chartPanel,
        final boolean isLeftAligned)
    {
        String rankTitle = "";
        if (m_memDashboardHolder.isDDRGen5()) {
            rankTitle = " - Rank " + rankIdx;
        }

        // Make the chart and panel scrollable.
        HScrollPane sp = new HScrollPane(chartPanel);
        // Two slots per frequency: left-aligned at even and center-aligned at odd indexes, e.g.
        // freqIdx 1 centered gives 1*2+1 = 3. Ranks of the same frequency and alignment share a
        // slot, so the last rank's overlay remains.
        int idxOverlayable = freqIdx * 2 + (isLeftAligned ? 0 : 1);
        // Unlike write mode, the real frequency index is passed to createOverlayable.
        m_overlayableChart[idxOverlayable] = createOverlayable(sp, freqIdx);

        if (m_overlayableChart[idxOverlayable] != null) {
            sp.getViewport().remove(chartPanel);
            final JPanel panel = SwingUtils.createPanelWithToolBar(m_toolbar, m_overlayableChart[idxOverlayable], false);

            @SuppressWarnings("unused")
            final String tip = "Idx overlayable chart";
            m_tabbedPane.addTab("Chart (" + m_memDashboardHolder.m_dataUnit + freqIdx + rankTitle + ") - "
                + (isLeftAligned ? "Left" : "Center") + " Aligned", //
                panel, PAResourceAtoD.DdrMcCalibrationPanel_IDX_OVERLAYABLE_CHART);

        } else {
            final String tip = "Idx sp chart";
            final JPanel panel = SwingUtils.createPanelWithToolBar(m_toolbar, sp, false);
            m_tabbedPane.addTab("Chart (" + m_memDashboardHolder.m_dataUnit + freqIdx + rankTitle + ") - "
                + (isLeftAligned ? "Left" : "Center") + " Aligned", //
                panel, PAResourceAtoD.DdrMcCalibrationPanel_IDX_SP_CHART);
        }
        // Read-view panes get no horizontal scrollbar; the write-mode panes keep the default
        // policy.
        sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }

    @Override
    protected void createReadModeChartPanels() {
        int numFreq = m_memDashboardHolder.getDBsize(true, false);
        DdrMcChartPanel ddrmcChartPanel;

        // left aligned
        m_overlayableChart = new HDefaultOverlayable[4];
        // Because the left pass finishes before the center pass, tabs run e.g. L0, L1, C0, C1 for
        // two frequencies and one rank.
        for (int freq = 0; freq < numFreq; freq++) {
            for (int rankIdx = 0; rankIdx < m_memDashboardHolder.getNumRanks(); rankIdx++) {
                // The fifth argument true marks these charts as read-view charts, matching the
                // false used in createWriteModeChartPanels.
                ddrmcChartPanel = new DdrMcChartPanel(m_memDashboardHolder, freq, rankIdx, true, true, isShowPicoOn());
                addChartPanel(freq, rankIdx, ddrmcChartPanel, true);
            }
        }

        // center aligned
        for (int freq = 0; freq < numFreq; freq++) {
            for (int rankIdx = 0; rankIdx < m_memDashboardHolder.getNumRanks(); rankIdx++) {
                ddrmcChartPanel = new DdrMcChartPanel(m_memDashboardHolder, freq, rankIdx, false, true, isShowPicoOn());
                addChartPanel(freq, rankIdx, ddrmcChartPanel, false);
            }
        }
    }

    @Override
    public boolean isShowPicoOn() {
        // Before addPicoButton creates the button this returns false, so charts built earlier use
        // the non-picosecond setting.
        if (m_showPicoButton != null) {
            return m_showPicoButton.isSelected();
        }
        return false;
    }

    @Override
    protected void showPicoButton(final boolean b) {
        if (m_showPicoButton != null) {
            m_showPicoButton.setVisible(true);
        }
    }

    @Override
    protected void updatePicoButton(final boolean b) {
        if (m_showPicoButton != null) {
            m_showPicoButton.setVisible(true);
            m_showPicoButton.setEnabled(true);
        }
    }

    @Override
    protected void addPicoButton(final HToolBar toolBar) {
        // SHOW_IN_PICO and the picosecond icon identify the toggle in the toolbar.
        m_showPicoButton = toolBar.createToggleButton(SHOW_IN_PICO, HIcon.PICOSECOND, "Show table in picoseconds",
            PAResourceAtoD.DdrMcCalibrationPanel_SHOW_TABLE_IN_PICOSECONDS);
        m_showPicoButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // The holder is reset before the combo boxes are refreshed from index 0, so the
                // refresh runs against the reset holder.
                m_memDashboardHolder.reset();
                updateComboboxes(0);
            }
        });
        m_showPicoButton.setVisible(true);
        // It starts deselected, so isShowPicoOn returns false until the user presses it.
        m_showPicoButton.setSelected(false);
    }

    @Override
    protected MemBaseChart getChartFr(final HScrollPane sp) {
        // Unlike updateChartPanel, sp is not null-checked here and its viewport must hold at least
        // one child.
        Component comp = sp.getViewport().getComponent(0);
        if (comp instanceof DdrMcChartPanel) {
            return ((DdrMcChartPanel)comp).getChart();
        }
        // Null when the viewport's first child is not a DdrMcChartPanel.
        return null;
    }

    /**
     * This panel ignores Tcl events.
     */
    @Override
    public void handleTclEvent(final HTclEvent event) {
    }
}
