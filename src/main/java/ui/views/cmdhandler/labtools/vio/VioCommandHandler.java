package ui.views.cmdhandler.labtools.vio;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeVector;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.HardwareVioIter;
import ui.data.labtools.vio.HardwareVioVector;
import ui.data.labtools.vio.VioDebugProbe;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * The base class for VIO command handlers.
 */
public abstract class VioCommandHandler extends ProjectCommandHandler {

	/**
	 * Subclasses supply getHandlerName, which names the command in the warning shown by
	 * hasValidVioCore.
	 */
	public VioCommandHandler(ProjectTab tab) {
		super(tab);
	}
	
	/**
	 * @return false if there is no valid VIO core available
	 */
	public boolean hasValidVioCore() {
		// Warns the user before returning false, so callers need not show their own message.
		if (HardwareManager.getVioCount() == 0) {
			String msg= "No VIO cores detected. You may need to program or refresh the device before executing command: " + getHandlerName();
			String title= getHandlerName();
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * @param selList
	 * @return the probe vector of the selected outputs, if any
	 */
	public DebugProbeVector getSelectedProbeVector(Collection<Selectable> selList) {
		DebugProbeVector probeVec= new DebugProbeVector();
		for (Selectable selectable: selList) {
			if (selectable instanceof VioDebugProbe) {
				VioDebugProbe probe= (VioDebugProbe) selectable;
				// Only VIO outputs are collected; input probes in the selection are ignored. An
				// empty vector means no output is selected.
				if (probe.getType() == DebugProbe.ProbeType.VIO_OUTPUT) {
					probeVec.pushBack(probe);
				}
			}
		}
		return probeVec;
	}
	
	/**
	 * @param selList
	 * @return the VIO vector of the selected VIOs, if any
	 */
	public HardwareVioVector getSelectedVioVector(Collection<Selectable> selList) {
		HardwareVioVector vioVec= new HardwareVioVector();
		for (Selectable selectable: selList) {
			if (selectable instanceof HardwareVio) {
				vioVec.pushBack((HardwareVio) selectable);
			}
		}
		return vioVec;
	}
	
	/**
	 * @param selection
	 * @return selected VIO's from the PASelectionMgr
	 */
	public static ArrayList<String> getSelectedVios(PASelectionMgr selection) {
		ArrayList<String> vioList = new ArrayList<String>();
		// Returns an empty list, not null, when nothing is selected. Names follow the order of
		// HardwareManager's VIO iterator, not the selection order.
		if(!selection.hasSelection()) {
			return vioList;
		}
		
		HardwareVioIter vioIter = HardwareManager.createVioIter();
		while (vioIter.hasNext()) {
			HardwareVio vio = vioIter.next();
			if (selection.contains(vio)) {
				vioList.add(vio.getName());
			}
		}
		return vioList;
	}
	
}
