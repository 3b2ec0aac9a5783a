/*
 * Opens or loads a design for one DesignTask: the constructor optionally asks to save the project
 * and then calls init. init runs checks that depend on the task kind, such as stale runs, RTL
 * sources, elaboration options, a part or constraint mismatch, a missing DFX configuration and the
 * top module. Any check can stop the open. When none does, OpenDesignLongTask runs under a
 * ProgressDialog and calls the design or run command that fits the task. Its endTask flushes
 * messages, finishes the device view, notifies the caller's listener, and for implementation
 * results queues a methodology-violation warning.
 */
package ui.views.task;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.design.OpenDesignMsgLongTask;
import ui.data.device.model.DeviceInfo;
import ui.data.drc.DRCMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.MessageWithOptionDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.configuration.PartialReconfigurationWizard;
import ui.dlg.design.OpenNetlistDesignChooserDialog;
import ui.dlg.design.OpenOutputProductDialog;
import ui.dlg.experiment.StaleRunDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.designcmds;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.resource.HResource;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HTimeUtils;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.SetTopModule;
import ui.views.cmdhandler.configuration.PartialReconfiguration;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.genericreports.ReportUtils;

/** Loads and displays the design ...
*/

public class OpenDesignTask {
	private PlanAheadTab m_paTab;
	private DesignTask m_task;
	/**
	 * Called from endTask with the final state, and may be null.
	 */
	private LongTask.TaskListener m_listener;

	public OpenDesignTask(PlanAheadTab tab, DesignTask task, LongTask.TaskListener listener) {
		this(tab, task, listener, true);
	}

	/**
	 * With save=true, init runs only as the callback of checkSaveProject; with false it runs
	 * straight away.
	 */
	public OpenDesignTask(PlanAheadTab tab, DesignTask task, LongTask.TaskListener listener, boolean save) {
		m_paTab = tab;
		m_task = task;
		m_listener = listener;
        if (save) {
        	SaveProjectUtils utils = new SaveProjectUtils(m_paTab);
        	utils.checkSaveProject("opening design", new Runnable() {
				public void run() { init(); }
				});
        }
        else
        	init();
	}

	private void init() {
		Project p = m_paTab.getProject();
		// Created before the checks so that the netlist branch can hand it a chosen part and
		// constraint set.
		OpenDesignLongTask odLongTask = new OpenDesignLongTask();
		if (isImplTask()) {
			ExpRun r = p.getCurrImplRun();
			// A stale implementation run asks the user first, and cancelling ends the open. This
			// prompt is skipped in regression non-robot mode.
			if (r.isStale() && !HSystem.isRegressionNonRobotMode()) {
				StaleRunDialog dlg = new StaleRunDialog(p, r);
				dlg.showDialog();
				if (!dlg.isOK())
					return;
			}
		}
		else if (isRTLTask()) {
            // For multiTab, check if RTL sources are same for current active tab
            ProjectTab projectTab = m_paTab.getActiveProjectTab();
            // Each of these three checks returning false ends the open with no long task.
            if (!projectTab.checkRTLSourceFiles("Elaborate Design"))
				return;
            
            if (!projectTab.checkElaborationOptions("Elaborate Design"))
                return;

			if (!SetTopModule.ensureTopModule(projectTab))
				return;
		}
		else if (isDataflowTask()) {
		}
		else if (isNetlistTask()) {
			ExpRun r = p.getCurrSynthRun();
			// A null synthesis run skips the stale prompt here.
			if (r != null && r.isStale() && !HSystem.isRegressionNonRobotMode()) {
				StaleRunDialog dlg = new StaleRunDialog(p, r);
				dlg.showDialog();
				if (!dlg.isOK())
					return;
				// Apply relaunches synthesis for just this one run and returns without opening a
				// design. OK without apply goes on with the stale run.
				if (dlg.isApply()) {
					// run synth again
					ArrayList<ExpRun> synthRuns = new ArrayList<ExpRun>(1);
					synthRuns.add(r);
					ArrayList<ExpRun> runs = synthRuns;
                    ProjectTab tab = m_paTab.getActiveProjectTab();
                    p.getRunMgr().launchRuns(tab, dlg, runs, "Run", false, "", true, true, false, true, false, false, null);
					return;
				}
				// use current run and continue to open design
			}
			// If the project's constraint set or part does not match, the user picks both. The
			// long task then opens synthesis with them instead of the defaults.
			if (!p.isMatchingCnsSet() || !p.isMatchingPart()) {
	 			// show dialog
				OpenNetlistDesignChooserDialog dlg = new OpenNetlistDesignChooserDialog(m_paTab);
				dlg.showDialog();
				if (!dlg.isOK())
					return;
				odLongTask.setDevice(dlg.getPart());
				odLongTask.setCnsSet(dlg.getCnsSet());
			}
            //Offer the configuration wizard when no active configuration is defined
            if(ParamMgr.isPRFlow()){
                // The prompt shows only when the DFX flow is on in both ParamMgr and the project,
                // rmHasPartitionDefInstances is false, partition definitions exist and there is no
                // current configuration.
                if(p.isPRFlow() && !m_paTab.getProject().getPartitionMgr().rmHasPartitionDefInstances() 
                        && (p.getPartitionMgr().getPartitionDefsSize() > 0) 
                        && (p.getPartitionMgr().getCurrentPRconfig() == null)){
                    String title = "No Active Configuration Defined";
                    String msg = "You do not have any active configuration setup for this project. Use the Dynamic Function eXchange Wizard to create configurations";
                    String []options = new String[]{"Start Wizard", "Cancel"};
                    int reply = HOptionPane.showConfirmDialog(m_paTab.getActiveProjectTab().getTopLevelFrame(), 
                            msg, title, 
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, options, options[0]);
                    // Closing the prompt counts the same as Start Wizard, so only Cancel skips the
                    // wizard, which opens on its configurations page.
                    if ((reply == JOptionPane.YES_OPTION) || (reply == JOptionPane.CLOSED_OPTION)) {    
                        PartialReconfiguration prWizard = (PartialReconfiguration) m_paTab.getActiveProjectTab().findCommand(PACommandNames.PARTIAL_RECONFIGURATION_WIZARD);
                        prWizard.setGoToPage(PartialReconfigurationWizard.PRWizardPage.CONFIGS_PAGE);
                        prWizard.runCommand();
                    }
                    
                    // The open stops here whatever the reply was.
                    return;
                }
            }
            
            ProjectTab projectTab = m_paTab.getActiveProjectTab();
            if (!SetTopModule.ensureTopModule(projectTab))
				return;
		}
		// Reached only when no check above returned.
		runTask(odLongTask);
	}

