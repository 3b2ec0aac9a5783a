/*
 * Hosts the scrollable chart for one bus-plot dashboard and keeps a map from each legend entry to
 * the chart model that draws it. No plot data is held here; each operation asks the dashboard
 * holder for the current IlaBusPlotData, turns a plot index into its legend entry, and then
 * changes the entry, the chart and the map together. Adding a plot builds a model, first drops any
 * chart model of the same name along with its legend entry, registers the new model, and refreshes
 * ranges and axes. Updates either rebuild the existing model from the entry or swap in a new one.
 * Removal, dummy-plot cleanup and bring-to-front all look models up through the same map, so a
 * model must be registered there before those calls can find it.
 */
package ui.views.labtools.ilabusplot;

import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ui.data.labtools.ilabusplot.IlaBusLegendData;
import ui.data.labtools.ilabusplot.IlaBusPlotData;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.jide.chart.ChartScrollableView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;

public class IlaBusPlotPanel extends HPanel
{
	/**
	 * Base size before SwingUtils scaling.
	 */
	private static final int PANEL_WIDTH = 600;
	private static final int PANEL_HEIGHT = 500;
	
	//==========================================================
	// Variables
	protected ProjectTab m_projTab;

	protected IlaBusBaseChart m_busPlotChart;
	private IlaBusPlotsDashboardHolder m_dashboardHolder;
	
	/**
	 * Keys are legend entries looked up by HashMap equality; each entry maps to the one model
	 * currently drawing it.
	 */
	protected Map<IlaBusLegendData, IlaBusChartModel> m_mapChartModels;
	private ChartScrollableView m_chartSV;

	public IlaBusPlotPanel(ProjectTab tab, IlaBusPlotsDashboardHolder holder) 
	{
		super (new BorderLayout());
		setOpaque(false);
		m_projTab = tab;
		m_dashboardHolder = holder;
		
		m_mapChartModels = new HashMap<IlaBusLegendData, IlaBusChartModel>();
		// Must run after the holder is stored, because initPlot reads the bus plot data through
		// it.
		initPlot();
	}
	
	private void initPlot()
	{
		setBorder(SwingUtils.createEmptyBorder(4, 4, 4, 4));
		
		IlaBusPlotData busPlotData = m_dashboardHolder.getBusPlotData();
		// The holder must already return plot data here; its key is handed to the chart.
		m_busPlotChart = new IlaBusBaseChart(this, m_projTab.getMainWindow(), busPlotData.getKey(), (HResource) null);
		m_chartSV = new ChartScrollableView(m_busPlotChart, AxisPlacement.LEADING);
		add(m_chartSV, BorderLayout.CENTER);
		setPreferredSize(SwingUtils.scaleSize(PANEL_WIDTH, PANEL_HEIGHT));
	}
	
	public IlaBusPlotsView getPlotsView() {
		if(m_dashboardHolder != null){
			return m_dashboardHolder.getPlotsView();
		}
		
		return null;
	}
	
	/**
	 * Returns false only when the entry at plotIdx names an X or Y column that the current plot
	 * data cannot resolve. An index with no entry counts as valid, and for a valid entry the chart
	 * model is rebuilt from it.
	 */
	public boolean resetPlotAt(int plotIdx)
	{
		IlaBusPlotsView busPlotsView = m_dashboardHolder.getPlotsView();
		IlaBusPlotData busPlotData = busPlotsView.getBusPlotData();
		
		IlaBusLegendData legendData = busPlotData.getLegendDataAt(plotIdx);
		if(legendData != null){
			String dataX = legendData.getX();
			String dataY = legendData.getY();
			int xCol = busPlotData.getColIdx(dataX);
			int yCol = busPlotData.getColIdx(dataY);
			boolean lineGraph = legendData.isLineGraphType();
			// For example, if the current data lacks the entry's Y column, yCol is -1 and false
			// tells updateAllPlots to drop this plot.
			if(xCol >= 0 && yCol >= 0){
				if(lineGraph){
					legendData.setLineWidth(legendData.getLineWidth());
				}else{
					legendData.setPointSize(legendData.getPointSize());
				}
				m_busPlotChart.updateChartModel(legendData);
				return true;
			}else{
				return false;
			}
		}
		// No entry at this index means there is nothing to reset.
		return true;
	}

