/*
 * Launches the timing constraints wizard only after run passes a chain of checks: the design is
 * not stale, the tool is in timing mode, the current instance is the top level, and the design is
 * not out-of-context. Uncommitted edits in the Timing Constraints window must apply cleanly, and
 * the target constraints file must be XDC with NORMAL processing order; checkpoint and diskless
 * projects may have no target at all. When no usable target exists, defineTarget offers the nested
 * DefineTargetConstraintsDialog, whose static OK flag tells the caller whether the user finished,
 * and run then stops without showing the wizard. Processing order is read as the PROCESSING_ORDER
 * property through a TclDataProvider bound to the design in the constructor.
 */
package ui.views.cmdhandler.constr.sdc;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.timing.StaUtil;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.constr.wizard.ConstraintsTargetChooserPanel;
import ui.dlg.constr.wizard.TimingConstraintsWizard;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.project.Design;
import ui.sdc.SdcCommands;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.cmdhandler.timing.TimingCommandHandler;
import ui.views.propeditor.IDataProvider;
import ui.views.properties.tcl.TclDataProvider;
import ui.views.task.DesignTask;

public class TimingConstraintsWizardHandler extends BaseCommandHandler {
	/**
	 * Most recent wizard built by getDialog; null until run first reaches the launch step, and
	 * replaced on every launch.
	 */
	private TimingConstraintsWizard m_dialog;
	/**
	 * Property reader for source files, bound to the design the project tab held when this handler
	 * was built.
	 */
	private IDataProvider m_data;

	public TimingConstraintsWizardHandler(ProjectTab projectTab) {
		super(projectTab);
		m_data = new TclDataProvider(projectTab.getDesign());
	}
	
	/**
	 * Reports the create-clock constraint id, the same value XdcCreateClockHandler returns.
	 */
	public int getConstrType() {
		return XdcType.CREATE_CLOCK.getId();
	}
	
	@Override
	public String getHandlerName() {
		return "TimingConstraintsWizard";
	}
	
	@Override
	public boolean canShow() {
		Design design = m_projTab.getDesign();
		// Elaborated-only designs are excluded here, whereas the XDC creation handlers also accept
		// them.
		return design != null && (design.isSynthesized() || design.isImplemented());
	}
	
	@Override
	public boolean canShowInTask(DesignTask task) {
		return task.equals(DesignTask.NETLIST_PLANNING) || task.equals(DesignTask.RESULTS_ANALYSIS);
	}
	
	@Override 
	protected boolean canRun() {
		// All gating happens inside run, which shows a message and returns early instead of
		// refusing to start.
		return true;
	}
	
