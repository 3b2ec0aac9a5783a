/*
 * Builds a wizard that sets up a new IP location by collecting a part or board, a target language,
 * a simulator, a simulation language and a directory. It then either opens an IP project that
 * already exists at that directory or creates a new one inside a progress-dialog task. addPages
 * appends an optional welcome page and the settings page. The settings page's Finish action
 * chooses between opening and creating, and createProject saves the part and location preferences
 * before starting the task. After the project is created, compiled-library directories are copied
 * into its simulators, then endTask applies the remaining choices, saves them as preferences and
 * opens the catalog.
 */
package ui.dlg.core;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageList;
import com.jidesoft.dialog.PageListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.ProjectCommands;
import ui.data.Board;
import ui.data.design.OpenDesignMsgLongTask;
import ui.data.design.SrcFile;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.device.DeviceChooserPanel;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.dlg.settings.page.SettingsOptionsProjectPage;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.HAPUFSimMgr;
import ui.project.HAPUFSimulator;
import ui.project.Project;
import ui.project.SimulatorIter;
import ui.project.projecti;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;
import ui.views.cmdhandler.core.NewIPLocationHandler;

public class NewIPProjectWizard extends NewProjectWizard
{
	/**
	 * Created in addPages; createProject and endTask read the user's choices back through its
	 * getters.
	 */
	private ManageIPSettingsPage m_settingsPage;
	/**
	 * Supplies stored preference values to seed the settings controls and receives the values the
	 * user confirms.
	 */
	private UserPreferences m_userPreferences = UserPreferences.sharedInstance();

	/**
	 * Always constructed, but only added to the page list when the upgraded look and feel is off.
	 */
	protected WelcomePage m_welcomePage;

	public NewIPProjectWizard()
	{
		super(PACommandNames.NEW_IP_LOCATION.getCaption(true));
	}

	@Override
	protected void addPages(PageList model)
	{
		m_welcomePage = new WelcomePage();
		m_settingsPage = new ManageIPSettingsPage();
		// With the upgraded look and feel the wizard holds only the settings page, so it opens
		// straight onto the settings.
		if (!HSystem.upgradeLookAndFeel())
			model.append(m_welcomePage);
		model.append(m_settingsPage);
	}

	private class WelcomePage extends HWelcomeWizardPage
	{
		private static final String DESCRIPTION = "This wizard will guide you through the creation of a new customized IP location";

		public WelcomePage()
		{
			super("Create a New Customized IP Location", DESCRIPTION);
			// Resets the page whenever a page event with ID 3199 arrives.
			addPageListener(new PageListener()
			{
				public void pageEventFired(PageEvent e)
				{
					if (e.getID() == 3199)
					{
						reset();
					}
				}
			});
		}

		@Override
		protected void initContentPane()
		{
			super.initContentPane();

			String txt = "The Manage IP flow requires a directory for your IP files to be specified. Additional options you will be able to specify include the targeted part, preferred language for IP files as well as supported simulator.";

			addText(txt);
		}

		@Override
		public void setupWizardButtons()
		{
			super.setupWizardButtons();
			// Sets the Next and Finish button states with the same event codes used by the
			// settings page, then makes Next the default action and points it at the settings
			// page.
			fireButtonEvent(3299, "NEXT");
			fireButtonEvent(3302, "FINISH");
			fireButtonEvent(3307, "NEXT");
			setDefaultNextAction();
			setNextPage(m_settingsPage);
		}
	}

	private class ManageIPSettingsPage extends HWizardPage
	{
		private static final String TITLE = "Manage IP Settings";
		private static final String DESCRIPTION = "Set options for creating and generating IP.";

		private DeviceChooserPanel m_deviceChooser;
		private HComboBox m_languageCB;
		private HComboBox m_simulatorCB;
		private HFileChooserPanel m_defaultLocationPanel;
		protected HComboBox m_simulationLanguageCB;

		private ManageIPSettingsPage()
		{
			super(TITLE, DESCRIPTION);

			String tip = "Set options for IP to be displayed in the catalog and IP Customization output products.";
		}

