/*
 * Swing panel that holds one real-time chart for a GT, chosen from the gadget key: the base chart
 * for Slicer Eye, the histogram chart or the SNR chart. SioRealTimePlotGadget calls stopPlotting,
 * resetChartPlot and hasData, and these and updateChartPlot pass straight to that chart. cleanup
 * stops plotting, releases the chart and drops the GT, tab and chart references before the HPanel
 * cleanup.
 */
package ui.views.labtools.serial.realtime.gadget;

import java.awt.BorderLayout;
import java.awt.Dimension;

import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.SioRealTimePlotsManager;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.ProgramDebugTab;
import ui.views.labtools.serial.realtime.SioRealTimeBaseChart;
import ui.views.labtools.serial.realtime.SioRealTimeHistogramChart;
import ui.views.labtools.serial.realtime.SioRealTimeSNRChart;

/**
 * 
 * implements the panel for all types of Real Time Plots.
 *
 */
@SuppressWarnings("serial")
public class SioRealTimePlotPanel extends HPanel implements HTclEventListener, HEventListener {

    /**
     * Supplies the main window to the chart and is returned by getProjectTab.
     */
    protected ProgramDebugTab m_debugTab;
    private HardwareSioGt m_gt;    // the corresponding GT instance for this chart
    private SioRealTimeBaseChart m_realTimeChart;
    private String m_key;
    
    
    public SioRealTimePlotPanel(ProgramDebugTab tab, SioRealTimePlotsManager mgr, HardwareSioGt gt, String key) {
        super(new BorderLayout());

        m_debugTab = tab;
        m_gt = gt;
        m_key = key;
        
        initPlot(mgr);
        
        // The preferred size is read after the chart is added, so the extra 100 by 150, scaled by
        // SwingUtils, comes on top of the chart's own size.
        Dimension dim = getPreferredSize();
        setPreferredSize(SwingUtils.scaleSize(dim.width + 100, dim.height + 150));
    }
    
    
    private void initPlot(SioRealTimePlotsManager mgr) {
        // create the chart matching the gadget type
        setBorder(SwingUtils.createEmptyBorder(4, 4, 4, 4));
        
        if (SioRealTimePlotGadget.isSlicerType(m_key)) {
            m_realTimeChart = new SioRealTimeBaseChart(this, m_debugTab.getMainWindow(), mgr, m_gt);
        } else if (SioRealTimePlotGadget.isHistogramType(m_key)) {
            m_realTimeChart = new SioRealTimeHistogramChart(this, m_debugTab.getMainWindow(), mgr, m_gt);
        } else if (SioRealTimePlotGadget.isSNRType(m_key)) {
            m_realTimeChart = new SioRealTimeSNRChart(this, m_debugTab.getMainWindow(), mgr, m_gt);
        }
        add(m_realTimeChart, BorderLayout.CENTER);
    }
    
    
    public ProgramDebugTab getProjectTab() {
        return m_debugTab;
    }
    

    @Override
    public void handleEvent(HEvent event) {
    }


    @Override
    public void handleTclEvent(HTclEvent event) {
    }


    public void stopPlotting() {
        if (m_realTimeChart != null) {
            m_realTimeChart.stopPlotting();
        }
    }


    public void resetChartPlot() {
        m_realTimeChart.resetMinMax();
    }


    public void updateChartPlot() {
        m_realTimeChart.updatePlot();
    }


    public boolean hasData() {
        return m_realTimeChart.hasData();
    }
    
    
    @Override
    public void cleanup() {
        // Plotting is stopped before the chart is cleaned up and before its reference is cleared,
        // since stopPlotting needs the chart.
        stopPlotting();
        m_realTimeChart.cleanup();
        
        m_gt = null;
        m_debugTab = null;
        m_realTimeChart = null;

        super.cleanup();
    }
}
