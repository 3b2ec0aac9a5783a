/*
 * Ties one bus-plot dashboard together: it builds the plot panel, then a legend panel fed from it,
 * and lays out only the plot panel itself. Plot changes arrive here, are applied by the plot
 * panel, and the legend entry it returns is pushed into the legend panel and, where needed, into
 * the plots view so that all three stay in step. The plots view supplies the IlaBusPlotData that
 * every part reads through getBusPlotData.
 */
package ui.views.labtools.ilabusplot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;

import ui.data.labtools.ilabusplot.IlaBusLegendData;
import ui.data.labtools.ilabusplot.IlaBusPlotData;
import ui.utils.swing.panel.HPanel;
import ui.views.ProgramDebugTab;

public class IlaBusPlotsDashboardHolder extends HPanel
{
	//==========================================================
	// Variables
	protected ProgramDebugTab 		m_projTab;
	
	private IlaBusPlotsView 		m_plotsView;
	private IlaBusPlotPanel			m_plotsPanel;
	private IlaBusPlotLegendPanel 	m_legendPanel;
	
	public IlaBusPlotsDashboardHolder(ProgramDebugTab tab, IlaBusPlotsView view, IlaBusPlotData data)
	{
		super(new BorderLayout());
		m_projTab = tab;
		m_plotsView = view;
		
		// The plot panel is built first because the legend panel's constructor takes it and reads
		// legend data from it.
		m_plotsPanel = new IlaBusPlotPanel(m_projTab, this);
		m_legendPanel = new IlaBusPlotLegendPanel(m_plotsPanel);
		
		// Only the plot panel goes into this layout; the legend panel is exposed through
		// getLegendPanel.
		add(m_plotsPanel, BorderLayout.CENTER);
	}
	
	public IlaBusPlotLegendPanel getLegendPanel(){
		return m_legendPanel;
	}
	
	public IlaBusPlotsView getPlotsView(){
		return m_plotsView;
	}
	
	public IlaBusPlotPanel getPlotsPanel(){
		return m_plotsPanel;
	}
	
	public void addNewPlot(boolean signedIntX, boolean signedIntY, String dataX, String dataY, Color color, boolean lineGraph, int size)
	{
		IlaBusLegendData legendData = m_plotsPanel.addNewPlot(signedIntX, signedIntY, dataX, dataY, color, lineGraph, size); 
		if(legendData != null){
			// Added only when the plot panel returns an entry; the legend panel ignores
			// duplicates.
			m_legendPanel.addLegendData(legendData);
		}
	}
	
	public void updatePlot(int plotIdx, boolean signedIntX, boolean signedIntY, String dataX, String dataY, Color color, boolean lineGraph, int size)
	{
		IlaBusLegendData legendData = m_plotsPanel.updatePlot(plotIdx, signedIntX, signedIntY, dataX, dataY, color, lineGraph, size);
		// A null entry from a bad index is ignored by the legend panel's range and null checks.
		updateLegendData(plotIdx, legendData);
	}
	
	public void updatePlotWithNewChartModel(int plotIdx, boolean signedIntX, boolean signedIntY, String dataX, String dataY, Color color, boolean lineGraph, int size)
	{
		IlaBusLegendData legendData = m_plotsPanel.updatePlotWithNewChartModel(plotIdx, signedIntX, signedIntY, dataX, dataY, color, lineGraph, size);
		updateLegendData(plotIdx, legendData);
	}
	
	private void updateLegendData(int plotIdx, IlaBusLegendData legendData)
	{
		m_legendPanel.updateLegendData(plotIdx, legendData);
		if(m_plotsView != null){
			// After the row is replaced, the whole legend panel is handed to the view.
			m_plotsView.setLegendData(m_legendPanel);
		}
	}
	
	public void setBusPlotData(IlaBusPlotData plotData, boolean updateLegend)
	{
		if(m_plotsView != null){
			m_plotsView.setBusPlotData(plotData);
			if(updateLegend){
				m_plotsView.setLegendData(m_legendPanel);
			}
		}
	}
	
	/**
	 * Checks each plot against the current data and collects the invalid ones, removing them only
	 * after the loop. This keeps indices stable during the scan. The view's toolbar is enabled
	 * afterwards in every case.
	 */
	public void updateAllPlots(){
		// Let's keep checking the plot data validity and put those invalid ones into the to-be-removed list
		ArrayList<IlaBusLegendData> toBeRemoved = new ArrayList<IlaBusLegendData>();
		for(int idx = 0; idx < m_legendPanel.getPlotsCount(); idx++){
			boolean isValid = m_plotsPanel.resetPlotAt(idx);
			if(!isValid){
				// getObject reads the same index that resetPlotAt just checked.
				toBeRemoved.add((IlaBusLegendData)m_legendPanel.getObject(idx));
			}
		}
		if(toBeRemoved.size() > 0){
			removePlots(toBeRemoved);
		}
		
		m_plotsView.enableBusPlotViewToolBar(true);
	}
	
	public void removePlots(ArrayList<IlaBusLegendData> toBeRemoved){
		// Chart models and the view's entries go first, then the legend rows.
		m_plotsPanel.removePlots(toBeRemoved);
		m_legendPanel.removeLegendData(toBeRemoved);
	}
	
	public void removeDummyPlot()
	{
		if(m_plotsPanel.hasDummyPlot()){
			m_plotsPanel.removeDummyPlot();
			
			// Legend rows are cleared only when a dummy plot was actually removed.
			m_legendPanel.removeAllLegendData();
		}
	}
	
	public boolean hasDummyPlot()
	{
		return m_plotsPanel.hasDummyPlot();
	}
	
	public void updatePlotStyle(int plotIdx, Color plotColor, boolean lineGraph, int size)
	{
		IlaBusLegendData legendData = m_plotsPanel.changePlotStyle(plotIdx, plotColor, lineGraph, size);
		// The legend row is replaced only when an entry exists at plotIdx.
		if(legendData != null){
			// update legend panel
			m_legendPanel.updateLegendData(plotIdx, legendData);
		}
	}
	
	public void removeLegendData(IlaBusLegendData data){
		if(m_plotsView != null){
			m_plotsView.removeLegenData(data);
		}
	}
	
	public void removeAllLegendData(){
		if(m_plotsView != null){
			m_plotsView.removeAllLegendData();
		}
	}
	
	public IlaBusPlotData getBusPlotData()
	{
		if(m_plotsView != null){
			return m_plotsView.getBusPlotData();
		}
		return null;
	}
	
	@Override
	public void cleanup() {
		// Both panels are cleaned up before the view reference is dropped, so later getBusPlotData
		// calls return null.
		m_plotsPanel.cleanup();
		m_legendPanel.cleanup();
		m_plotsView = null;
	}
	
	public String getPlotName(IlaBusLegendData data)
	{
		if(m_legendPanel != null){
			return m_legendPanel.getPlotName(data);
		}
		
		return null;
	}
}