		/**
		 * Adds rows top to bottom for part, target language, simulator, simulation language and IP
		 * location; gridy is post-incremented after each row so the next control lands one row
		 * lower, and the last row needs no increment.
		 */
		public JComponent createWizardContent()
		{
			int gridy = 0;

			DeviceInfo partPreference = Project.getPart(m_userPreferences.getPreference("MANAGE_IP_PART", ""));
			long partPtr = projecti.ProjUtils_getGlobalDefaultPart();
			// When there is neither a stored part nor a non-zero global default, a warning label
			// replaces the form, so the device chooser and the other controls stay null.
			if (partPreference == null && partPtr == 0)
			{
				String msg = "There are no licensed parts currently installed. Please re-run the installer via the Help>Add Design Tools or Devices command to add the appropriate device family.\n";
				return HJideUtils.createWarningLabel(msg);
			}

			GridPanel settingsPanel = HSystem.upgradeLookAndFeel() ? new GridPanel(false, GridPanel.LEFT_ALIGNED_INSETS) : new GridPanel();
			// A stored part preference wins; otherwise the global default part handle is wrapped
			// in a new DeviceInfo.
			DeviceInfo preferredPart = partPreference != null ? partPreference : new DeviceInfo(projecti.ProjUtils_getGlobalDefaultPart());

			settingsPanel.createLabel(0, gridy, "Part:", false);
			String tip = "Part";
			m_deviceChooser = new DeviceChooserPanel(m_project, this, preferredPart, PAResourceItoN.NewIPProjectWizard_PART, preferredPart.getArch(), preferredPart, true);
			settingsPanel.addComponent(1, gridy++, m_deviceChooser, true);

			ArrayList<String> languages = new ArrayList<String>();
			// Combo entries come from SrcFile's indexed language list, from index 0 up to
			// getNumLanguageTypes() - 1.
			for (int ii = 0; ii < SrcFile.getNumLanguageTypes(); ++ii)
			{
				languages.add(SrcFile.getTargetLanguage(ii));
			}
			m_languageCB = settingsPanel.createComboBox(0, gridy++, "Target language:", PAResourceItoN.NewIPProjectWizard_TARGET_LANGUAGE, languages.iterator(), false, true);
			String preferredLanguage = m_userPreferences.getPreference("DEFAULT_TARGET_LANGUAGE", Project.getDefaultTargetLanguage());
			int index = m_languageCB.getIndex(preferredLanguage);
			// getIndex gives -1 when the stored language is not in the list, so an unknown
			// preference leaves the combo's initial selection unchanged.
			if (index > -1)
			{
				m_languageCB.setSelectedIndex(index); // default target language
			}

			ArrayList<String> simulators = new ArrayList<String>();
			for (int ii = 0; ii < SrcFile.getNumSimulatorTypes(); ++ii)
			{
				simulators.add(SrcFile.getSimulatorTypeName(ii));
			}
			m_simulatorCB = settingsPanel.createComboBox(0, gridy++, "Target simulator:", PAResourceItoN.NewIPProjectWizard_TARGET_SIMULATOR, simulators.iterator(), false, true);
			String preferredSimulator = m_userPreferences.getPreference("MANAGE_IP_SIMULATOR", Project.getDefaultTargetSimulator());
			// An empty stored simulator falls back to the application name plus " Simulator"; for
			// example, an application name of "App" selects "App Simulator".
			m_simulatorCB.setSelectedItem(preferredSimulator.isEmpty() ? HSystem.getAppName() + " Simulator" : preferredSimulator);// default simulator

			ArrayList<String> simulationLanguages = new ArrayList<String>();
			for (int ii = 0; ii < SrcFile.getNumSimulationLanguageTypes(); ++ii)
			{
				simulationLanguages.add(SrcFile.getTargetSimulationLanguage(ii));
			}
			m_simulationLanguageCB = settingsPanel.createComboBox(0, gridy++, "Simulator language:", PAResourceItoN.NewIPProjectWizard_SIMULATOR_LANGUAGE, simulationLanguages.iterator(), false, true);
			preferredLanguage = m_userPreferences.getPreference("MANAGE_IP_SIMULATION_LANGUAGE", Project.getDefaultTargetSimulationLanguage());
			index = m_simulationLanguageCB.getIndex(preferredLanguage);
			if (index > -1)
			{
				m_simulationLanguageCB.setSelectedIndex(index); // default simulation language
			}

			String defaultIPDirectory = m_userPreferences.getPreference("DEFAULT_IP_LOCATION", PlanAhead.sharedInstance().getProjectsRoot());
			// The stored location, defaulting to the projects root, is passed through the settings
			// helper before it seeds the chooser.
			defaultIPDirectory = SettingsOptionsProjectPage.getUserPreferencesProjectLocatation(defaultIPDirectory);
			m_defaultLocationPanel = new HFileChooserPanel(this, "IP location", defaultIPDirectory, true, true, PAResourceItoN.NewIPProjectWizard_IP_LOCATION);
			settingsPanel.createLabel(0, gridy, "IP location:", false);
			settingsPanel.addComponent(1, gridy, m_defaultLocationPanel, true);

			return settingsPanel;
		}

