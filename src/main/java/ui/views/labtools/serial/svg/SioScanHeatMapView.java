/*
 * Shows a serial scan as a heat-map chart in a scrollable chart view, with a BER legend on its
 * right. Undo, redo, undo-state and zoom calls all go straight to the chart. update() replots the
 * chart first and then copies the chart's low and high BER into the legend, so the legend shows
 * the range of the plot just drawn.
 */
package ui.views.labtools.serial.svg;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.MainWindow;
import ui.data.labtools.serial.HardwareSioScan;
import ui.frmwork.undo.UndoInfo;
import ui.frmwork.undo.UndoRedoChangeListener;
import ui.utils.jide.chart.ChartScrollableView;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.labtools.serial.BerLegendPanel;
import ui.views.labtools.serial.HardwareSioScanPlotsView;
import ui.views.labtools.serial.Scan2dHeatMapChart;

@SuppressWarnings( "serial")
public class SioScanHeatMapView extends JComponent implements ISioScanViewable {

	private HardwareSioScan m_scan;

	private Scan2dHeatMapChart m_chart;
	private BerLegendPanel m_legend;

	/**
	 * The scan is taken from the parent plots view, which is also handed to the chart.
	 */
	public SioScanHeatMapView( ProjectTab projectTab, HardwareSioScanPlotsView parent) {
		// model
		m_scan = parent.getScan();

		// view
		JPanel panel = new JPanel( new BorderLayout()) {
			// The chart panel reports at least 240 by 40 pixels, so a layout cannot shrink the
			// chart below that.
			@Override
			public Dimension getMinimumSize() {
				return new Dimension( 240,40);
			}
		};
		panel.setBorder( SwingUtils.createEmptyBorder( 4,4,4,4));
		
		// chart
		MainWindow win = projectTab.getMainWindow();
		m_chart = new Scan2dHeatMapChart( win, parent);
		JPanel scrollPane = new ChartScrollableView( m_chart);
		panel.add( scrollPane, BorderLayout.CENTER);

		m_legend = new BerLegendPanel();

		setLayout( new BorderLayout());
		add( panel);
		add( m_legend, BorderLayout.EAST);

		// This runs last because update() uses both m_chart and m_legend.
		update();
	}

	/*
	 * ISioScanViewable
	 */

	@Override
	public String getKey() {
		// The key is fixed, unlike SioScanView, where the caller supplies it.
		return "Heat map";
	}

	@Override
	public HardwareSioScan getScan() {
		return m_scan;
	}

	@Override
	public void update() {
		m_chart.updatePlot();
		// This must follow updatePlot() so the legend gets the BER bounds of the new plot.
		m_legend.setBerValues( m_chart.getLowBer(), m_chart.getHighBer());
	}

	@Override
	public void undo() {
		m_chart.undo();
	}

	@Override
	public void redo() {
		m_chart.redo();
	}

	@Override
	public boolean canUndo() {
		return m_chart.canUndo();
	}

	@Override
	public boolean canRedo() {
		return m_chart.canRedo();
	}

	@Override
	public void addUndoRedoChangeListener(UndoRedoChangeListener listener) {
	}

	@Override
	public void removeUndoRedoChangeListener(UndoRedoChangeListener listener) {
	}

	@Override
	public UndoInfo createUndoInfoForCurrentState() {
		return m_chart.createUndoInfoForCurrentState();
	}

	@Override
	public void applyUndoInfo(UndoInfo info) {
		m_chart.applyUndoInfo( info);
	}

	/*
	 * ZoomSupport
	 */

	@Override
	public boolean canZoomIn() {
		return m_chart.canZoomIn();
	}

	@Override
	public boolean canZoomOut() {
		return m_chart.canZoomOut();
	}

	@Override
	public boolean canZoom() {
		return m_chart.canZoom();
	}

	@Override
	public void zoomIn() {
		m_chart.zoomIn();
	}

	@Override
	public void zoomOut() {
		m_chart.zoomOut();
	}

	@Override
	public void zoomFit() {
		m_chart.zoomFit();
	}

	@Override
	public void zoomArea() {
	}

}
