/*
 * Holds the plotted points for one sensor on one SysMonChart and keeps them current as the plot
 * manager delivers points, either one at a time or as a cached batch. Each single point also
 * refreshes the owning chart's legend.
 */
package ui.views.labtools.sysmon;

import com.jidesoft.chart.model.ChartPoint;

import java.awt.Color;
import java.util.Collection;

import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.data.labtools.sysmon.HardwareSysMonTemperature;
import ui.data.labtools.sysmon.SysMonChartUpdateListener;
import ui.frmwork.resource.HResource;
import ui.utils.jide.HDefaultChartModel;

public class SysMonChartModel extends HDefaultChartModel implements SysMonChartUpdateListener {
    private int m_num; // the model number that is unique to each model
    private boolean m_isTemperature;
    private HardwareSysMonSensor m_sensor; // owner of this chart model
    private Color m_color;
    private SysMonChart m_chart; // the chart this model works for

    public SysMonChartModel(HardwareSysMonSensor key, int num, HResource resource, Color chartColor, SysMonChart chart) {
        // The sensor's name becomes the model name, and the temperature flag is fixed here from
        // the sensor's runtime type.
        super(key.getName(), resource);
        m_sensor = key;
        m_isTemperature = key instanceof HardwareSysMonTemperature;
        m_num = num;
        m_color = chartColor;
        m_chart = chart;
    }

    public int getNumber() {
        return m_num;
    }

    public Color getChartColor() {
        return m_color;
    }

    public void setChartColor(Color color) {
        // A null or unchanged color is ignored.
        if (color != null && !color.equals(m_color)) {
            m_color = color;
        }
    }

    public boolean isTemperatureSensorModel() {
        return m_isTemperature;
    }

    public HardwareSysMonSensor getSensor() {
        return m_sensor;
    }

    public SysMonChart getChart() {
        return m_chart;
    }

    @Override
    public int hashCode() {
        int c = super.hashCode();
        // Mixes the sensor's hash into the base hash with the multiplier 37; a null sensor adds 0.
        c = 37 * c + (m_sensor != null ? m_sensor.hashCode() : 0);
        return c;
    }

    @Override
    public boolean equals(Object other) {
        // Two models are equal only when they belong to the same chart instance and the same
        // sensor instance and the base comparison also agrees.
        return (other instanceof SysMonChartModel ? ((SysMonChartModel) other).getChart() == m_chart
                && ((SysMonChartModel) other).getSensor() == m_sensor && super.equals(other) : false);
    }

    // called when a new plot point is received
    @Override
    public void updateSysMonChart(ChartPoint p) {
        if (p != null) {
            addPoint(p);
            // After each added point, once more than 1200 are held the oldest is dropped, so a
            // live stream keeps a sliding window of the last 1200 points.
            if (getPointCount() > 1200) {
                removePoint(0);
            }
            m_chart.updateLegend();
        }
    }

    // called when the plot points cached are to be loaded into the data model
    @Override
    public void updateSysMonChart(Collection<ChartPoint> points) {
        if (points != null) {
            // The batch replaces all current points; a null batch leaves them untouched, and
            // unlike a single point this does not refresh the legend.
            clearPoints();
            for (ChartPoint p : points) {
                addPoint(p);
            }
        }
    }
}