		/**
		 * Picks event code 3302 or 3301 by whether getSelectedDevice returns a device; it also
		 * returns null when the chooser was never built because no part was available.
		 */
		private void updateFinishButton()
		{
			// Finish is only available once a device has been chosen
			if (getSelectedDevice() == null)
			{
				fireButtonEvent(3302, "FINISH");
			}
			else
			{
				fireButtonEvent(3301, "FINISH");
			}
		}

		@Override
		public void setupWizardButtons()
		{
			super.setupWizardButtons();
			fireButtonEvent(3299, "FINISH");
			fireButtonEvent(3302, "NEXT");
			fireButtonEvent(3307, "FINISH");
			// On the upgraded look and feel this is the only page, so both Next and Back get code
			// 3300.
			if (HSystem.upgradeLookAndFeel())
			{
				fireButtonEvent(3300, "NEXT");
				fireButtonEvent(3300, "BACK");
			}
			setFinishAction(new AbstractAction("Finish")
			{
				public void actionPerformed(ActionEvent e)
				{
					// Posts code 3301 for Finish later on the event thread. Each path that leaves
					// the wizard open uses it, so the user can press Finish again.
					Runnable enableFinish = new Runnable()
					{
						public void run()
						{
							ManageIPSettingsPage.this.fireButtonEvent(3301, "FINISH");
						}
					};
					// With no directory chosen, nothing happens beyond re-enabling Finish.
					if (ManageIPSettingsPage.this.getDefaultLocation() == null)
					{
						SwingUtilities.invokeLater(enableFinish);
						return;
					}
					if (ProjectCommands.doesIPProjectExist(ManageIPSettingsPage.this.getDefaultLocation()))
					{
						Object[] options = {"Open", "Cancel"};
						int result = HOptionPane.showOptionDialog(NewIPProjectWizard.this, "An IP project already exists at this location. Would you like to open the existing project?", "New IP Location", HOptionPane.YES_NO_OPTION, HOptionPane.QUESTION_MESSAGE, null, options, options[0]);
						// Open closes the wizard, records the location as a recent IP, opens the
						// existing project file and loads the catalog in a progress dialog. Any
						// other result re-enables Finish and keeps the wizard open.
						if (result == HOptionPane.YES_OPTION)
						{
							onFinish();
							PlanAhead.sharedInstance().getRecentIPMgr().addRecentIP(ManageIPSettingsPage.this.getDefaultLocation());
							getMainWindow().getActiveTab().openProject(ProjectCommands.getIPProjectPath(ManageIPSettingsPage.this.getDefaultLocation()));
							NewIPLocationHandler.OpenCatalogLongTask longTask = new NewIPLocationHandler.OpenCatalogLongTask(getMainWindow().getActiveProjectTab());
							ProgressDialog progressDialog = new ProgressDialog(getMainWindow().getActiveTab().getTopLevelFrame(), longTask, true, false);
							progressDialog.startLongTask();
						}
						else
						{
							SwingUtilities.invokeLater(enableFinish);
						}
					}
					else
					{
						// A result of 2 keeps the wizard open. Any other value goes to
						// createProject, where 0 means the new-project task runs through the
						// active tab's close-and-open call.
						int closeProject = PABaseTab.checkForOpenProject("New IP Project", getMainWindow(), getMainWindow().getActiveProject());
						if (closeProject == 2)
						{
							SwingUtilities.invokeLater(enableFinish);
							return;
						}
						createProject(closeProject);
					}
				}
			});

			updateFinishButton();
		}

