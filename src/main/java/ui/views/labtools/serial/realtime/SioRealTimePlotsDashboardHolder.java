/*
 * Builds a dashboard titled "Real-Time Scan", with " - " and the GT's name added when a GT is
 * given. It holds one SioRealTimePlotGadget per GadgetType, placed in row 0 in enum order. Gadgets
 * are registered under their type key, so stopPlotting, updatePlots and resetPlots look each one
 * up by that key and pass the call on. They skip any key with no gadget or with a gadget of
 * another class. The plots manager passed in is kept for getPlotsMgr and can be replaced through
 * setPlotsManager.
 */
package ui.views.labtools.serial.realtime;

import com.jidesoft.dashboard.Gadget;

import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.SioRealTimePlotsManager;
import ui.views.ProgramDebugTab;
import ui.views.labtools.dashboard.LabtoolsSingleDashboardHolder;
import ui.views.labtools.serial.realtime.gadget.SioRealTimePlotGadget;

public class SioRealTimePlotsDashboardHolder extends LabtoolsSingleDashboardHolder {
	/**
	 * Used as the title prefix; the field is static but not final.
	 */
	public static String RT_SCAN = "Real-Time Scan";

	protected ProgramDebugTab m_debugTab;
	protected HardwareSioGt m_gt;
	protected SioRealTimePlotsManager	m_plotsMgr;

	public SioRealTimePlotsDashboardHolder(ProgramDebugTab debugTab, SioRealTimePlotsManager plotsMgr, HardwareSioGt gt) {
		super(RT_SCAN + (gt != null ? " - " + gt.getName() : ""));

		m_debugTab = debugTab;
		m_plotsMgr = plotsMgr;
		m_gt = gt;

		addDefaultGadgets();
	}

	private void addDefaultGadgets() {
		// Without a GT the dashboard shows no gadgets.
		if(m_gt != null) {
			int col = 0;
			for(SioRealTimePlotGadget.GadgetType type : SioRealTimePlotGadget.GadgetType.values()) {
				// col is increased after each use, so the gadget types fill columns 0, 1, 2 and so
				// on of row 0 in enum order.
				addScanGadget(type.getKey(), 0, col++);
			}
		}
	}

	/**
	 * showGadget takes the column before the row, the reverse of this method's parameters. The
	 * component is built after the gadget is registered and before it is shown.
	 */
	public void addScanGadget(String key, int row, int col) {
		SioRealTimePlotGadget gadget = new SioRealTimePlotGadget(this, key, row, col);
		getGadgetManager().addGadget(gadget);
		gadget.createGadgetComponent();
		getGadgetManager().showGadget(gadget, this, col, row);
	}

	public HardwareSioGt getGt() {
		return m_gt;
	}

	public ProgramDebugTab getProjectTab() {
		return m_debugTab;
	}

	public void setPlotsManager(SioRealTimePlotsManager plotsMgr) {
		m_plotsMgr = plotsMgr;
	}

	public SioRealTimePlotsManager getPlotsMgr() {
		return m_plotsMgr;
	}

	public void stopPlotting() {
		for(SioRealTimePlotGadget.GadgetType type : SioRealTimePlotGadget.GadgetType.values()) {
			Gadget gadget = getGadgetManager().getGadget(type.getKey());
			// The null check and type check together let a missing key or a gadget of another
			// class pass silently.
			if(gadget != null && gadget instanceof SioRealTimePlotGadget) {
				((SioRealTimePlotGadget) gadget).stopPlotting();
			}
		}
	}

	public void updatePlots() {
		for(SioRealTimePlotGadget.GadgetType type : SioRealTimePlotGadget.GadgetType.values()) {
			Gadget gadget = getGadgetManager().getGadget(type.getKey());
			if(gadget != null && gadget instanceof SioRealTimePlotGadget) {
				((SioRealTimePlotGadget) gadget).updatePlots();
			}
		}
	}

	public void resetPlots() {
		for(SioRealTimePlotGadget.GadgetType type : SioRealTimePlotGadget.GadgetType.values()) {
			Gadget gadget = getGadgetManager().getGadget(type.getKey());
			if(gadget != null && gadget instanceof SioRealTimePlotGadget) {
				((SioRealTimePlotGadget) gadget).resetPlots();
			}
		}
	}
}