	//----------------------------------------------------------// 
	
	public void addChartModel(IlaBusLegendData legendData, IlaBusChartModel model)
	{
		if(m_mapChartModels == null){
			m_mapChartModels = new HashMap<IlaBusLegendData, IlaBusChartModel>();
		}
		m_mapChartModels.put(legendData, model);
	}

	public IlaBusChartModel getChartModel(IlaBusLegendData legendData)
	{
		// An empty or missing map gives null without a lookup.
		if(m_mapChartModels != null && m_mapChartModels.size() > 0){
			return m_mapChartModels.get(legendData);
		}
		return null;
	}
	
	public ProjectTab getProjectTab()
	{
		return m_projTab;
	}
	
	@Override
	public void cleanup() 
	{
		// Listeners on the scrollable chart view are removed before the tab reference is dropped
		// and the base cleanup runs.
		if (m_chartSV != null) {
			m_chartSV.removeListeners();
		}
		
		m_projTab = null;
		super.cleanup();
	}
	
	public IlaBusPlotData getPlotData()
	{
		if(m_dashboardHolder != null){
			return m_dashboardHolder.getBusPlotData();
		}
		return null;
	}
	
	public ArrayList<IlaBusLegendData> getLegendData()
	{
		// Requires the holder; returns null when it has no plot data.
		IlaBusPlotData busPlotData = m_dashboardHolder.getBusPlotData();
		if(busPlotData != null){
			return busPlotData.getLegendData();
		}
		return null;
	}
	
	/**
	 * Restyles only when the entry at plotIdx already has a chart model and a colour is given;
	 * otherwise the entry is returned unchanged, or null if there is none. The size goes to line
	 * width for lines and to point size for points, on both the entry and the chart style.
	 */
	public IlaBusLegendData changePlotStyle(int plotIdx, Color color, boolean isLine, int size)
	{
		IlaBusPlotData busPlotData = m_dashboardHolder.getBusPlotData();
		IlaBusLegendData legendData = busPlotData.getLegendDataAt(plotIdx);
		IlaBusChartModel chartModel = getChartModel(legendData);
		if(chartModel != null && color != null){
			// modify chart style
			ChartStyle chartStyle = new ChartStyle(color, !isLine, isLine);

			if(isLine){
				legendData.setLineWidth(size);
				chartStyle.setLineWidth(size);
			}else{
				legendData.setPointSize(size);
				chartStyle.setPointSize(size);
			}

			m_busPlotChart.setStyle(chartModel, chartStyle);
			legendData.setColor(color);
			legendData.setGraphType(isLine ? IlaBusLegendData.PlotGraphType.LINE : IlaBusLegendData.PlotGraphType.POINT);
		}
		
		return legendData;
	}
	
	/**
	 * Finds the first mapped entry whose name exactly equals name, then removes it from the map,
	 * from the legend panel and, through the holder, from the plots view. The loop stops after
	 * that match, and an invalid name does nothing.
	 */
	private void removeLegendDataFrMap(String name)
	{
		if(Strings.isValid(name)){
			boolean found = false;
			for(Iterator<Map.Entry<IlaBusLegendData, IlaBusChartModel>> iter = m_mapChartModels.entrySet().iterator(); iter.hasNext() && !found;){
				Map.Entry<IlaBusLegendData, IlaBusChartModel> entry = iter.next();
				IlaBusLegendData data = entry.getKey();
				String dataName = data.getName();
				if(Strings.isValid(dataName) && (dataName.compareTo(name) == 0)){
					m_mapChartModels.remove(data, entry.getValue());
	            	ArrayList<IlaBusLegendData> list = new ArrayList<IlaBusLegendData>();
	            	list.add(data);
					m_dashboardHolder.getLegendPanel().removeLegendData(list);
					m_dashboardHolder.removeLegendData(data);
					found = true;
				}
			}
		}
	}
	