		/**
		 * Returns Object because the chooser can give either a DeviceInfo or a Board;
		 * createProject tells the two apart with instanceof.
		 */
		public Object getSelectedDevice()
		{
			return m_deviceChooser != null ? m_deviceChooser.getSelectedDevice() : null;
		}

		public String getDefaultLocation()
		{
			return m_defaultLocationPanel.getDirectoryName(true, true);
		}

		public String getTargetLanguage()
		{
			return m_languageCB.getSelectedItem().toString();
		}

		public String getTargetSimulator()
		{
			return (String) m_simulatorCB.getSelectedItem();
		}

		public String getTargetSimulationLanguage()
		{
			return m_simulationLanguageCB.getSelectedItem().toString();
		}
	}

	/**
	 * For a board, the board's own part becomes selectedPart, so MANAGE_IP_PART always stores a
	 * part name. Each preference is written only when its value changed. An invalid location
	 * returns silently, but only after the part preference has already been saved.
	 */
	protected void createProject(final int closeProject)
	{
		DeviceInfo selectedPart = m_settingsPage.getSelectedDevice() instanceof DeviceInfo ? (DeviceInfo) m_settingsPage.getSelectedDevice() : null;
		Board selectedBoard = m_settingsPage.getSelectedDevice() instanceof Board ? (Board) m_settingsPage.getSelectedDevice() : null;
		if (selectedBoard != null)
		{
			selectedPart = selectedBoard.getPart();
		}
		String currentPreference = m_userPreferences.getPreference("MANAGE_IP_PART", "");
		if (selectedPart != null && !currentPreference.equals(selectedPart.getName()))
		{
			m_userPreferences.setPreference("MANAGE_IP_PART", selectedPart.getName());
		}
		final String defaultIPLocation = m_settingsPage.getDefaultLocation();
		if (!Strings.isValid(defaultIPLocation))
		{
			return;
		}
		currentPreference = m_userPreferences.getPreference("DEFAULT_IP_LOCATION", "");
		if (!currentPreference.equals(defaultIPLocation))
		{
			m_userPreferences.setPreference("DEFAULT_IP_LOCATION", defaultIPLocation);
		}
		// The location is added to the recent list before the project exists, so it stays there
		// even if creation later fails.
		PlanAhead.sharedInstance().getRecentIPMgr().addRecentIP(defaultIPLocation);

		// The anonymous task below captures this final copy, because selectedPart is reassigned
		// above.
		final DeviceInfo finalSelectedPart = selectedPart;
		LongTask createProjectTask = new OpenDesignMsgLongTask()
		{
			// runTask stores its failure here instead of throwing, and endTask uses it to choose
			// the error path.
			public CommandFailedException m_exception;

			@Override
			public String getTaskTitle()
			{
				return "Create IP Project";
			}

			@Override
			public String getTaskInitialMessage()
			{
				return "Creating IP project...";
			}

			@Override
			public boolean canCancelTask()
			{
				return false;
			}

			public String getUserPreference()
			{
				return "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW";
			}

			public void runTask() throws CommandFailedException
			{
				try
				{
					// If a board was chosen, the part argument is null and the board is passed;
					// otherwise the part is passed with a null board. The project name is always
					// the fixed string shown.
					m_project = ProjectCommands.newProject("empty_name", defaultIPLocation, selectedBoard == null ? finalSelectedPart : null, selectedBoard, true);
					if (m_project == null)
					{
						// A null project becomes an exception with a null message, which makes
						// endTask show the generic failure text.
						throw new CommandFailedException(null);
					}
					updateSimulationCompiledLibraries();
				}
				catch (CommandFailedException e)
				{
					m_exception = e;
				}
			}

			public void endTask(int status)
			{
				if (m_exception != null)
				{
					// An invalid message gets the generic advice; otherwise the message is shown
					// with its newlines replaced by spaces.
					if (!Strings.isValid(m_exception.getMessage()))
					{
						// default failed to create project message
						HOptionPane.showMessageDialog(getMainWindow(), "Failed to create project. Please verify the project name, location, product family and project sources.  Also, try restarting " + HSystem.getAppName() + ".", PACommandNames.NEW_IP_LOCATION.getCaption(true), HOptionPane.ERROR_MESSAGE);
					}
					else
					{
						HOptionPane.showMessageDialog(getMainWindow(), "Error encountered during project creation: " + Strings.stripNewLines(m_exception.getMessage(), " "), "Project Error", HOptionPane.ERROR_MESSAGE);
					}
					// Closes the wizard after any failure, so no choices are applied and no
					// preferences beyond the part and location are written.
					onCancel();
				}
				else
				{
					ProjectTab projectTab = getMainWindow().getActiveProjectTab();
					// Without an active project tab the method returns before onFinish, so no
					// language or simulator settings are applied.
					if (projectTab == null)
					{
						return;
					}

					onFinish();
					String newTargetLanguage = m_settingsPage.getTargetLanguage();
					// The project setting and the preference are checked separately. The project
					// changes only if it differs from the chosen language, and the preference,
					// which defaults to the project's current language, is rewritten only if it
					// differs.
					String currentPreference = m_userPreferences.getPreference("DEFAULT_TARGET_LANGUAGE", m_project.getTargetLanguage());
					if (!newTargetLanguage.equals(m_project.getTargetLanguage()))
					{
						ProjectCommands.setTargetLanguage(m_project, newTargetLanguage);
					}
					if (!currentPreference.equals(newTargetLanguage))
					{
						m_userPreferences.setPreference("DEFAULT_TARGET_LANGUAGE", newTargetLanguage);
					}

					newTargetLanguage = m_settingsPage.getTargetSimulationLanguage();
					currentPreference = m_userPreferences.getPreference("MANAGE_IP_SIMULATION_LANGUAGE", m_project.getTargetSimulationLanguage());
					if (!newTargetLanguage.equals(m_project.getTargetSimulationLanguage()))
					{
						ProjectCommands.setTargetSimulationLanguage(m_project, newTargetLanguage);
					}
					if (!currentPreference.equals(newTargetLanguage))
					{
						m_userPreferences.setPreference("MANAGE_IP_SIMULATION_LANGUAGE", newTargetLanguage);
					}

					String selectedSimulator = m_settingsPage.getTargetSimulator();
					// The simulator is set on every run, unlike the languages. Its preference
					// default comes from the unified or the classic getter, depending on the
					// project's flow setting.
					ProjectCommands.setTargetSimulator(m_project, selectedSimulator);
					if (m_project.isUnifiedSimulationFlowEnabled())
					{
						currentPreference = m_userPreferences.getPreference("MANAGE_IP_SIMULATOR", m_project.getTargetSimulatorUnified());
					}
					else
					{
						currentPreference = m_userPreferences.getPreference("MANAGE_IP_SIMULATOR", m_project.getTargetSimulator());
					}
					if (!currentPreference.equals(selectedSimulator))
					{
						m_userPreferences.setPreference("MANAGE_IP_SIMULATOR", selectedSimulator);
					}

					NewIPLocationHandler.OpenCatalogLongTask longTask = new NewIPLocationHandler.OpenCatalogLongTask(getMainWindow().getActiveProjectTab());
					// The catalog loads in a second progress dialog after project creation has
					// finished.
					ProgressDialog progressDialog = new ProgressDialog(getMainWindow(), longTask, true, false);
					progressDialog.startLongTask();
				}
			}

			@Override
			public boolean isIndeterminate()
			{
				return true;
			}

			@Override
			public boolean showProgressBarImmediately()
			{
				return true;
			}

		};

		// Hides the wizard before the creation task starts, so only the progress UI is visible.
		setVisible(false); // hide the wizard and display a progress bar
		// A value of 0 hands the task to the active project tab's close-then-open call; every
		// other value runs the task in a new ProgressDialog.
		if (closeProject == 0)
		{
			getMainWindow().getActiveProjectTab().closeCurrentProject_OpenProject(createProjectTask);
		}
		else
		{
			ProgressDialog dlg = new ProgressDialog(getMainWindow(), createProjectTask, true, false);
			dlg.startLongTask();
		}
	}

