/*
 * Holds one bar of the profile chart: a label, an integer value, a fill colour that defaults to
 * the green background colour unless the three-argument constructor gives one, and a Highlight
 * built from the label so the chart can style each bar on its own.
 */
package ui.frank.report.run.aie.aieprofile.ui.chart;

import com.jidesoft.chart.model.Highlight;

import java.awt.Color;

import ui.utils.swing.color.HColorUtils;

public class AieProfileChartBar {
    private String m_name;
    private int m_value;
    private Highlight m_highlight;
    private Color m_color = HColorUtils.getGreenBackgroundColor();

    public AieProfileChartBar(String name, int value) {
        this.m_name = name;
        this.m_value = value;
        this.m_highlight = new Highlight(name);
    }

    public AieProfileChartBar(String name, int value, Color color) {
        this.m_name = name;
        this.m_value = value;
        this.m_highlight = new Highlight(name);
        this.m_color = color;
    }

    public Color getColor() {
        return m_color;
    }

    /**
     * The outline reuses the fill colour, so no separate border colour is kept.
     */
    public Color getOutlineColor() {
        return getColor();
    }

    public Highlight getHighlight() {
        return m_highlight;
    }

    public int getValue() {
        return this.m_value;
    }

    /**
     * AieProfileChartModel.getBar finds bars by comparing this label with a requested name.
     */
    public String toString() {
        return m_name;
    }
}
