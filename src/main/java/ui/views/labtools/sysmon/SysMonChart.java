/*
 * Builds and manages the data models plotted on one SysMon chart, one model per hardware sensor,
 * with temperature sensors on the chart's default axis and other sensors on a voltage axis. Each
 * new model is registered with the view's plot manager, which feeds it points, and with the parent
 * plot panel, which records it per sensor so a sensor already on the panel is never modelled
 * twice. It may also be added to the legend panel, which lists the sensor and its color. Legend
 * values refresh through updateLegend each time a model receives a point. Two static fields hold
 * the chart and SysMon that the latest popup menu acts on, shared by every instance.
 */
package ui.views.labtools.sysmon;

import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import ui.MainWindow;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.data.labtools.sysmon.HardwareSysMonSensorIter;
import ui.data.labtools.sysmon.HardwareSysMonSensorVector;
import ui.data.labtools.sysmon.HardwareSysMonTemperature;
import ui.resource.PAResourceQtoS;
import ui.views.labtools.dashboard.sysmon.SysMonPlotPanel;
import ui.views.labtools.dashboard.sysmon.SysMonView;

public class SysMonChart extends SysMonBaseChart {
    private SysMonPlotPanel m_plotPanel; // the parent plot panel
    // stores the editable SysMon that the current menu item is act upon; the
    // value is null when the menu item is used for all SysMon devices
    public static HardwareSysMon ms_currentSysMon;
    public static SysMonChart ms_currentSysMonChart; // the active chart

    public SysMonChart(MainWindow mainWindow, SysMonView view, SysMonPlotPanel plotPanel) {
        super(mainWindow, view);
        m_plotPanel = plotPanel;
        setSysMon(view.getSysMon());
    }

    // create a data model for the sensor at the given index (wrapped by the sensor count)
    @Override
    protected void createChartModel(int idxSensor) {
        // Existing models are dropped first, so after this call the chart shows at most the one
        // sensor chosen below.
        removeModels();

        HardwareSysMonSensorVector vec = m_sysMon.getSysMonSensorVector();
        int size = vec.size();
        if (size > 0) {
            // Wraps the index into range; for example, with 4 sensors an index of 6 selects the
            // sensor at position 2, and with no sensors nothing is created.
            idxSensor = idxSensor % size;
            if (vec != null) {
                int idx = 0;

                for (HardwareSysMonSensorIter iter = vec.createIter(); iter.hasNext();) {
                    // Skips each sensor before the wanted one; idx is post-incremented, so
                    // position 0 matches on the first pass.
                    if (idx++ != idxSensor) {
                        iter.next();
                        continue;
                    }

                    HardwareSysMonSensor sensor = iter.next();

                    if (sensor.isTemperature()) {
                        // A temperature sensor is rewrapped as a HardwareSysMonTemperature over
                        // the same native pointer and bound to this chart's SysMon, which later
                        // routes it to the default axis; other sensors are only bound to the
                        // SysMon.
                        sensor = new HardwareSysMonTemperature(sensor.getCPtr(), m_sysMon);
                    }
                    else {
                        sensor.setSysMon(m_sysMon);
                    }
                    createChartModel(sensor);
                    break;
                }
            }
        }
    }

    private boolean hasCreated(HardwareSysMonSensor sensor) {
        return (m_plotPanel != null) && m_plotPanel.hasCreatedChartModel(sensor);
    }

    // create a SysMon chart model for the sensor with the given name
    public SysMonChartModel createChartModel(String name, Color color) {
        // Looks the sensor up by name; an unknown name yields null and no model.
        HardwareSysMonSensor sensor = m_sysMon.getSensor(name);
        if (sensor == null) {
            return null;
        }

        if (sensor.isTemperature()) {
            sensor = new HardwareSysMonTemperature(sensor.getCPtr(), m_sysMon);
        }
        return createChartModel(sensor, color);
    }

    // create a SysMon chart model for the given sensor
    public SysMonChartModel createChartModel(HardwareSysMonSensor sensor) {
        return createChartModel(sensor, null);
    }

    public SysMonChartModel createChartModel(HardwareSysMonSensor sensor, Color color) {
        return createChartModel(sensor, color, true);
    }

