/*
 * Single-method callback that hands one bus plot legend entry to a chart to update it.
 */
package ui.data.labtools.ilabusplot;

public interface IlaBusChartUpdateListener {
	void updateBusPlotChart(IlaBusLegendData legendData);
}
