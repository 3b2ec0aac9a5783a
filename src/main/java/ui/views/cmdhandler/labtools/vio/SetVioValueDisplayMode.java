/*
 * Applies a chosen value display mode to the selected VIO probes and probed nets, asking first for
 * low and high LED colors when the mode is LED. run() opens the color dialog, preselected from the
 * first selected object's current icons, and stores the chosen LED items in fields. It then builds
 * the SetValueDisplayMode task, whose constructor reads those fields to update each probe's
 * display choices, and runs the task in a progress dialog. Probe view redisplay is blocked from
 * just before the task starts until endTask releases it.
 */
package ui.views.cmdhandler.labtools.vio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.vio.HardwareVioVector;
import ui.data.labtools.vio.VioDebugProbe;
import ui.data.labtools.vio.VioLEDItem;
import ui.data.labtools.vio.VioValueDisplayMode;
import ui.dlg.common.ProgressDialog;
import ui.dlg.debug.ProbedNet;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class SetVioValueDisplayMode extends VioCommandHandler {

	private VioValueDisplayMode m_displayMode;
    /**
     * These LED colors are set only when the dialog is confirmed. They must be set before the task
     * is constructed, because its constructor passes them to updateLEDDisplayChoices.
     */
    private VioLEDItem m_lowLED;
    private VioLEDItem m_highLED;

	public SetVioValueDisplayMode(ProjectTab tab, VioValueDisplayMode mode) {
		super(tab);
		m_displayMode = mode;
	}
	
	@Override
	public boolean canRun() {
		return true;
	}

	/**
	 * Finds where the selection's current low or high LED icon sits in VioLEDItem.values(), so the
	 * dialog can preselect it. A null or unrecognized selection, a missing icon, or an icon that
	 * matches no item gives 0. A whole probe is queried at bit 1 and a net at its own bit index.
	 * For example, an icon equal to the third item's icon returns 2.
	 */
	private int getLEDColorSelectedIdx(Object sel, boolean isLow) {
	    if(sel == null) {
	        return 0;
	    }
        // determine probe/net of interest
        VioDebugProbe probe = null;
        ProbedNet net = null;
        HIcon icon = null;
        if(sel instanceof VioDebugProbe) {
            probe = ((VioDebugProbe)sel);
            icon = probe.getLEDIcon(1, isLow);
        }
        else if(sel instanceof ProbedNet) {
            net = ((ProbedNet)sel);
            probe = ((ProbedNet)sel).getProbe();
            icon = probe.getLEDIcon(net.getBitIdx(), isLow);
        }
	    // determine index of the current icon among the LED items
        if(null != icon) {
            int retIdx = 0;
            for(VioLEDItem item : VioLEDItem.values()) {
                if(icon.equals(item.getHIcon())) {
                    return retIdx;
                }
                ++retIdx;
            } 
        }
	    return 0;
	}

	@Override
	public void run() {
        boolean bRunTask = false;
        if(m_displayMode == VioValueDisplayMode.LED) {            
            // Only the first selected object decides the dialog's target and preselected colors;
            // target stays null when that object is neither a probe nor a net.
            Object obj = m_projTab.getSelection().getSelectedObject(0);
            HardwareTarget target = null;
            if(obj instanceof VioDebugProbe) {
                target = ((VioDebugProbe)obj).getTarget();
            }
            else if (obj instanceof ProbedNet) {
                target = ((ProbedNet)obj).getProbe().getTarget();
            }
            LEDLowHighColorDialog colorDialog = new LEDLowHighColorDialog(m_projTab, target);
            int idx = getLEDColorSelectedIdx(obj, true);
            colorDialog.setSelectedLowColorAt(idx);
            idx = getLEDColorSelectedIdx(obj, false);
            colorDialog.setSelectedHighColorAt(idx);
            colorDialog.showDialog();
            // Cancelling leaves bRunTask false, so no display choices change.
            if(colorDialog.isOK()) {
                m_lowLED = colorDialog.getSelectedLowColor();
                m_highLED = colorDialog.getSelectedHighColor();
                bRunTask = true;
            }
        }
        else {
            bRunTask = true;
        }
        if(bRunTask) {
            // The task must be built after the LED fields are set, because its constructor applies
            // them straight away.
            LongTask task = new SetValueDisplayMode();           
            ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
            // Redisplay stays blocked while the probes change; the task's endTask lifts it.
            m_projTab.getProbesView().setBlockRedisplay(true);
            dlg.startLongTask();
        }
	}

	@Override
	public String getHandlerName() {
		return "SetVioValueDisplayMode";
	}
	
	/**
	 * The constructor applies the new display choices to the selection. runTask then writes the
	 * affected output bits, commits them, and refreshes each touched probe's display hint.
	 */
	private class SetValueDisplayMode extends MsgLongTask {
		
		private static final String m_status= "Setting VIO outputs value display mode...";
		private HardwareVioVector m_vioVec= new HardwareVioVector();
		private DebugProbeVector m_probeVec= new DebugProbeVector();
		private ArrayList<VioDebugProbe> m_vioProbesList= new ArrayList<VioDebugProbe>();
		private ArrayList<ProbedNet> m_netsList= new ArrayList<ProbedNet>();
		/**
		 * Holds the distinct probes touched by the selection, each valued by the order in which it
		 * was first seen. A probe reached through several nets is stored once, so its hint is set
		 * once.
		 */
		private HashMap<VioDebugProbe,Integer> m_mapProbes= new HashMap<VioDebugProbe, Integer>(); 
	
		public SetValueDisplayMode() {
			int numProbes= 0;
			for (Selectable obj: m_projTab.getSelection().getAllSelectedObjects()) {
				VioDebugProbe probe= null;
				if (obj instanceof VioDebugProbe) {
					probe= (VioDebugProbe) obj;
					// Whole probes are handled only when one bit wide; wider probes take part only
					// through their selected nets. In LED mode nothing is added to the lists, so
					// runTask writes no outputs.
					if(probe.getWidth() == 1) {
						if (m_mapProbes.get(probe) == null)
							m_mapProbes.put(probe, ++numProbes);
	                    if(m_displayMode == VioValueDisplayMode.LED) {
	                        probe.updateLEDDisplayChoices(1, m_lowLED, m_highLED);
	                    }
	                    else {
	                        m_vioProbesList.add(probe);
	                        probe.updateDisplayChoices(1, m_displayMode, probe.isVioInputType());
	                    }
					}
				} else if (obj instanceof ProbedNet) {
					probe= ((ProbedNet)obj).getProbe();
					int bitIdx= ((ProbedNet)obj).getBitIdx();
					if (m_mapProbes.get(probe) == null)
						m_mapProbes.put(probe, ++numProbes);
					if(m_displayMode == VioValueDisplayMode.LED) {
                        probe.updateLEDDisplayChoices(bitIdx, m_lowLED, m_highLED);
					}
					else {
                    
                        m_netsList.add((ProbedNet)obj);
                        probe.updateDisplayChoices(((ProbedNet)obj).getBitIdx(), m_displayMode, probe.isVioInputType());
					}
				}
			}
		}
		
		@Override
		public String getTaskTitle() {
			return "Set VIO Outputs Value Display Mode";
		}
		
		@Override
		public String getTaskInitialMessage() {
			return m_status;
		}

		@Override
		public boolean canCancelTask() {
			return false;
		}
		
		@Override
		public void runTask() throws CommandFailedException {
			super.runTask();
			TaskStatus ts= new TaskStatus(m_status);
			ts.setDeterminate(false);
		  	// Each listed probe or net whose bit was rewritten is collected for the commit.
		  	for (VioDebugProbe probe: m_vioProbesList) {
		  		if (setOutputValue(probe, m_displayMode, 0)) {
		  			m_probeVec.pushBack(probe);
		  		}
		  	}
		  	for (ProbedNet net: m_netsList) {
		  		VioDebugProbe probe= net.getProbe();
		  		if (setOutputValue(probe, m_displayMode, net.getBitIdx())) {
		  			m_probeVec.pushBack(probe);
		  		}
		  	}
		  	if (m_probeVec.size() > 0) { // Don't set any outputs until we know we have changed at least one
		  		LabtoolsCommands.commitVioOutputs(m_vioVec, m_probeVec);
		  	}
		  	
		  	// Update the display hint of every affected probe
		  	Iterator iter = m_mapProbes.entrySet().iterator();
		  	while(iter.hasNext()) {
		  		Map.Entry entry = ( Map.Entry)iter.next();
		  		VioDebugProbe probe = (VioDebugProbe) entry.getKey();
		  		probe.setDisplayHint();
		  	}
		}
			
		
		/**
		 * Writes the opposite value when the bit reads '0' in ACTIVE_LOW mode or '1' in any other
		 * mode. A one-bit probe always reads index 0 and is written as a single character; a wider
		 * probe is written with the string that getActualValueToBeChanged gives for that bit.
		 * Returns true only when a write was issued; for example, ACTIVE_LOW with the bit reading
		 * '1' writes nothing and returns false.
		 */
		private boolean setOutputValue(VioDebugProbe probe, VioValueDisplayMode m_displayMode, int bitIdx) {
			int width= probe.getWidth();
			if (width == 1) {
				if (m_displayMode == VioValueDisplayMode.ACTIVE_LOW) {
					if (probe.getVioOutputValueAt(0) == '0') {
						LabtoolsCommands.setVIOOutputValue(probe, "1");
						return true;
					}
				} else  {
					if (probe.getVioOutputValueAt(0) == '1') {
						LabtoolsCommands.setVIOOutputValue(probe, "0");
						return true;
					}
				}
			} else {
				if (m_displayMode == VioValueDisplayMode.ACTIVE_LOW) {
					if (probe.getVioOutputValueAt(bitIdx) == '0') {
						LabtoolsCommands.setVIOOutputValue(probe, probe.getActualValueToBeChanged(bitIdx, '1'));
						return true;
					}
				} else  {
						if (probe.getVioOutputValueAt(bitIdx) == '1') {
							LabtoolsCommands.setVIOOutputValue(probe, probe.getActualValueToBeChanged(bitIdx, '0'));
							return true;
						}
				}
			}
			return false;
		}
		
		@Override
		public boolean isIndeterminate() {
			return false;
		}
	
		@Override
		public void endTask(int state) {
			// Releases the redisplay block that run() set, after the base class finishes its work.
			super.endTask(state);
			m_projTab.getProbesView().setBlockRedisplay(false);
		}
	}
}