	private void runTask(OpenDesignLongTask odLongTask) {
		// The progress dialog drives the long task, which then calls runTask and endTask.
		ProgressDialog dlg = new ProgressDialog(m_paTab.getTopLevelFrame(), odLongTask);
		dlg.startLongTask();
	}

	private boolean isIOTask() {
		return DesignTask.IO_EMPTY_PLANNING.equals(m_task);
	}

	private boolean isImplTask() {
		return DesignTask.RESULTS_ANALYSIS.equals(m_task);
	}

	private boolean isNetlistTask() {
		return DesignTask.NETLIST_PLANNING.equals(m_task);
	}

	private boolean isRTLTask() {
		return DesignTask.RTL_PLANNING.equals(m_task);
	}

	private boolean isDataflowTask() {
		// Covers both the RTL and implementation dataflow tasks.
		return DesignTask.RTL_DATAFLOW.equals(m_task) || DesignTask.IMPL_DATAFLOW.equals(m_task);
	}

	/**
	 * Inner class, so it reads the outer m_task and m_paTab to choose what to open.
	 */
	private class OpenDesignLongTask extends OpenDesignMsgLongTask {
		private FileSet m_cnsSet;
		/**
		 * Both stay null unless the chooser dialog in init was accepted.
		 */
		private DeviceInfo m_device;

		public OpenDesignLongTask() {
			super();
		}

        @Override
		public String getTaskTitle() {
			return "Open " + m_task.getDesignName();
		}

        @Override
		public String getTaskInitialMessage() {
			return "Opening " + m_task.getDesignName() + "...";
		}

		@Override
        public boolean canCancelTask() {
			return false;
		}

		public void setDevice(DeviceInfo device) {
			m_device = device;
		}

		public void setCnsSet(FileSet cnsSet) {
			m_cnsSet = cnsSet;
		}