	/**
	 * Applies the compiled library directories stored in the user preferences
	 * to the matching simulators of the new project.
	 */
	private void updateSimulationCompiledLibraries()
	{
		// Runs inside runTask right after the project is created, walking every simulator the
		// project's manager lists.
		HAPUFSimMgr mgr = m_project.getSimMgr();
		SimulatorIter itr = mgr.getSimulators();
		while (itr.hasNext())
		{
			HAPUFSimulator obj = itr.next();

			// Lowercasing makes the match ignore case; for example, a simulator named "ModelSim"
			// matches "modelsim".
			String sName = obj.getName().toLowerCase();

			// A directory is applied only when its preference is valid, so simulators with an
			// empty preference keep whatever the new project already set.
			if (sName.equals("modelsim") && Strings.isValid(m_userPreferences.getPreference("MODELSIM_COMPILED_LIBRARY_DIR", "")))
			{
				ProjectCommands.setCompiledLibDirPath(m_project, m_userPreferences.getPreference("MODELSIM_COMPILED_LIBRARY_DIR", ""), sName);
				// Skips the remaining name checks once a simulator has matched, since each name
				// matches only one branch.
				continue;
			}
			if (sName.equals("questa") && Strings.isValid(m_userPreferences.getPreference("QUESTA_COMPILED_LIBRARY_DIR", "")))
			{
				ProjectCommands.setCompiledLibDirPath(m_project, m_userPreferences.getPreference("QUESTA_COMPILED_LIBRARY_DIR", ""), sName);
				continue;
			}
			if (sName.equals("ies") && Strings.isValid(m_userPreferences.getPreference("IES_COMPILED_LIBRARY_DIR", "")))
			{
				ProjectCommands.setCompiledLibDirPath(m_project, m_userPreferences.getPreference("IES_COMPILED_LIBRARY_DIR", ""), sName);
				continue;
			}
			if (sName.equals("xcelium") && Strings.isValid(m_userPreferences.getPreference("XCELIUM_COMPILED_LIBRARY_DIR", "")))
			{
				ProjectCommands.setCompiledLibDirPath(m_project, m_userPreferences.getPreference("XCELIUM_COMPILED_LIBRARY_DIR", ""), sName);
				continue;
			}
			if (sName.equals("vcs") && Strings.isValid(m_userPreferences.getPreference("VCS_COMPILED_LIBRARY_DIR", "")))
			{
				ProjectCommands.setCompiledLibDirPath(m_project, m_userPreferences.getPreference("VCS_COMPILED_LIBRARY_DIR", ""), sName);
				continue;
			}
			if (sName.equals("riviera") && Strings.isValid(m_userPreferences.getPreference("RIVIERA_COMPILED_LIBRARY_DIR", "")))
			{
				ProjectCommands.setCompiledLibDirPath(m_project, m_userPreferences.getPreference("RIVIERA_COMPILED_LIBRARY_DIR", ""), sName);
				continue;
			}
			if (sName.equals("activehdl") && Strings.isValid(m_userPreferences.getPreference("ACTIVEHDL_COMPILED_LIBRARY_DIR", "")))
			{
				ProjectCommands.setCompiledLibDirPath(m_project, m_userPreferences.getPreference("ACTIVEHDL_COMPILED_LIBRARY_DIR", ""), sName);
				continue;
			}
		}
	}
}