	/**
	 * Removes the first chart model whose name equals the new model's name, together with its
	 * legend entry, so that re-adding a name replaces the old plot instead of drawing it twice.
	 * The caller runs this before adding the new model, so it cannot match itself.
	 */
	private void ensureUniqueModel(IlaBusChartModel chartModel)
	{
		if(chartModel != null){
			boolean found = false;
	    	for(Iterator<ChartModel> iter = m_busPlotChart.getModels().iterator(); iter.hasNext() && !found;){
	    		ChartModel m = iter.next();
				if(m.getName().compareTo(chartModel.getName()) == 0){
					removeLegendDataFrMap(m.getName());
					m_busPlotChart.removeModel(m);
					found = true;
				}
	    	}
		}
	}
	
	public IlaBusLegendData addNewPlot(boolean signedIntX, boolean signedIntY, String dataX, String dataY, Color color, boolean lineGraph, int size)
	{
		IlaBusPlotData busPlotData = m_dashboardHolder.getBusPlotData();
		// A null entry skips all chart work, and null goes back to the holder.
		IlaBusLegendData legendData = busPlotData.addNewLegendData(signedIntX, signedIntY, dataX, dataY, color, lineGraph, size);
		if(legendData != null){
			IlaBusChartModel chartModel = m_mapChartModels.get(legendData);
			// An entry that already has a model keeps it; nothing new is drawn.
			if(chartModel == null){
				// We don't add the model to the view if the model already exists
				chartModel = m_busPlotChart.createChartModel(legendData);
				if(chartModel != null){
					ensureUniqueModel(chartModel);
					addChartModel(legendData, chartModel);
					m_busPlotChart.addModel(chartModel);
					// modify chart style
					if(m_busPlotChart.getStyle(chartModel) == null){
						m_busPlotChart.setBusChartStyle(legendData, chartModel);
					}
					// Ranges are refreshed before axes, once the model is in the chart.
					m_busPlotChart.updateRanges();
					m_busPlotChart.updateAxes();
				}
			}
		}
		return legendData;
	}
	
	public IlaBusLegendData updatePlot(int plotIdx, boolean signedIntX, boolean signedIntY, String dataX, String dataY, Color color, boolean lineGraph, int size)
	{
		return updatePlot(plotIdx, signedIntX, signedIntY, dataX, dataY, color, lineGraph, size, true);
	}
	
	/**
	 * Writes every field onto the entry at plotIdx, including column indexes from getColIdx even
	 * when they are negative. The size goes to line width or point size by graph type. Passing
	 * false leaves the chart model alone so that updatePlotWithNewChartModel can rebuild it
	 * instead.
	 */
	public IlaBusLegendData updatePlot(int plotIdx, boolean signedIntX, boolean signedIntY, String dataX, String dataY, Color color, boolean lineGraph, int size, boolean updateChartModel)
	{
		IlaBusPlotData busPlotData = m_dashboardHolder.getBusPlotData();
		IlaBusLegendData legendData = busPlotData.getLegendDataAt(plotIdx);
		if(legendData == null){
			return null;
		}
		
		int xCol = busPlotData.getColIdx(dataX);
		int yCol = busPlotData.getColIdx(dataY);
		legendData.setX(xCol, dataX);
		legendData.setY(yCol, dataY);
		legendData.setRadixX(signedIntX ? IlaBusLegendData.RadixType.SIGNED : IlaBusLegendData.RadixType.UNSIGNED);
		legendData.setRadixY(signedIntY ? IlaBusLegendData.RadixType.SIGNED : IlaBusLegendData.RadixType.UNSIGNED);
		legendData.setColor(color);
		legendData.setGraphType(lineGraph ? IlaBusLegendData.PlotGraphType.LINE : IlaBusLegendData.PlotGraphType.POINT);
		if(lineGraph){
			legendData.setLineWidth(size);
		}else{
			legendData.setPointSize(size);
		}
		
		if(updateChartModel){
			m_busPlotChart.updateChartModel(legendData);
		}
		
		return legendData;
	}
	