	@Override
	public void run() {
		if (!m_fpTab.checkStaleDesign()) {
			return;
		}
		
		// Disable Timing Constraints Wizard in non-timing mode
		if (!TimingCommandHandler.checkForNonTimingMode(m_projTab.getMainWindow())) {
			return; 
		}
				
		// The wizard only creates constraints scoped to the top level
		SdcCommands.setCurrentDesign(m_projTab.getDesign());
		// setCurrentDesign comes first so the top-instance query is asked of this design.
		boolean isTop = SdcCommands.isCurrentInstTopInst();
		if (!isTop) {
			String msg = "The current instance for this design is not the top level. ";
			msg += "The Timing constraints wizard will not create constraints that are scoped to any level other than the top level. ";
			msg += "Change the current instance using the current_instance Tcl command and then re-run the timing constraints wizard.";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Non-Top Current Instance",JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// When the OOC flag is true, do not run the wizard
		boolean isOOC = false;
		// A design with no synthesis run is treated as not out-of-context.
		if (m_projTab.getDesign().getSynthNetlistSpec().getSynthRun() != null) {
			isOOC = m_projTab.getDesign().getSynthNetlistSpec().getSynthRun().isBlockRun();
		}
		
		// Out-of-context designs get a warning, the file set window opens with the design's
		// constraint set selected, and nothing else happens.
		if (isOOC) {
			String msg = "The timing constraints wizard does not currently support out-of-context designs.";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Out-of-Context Design",JOptionPane.WARNING_MESSAGE);
			
			// Execute the File Set Window command 
			m_projTab.findCommand(PACommandNames.FILESET_WINDOW).runCommand();
			
			// Set the selection the current constraints file set
			m_projTab.getSelection().replace(m_projTab.getDesign().getConstrSet(), this);
			
			// exit with no action
			return;
		}
		
		// The register holds edits made in the Timing Constraints window that have not been
		// applied yet.
		XdcConstrRegister register = m_projTab.getFloorplan().getXdcConstrRegister();		
		if (register.hasUncommittedChanges()) {
			String msg = "There are uncommitted constraints in the Timing Constraints window. Click 'OK' to apply these constraints or Cancel to cancel.";
			int doApply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, "Apply Constraint Changes", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			// Any reply other than OK, including closing the prompt, abandons the launch with the
			// edits still pending.
			if (doApply != JOptionPane.OK_OPTION) {
				return;
			}
			register.clearAndExecAllCommands(true); // validate constraints
            // if now we have uncommitted changes then it's an error, so return
			if (register.hasUncommittedChanges()) {
				return;
			}
		}
		FileSet constrSet = m_projTab.getDesign().getConstrSet();
		SrcFile targetXdc = constrSet.getTargetCnsFile();
		// Computed before the null check; isNormalProcessingOrder returns false for a null or
		// non-XDC file, and the value is read only in the last branch.
		boolean targetHasNormalProcessingOrder = this.isNormalProcessingOrder(targetXdc);
		String constrsSetName = constrSet.getName();
		
		// Cases: no target (checkpoint or diskless continue, an empty set or a set without a
		// target both prompt), a non-XDC target prompts, and an XDC target must have NORMAL order.
		if (targetXdc == null) {
			// if we are in checkpoint mode or diskless mode, we can't define a target
			if (m_project.isCheckpoint() || m_project.isDiskless()) {
				// continue without a target
			} else if (constrSet.isEmpty()) { 
				String info = "Create or add a constraints file and set it as the target. All files created or added will have a NORMAL processing order.";
				String msg = "There is no constraints file in the constraints set associated with the current design in memory (" + constrsSetName + "). ";
				msg += "Use the Define Target button below to add or create a constraints file to this constraints set, and set it as the target. ";
				msg += "If you add a new file to the current constraint set, you will need to reload the design. ";
				msg += "If you want to change constraints sets, you will need to close and reopen the design.";
				// Whether or not a target gets defined, run returns here, so the user must start
				// the wizard again; only a cancel opens the file set window.
				if ( !defineTarget("No Constraints File", info, msg)) {
						
					// Execute the File Set Window command 
					m_projTab.findCommand(PACommandNames.FILESET_WINDOW).runCommand();
					
					// Set the selection the current constraints file set
					m_projTab.getSelection().replace(m_projTab.getDesign().getConstrSet(), this);
				}
				// exit this method
				return;
			} else {
				String info = "Set an existing, enabled constraints file as the target. You may also create or add constraints files. All files will have a NORMAL processing order.";
				String msg = "There is no designated target in the constraint set associated with the current design in memory (" + constrsSetName + "). ";
				msg += "Use the Define Target button below to select a constraints file and set it as the target. You may also add or create additional constraints files. ";
				msg += "If you add a new file to the current constraint set, you will need to reload the design. ";
				msg += "If you want to change constraints sets, you will need to close and reopen the design.";
				if ( !defineTarget("No Target Constraints File", info, msg)) {
					// Execute the File Set Window command 
					m_projTab.findCommand(PACommandNames.FILESET_WINDOW).runCommand();
						
					// Set the selection the current constraints file set
					m_projTab.getSelection().replace(m_projTab.getDesign().getConstrSet(), this);

				}
				// exit this method
				return;
			}
		} else if (!targetXdc.getType().isXdcType()) {
			// A target exists but is not an XDC file, so it is handled like a missing target.
			String info = "Set an existing, enabled constraints file as the target. You may also create or add constraints files. All files will have a NORMAL processing order.";
			String msg = "There is no designated target, of FILE_TYPE XDC, in the constraint set associated with the current design in memory (" + constrsSetName + "). ";
			msg += "Use the Define Target button below to select a constraints file and set it as the target. You may also add or create additional constraints files. ";
			msg += "If you add a new file to the current constraint set, you will need to reload the design. ";
			msg += "If you want to change constraints sets, you will need to close and reopen the design.";
			if ( !defineTarget("No Target Constraints File", info, msg)) {
				// Execute the File Set Window command 
				m_projTab.findCommand(PACommandNames.FILESET_WINDOW).runCommand();
					
				// Set the selection the current constraints file set
				m_projTab.getSelection().replace(m_projTab.getDesign().getConstrSet(), this);

			}
			// exit this method
			return;
		} else {
			// The raw property value is fetched only to name it in the warning.
			String processingOrder = (String) m_data.getValue(targetXdc, "PROCESSING_ORDER");		
			if (!targetHasNormalProcessingOrder) {
				String msg = "The target constraints file '" + targetXdc.getName() + "' has processing order '" + processingOrder+ "'. ";
				msg += "Please change PROCESSING_ORDER to NORMAL using the constraints file's Properties tab, then restart Timing Constraints Wizard.";  
				HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Constraints File Processing Order", JOptionPane.WARNING_MESSAGE);
				
				// Execute the File Set Window command and set the selection the current target file
				m_projTab.findCommand(PACommandNames.FILESET_WINDOW).runCommand();
				// Switches the source-file properties view to index 1 before selecting the target,
				// so its properties are shown next to the file set window.
				m_projTab.getPropertiesView().setActiveIndex(RDISelectableType.SRC_FILE, 1);
				m_projTab.getSelection().replace(targetXdc, this);
				return;
			}
		}
		
		// Ensure the synth timing params are updated first
		Floorplan fplan = m_fpTab.getFloorplan();
		// Without a floorplan the timing-parameter refresh is skipped and the wizard still opens.
		if (fplan != null) {
			StaUtil.getUpdateTimingParams(m_fpTab.getFloorplan());		
		}
		
		// launch the wizard
		HWizardDialog.showDialog(this.getDialog(targetXdc));
	}
	
	/**
	 * Shows the DefineTargetConstraintsDialog and returns whether the user confirmed it with OK.
	 */
	protected boolean defineTarget(String title, String info, String msg) {
    	String[] options = {"Define Target", "Cancel"};
        // With custom options the reply is compared with YES_OPTION, the index of the first
        // option, so only "Define Target" opens the dialog; Cancel or closing returns false.
        int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, options, options[0]);
		if (reply == JOptionPane.YES_OPTION) {
			DefineTargetConstraintsDialog dlg = new DefineTargetConstraintsDialog(m_projTab);
			dlg.setInfoLabel(info);
			dlg.showDialog();
			// Read right after showDialog returns; the dialog's constructor reset the shared flag,
			// so it reflects only this dialog.
			boolean pressedOK = DefineTargetConstraintsDialog.pressedOK();
			return pressedOK;
		}
		return false;
	}

