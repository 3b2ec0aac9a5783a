/*
 * Holds the points of one plotted series, tied to the chart that created it and to one legend
 * entry. Each added point is also recorded in a hash map, so hasPointAt is a hash lookup. Equality
 * needs the same chart and the same legend data instance, plus base class equality.
 */
package ui.views.labtools.ilabusplot;

import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;

import java.util.HashMap;
import java.util.Map;

import ui.data.labtools.ilabusplot.IlaBusChartUpdateListener;
import ui.data.labtools.ilabusplot.IlaBusLegendData;
import ui.frmwork.resource.HResource;
import ui.utils.jide.HDefaultChartModel;

public class IlaBusChartModel extends HDefaultChartModel implements IlaBusChartUpdateListener {

    private IlaBusBaseChart         m_busChart;
    private IlaBusLegendData        m_legendData;
    /**
     * Maps each added point to the map size when it was added; adding an equal point again
     * overwrites its entry.
     */
    private Map<Chartable, Integer> m_mapPoints;

    public IlaBusChartModel(IlaBusBaseChart chart, IlaBusLegendData legendData, HResource resource) {
        super(legendData.getName(), resource);
        m_busChart = chart;
        m_legendData = legendData;
        m_mapPoints = new HashMap<>();
    }

    public IlaBusBaseChart getChart() {
        return m_busChart;
    }

    public IlaBusLegendData getLegendData() {
        return m_legendData;
    }

    public void updateLegendData(IlaBusLegendData data) {
        // equals and hashCode depend on this reference, so a model held as a hash key must be
        // found again after a swap.
        m_legendData = data;
    }

    public boolean hasPointAt(Chartable point) {
        if(point == null) {
            return false;
        }
        Integer idx = m_mapPoints.get(point);
        return idx != null;
    }

    @Override
    public DefaultChartModel addPoint(Chartable point) {
        // The map and the base list are updated together; clearPoints empties both.
        m_mapPoints.put(point, m_mapPoints.size());
        return super.addPoint(point);
    }

    @Override
    public void clearPoints() {
        m_mapPoints.clear();
        super.clearPoints();
    }

    @Override
    public int hashCode() {
        // Equal models share the chart and legend instances, so their hashes agree with equals.
        int c = super.hashCode();
        c = 31 * c + (m_busChart != null ? m_busChart.hashCode() : 0);
        c = 31 * c + (m_legendData != null ? m_legendData.hashCode() : 0);
        return c;
    }

    @Override
    public boolean equals(Object other) {
        return  (other instanceof IlaBusChartModel)         &&
                (((IlaBusChartModel) other).getChart() == m_busChart) &&
                (((IlaBusChartModel) other).getLegendData() == m_legendData) &&
                (super.equals(other));
    }

    @Override
    public void updateBusPlotChart(IlaBusLegendData legendData) {
    }
}
