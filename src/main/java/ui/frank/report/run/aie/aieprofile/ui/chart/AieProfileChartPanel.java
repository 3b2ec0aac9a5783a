/*
 * Shows one profile column as a bar chart inside the base panel's m_chartPanel. The constructor
 * stores the section panel, processor and column, then _init builds an AieProfileChartModel and
 * passes it to _createChart. _createChart puts the category axis in the Y slot and a numeric axis
 * from 0 to the column's rounded-up maximum in the X slot. It also styles each bar through its
 * Highlight. _init then sets the border, the preferred size and the chart label.
 */
package ui.frank.report.run.aie.aieprofile.ui.chart;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

import ui.frank.report.helper.chart.FrankProfileBaseChartPanel;
import ui.frank.report.helper.chart.FrankProfilingChart;
import ui.frank.report.run.aie.aieprofile.model.AieProfileColumn;
import ui.frank.report.run.aie.aieprofile.ui.AieProfileSectionPanel;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;

public class AieProfileChartPanel extends FrankProfileBaseChartPanel {

    private FrankProfilingChart m_chart;
    private AieProfileSectionPanel m_sectionPanel;
    private AieProfileColumn m_col;
    private String m_processor;

    public AieProfileChartPanel(AieProfileSectionPanel parent, String processor, AieProfileColumn col) {
        m_sectionPanel = parent;
        m_processor = processor;
        m_col = col;
        // _init reads all three fields, so they must be assigned before this call.
        _init();
    }

    private void _createChart(AieProfileChartModel chartModel) {
        m_chart = new FrankProfilingChart();
        m_chart.setModel(chartModel);
        // _init copies this name into m_chartLabel, so the heading text is empty.
        m_chart.setName("");

        // x (Category) Axis
        CategoryAxis xAxis = new CategoryAxis(chartModel.getRanges());
        xAxis.setLabel(new AutoPositionedLabel("Function"));
        // Despite the variable name, the category axis is set as the Y axis, so categories run
        // vertically and values horizontally.
        m_chart.setYAxis(xAxis);

        // y (Value) Axis
        int maxVal = m_sectionPanel.getModel().getMaxValue(m_col);
        // The column's maximum passes through HMathUtils.roundUp and becomes the upper end of a
        // range that starts at 0.
        maxVal = HMathUtils.roundUp(maxVal);
        Axis yAxis = new Axis(new NumericRange(0.0d, maxVal));
        yAxis.setLabel(new AutoPositionedLabel(Strings.capitalizeEachWord(m_col.getTooltip())));
        m_chart.setXAxis(yAxis);

        m_chart.setStyle(chartModel);

        // Each bar gets a ChartStyle in its own colour, keyed by the Highlight its chart point
        // carries.
        for (AieProfileChartBar cub : chartModel.getRanges().getPossibleValues()) {
            m_chart.setHighlightStyle(cub.getHighlight(), new ChartStyle(cub.getColor(), false, false, true));
        }
    }

    private void _init() {
        _createChart(new AieProfileChartModel(m_sectionPanel, m_processor, m_col));

        setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));

        final int rangeSize = 5;
        final int pointCount = 5;
        // With both constants at 5 this is max(90, 5 * 75) = 375, so the height does not depend on
        // how many bars the model holds. It is scaled together with the chart width.
        int height = Math.max(90, pointCount * (rangeSize + 70));
        m_chartPanel.setPreferredSize(SwingUtils.scaleSize(m_chart.getChartWidth(), height));
        m_chartPanel.add(m_chart, BorderLayout.CENTER);

        m_chartLabel.setText(m_chart.getName());
    }

}
