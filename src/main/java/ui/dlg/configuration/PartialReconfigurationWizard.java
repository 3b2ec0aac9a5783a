/*
 * Runs a four-page wizard (welcome, modules, configurations, summary) over one PRDataModel that is
 * built from the project when the dialog is created. The modules page and the configurations table
 * edit that model, and the project commands run only in applyChanges. The summary text and
 * applyChanges derive removals in the same way: modules marked for delete in the original module
 * map, and original configuration names that no edited, non-new configuration traces back to.
 * Finish closes the wizard and runs the commands as one command group inside a long task shown in
 * a progress dialog.
 */
package ui.dlg.configuration;

import com.jidesoft.dialog.PageList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.partitioncmdi;
import ui.resource.PAResourceAtoD;
import ui.resource.PAResourceOtoP;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.list.HList;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * The partial reconfiguration (dynamic function exchange) wizard: it edits a PRDataModel of the
 * project (the reconfigurable modules to keep, the configurations, i.e. one module or greybox for
 * each partition instance) and applies the changes when it finishes.
 */
public class PartialReconfigurationWizard extends HWizardDialog {

	/** State of an edited object against the project: loaded unchanged, changed, or new. */
	public enum PRState {
		UNMODIFIED,
		MODIFIED,
		NEW
	}

	/** The pages a caller can open the wizard on. */
	public enum PRWizardPage {
		/**
		 * Each title is also the page's identity: the configurations page's Next action finds the
		 * summary page by its title, so the titles must stay distinct.
		 */
		WELCOME_PAGE("Dynamic Function eXchange Wizard"),
		RMS_PAGE("Edit Reconfigurable Modules"),
		CONFIGS_PAGE("Edit Configurations"),
		SUMMARY_PAGE("Dynamic Function eXchange Summary");

		private final String m_title;

		PRWizardPage(String title) {
			m_title = title;
		}

		public String getTitle() {
			return m_title;
		}
	}

	private final ProjectTab m_projTab;
	private final PRDataModel m_dataModel;
	private PRConfigurationsTablePanel m_configsPanel;

	public PartialReconfigurationWizard(ProjectTab projTab) {
		super(projTab.getTopLevelFrame(), PACommandNames.PARTIAL_RECONFIGURATION_WIZARD.getCaption(true));
		m_projTab = projTab;
		// The model is assigned before initPages, so it is already set when any page built there
		// reads it.
		m_dataModel = new PRDataModel(projTab.getProject());
		initPages();
	}

	@Override
	protected void addPages(PageList pageList) {
		// The pages are stepped through in the order they are appended.
		pageList.append(new WelcomePage());
		pageList.append(new ModulesPage());
		pageList.append(new ConfigurationsPage());
		pageList.append(new SummaryPage());
	}

	private class WelcomePage extends HWelcomeWizardPage {
		WelcomePage() {
			super(PRWizardPage.WELCOME_PAGE.getTitle(),
					"This wizard helps you edit the reconfigurable modules and the configurations of the partition definitions of the design.");
		}

		@Override
		protected void initContentPane() {
			super.initContentPane();
			addText("A configuration picks one reconfigurable module, or a greybox, for every instance of every partition "
					+ "definition. On the following pages you can remove reconfigurable modules and add, edit, rename or "
					+ "remove configurations. The changes are applied when you click Finish.");
		}
	}

	/** Lists the reconfigurable modules; the selected ones can be removed. */
	private class ModulesPage extends HWizardPage {
		private HList<ReconfigModule> m_list;
		private HCheckBox m_moveFilesCB;

		ModulesPage() {
			super(PRWizardPage.RMS_PAGE.getTitle(), "Reconfigurable modules of the partition definitions.");
		}

		@Override
		public JComponent createWizardContent() {
			// The list holds a copy of the model's modules in the model's order, so list indices
			// can be passed to removeRM. The copy must be refilled after a change, which the
			// Remove action does.
			m_list = new HList<ReconfigModule>(new Vector<ReconfigModule>(m_dataModel.getModulesList()),
					PAResourceAtoD.CreatePartitionDefinition_RECONFIGURABLE_MODULE_NAME);
			m_moveFilesCB = new HCheckBox("Keep the sources of removed modules in the project", false,
					PAResourceOtoP.PRConfigurationsTablePanel_CONFIGURATIONS);
			HButton removeButton = new HButton("Remove", PAResourceOtoP.PRConfigurationsTablePanel_CONFIGURATION);
			removeButton.addActionListener(e -> {
				int[] indices = m_list.getSelectedIndices();
				// back to front, so the earlier indices stay valid
				for (int i = indices.length - 1; i >= 0; i--) {
					// The checkbox is read for each removal, so every module removed in one click
					// gets the same keep-sources choice. Example: with indices 1 and 3 selected,
					// index 3 is removed first and index 1 second.
					m_dataModel.removeRM(indices[i], m_moveFilesCB.isSelected());
				}
				m_list.setListData(new Vector<ReconfigModule>(m_dataModel.getModulesList()));
			});
			JPanel buttons = new JPanel(new BorderLayout());
			buttons.add(removeButton, BorderLayout.NORTH);
			JPanel panel = new JPanel(new BorderLayout(5, 5));
			panel.add(new JScrollPane(m_list), BorderLayout.CENTER);
			panel.add(buttons, BorderLayout.EAST);
			panel.add(m_moveFilesCB, BorderLayout.SOUTH);
			return panel;
		}
	}