	public IlaBusLegendData updatePlotWithNewChartModel(int plotIdx, boolean signedIntX, boolean signedIntY, String dataX, String dataY, Color color, boolean lineGraph, int size)
	{
		IlaBusPlotData busPlotData = m_dashboardHolder.getBusPlotData();
		IlaBusLegendData legendData = busPlotData.getLegendDataAt(plotIdx);
		
		// The old model leaves both the chart and the map before the entry is rewritten; a fresh
		// model is built from the updated entry below.
		IlaBusChartModel chartModel = m_mapChartModels.get(legendData);
		if(chartModel != null){
			m_busPlotChart.removeModel(chartModel);
		}
		m_mapChartModels.remove(legendData);
			
		// False here, because the model that updatePlot would refresh has just been removed.
		legendData = updatePlot(plotIdx, signedIntX, signedIntY, dataX, dataY, color, lineGraph, size, false);
		
		chartModel = m_busPlotChart.createChartModel(legendData);
		if(chartModel != null){
			addChartModel(legendData, chartModel);
			m_busPlotChart.addModel(chartModel);
			
			// modify chart style
			if(m_busPlotChart.getStyle(chartModel) == null){
				m_busPlotChart.setBusChartStyle(legendData, chartModel);
			}
			m_busPlotChart.updateRanges();
			m_busPlotChart.updateAxes();
		}
		
		return legendData;
	}
	
	public boolean hasDummyPlot()
	{
		return m_busPlotChart.getDummyModel() != null;
	}
	
	public void removeDummyPlot()
	{
		// Removing the dummy model also clears every entry-to-model mapping and the view's legend
		// data, then makes the chart forget the dummy.
		IlaBusChartModel dummyModel = m_busPlotChart.getDummyModel();
		if(dummyModel != null){
			m_busPlotChart.removeModel(dummyModel);
			m_mapChartModels.clear();
			
			m_dashboardHolder.removeAllLegendData();
			m_busPlotChart.clearDummyModel();
		}
	}
	
	/**
	 * Each entry's model leaves the chart and the map, and the holder tells the view to drop the
	 * entry. Ranges and axes are refreshed once after the loop, and the legend panel is not
	 * touched here.
	 */
	public void removePlots(ArrayList<IlaBusLegendData> toBeRemoved)
	{
		if(toBeRemoved != null && toBeRemoved.size() > 0){
			IlaBusLegendData relevantData; 
			IlaBusChartModel chartModel;

	        for (Iterator it = toBeRemoved.iterator(); it.hasNext();) {
	        	relevantData = (IlaBusLegendData) it.next();
				
				// Remove the chart model
				chartModel = m_mapChartModels.get(relevantData);
				m_busPlotChart.removeModel(chartModel);
				m_mapChartModels.remove(relevantData);
		
				m_dashboardHolder.removeLegendData(relevantData);
			}
	
			m_busPlotChart.updateRanges();
			m_busPlotChart.updateAxes();
		}
	}
	
	public void showPlotToFront(IlaBusLegendData data)
	{
		if(data != null){
			IlaBusChartModel chartModel = m_mapChartModels.get(data);
			// Removing and re-adding the same model puts it last among the chart's models.
			m_busPlotChart.removeModel(chartModel);
			m_busPlotChart.addModel(chartModel);
		}
	}
	
	/**
	 * Delegates to the holder and on to the legend panel; null when there is no holder.
	 */
	public String getPlotName(IlaBusLegendData data)
	{
		if(m_dashboardHolder != null){
			return m_dashboardHolder.getPlotName(data);
		}
		
		return null;
	}
}
