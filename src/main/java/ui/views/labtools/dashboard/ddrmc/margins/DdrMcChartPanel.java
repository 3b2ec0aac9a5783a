/*
 * Builds the DDR MC margin chart panel: initChart picks one of four chart classes from the pico
 * and alignment flags, wraps it in the scrollable view and, for centered charts, adds a legend
 * below it. The legend and the two blue unit-index crosshairs both measure from the chart's mid X
 * value. updateChartNicely creates the crosshairs on its first qualifying call and only refreshes
 * them on later calls.
 */
package ui.views.labtools.dashboard.ddrmc.margins;

import com.jidesoft.chart.event.ChartCrossHair;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;

import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.dlg.common.gridpanel.GridPanel;
import ui.utils.swing.label.HLabel;
import ui.views.labtools.dashboard.common.MemChartPanel;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

public class DdrMcChartPanel extends MemChartPanel {
    /**
     * Vertical crosshair at the chart mid minus the getUILine value; null until updateChartNicely
     * first runs for a centered pico chart on a HardwareDdrMc.
     */
    protected ChartCrossHair            m_leftUnitIndexCrossHair;
    /**
     * Mirror of the left crosshair, placed at the chart mid plus the getUILine value; created and
     * refreshed at the same times.
     */
    protected ChartCrossHair            m_rightUnitIndexCrossHair;
    public DdrMcChartPanel(MemDashboardHolder dashboardHolder, int idxFreq, int idxRank, boolean isLeftAligned, boolean isReadMode, boolean isPico) {
        super(dashboardHolder, idxFreq, idxRank, isLeftAligned, isReadMode, isPico);
    }
    /**
     * addLegendPanel reads m_memChart, so the chart must be built before the legend is added.
     */
    protected void initChart() {
        if (m_isPicoMode) {
            if (m_leftAligned)
                m_memChart = new DdrMcPicoChart(m_memDashboardHolder.getMainWindow(), m_memDashboardHolder, m_topIdx, m_rankIdx, m_isReadMode);
            else
                m_memChart = new DdrMcPicoCenterAlignedChart(m_memDashboardHolder.getMainWindow(), m_memDashboardHolder, m_topIdx, m_rankIdx, m_isReadMode);
        } else {
            if (m_leftAligned)
                m_memChart = new DdrMcTapChart(m_memDashboardHolder.getMainWindow(), m_memDashboardHolder, m_topIdx, m_rankIdx, m_isReadMode);
            else
                m_memChart = new DdrMcTapCenterAlignedChart(m_memDashboardHolder.getMainWindow(), m_memDashboardHolder, m_topIdx, m_rankIdx, m_isReadMode);
        }
        initScrollableView();

        if (!m_leftAligned)
            addLegendPanel();
    }

    void addLegendPanel() {
        GridPanel gp = new GridPanel();

        int gridx = 0;
        int gridy = 0;

        // The min-margin legend row appears only once a min left margin above 0 has been recorded.
        // Integer subtraction runs before the unit is appended, e.g. mid 500, min left 420 and min
        // right 570 give "Left Min : 80 ps" and "Right Min : 70 ps".
        if (m_memChart.getMinLeftMargin() > 0) {
            gp.addComponent(gridx++, gridy, getDottedLinePanel(new Color(0xff, 0x73, 0x0f)), false);
            String labelText = m_memChart.getMidXRange() - m_memChart.getMinLeftMargin() + (m_isPicoMode ? " ps" : " tap");
            gp.addComponent(gridx++, gridy, new HLabel("Left Min : " + labelText), false);

            labelText = m_memChart.getMinRightMargin() - m_memChart.getMidXRange() + (m_isPicoMode ? " ps" : " tap");
            gp.addComponent(gridx++, gridy, getDottedLinePanel(new Color(0xff, 0x73, 0x0f)), false);
            // gridy++ moves the next legend row down one line.
            gp.addComponent(gridx++, gridy++, new HLabel("Right Min : " + labelText), false);
        }

        // The half-unit row lands on row 1 when the min-margin row was added and on row 0
        // otherwise; its value is the same getUILine figure the crosshairs are offset by.
        if (m_isPicoMode && (m_memDashboardHolder.getMem() instanceof HardwareDdrMc)) {
            gridx = 0;

            gp.addComponent(gridx++, gridy, getDottedLinePanel(Color.blue), false);
            String labelText = ((HardwareDdrMc) m_memDashboardHolder.getMem()).getUILine(m_topIdx) + " ps";
            gp.addComponent(gridx++, gridy, new HLabel("Half Unit Index : " + labelText), false);
        }
        add(gp, BorderLayout.SOUTH);
    }

    @Override
    public void updateChartNicely() {
        super.updateChartNicely();
        // Only centered pico charts on a HardwareDdrMc get crosshairs; each one is built once and
        // then only updated.
        if (!m_leftAligned && m_isPicoMode && (m_memDashboardHolder.getMem() instanceof HardwareDdrMc)) {
            if (m_leftUnitIndexCrossHair != null) {
                m_leftUnitIndexCrossHair.update();
            } else {
                m_leftUnitIndexCrossHair = addUnitIndexCrossHair(true);
            }

            if (m_rightUnitIndexCrossHair != null) {
                m_rightUnitIndexCrossHair.update();
            } else {
                m_rightUnitIndexCrossHair = addUnitIndexCrossHair(false);
            }
        }
    }

    protected ChartCrossHair addUnitIndexCrossHair(boolean isLeft) {
        // mouseExited is emptied so the crosshair gets none of the base handling when the pointer
        // leaves the chart.
        ChartCrossHair unitIndexCrossHair = new ChartCrossHair(m_memChart, true) {
            @Override
            public void mouseExited(MouseEvent e) {
            }
        };
        unitIndexCrossHair.setSnapToPoints(true);
        unitIndexCrossHair.setColor(Color.BLUE);
        unitIndexCrossHair.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 0.0f, new float[]{5.0f, 5.0f}, 0.0f));
        unitIndexCrossHair.setCircleDiameter(0);
        unitIndexCrossHair.setHorizontalLineVisible(false);
        unitIndexCrossHair.setVerticalLineVisible(true);

        // The position is set only here; updateChartNicely calls update() on an existing crosshair
        // and never gives it a new position.
        unitIndexCrossHair.setUpdateFromModel(false);
        int index = ((HardwareDdrMc) m_memDashboardHolder.getMem()).getUILine(m_topIdx);
        // Example: mid 500 and getUILine 120 put the left line at 380 and the right one at 620; y
        // is 0 because only the vertical line is shown.
        int point = isLeft ? (m_memChart.getMidXRange() - index) : (m_memChart.getMidXRange() + index);
        Chartable pt = new ChartPoint(point, 0.);
        unitIndexCrossHair.setPosition(pt);
        unitIndexCrossHair.update();
        return unitIndexCrossHair;
    }
}