	public HWizardDialog getTimingConstraintsWizard() {
		// Returns null until run has launched the wizard once.
		return m_dialog;
	}

	protected HWizardDialog getDialog(SrcFile targetXdc) {
		// A new wizard is built on each launch; targetXdc may be null in checkpoint or diskless
		// mode.
		m_dialog = new TimingConstraintsWizard(m_fpTab, targetXdc);
		return m_dialog;
	}

	public boolean isNormalProcessingOrder(SrcFile srcFile) {
		// Requires an XDC file whose PROCESSING_ORDER is exactly "NORMAL"; any other value, or
		// none, gives false.
		if (srcFile == null || !srcFile.getType().isXdcType()) {
			return false;
		}
		Object val = m_data.getValue(srcFile, "PROCESSING_ORDER");
		return val != null && "NORMAL".equals(val);
	}
	
	/**
	 * Lets the user choose, add or create constraint files and set a target; OK stays disabled
	 * until the chooser panel reports a target through targetSet.
	 */
	public static class DefineTargetConstraintsDialog extends BaseMsgDialog implements ConstraintsTargetChooserPanel.TargetSetListener {

		/** the project tab  */
		private ProjectTab m_projectTab;

		private ConstraintsTargetChooserPanel m_constraintsPanel;
		
		private HMultilinePanel m_infoLabel;
		