	/** The configurations table. */
	private class ConfigurationsPage extends HWizardPage {
		ConfigurationsPage() {
			super(PRWizardPage.CONFIGS_PAGE.getTitle(),
					"Choose a reconfigurable module or greybox for each partition instance of each configuration.");
		}

		@Override
		public JComponent createWizardContent() {
			// The table edits the same m_dataModel, so its changes are the ones Finish applies.
			m_configsPanel = new PRConfigurationsTablePanel(m_projTab, m_dataModel, WIZARD_WIDTH, WIZARD_HEIGHT);
			return m_configsPanel;
		}

		@Override
		public void setupWizardButtons() {
			super.setupWizardButtons();
			// Replaces the default Next action. Duplicate configuration names keep the wizard on
			// this page with an error; otherwise it jumps to the summary page by title.
			setNextAction(new AbstractAction("Next") {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (!m_dataModel.uniqueConfigNames()) {
						HOptionPane.showMessageDialog(PartialReconfigurationWizard.this,
								"Configuration names are not unique. Please give each configuration its own name.",
								PRWizardPage.CONFIGS_PAGE.getTitle(), JOptionPane.ERROR_MESSAGE);
						return;
					}
					setCurrentPage(PRWizardPage.SUMMARY_PAGE.getTitle());
				}
			});
		}
	}

	/** What Finish will change. */
	private class SummaryPage extends HCompletionWizardPage {
		SummaryPage() {
			super(PRWizardPage.SUMMARY_PAGE.getTitle());
		}

		@Override
		protected void initCompletionPage() {
			// Clearing first keeps repeated calls from stacking the text twice.
			clearCompletionPage();
			addText(getChangesText());
			addText("To apply the changes, click Finish.");
		}

		@Override
		public void setupWizardButtons() {
			super.setupWizardButtons();
			setFinishAction(new AbstractAction("Finish") {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Finish runs applyChanges instead of the default finish behaviour.
					applyChanges();
				}
			});
		}
	}

	private ArrayList<ReconfigModule> getRemovedModules() {
		ArrayList<ReconfigModule> removed = new ArrayList<ReconfigModule>();
		// Scans the original module map, not the edited list, so a module that is no longer in the
		// list is still found through its delete mark.
		for (ReconfigModule rm : m_dataModel.getOrgRMMap().values()) {
			if (rm.isMarkedForDelete()) {
				removed.add(rm);
			}
		}
		return removed;
	}

	/** The configurations of the project that are no longer in the edited list. */
	private ArrayList<String> getRemovedConfigurations() {
		// A name counts as kept when any non-new edited configuration came from an original with
		// that name, so a rename is not reported as a removal. Example: originals A and B, edited
		// list has A renamed to C and a new B: only B is removed, because the new B has no
		// original.
		ArrayList<String> removed = new ArrayList<String>();
		for (String name : m_dataModel.getOrgPRConfigMap().keySet()) {
			boolean kept = false;
			for (PartitionConfiguration cfg : m_dataModel.getPartitionConfigurationsList()) {
				// New configurations are skipped, so a new one that reuses an old name does not
				// keep the old configuration.
				if (!cfg.isNew() && cfg.getOrgPRConfig().getName().equals(name)) {
					kept = true;
					break;
				}
			}
			if (!kept) {
				removed.add(name);
			}
		}
		return removed;
	}

	private String getChangesText() {
		// Lines come in this order: removed modules, removed configurations, then each
		// configuration's create, rename and change lines. One configuration can get both a rename
		// and a change line.
		StringBuilder sb = new StringBuilder();
		for (ReconfigModule rm : getRemovedModules()) {
			sb.append("Reconfigurable module '").append(rm.getName()).append("' will be removed.\n");
		}
		for (String name : getRemovedConfigurations()) {
			sb.append("Configuration '").append(name).append("' will be removed.\n");
		}
		for (PartitionConfiguration cfg : m_dataModel.getPartitionConfigurationsList()) {
			if (cfg.isNew()) {
				sb.append("Configuration '").append(cfg.getName()).append("' will be created.\n");
				continue;
			}
			if (cfg.isRenamed()) {
				sb.append("Configuration '").append(cfg.getOrgPRConfig().getName()).append("' will be renamed to '")
						.append(cfg.getName()).append("'.\n");
			}
			if (cfg.isModified()) {
				sb.append("Configuration '").append(cfg.getName()).append("' will be changed.\n");
			}
		}
		// An empty builder means nothing was collected, and the no-changes sentence is shown
		// instead.
		return sb.length() == 0 ? "There are no changes to apply." : sb.toString();
	}

	/** The partition instances of the configuration that have a module, and those modules. */
	private static void fillCellsAndModules(PartitionConfiguration cfg, StringVector cells, StringVector modules) {
		for (Pair<String, ReconfigModule> pair : cfg.getRMList()) {
			// The GREYBOX_RM sentinel is compared by identity. Cells with no module or with a
			// greybox are left out of both vectors, so the two vectors stay index-aligned:
			// cells[i] gets modules[i].
			if (pair.getSecond() != null && pair.getSecond() != PRDataModel.GREYBOX_RM) {
				cells.pushBack(pair.getFirst());
				modules.pushBack(pair.getSecond().getName());
			}
		}
	}

	/** Applies the removals and the configuration changes in one command group, then closes. */
	private void applyChanges() {
		// Both lists are computed before the task starts and are final so the anonymous task can
		// use them.
		final ArrayList<ReconfigModule> removedModules = getRemovedModules();
		final ArrayList<String> removedConfigs = getRemovedConfigurations();
		MsgLongTask task = new MsgLongTask() {
			@Override
			public void runTask() throws CommandFailedException {
				CommandsProcessor proc = CommandsProcessor.sharedInstance();
				// The partitioncmdi calls take no project argument, so the project is made current
				// first.
				ProjectCommands.setCurrentProject(m_projTab.getProject());
				proc.startCommandGroup();
				try {
					// The order is fixed: configurations are deleted, then modules are removed,
					// then configurations are created, renamed or modified.
					for (String name : removedConfigs) {
						partitioncmdi.HTCPRCmds_deleteConfiguration(name);
					}
					for (ReconfigModule rm : removedModules) {
						partitioncmdi.HTCPRCmds_removeRM(rm.getName(), rm.isMoveFiles(), "");
					}
					for (PartitionConfiguration cfg : m_dataModel.getPartitionConfigurationsList()) {
						StringVector cells = new StringVector();
						StringVector modules = new StringVector();
						fillCellsAndModules(cfg, cells, modules);
						// A new configuration is created with its whole mapping, and rename and
						// modify are skipped for it.
						if (cfg.isNew()) {
							partitioncmdi.HTCPRCmds_createConfiguration(cfg.getName(), cells.getCPtr(), modules.getCPtr());
							continue;
						}
						if (cfg.isRenamed()) {
							// The rename runs before the modify, so modifyConfiguration below can
							// address the configuration by its new name, cfg.getName().
							partitioncmdi.HTCPRCmds_renameConfiguration(cfg.getOrgPRConfig().getName(), cfg.getName());
						}
						// A configuration is also rewritten when one of the modules it uses was
						// modified, even if its own mapping did not change.
						if (cfg.isModified() || cfg.containsModifiedRM()) {
							partitioncmdi.HTCPRCmds_modifyConfiguration(cfg.getName(), cells.getCPtr(), modules.getCPtr());
						}
					}
				} finally {
					// The group is closed even when a command throws, but only while it is still
					// pending.
					if (proc.isStartGroupPending()) {
						proc.finishCommandGroup();
					}
				}
				// DONE is set only when no exception escaped the commands above.
				CommandsProcessor.getTaskStatus().setState(TaskStatus.DONE);
			}

			@Override
			public String getTaskTitle() {
				return PACommandNames.PARTIAL_RECONFIGURATION_WIZARD.getCaption(true);
			}

			@Override
			public String getTaskInitialMessage() {
				return "Applying the partial reconfiguration changes...";
			}
		};
		// The wizard is closed before the progress dialog starts the long task.
		closeAndDispose();
		new ProgressDialog(m_projTab.getTopLevelFrame(), task).startLongTask();
		m_dataModel.clear();
	}
}
