/*
 * Builds the chart data for one profile column from the section panel's model. Each label/count
 * pair from getValuesMap becomes a bar, a category whose range holds only that bar, and a chart
 * point placed at the count and tied to the bar's Highlight. The labels are sorted with
 * NaturalOrderComparator before this. The categories are then added to m_ranges in reverse order,
 * each with a label annotation showing its value. AieProfileChartPanel reads getRanges both for
 * the category axis and to set a highlight style per bar, so the two must stay in step.
 */
package ui.frank.report.run.aie.aieprofile.ui.chart;

import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.RealPosition;
import com.jidesoft.range.CategoryRange;

import java.awt.Font;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import ui.frank.report.run.aie.aieprofile.model.AieProfileColumn;
import ui.frank.report.run.aie.aieprofile.ui.AieProfileSectionPanel;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;

public class AieProfileChartModel extends DefaultChartModel {
    private CategoryRange<AieProfileChartBar> m_ranges = new CategoryRange<>();
    private AieProfileSectionPanel m_sectionPanel;

    public AieProfileChartModel(AieProfileSectionPanel sectionPanel, String processor, AieProfileColumn col) {
        m_sectionPanel = sectionPanel;
        List<ChartCategory<AieProfileChartBar>> barCats = new ArrayList<ChartCategory<AieProfileChartBar>>();
        Map<String, Integer> valuesMap = sectionPanel.getModel().getValuesMap(col);

        ArrayList<String> arr = new ArrayList<String>(valuesMap.keySet());
        Collections.sort(arr, new NaturalOrderComparator());
        // Both the points and barCats follow the sorted key order, so barCats index i matches the
        // i-th point added.
        for (String key : arr) {
            AieProfileChartBar bar = new AieProfileChartBar(key, valuesMap.get(key), sectionPanel.getChartColor(col));
            ChartCategory<AieProfileChartBar> cc = new ChartCategory<AieProfileChartBar>(bar);
            cc.setRange(new CategoryRange<AieProfileChartBar>(bar));
            barCats.add(cc);
            // The point's value is the count for the key and its category is cc. The bar's
            // Highlight lets the panel colour this point through setHighlightStyle.
            ChartPoint point = new ChartPoint(new RealPosition(valuesMap.get(key).intValue()), cc, bar.getHighlight());
            this.addPoint(point);
        }

        // categories are added in reverse order
        for (int ii = barCats.size() - 1; ii >= 0; ii--) {
            // Annotation position is size minus ii: with three bars, ii=2 gives 1, ii=1 gives 2
            // and ii=0 gives 3, so the last sorted key sits at position 1.
            m_ranges.add(barCats.get(ii));
            AieProfileChartBar bar = barCats.get(ii).getValue();
            ChartLabel annotation = createChartLabel(barCats.size() - ii, bar);
            addAnnotation(annotation);
        }
    }

    /**
     * Places the value text at the bar's value on one axis and at index on the other, then shifts
     * it by a scaled 19 by 6 pixels so it sits beside the end of the bar.
     */
    private ChartLabel createChartLabel(int index, AieProfileChartBar bar) {
        JLabel tmpLabel = new HLabel("100%");
        
        Font annotationFont = HLookAndFeelUtils.deriveFont(tmpLabel.getFont(), Font.BOLD, 11.0f);
        tmpLabel.setFont(annotationFont);

        ChartLabel annotation = new ChartLabel(new RealPosition(bar.getValue()), new RealPosition(index),
                String.valueOf(bar.getValue()));
        annotation.setPixelOffset(new Point(SwingUtils.scaleSize(19.0f), SwingUtils.scaleSize((float) 6)));

        return annotation;
    }

    public CategoryRange<AieProfileChartBar> getRanges() {
        return m_ranges;
    }

    /**
     * Linear scan over the bars in m_ranges; returns the first bar whose label equals name, or
     * null when none matches or name is null.
     */
    public AieProfileChartBar getBar(String name) {
        for (AieProfileChartBar bar : m_ranges.getPossibleValues()) {
            if (bar.toString().equals(name)) {
                return bar;
            }
        }

        return null;
    }

    public AieProfileSectionPanel getSectionPanel() {
        return m_sectionPanel;
    }
}