    // create a chart model for the given sensor
    public SysMonChartModel createChartModel(HardwareSysMonSensor sensor, Color color, boolean bAddLegend) {
        if (null == m_sysMon) {
            return null;
        }
        // A sensor the plot panel has already modelled gets its existing model back, so repeated
        // calls add no second plot, legend item or listener.
        if (hasCreated(sensor)) {
            return m_plotPanel.getSysMonChartModel(sensor);
        }

        String tip = sensor instanceof HardwareSysMonTemperature ? "Temperature plot" : "Voltage plot";
        tip = "Sysmon chart panel";
        // Without a color, the view picks one from the sensor and the current model number; with
        // no view the plot is yellow.
        if (color == null) {
            color = (m_plotPanel.getSysMonView() != null) ? m_plotPanel.getSysMonView().getSensorColor(sensor,
                    m_modelNum) : Color.YELLOW;
        }
        // m_modelNum is post-incremented, so each new model gets a distinct number.
        SysMonChartModel model = new SysMonChartModel(sensor, m_modelNum++,
                PAResourceQtoS.SysMonChart_SYSMON_CHART_PANEL, color, this);

        // create a plot point listener
        if (m_plotPanel.getSysMonView() != null) {
            // Lets the plot manager push each new point for this sensor into the model.
            m_plotPanel.getSysMonView().getPlotManager().addListener(sensor, model);
        }
        // Temperature models go on the chart's default axis, every other sensor on the voltage
        // axis.
        if (sensor instanceof HardwareSysMonTemperature) {
            addModel(model);
        }
        else {
            addModel(model, m_VolAxis);
        }

        if (m_plotPanel != null) {
            m_plotPanel.addChartModel(sensor, model);
        }

        // automatically create a style for each model
        ChartStyle style = new ChartStyle(model.getChartColor(), false, true);
        setStyle(model, style);
        if (bAddLegend) { // add the sensor to the legend
            addOneItemIntoLegend(sensor, model);
        }
        else {
            // Without a legend item, the points the plot manager has already cached for this
            // sensor replace the model's contents, so the new plot starts with its history; a null
            // cache leaves the model empty.
            Collection<ChartPoint> listPoints = m_plotMgr.getAllPoints(sensor);
            if (listPoints != null) {
                model.clearPoints();
                for (ChartPoint p : listPoints) {
                    model.addPoint(p);
                }
            }
        }
        return model;
    }

    public Collection<HardwareSysMonSensor> getSensors() {
        ArrayList<HardwareSysMonSensor> sensors = new ArrayList<HardwareSysMonSensor>();
        // Only SysMonChartModel entries contribute, in the chart's model order; other model types
        // are skipped.
        for (ChartModel model : getModels()) {
            if (model instanceof SysMonChartModel) {
                sensors.add(((SysMonChartModel) model).getSensor());
            }
        }
        return sensors;
    }

    private void addOneItemIntoLegend(HardwareSysMonSensor sensor, SysMonChartModel model) {
        // A missing panel or model adds nothing.
        SysMonLegendPanel panel = m_plotPanel.getLengendPanel();
        if (panel != null && model != null) {
            panel.addOneItem(sensor, model.getChartColor());
        }
    }

    @Override
    protected void updateLegend() {
        if (m_plotPanel != null) {
            // Refreshes the value shown beside each sensor in the legend; each model calls this
            // after it takes a new point.
            SysMonLegendPanel panel = m_plotPanel.getLegendPanel();
            if (panel != null) {
                panel.updateValue();
            }
        }
    }

    @Override
    public void showPopupMenu(MouseEvent e) {
        setCurrentSysMonChart(this);
        m_view.setActiveChart(this); // set this chart for view
        super.showPopupMenu(e); // show the popup menu after the active chart has been set for view
    }

    @Override
    public boolean okToScrollVertically() {
        // Returning false here and below keeps the chart from scrolling in either direction.
        return false;
    }

    @Override
    public boolean okToScrollHorizontallly() {
        return false;
    }

    public SysMonPlotPanel getPlotPanel() {
        return m_plotPanel;
    }

    @Override
    public void cleanup() {
        // Base cleanup runs while the plot panel reference is still set; afterwards getPlotPanel
        // returns null.
        super.cleanup();
        if (m_plotPanel != null) {
            m_plotPanel = null;
        }
    }

    public static void setCurrentSysmon(HardwareSysMon sysmon) {
        ms_currentSysMon = sysmon;
    }

    public static HardwareSysMon getCurrentSysMon() {
        return ms_currentSysMon;
    }

    public static SysMonChart getCurrentSysMonChart() {
        return ms_currentSysMonChart;
    }

    public static void setCurrentSysMonChart(SysMonChart chart) {
        ms_currentSysMonChart = chart;
    }
}
