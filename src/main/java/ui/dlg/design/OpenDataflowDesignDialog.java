/*
 * Collects a design name and a minimum bus width, then opens a dataflow netlist design through
 * DesignCommands inside a progress dialog. The name field starts as "dfvnl_16_" plus the base
 * design's name, and it is rebuilt each time the spinner value changes. The base design is the
 * current design, or that design's parent when the current design is itself a dataflow design. On
 * OK the dialog checks the name and asks for confirmation if a dataflow design with that name is
 * already open. It then makes the parent design current if needed and starts the long task that
 * runs the open command.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import ui.cmd.DesignCommands;
import ui.data.design.FileSet;
import ui.data.design.OpenDesignMsgLongTask;
import ui.data.design.TopModuleChooser;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;

public class OpenDataflowDesignDialog extends BaseMsgDialog {
	public DesignTask m_task;
	public JLabel m_synthLabel;
	private PlanAheadTab m_paTab;
	private FileSet m_cnsSet;
	private FileSet m_srcSet;
	public HTextField m_designName;
	private HSpinner m_min_bus_width;
	private Project m_project;
	private TopModuleChooser m_topModuleChooser;
	
	
	/**
	 * @wbp.parser.constructor
	 */
	public OpenDataflowDesignDialog(PlanAheadTab paTab, DesignTask task, FileSet srcSet, FileSet cnsSet) {
		// The title comes from a static helper because the superclass constructor runs before any
		// field is set.
		super(paTab.getTopLevelFrame(), getTitle(task));
		m_paTab = paTab;
		m_task = task;
		m_srcSet = srcSet;
		m_cnsSet = cnsSet;
		m_project = paTab.getProject();
		init();
	}

	/**
	 * Uses only the first word of the task's design name, so a task named "Netlist Design" gives
	 * "Open Netlist Design".
	 */
	private static String getTitle(DesignTask task) {
		return "Open " + getTaskName(task) + " Design";
	}

	protected String getInfoText() {
		String text =  "Open Dataflow Design with specified name and minimum bus width";
		return text;
	}
	
	/**
	 * Building names from the parent keeps a dataflow design's own name out of the base. If a
	 * dataflow design is current and its parent is "synth_1", the base is "synth_1".
	 */
	private Design currentDesignOrParentDesignOfDataflowDesign(Project proj)
	{
		if(proj.getCurrentDesign().isDataflowDesign())
			return proj.getParentDesignOfDataflowDesign(proj.getCurrentDesign());
		else
			return proj.getCurrentDesign();			
	}
	/**
	 * With width 32 and base "synth_1" the field becomes "dfvnl_32_synth_1", replacing whatever
	 * the user typed. The return value is always true.
	 */
	private boolean updateDesignNameAfterMinBusWidthChanged()
	{
		int value = m_min_bus_width.getIntValue();
		String desname = "dfvnl_" + Integer.toString(value) + "_" + currentDesignOrParentDesignOfDataflowDesign(m_paTab.getProject()).getName();
		
		m_designName.setText(desname);
		return true;
	}
	protected Component createActionContent() {
		GridPanel gp = getGridPanel();
		String tip = "Design Name";
		int gridy =0;
		Project p =  m_paTab.getProject();
		Design elabDesign = p.getCurrentDesign();
		// The 16 here matches the spinner's initial value, so the first name agrees with the
		// spinner before any change.
		String defDesignName = "dfvnl_16_"+ currentDesignOrParentDesignOfDataflowDesign(m_paTab.getProject()).getName();
		m_designName = gp.createTextField(0, gridy++, "Design Name:", defDesignName,
				PAResourceOtoP.OpenDataflowDesignDialog_DESIGN_NAME,
				true, true);
		// minimum bus width
		m_min_bus_width = gp.createSpinner(0, gridy++, "Minimum Bus Width", null,
				PAResourceOtoP.OpenDataflowDesignDialog_MINIMUM_BUS_WIDTH, 4, 100000, 16, true, true);
		// Every text change in the spinner rewrites the design name, so the name field follows the
		// width.
		m_min_bus_width.addTextValueChangeListener(new HSpinner.TextValueChangeListener() {
			public void textValueChanged() {
				updateDesignNameAfterMinBusWidthChanged();					
			}
		});
		
		// Wraps the grid in an outer panel with a 3-pixel top inset.
		GridPanel panel = new GridPanel(false, new Insets(3, 0, 0, 0));
		panel.addComponent(0, 0, gp, true);
		return panel;
	}

	private void initPanel()
	{

		ExpRun synthRun = m_project.getCurrSynthRun();
		ExpMgr mgr = ExpMgr.sharedInstance();
		ArrayList<ExpRun> finishedRuns = mgr.getFinishedSynthRuns(m_project);
		if (synthRun == null || synthRun.isDone()){
		}	else	{
			// Get latest run in this case
			if (finishedRuns.size() > 0)synthRun = finishedRuns.get(0);
		}
		
	}
	
	private static String getTaskName(DesignTask task) {
		String designName = task.getDesignName();
		int spaceIndex = designName.indexOf(" ");
		// Cuts at the first space only when it is past index 0. A name with no space, or one
		// starting with a space, is returned whole.
		if (spaceIndex > 0) {
			return designName.substring(0, spaceIndex);
		} else {
			return designName;
		}
	}

	@Override
	public void onOK() {
		// A missing name shows an error and returns before super.onOK, so the dialog stays open.
		if (!Strings.isValid(m_designName.getText())) {
			String msg = "Please specify the design name.";
			HOptionPane.showMessageDialog(this, msg, getTitle(m_task), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Check if this design is already open
		Design openDesign = getOpenDesign(m_designName.getText(), m_min_bus_width.getIntValue());
		if (openDesign != null) {
			int reply = HOptionPane.showConfirmDialog(this, "Design " + openDesign.getName() + " is already open. Open new design anyway?",
					getTitle(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			// Cancelling the confirmation also leaves the dialog open.
			if (reply != JOptionPane.OK_OPTION) return;
		}
		
		// The order matters: the parent must be made current first, because runTask passes
		// p.getCurrentDesign() as the design to open from. The runnable runs directly on the
		// calling thread.
		Runnable task = new Runnable() {
			public void run() {
				if(m_project.getCurrentDesign().isDataflowDesign())
				{
					Design parent = m_project.getParentDesignOfDataflowDesign(m_project.getCurrentDesign());
					SdcCommands.setCurrentDesign(m_project,parent);
				}
				OpenDesignWithNameAndMinBusWidth(m_designName.getText(), m_min_bus_width.getIntValue());
			}
		};
		task.run();

		// Closes the dialog after the progress dialog has been started.
		super.onOK();
	}

	private void OpenDesignWithNameAndMinBusWidth(String desName, int minBusWidth) {
		// A non-cancellable task with a determinate progress bar shown at once. runTask attaches a
		// message listener and endTask detaches it, then shows the collected messages in the tab.
		LongTask task = new OpenDesignMsgLongTask() {
			@Override
			public String getTaskTitle() {
				return "Open " + getTaskName(m_task) + " Design";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Opening design...";
			}

			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException {
					Project p = m_paTab.getProject();
					// The listener is attached before the command so that messages produced while
					// it runs are captured.
					addMsgListener(true);
					DesignCommands.openNetlistDataflowDesign(p, p.getCurrentDesign(),desName, minBusWidth);
			}

			@Override
			public void endTask(int state) {
				removeMsgListener();
				showMessages(m_paTab);
			}

			@Override
			public boolean isIndeterminate() {
				return false;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return true;
			}
		};

		ProgressDialog dlg = new ProgressDialog(m_paTab.getTopLevelFrame(), task);
		dlg.startLongTask();

	}
	/**
	 * Same task setup as above, but calls the two-argument form of openNetlistDataflowDesign,
	 * passing no name or width.
	 */
	private void openDesign() {
		LongTask task = new OpenDesignMsgLongTask() {
			@Override
			public String getTaskTitle() {
				return "Open " + getTaskName(m_task) + " Design";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Opening design...";
			}

			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException {
					Project p = m_paTab.getProject();
					addMsgListener(true);
					DesignCommands.openNetlistDataflowDesign(p, p.getCurrentDesign());
			}

			@Override
			public void endTask(int state) {
				removeMsgListener();
				showMessages(m_paTab);
			}

			@Override
			public boolean isIndeterminate() {
				return false;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return true;
			}
		};

		ProgressDialog dlg = new ProgressDialog(m_paTab.getTopLevelFrame(), task);
		dlg.startLongTask();
	}
		
	/**
	 * Looks the design up by name and returns it only if it is a dataflow design. A non-dataflow
	 * design with the same name yields null, so no confirmation is asked.
	 */
	private Design getOpenDesign(String name, int minBusWidth) {
		Project project = m_paTab.getProject();
		
		
		Design openDesign = project.getDesign(name);
		return (openDesign!= null && openDesign.isDataflowDesign())? openDesign:null;
		
	}
}