		/**
		 * Static, so it is shared by every instance; the constructor clears it and onOK sets it
		 * only after validation passes.
		 */
		private static boolean m_pressedOK;
		
		public DefineTargetConstraintsDialog(ProjectTab projectTab) {
			super(projectTab.getTopLevelFrame(), "Define Constraints and Target");
			m_projectTab = projectTab;
			// Clearing first stops a true left by an earlier dialog from being read as this
			// dialog's result.
			m_pressedOK = false;
			createPanels();
			// OK stays off until targetSet(true) arrives from the chooser panel.
			getOkButton().setEnabled(false);
			// Keeps the preferred width and scales a 400-unit height to the display.
			setPreferredSize(getPreferredSize().width, SwingUtils.scaleSize(400.0F));
		}
		
		public static boolean pressedOK() {
			return m_pressedOK;
		}

		public void setInfoLabel(String info) {
			m_infoLabel.setText(info);
		}
 		
		@Override
		protected String getInfoText() {
			return "Add or modify a constraints set.";
		}

		@Override
		protected Component createInfoContent() {
			// Kept in a field so setInfoLabel can replace the text after construction; this
			// depends on createPanels having run in the constructor.
			m_infoLabel = getInfoComponent();
			return m_infoLabel;
		}

		@Override
		protected Component createActionContent() {
			m_constraintsPanel = new ConstraintsTargetChooserPanel(m_projectTab, this);
			// Seeds the panel with only the enabled files of the set the panel has selected; if no
			// set has that name, the panel starts with no files.
			String fileSetName = m_constraintsPanel.getSelectedConstraintSetName();
			FileMgr fileMgr = m_projectTab.getProject().getFileMgr();
			FileSet constraintsFileSet = fileMgr.findFileSet(fileSetName);
			Collection<SrcFile> files = new ArrayList<SrcFile>();
			if (constraintsFileSet != null) {
				for (SrcFile srcFile : constraintsFileSet.getSrcFiles()) {
					if (srcFile.isEnabled()) {
						files.add(srcFile);
					}
				}
				m_constraintsPanel.addSrcFiles(files);
			}
			// Registered even when no files were added, so targetSet still drives the OK button.
			m_constraintsPanel.addTargetSetListener(this);
			return m_constraintsPanel;
		}
		
		@Override 
		public void onOK() {
			// With an empty table the user is asked whether to add a file; a reply of 0 returns
			// and keeps the dialog open, any other reply goes on to validation.
			if (m_constraintsPanel.getTable().getRowCount() == 0) {
				String msg = "No valid constraints files are specified. Would you like to specify a constraint file to add to your project?";
				if (0 == HOptionPane.showConfirmDialog(this, msg,"Specify Constraints File", 0)) {
					return;
				}
			}
			
			// Failed validation keeps the dialog open and leaves the flag false.
			if (!m_constraintsPanel.validateFiles(false)) {
				return;
			}
			
			// Set before the edit task runs, so the caller sees true once validation passed even
			// if the task itself fails.
			m_pressedOK = true;
			
			LongTask task = m_constraintsPanel.getEditConstraintsTask();
			ProgressDialog prog = new ProgressDialog(m_projectTab.getTopLevelFrame(), task);
			// Runs the panel's file and target edits under a progress dialog before the base OK
			// handling.
			prog.startLongTask();

			super.onOK();
		}
		
		@Override
		public void targetSet(boolean targetIsSet) {
			// Keeps OK in step with whether the panel currently has a target.
			getOkButton().setEnabled(targetIsSet);
		}
	}
}
