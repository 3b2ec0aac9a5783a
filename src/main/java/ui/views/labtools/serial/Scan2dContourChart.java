/*
 * Draws a scan as contour curves, one chart model per contour level, instead of individual points.
 * Each updatePlot first runs the base update to get the BER range, then removes the old models and
 * rebuilds contour data from the scan's points using that range. If no contour plot results, the
 * chart is left without models and isValid reports false. Otherwise each level's points become a
 * model, styled with that level's color and filled when setFilled(true) was chosen.
 */
package ui.views.labtools.serial;

import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.Color;
import java.util.Vector;

import ui.MainWindow;
import ui.data.labtools.serial.HardwareSioScanPointVector;

public class Scan2dContourChart extends Scan2dBaseChart {

    private DefaultChartModel[] m_contourModel;
    private double[] m_berValues;

    private boolean m_isFilled;
    private boolean m_isValid;

    public Scan2dContourChart(MainWindow mainWindow, HardwareSioScanPlotsView view) {
        super(mainWindow, view);
        // The contour line renderer receives this chart.
        ContourLineRenderer lineRenderer = new ContourLineRenderer(this);
        setLineRenderer(lineRenderer);
        m_isFilled = false;
        m_isValid = true;
        updateColors();
    }

    @Override
    public boolean isValid() {
        return m_isValid;
    }

    @Override
    protected void createChartModel() {
    }

    @Override
    public void updatePlot() {
        if (m_scan == null) {
            return;
        }
        // The base update must run first, because it sets the m_lowBer and m_highBer limits passed
        // to the contour builder below.
        super.updatePlot();
        removeModels();
        HardwareSioScanPointVector pointVec = new HardwareSioScanPointVector();
        m_scan.getAllScanData(pointVec);
        Scan2dContourData contourData = new Scan2dContourData(m_view);
        contourData.createContourData(pointVec, m_lowBer, m_highBer);
        m_isValid = contourData.hasContourPlot();
        if (!m_isValid) {
            return;
        }
        m_berValues = contourData.getBerValues();
        updateLegend();
        Vector<ChartPoint>[] contourPoints = contourData.getContourPoints();
        m_contourModel = new DefaultChartModel[contourPoints.length];
        // Index i stays aligned with the contour colors array; levels with no points stay null in
        // the array and get no model.
        for (int i = contourPoints.length - 1; i >= 0; i--) {
            if (contourPoints[i] != null) {
                m_contourModel[i] = new DefaultChartModel("curve " + i);
                for (ChartPoint cp : contourPoints[i]) {
                    m_contourModel[i].addPoint(cp);
                }
            }
        }
        addAllModels(contourData.getContourColors());
    }

    private void addAllModels(Color[] colors) {
        if ((m_contourModel != null) && (m_contourModel.length > 0)) {
            for (int i = m_contourModel.length - 1; i >= 0; i--) {
                if (m_contourModel[i] != null) {
                    addModel(m_contourModel[i]);
                    // Each level's color comes from the same index; filling reuses that color when
                    // m_isFilled is set.
                    ChartStyle cs = new ChartStyle(colors[i], false, true);
                    if (m_isFilled) {
                        cs.setLineFill(colors[i]);
                    }
                    setStyle(m_contourModel[i], cs);
                }
            }
        }
    }

    @Override
    protected void updateLegend() {
        // NOP
    }

    public double[] getBerValues() {
        return m_berValues;
    }

    /**
     * Changing the fill mode rebuilds the whole plot, because styles are set only while the models
     * are added.
     */
    public void setFilled(boolean val) {
        m_isFilled = val;
        updatePlot();
    }

    /*
     * CLEAN UP
     */
    @Override
    public void cleanup() {
        m_berValues = null;
        super.cleanup();
        // The contour models are emptied after the base cleanup and then dropped.
        if ((m_contourModel != null) && (m_contourModel.length > 0)) {
            for (int i = m_contourModel.length - 1; i >= 0; i--) {
                if (m_contourModel[i] != null) {
                    m_contourModel[i].clearPoints();
                }
            }
        }
        m_contourModel = null;
    }
}
