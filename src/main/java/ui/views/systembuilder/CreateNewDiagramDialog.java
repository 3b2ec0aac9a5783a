/*
 * A dialog that collects a block design name, a directory and a source set, checks the name, and
 * then creates the design inside a progress-dialog long task. createActionContent builds the name
 * field, the directory combo and a SourceSetChooser. onOK reads those controls, runs checkName,
 * closes the dialog and starts the task. The chooser lists design and simulation file sets, then a
 * trailing entry that prompts for a new simulation set name, which is kept as a pending String
 * item. When such a name is chosen, the task creates that simulation set first and the diagram
 * goes into it through the shared m_fileset.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.cmd.RSBCommands;
import ui.data.design.FileSet;
import ui.data.design.FileSetType;
import ui.data.systembuilder.RSBDesign;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.text.HTextField;
import ui.views.task.PlanAheadTab;

@SuppressWarnings("serial")
public class CreateNewDiagramDialog extends BaseMsgDialog {
	/**
	 * Shown as the default directory entry; runTask maps it to an empty directory argument for
	 * createDiagram.
	 */
	public static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
	private static final String CHOOSE_LOCATION = "Choose Location...";
	private HTextField m_nameTF;
	private PlanAheadTab m_paTab;
	private HComboBox m_dirChooserCB;
	private HComboBox m_srcSetCB;
	private Project m_project;
	/**
	 * Target file set: set in onOK from an existing FileSet selection, and replaced in runTask
	 * once a new simulation set has been created.
	 */
	private FileSet m_fileset;

	public CreateNewDiagramDialog(Component parent, PlanAheadTab paTab) {
		super(parent,"Create Block Design");
		m_paTab = paTab;
		m_project = paTab.getProject();
		init();
	}

	@Override
	protected String getInfoText() {
		return "Please specify name of block design.";
	}

	@Override
	protected Component createActionContent() {
		GridPanel gp = getGridPanel();
		int gridy = 0;
		// Prefilled with a name generated by the project's file manager.
		m_nameTF = gp.createTextField(0, gridy++, "Design name:", m_paTab.getProject().getFileMgr().generateBDFileName(), PAResourceAtoD.CreateNewDiagramDialog_DESIGN_NAME, true, true);

		// Anonymous subclass with an instance initializer; these two entries are the combo's fixed
		// options, and the first one is preselected below.
		ArrayList<String> list = new ArrayList<>(3) {{
					add(PROJECT_SOURCES_DIRECTORY_TAG);
					add(CHOOSE_LOCATION);
			}};

		m_dirChooserCB = gp.createDirectoryChooserComboBox(0, gridy++, "Directory:", PAResourceAtoD.CreateNewDiagramDialog_DIRECTORY, list.iterator(), PROJECT_SOURCES_DIRECTORY_TAG, this, true);

		gp.createLabel(0, gridy, "Specify source set:");
		String tip = ("Specify source set");
		m_srcSetCB = new SourceSetChooser(PAResourceAtoD.CreateNewDiagramDialog_SPECIFY_SOURCE_SET);
		gp.addComponent(1, gridy, m_srcSetCB, true);
		return gp;
	}

	@Override
	public String getName() {
		// Falls back to a default while the name field has not been built yet.
		return m_nameTF == null ? "block_design" : m_nameTF.getText();
	}

	@Override
	public void onOK() {
		final String name = m_nameTF.getText();
		final String dir = (String)m_dirChooserCB.getSelectedValue();

		// The selection is either an existing FileSet, which goes to m_fileset, or a String, which
		// is taken as the name of a simulation set still to be created.
		m_fileset = m_srcSetCB.getSelectedItem() instanceof FileSet ? (FileSet)m_srcSetCB.getSelectedItem() : null;
		final String newFileSet = m_srcSetCB.getSelectedItem() instanceof String ? (String)m_srcSetCB.getSelectedItem() : null;

		// checkName has already shown its own message, so returning keeps the dialog open for a
		// correction.
		if (!checkName())
			return;

		// The dialog closes before creation starts; any creation error surfaces from the task, not
		// here.
		super.onOK();

		LongTask task = new LongTask() {
			@Override
			public String getTaskTitle() {
				return "Create Block Design";
			}

			@Override
			public String getTaskInitialMessage() {
				return  "Creating block design...";
			}

			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException {
				// The set must exist and be looked up before createDiagram, so the diagram is
				// placed in the newly created set.
				if (newFileSet != null) {
					DesignCommands.createSimSet(m_project, newFileSet);
					m_fileset = m_project.getFileMgr().findFileSet(newFileSet);
				}
				if (dir.equals(PROJECT_SOURCES_DIRECTORY_TAG))
					RSBCommands.createDiagram(m_paTab.getProject(), name, "", m_fileset);
				else
					RSBCommands.createDiagram(m_paTab.getProject(), name, dir, m_fileset);
			}

			@Override
			public void endTask(int state) {
			}

			@Override
			public boolean isIndeterminate() {
				return true;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return false;
			}
		};
		ProgressDialog dlg = new ProgressDialog(m_paTab.getTopLevelFrame(), task);
		dlg.startLongTask();
	}

	/**
	 * Checks run in order and stop at the first failure, which is reported in its own message box:
	 * non-empty, ASCII, RSBDesign's legality rule, the alphanumeric check, then uniqueness among
	 * existing block designs. Only the length check can be waived by the user.
	 */
	private boolean checkName() {
		String appName = HSystem.getAppName();
		String name = m_nameTF.getText();
		if (! Strings.isValid(name)) {
			String msg = "Please enter a valid name.";
			HOptionPane.showMessageDialog(this, msg, appName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (! Strings.isStringEnglishLanguage(name)) {
			SwingUtils.issueUseASCIIMessage(this, appName, "for the diagram.");
			return false;
		}
		String reason = RSBDesign.checkLegalName(name);
		// A null or empty reason means the name is legal.
		if (reason != null && reason.length() > 0) {
			HOptionPane.showMessageDialog(this, reason, appName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (! Strings.isAlphaNumeric(name, true)) {
			String msg = "Invalid name for diagram";
			HOptionPane.showMessageDialog(this, msg, appName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (m_paTab.getProject().getFileMgr().bdDesignExists(name)) {
			String msg = "A block design named '" + name + "' already exists. Please enter another name.";
			HOptionPane.showMessageDialog(this, msg, appName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// For example, a 26-character name triggers the prompt, while a 25-character name passes
		// silently.
		if (name.length() > 25) {
			String msg = "The BD name you have specified is long. The Windows operating system has a path length limitation. It is recommended you use shorter names to reduce the likelihood of issues.";
			// With an options array the result is the chosen index, so 1 means "Continue";
			// "Rename" or closing the prompt keeps the dialog open.
			if (1 != HOptionPane.showConfirmDialog(this, msg, appName, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new Object[] {"Rename", "Continue"}, "Rename")) {
				return false;
			}
		}

		return true;
	}

	private class SourceSetChooser extends HComboBox {
		private static final String CREATE_SIM_SET = "Create Simulation Set...";

		public SourceSetChooser(HResource resource) {
			super(resource);
			// Without a project the chooser stays empty and gets no create entry either.
			if(m_project == null)
				return;
			// Get all existing design and simulation sets
			DefaultComboBoxModel m = new DefaultComboBoxModel();
			String longestName = "";
			for (FileSet fileSet : m_project.getFileMgr().getFileSetIter()) {
				FileSetType type = fileSet.getType();
				if (type.isDesignSetType() || type.isSimulationSetType()) {
					m.addElement(fileSet);
					if (fileSet.getName().length() > longestName.length())
						longestName = fileSet.getName();
				}
			}
			setModel(m);

			FileSet active = m_project.getFileMgr().getCurrSrcSet();
			if (active != null)
				setSelectedItem(active);

			// The separator follows the second-to-last item, which sets the trailing create entry
			// apart. For example, with four items it is drawn below the item at index 2.
			setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(getRenderer()) {
				@Override
				protected boolean addSeparatorAfter(JList list, Object value, int index) {
					if (getItemCount() > 1) {
						return getItemAt(getItemCount() - 2).equals(value);
					}
					return false;
				}
			});
			// Added after the model is set, so it is always the last item; the logic below relies
			// on that position.
			addItem(CREATE_SIM_SET);
			addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					boolean isString = (getSelectedItem() instanceof String);
					if (isString && ((String)getSelectedItem()).equalsIgnoreCase(CREATE_SIM_SET)) {
						addNewSimSet();
					}
				}
			});
		}

		private void addNewSimSet() {
			// While a long task is running, no prompt is shown and the selection moves back to the
			// active simulation set.
			if (HSystem.checkLongTaskRunning(CreateNewDiagramDialog.this)) {
				FileSet activeSimSet = m_project.getActiveSimSet();
				if (activeSimSet != null)
					setSelectedItem(activeSimSet);
				return;
			}

			// Deferred so that the input prompt opens after the current selection event has
			// finished.
			SwingUtilities.invokeLater(() -> {
				String text = (String)HOptionPane.showInputDialog(CreateNewDiagramDialog.this, 
						"Enter Simulation Set Name",
						PAResourceAtoD.CreateNewDiagramDialog_ENTER_SIMULATION_SET_NAME,
						"Create Simulation Set", JOptionPane.PLAIN_MESSAGE, null, null,
						m_project.getFileMgr().generateSimSetName());
				// Cancelling or entering a blank name returns the selection to the first item.
				if (text == null || text.trim().length() == 0) {
					setSelectedIndex(0);
				} else {
					String name = text.trim();
					FileSet fs = m_project.getFileMgr().findFileSet(name);
					if (fs != null) {
						String msg = "File Set: '" + name + "' is already defined";
						HOptionPane.showMessageDialog(CreateNewDiagramDialog.this, 
								msg, "Simulation Set Already Defined", JOptionPane.WARNING_MESSAGE);			
						// An existing simulation set, or the current source set, is selected as
						// is; any other match falls back to the current source set.
						if(fs.isSimulationType() || fs.equals(m_project.getFileMgr().getCurrSrcSet())) {
							setSelectedItem(fs);
						} else {
							setSelectedItem(m_project.getFileMgr().getCurrSrcSet());
						}
						return;
					}
					StringBuffer msg = new StringBuffer();
					// isLegalFileName fills msg with its reason, and the offending name is
					// appended to that reason.
					if (! TclTaskHelpers.isLegalFileName(name, msg)) {
						msg.append(" '" + name + "' is not a valid simulation set name");
						HOptionPane.showMessageDialog(CreateNewDiagramDialog.this, 
								msg, "Invalid Simulation Set Name", JOptionPane.WARNING_MESSAGE);			
						setSelectedItem(m_project.getFileMgr().getCurrSrcSet());
						return;
					}

					// Keep only one pending new simulation set name: replace a previous one
					int newSimIndex = getItemCount() - 2;
					// Every other item before the create entry is a FileSet, so a String here can
					// only be an earlier pending name. For example, [A, B, "sim_2", create] with
					// the new name "sim_3" becomes [A, B, "sim_3", create].
					if (getItemAt(newSimIndex) instanceof String) {
						removeItemAt(newSimIndex);
					}
					insertItemAt(name, getItemCount()-1);
					setSelectedItem(name);				
				}
			});			
		}
		
		@Override
		public String getCaption(Object value) {
			// Design-type sets are captioned generically, whatever their own name is.
			if (value instanceof FileSet && ((FileSet)value).getType().isDesignSetType())
				return "Design Sources";
			else
				return super.getCaption(value);
		}
		
		@Override
		public HIcon getIconForObject(Object value) {
			// File sets take their icon from the active project tab; the String entries (a pending
			// name and the create entry) show a closed folder.
			if(value instanceof FileSet) {
				FileSet fileSet = (FileSet)value;
				return m_paTab.getActiveProjectTab().getHIconForObject(fileSet);
			} else {
				return HIcon.CLOSED_FOLDER;
			}
		}
	}
}
