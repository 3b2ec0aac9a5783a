/*
 * Sets up a live signal-to-noise line chart for one GT on top of SioRealTimeBaseChart. _init pins
 * the Y axis to 0..40 dB and draws 2-pixel lines without point markers, and resetMinMax restores
 * that Y range after the base reset. createRealTimeChartModel supplies a SioRealTimeSNRChartModel.
 * updateMinMax slides the X window using the SNR sample indices and count from the plots manager's
 * point DB, plus a margin from SioRealTimeUtils.getDelta.
 */
package ui.views.labtools.serial.realtime;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.NumericAxis;
import com.jidesoft.range.Range;

import ui.MainWindow;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.SioRealTimeChartPointDB;
import ui.data.labtools.serial.SioRealTimePlotsManager;
import ui.resource.PAResourceQtoS;
import ui.utils.collection.couples.Pair;
import ui.views.labtools.serial.realtime.gadget.SioRealTimePlotGadget;
import ui.views.labtools.serial.realtime.gadget.SioRealTimePlotPanel;

/**
 * 
 * implements SNR chart for selected GT/GTM.
 *
 */
public class SioRealTimeSNRChart extends SioRealTimeBaseChart {
    private static final int MIN_Y = 0;
    private static final int MAX_Y = 40;
    private SioRealTimeSNRChartModel m_snrModel;
    
    
    public SioRealTimeSNRChart(SioRealTimePlotPanel owner, MainWindow mainWindow, SioRealTimePlotsManager mgr, HardwareSioGt gt) {
        super(owner, mainWindow, mgr, SioRealTimePlotGadget.GadgetType.SIGNAL_TO_NOISE_RATIO.getKey(), gt, SioRealTimePlotGadget.GadgetType.SIGNAL_TO_NOISE_RATIO.getResource());
    }
    
    
    @Override
    protected String getxAxisLabel() {
        return "SNR Sample";
    }

    
    @Override
    protected void _init() {
        super._init();
        
        m_maxY = MAX_Y;
        m_minY = MIN_Y;
        m_yRange.setMax(m_maxY);
        m_yRange.setMin(m_minY);
        // A new axis is built on the already bounded m_yRange and then installed with setYAxis,
        // replacing the axis the base class set up.
        m_yAxis = new NumericAxis((Range) m_yRange);

        Y_AXIS_LABEL = "SNR (dB)";
        m_yAxis.setLabel(new AutoPositionedLabel(Y_AXIS_LABEL));
        setYAxis(m_yAxis);
        
        // update the chart style
        m_cStyle.setLinesVisible(true);
        m_cStyle.setPointsVisible(false);
        m_cStyle.setLineWidth(2);
    }

    
    @Override
    public SioRealTimeChartModel createRealTimeChartModel() {
        String tip = "Real Time Signal to Noise Ratio Chart";
        m_snrModel = new SioRealTimeSNRChartModel(m_gt, PAResourceQtoS.SioRealTimeSNRChart_REAL_TIME_SIGNAL_TO_NOISE_RATIO_CHART);
        return m_snrModel;
    }

    
    @Override
    protected int getMaxPointsCount() {
        return SioRealTimeUtils.NUM_1000;
    }

    
    @Override
    protected int updateMinMax() {
        SioRealTimeChartPointDB db = m_plotsManager.getPointsDB(m_gt);
        int minSampleIdx = db.getMinSnrSampleIdx();
        int maxSampleIdx = db.getMaxSnrSampleIdx();
        int totalSampleCount = db.getSnrDataCount();
        
        // m_minX falls back to -1 when the oldest index is 0 or less. Otherwise it only advances
        // once the oldest index is more than 10 past it, so the left edge moves in steps: with
        // m_minX at 100 it stays for index 110 and jumps to 111.
        if (minSampleIdx <= 0) {
            m_minX = -1;
        } else if (minSampleIdx > m_minX + 10) {
            m_minX = minSampleIdx;
        }
        
        Pair<Integer, Integer> delta = SioRealTimeUtils.getDelta(totalSampleCount);
        int tempMax = m_maxX;
        // From 1000 samples on, the right edge is m_minX + count + margin, and it keeps its old
        // value unless that grows it by more than 10. Below 1000 it is the rounded-up count plus
        // the margin, so 500 samples give 510 + 25 = 535.
        if (totalSampleCount >= SioRealTimeUtils.NUM_1000) {
            m_maxX = m_minX + totalSampleCount + delta.getSecond();
            
            if (tempMax + 10 >= m_maxX) {
                m_maxX = tempMax;
            }
        } else {
            m_maxX = delta.getFirst() + delta.getSecond();
        }
        
        return totalSampleCount;
    }
    
    
    @Override
    public void resetMinMax() {
        super.resetMinMax();
        
        m_maxY = MAX_Y;
        m_minY = MIN_Y;
        m_yRange.setMax(m_maxY);
        m_yRange.setMin(m_minY);
        m_yAxis.setRange((Range) m_yRange);
    }
}