		@Override
        public void runTask() throws CommandFailedException {
 			long ms = HTimeUtils.now();
 			// Registers a message listener that endTask removes again, after processing the
 			// pending messages.
 			addMsgListener(true);
			Project p = m_paTab.getProject();
			if (isRTLTask()) {

                // With parallel elaboration, a design that cannot be elaborated shows an
                // output-product dialog on the Swing event thread and returns without opening
                // anything.
                if(ParamMgr.isEnableParallelElab())
                { 
                   
                    if (!canOpenElaborateDesign(p))
                    {
                        SwingUtilities.invokeLater(()->{
                            OpenOutputProductDialog d = new OpenOutputProductDialog(m_paTab.getActiveProjectTab());
                            d.showDialog();
                       });
                        return;
                    }
                    else
                       DesignCommands.openRtlDesign(p,new StringVector());
                }
                else 
                    DesignCommands.openRtlDesign(p);               
			}
			else if (isDataflowTask()) {
				DesignCommands.openDataflowDesign(p);
			}
			else if (isNetlistTask()) {
				// Both fields are set only together by the chooser. The design name is derived
				// from the SYNTH_RESULTS type, or from the current synthesis run when there is
				// one.
				if (m_device != null && m_cnsSet != null) {
					// use sourced device and netlist info to assist open synth
					String defDesignName = p.generateDesignName(Design.Type.SYNTH_RESULTS);
					if (p.getCurrSynthRun() != null)
						defDesignName = p.generateDesignName (p.getCurrSynthRun());
					ExpRunCommands.openSynthResults(p, null, m_cnsSet, m_device, defDesignName);
				}
				else {
					ExpRunCommands.openSynthResults(p);
				}
			}
			else if (isImplTask()) {
				// After the implementation result is opened, its default reports are opened too.
				ExpRunCommands.openImplResult(p, p.getCurrImplRun());
				ReportUtils.openDefaultReportsForImplRun(p);
			}
			else if (isIOTask()) {
				ExpRunCommands.openIOPlanningResults(p);
			}

			HProfiler.log("OpenDesignTask", ms, 100);
		}

        @Override
		public void endTask(int state) {
			// Messages are processed before the listener is removed, so messages raised during the
			// open are still handled.
			MsgMgr.sharedInstance().processMessages();
			removeMsgListener();

            // In interactive mode, messages are shown and the device view is finished on the event
            // thread. In regression non-robot mode, the device view is finished directly and no
            // messages are shown.
            if(!HSystem.isRegressionNonRobotMode()) {
            	SwingUtilities.invokeLater(()-> {
                    showMessages(m_paTab);
                    if (m_paTab.getActiveProjectTab() instanceof FloorplanTab) {
                      	FloorplanTab fpTab = (FloorplanTab) m_paTab.getActiveProjectTab();
                      	DeviceView deviceView = fpTab.getActiveDeviceView(true);
                      	if (deviceView != null)
                      		deviceView.endLongTask(); 
                    }
            	});
            }
            else if (m_paTab.getActiveProjectTab() instanceof FloorplanTab) {
                	FloorplanTab fpTab = (FloorplanTab) m_paTab.getActiveProjectTab();
                  	DeviceView deviceView = fpTab.getActiveDeviceView(true);
                  	if (deviceView != null)
                  		deviceView.endLongTask(); 
			}

			// In interactive mode this runs before the queued work above. NetlistTaskView creates
			// its tabs from this callback.
			if (m_listener != null)
				m_listener.taskEnded(state);
			
			// Only for implementation results, the active floorplan is checked later on the event
			// thread, and a warning dialog appears if critical methodology violations exist.
			if (isImplTask()) {
                SwingUtilities.invokeLater(() -> {
                        // check for critical methodology violations
                        if (m_paTab.getActiveProjectTab() != null && m_paTab.getActiveProjectTab() instanceof FloorplanTab) {
                        	FloorplanTab fpTab = (FloorplanTab) m_paTab.getActiveProjectTab();
                        	if (DRCMgr.sharedInstance().hasCriticalMethodologyViolations(fpTab.getFloorplan())) {
                                String msg = "WARNING! Critical violations of the methodology design rules detected. Critical violations may contribute to timing failures or cause functional issues in hardware.\nRun report_methodology for more information.\n";
                                MessageWithOptionDialog dialog = new MessageWithOptionDialog(m_paTab.getTopLevelFrame(),
                                                                                             2, 
                                                                                             msg, "Methodology Violations", false, 
                                                                                             BaseDialog.OptionType.OK_OPTION, (HResource) null);
                                dialog.hideCheckBox();
                                dialog.showDialog(false);
                        	}
                        }
                    });
            }
		} // end task
		
        private boolean canOpenElaborateDesign(Project p)
        {         
           // Asks designcmds, using the getCPtr handle of the current source set.
           return designcmds.HTCDesignCommands_canOpenElabDesign(p.getFileMgr().getCurrSrcSet().getCPtr());
               

        }

        @Override
		public boolean isIndeterminate() {
			// A determinate progress bar, shown at once, with cancelling disabled in
			// canCancelTask.
			return false;
		}

        @Override
		public boolean showProgressBarImmediately() {
			return true;
		}
	} // long task

} // class OpenDesignTask
