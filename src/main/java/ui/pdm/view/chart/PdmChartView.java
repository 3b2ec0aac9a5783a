/*
 * Chart panel built either from PDM chart data, by unwrapping its generic chart, or from a generic
 * chart directly, always with a scroll-pane border.
 */
package ui.pdm.view.chart;

import ui.generic.chart.HGenericChartPanel;
import ui.generic.protobuf.HGenericChart;
import ui.pdm.protobuf.PDM;
import ui.pdm.ui.PdmTitledPanel;
import ui.utils.swing.border.HBorderUtils;

public class PdmChartView extends HGenericChartPanel {
    private PdmTitledPanel m_titledPanel;

    public PdmChartView(PDM.PdmChartData chartData, boolean isShowTitle) {
        this(chartData.getChart(), isShowTitle);

        setBorder(HBorderUtils.createScrollPaneBorder());
    }

    public PdmChartView(HGenericChart.GenericChart chart, boolean isShowTitle) {
        super(chart, isShowTitle);

        setBorder(HBorderUtils.createScrollPaneBorder());
    }

    /**
     * Only keeps the reference; the view is not added to the panel here.
     */
    public void setTitledPanel(PdmTitledPanel titledPanel) {
        m_titledPanel = titledPanel;
    }

    public PdmTitledPanel getTitledPanel() {
        return m_titledPanel;
    }
}
