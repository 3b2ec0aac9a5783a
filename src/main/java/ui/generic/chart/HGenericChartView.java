/*
 * Provides a ChartView subclass that adds no behavior of its own. The constructor forwards its
 * arguments, and every override either does nothing, returns null or, for containsChartable,
 * returns false. It therefore lacks the axis bounds, selection ranges and range factories that the
 * anonymous ChartView in HGenericChartPanel builds from its axes.
 */
package ui.generic.chart;

import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.range.Range;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;

import ui.MainWindow;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.frmwork.resource.HResource;
import ui.utils.jide.chart.ChartView;
import ui.views.HInternalFrame;

public class HGenericChartView extends ChartView {

    public HGenericChartView(MainWindow mainWindow, String viewTitle, HResource resource) {
        super(mainWindow, viewTitle, resource);
    }

    @Override
    protected void _init() {

    }

    /**
     * Each of the four full-axis bounds is null, where the chart panel's own view converts stored
     * limits with BigDecimal.valueOf.
     */
    @Override
    public BigDecimal getFullXAxisMin() {
        return null;
    }

    @Override
    public BigDecimal getFullXAxisMax() {
        return null;
    }

    @Override
    public BigDecimal getFullYAxisMin() {
        return null;
    }

    @Override
    public BigDecimal getFullYAxisMax() {
        return null;
    }

    @Override
    public Range<?> getXAxisSelectionRange() {
        return null;
    }

    @Override
    public Range<?> getYAxisSelectionRange() {
        return null;
    }

    @Override
    public Range<?> createXAxisRange(double min, double max) {
        return null;
    }

    @Override
    public Range<?> createYAxisRange(double min, double max) {
        return null;
    }

    /**
     * Because this returns false, no model point is ever reported inside a selection rectangle.
     */
    @Override
    public boolean containsChartable(Point2D topLeft, Point2D bottomRight, ChartModel model, int index) {
        return false;
    }

    @Override
    public void updateStatusInfo(MouseEvent e) {

    }

    @Override
    public void showPopupMenu(MouseEvent e) {

    }

    @Override
    public HInternalFrame getView() {
        return null;
    }

    @Override
    public void panStarted(GraphicalViewPanEvent e) {

    }

    @Override
    public void panChanged(GraphicalViewPanEvent e) {

    }

    @Override
    public void panFinished(GraphicalViewPanEvent e) {

    }
}
