package ui.pdm.setting.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.pdm.frmwork.PdmUserPreference;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.setting.dialog.PdmSettingsDialog;
import ui.pdm.setting.helper.PdmFilterableSettingsPanel;
import ui.pdm.util.PdmUserPreferenceUtils;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;

//_______________________________________________________________________________
/**
 * User settings panel for defining default startup directory and other option.
 */
@SuppressWarnings("serial")
public class PdmSettingsGeneralPage extends PdmFilterableSettingsPanel
{
	/** Panel title */
	public static final String TITLE = "General";

	/** Radio button to specify using current working directory. */
	private HRadioButton m_cwdRB;

	/** Radio button to specify using last visited directory. */
	private HRadioButton m_lastRB;

	/** Radio button to specify using home directory. */
	private HRadioButton m_homeRB;

	/** Radio button to specify using desktop directory. */
	private HRadioButton m_deskRB;

	/** Radio button to specify using specified default directory. */
	private HRadioButton m_specDirRB;

	/** Chooser panel to specify user-specified directory. */
	private HFileChooserPanel m_defaultDir;

	/** Keyword to use for setting default directory preference to last visited directory */
	public static final String DEFAULT_DIRECTORY_LAST_VISITED_DIR = "PDM_DEFAULT_DIRECTORY_LAST_VISISTED_DIR";

	/** Keyword to use for setting default directory preference to the desktop directory */
	public static final String DEFAULT_DESKTOP_DIR = "PDM_DEFAULT_DESKTOP_WORKING_DIR";
	/** Keyword to use for setting default directory preference to the working directory */
	public static final String DEFAULT_DIRECTORY_WORKING_DIR = "PDM_DEFAULT_DIRECTORY_WORKING_DIR";

	/** Keyword to use for setting default directory preference to the home directory */
	public static final String DEFAULT_DIRECTORY_HOME_DIR = "PDM_DEFAULT_DIRECTORY_HOME_DIR";

	/** Local preferences handle. */
	private transient PdmUserPreference m_prefs = PdmUserPreferenceUtils.getUserPreferences();

	/** Spinner for specifying how many recent projects to list on startup. */
	private HSpinner m_numProjectsSpinner;

	/** Checkbox to indicate whether to restore last project on startup. */
	private HCheckBox m_restoreLastProjectCB;

	/**
	 * Selection listener to receive notification of selection changes from
	 * <code>ChooserPanel</code> objects.
	 * @see ChooserPanel#addSelectionListener(ChooserPanel.SelectionListener)
	 */
	private transient ChooserPanel.SelectionListener m_chooserPanelSelectionListener = new ChooserPanel.SelectionListener()
	{
		// Requests are ignored; only a completed selection affects the Apply button.
		@Override
		public void itemSelectionRequested(ChooserPanel panel)
		{
			// Nothing to do
		}

		@Override
		public void itemSelected(ChooserPanel panel)
		{
			// Picking a directory through the chooser counts as a change, so Apply becomes
			// enabled.
			enableApplyButton();
		}
	};

	/**
	 * Action listener that enables the apply button.
	 */
	private transient ActionListener m_actionListener = new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Shared by the restore checkbox; any toggle marks the page as changed.
			enableApplyButton();
		}
	};

	//=============================================================================
	// CONSTRUCTOR(S)
	//=============================================================================

	public PdmSettingsGeneralPage(PdmSettingsDialog parent)
	{
		super(parent, TITLE);
	}

	//=============================================================================
	// METHOD: buildSettingsPanel()
	//=============================================================================

	@Override
	protected void buildSettingsPanel()
	{
		ScrollableGridPanel sgp = new ScrollableGridPanel();
		// The border is removed so the scroll pane does not add a frame inside the settings
		// dialog.
		sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
		GridPanel gp = sgp.getGridPanel();
		int gridy = 0;
		/*
		 * Default directory options.
		 */
		JPanel panel = _createRootOptions();
		// Each section takes its own row, in the order shown: default directory first, then recent
		// projects.
		gp.addComponent(0, gridy++, panel, true);

		/*
		 * Recent projects options.
		 */
		panel = _createRecentOptions();
		gp.addComponent(0, gridy++, panel, true);
		// The page content is published through m_settingsPanel only after both sections have been
		// added.
		m_settingsPanel = sgp;
	}

	//=============================================================================
	// METHOD: _createRootOptions()
	//=============================================================================

	/**
	 * Create panel for specifying default directory to use on startup.
	 * @return The panel created.
	 */
	private JPanel _createRootOptions()
	{
		GridPanel gp = new TitledGridPanel("Default Directory");
		int gridy = 0;
		/*
		 * Create the options for the default directory.
		 */
		ButtonGroup	grp = new ButtonGroup();
		// The working directory path is shortened from the front to 65 characters, so the radio
		// label keeps its width. The tooltip below shows the full path.
		String cwdPath = Strings.truncateFromFront(HSystem.getWorkingDir(), 65, true);

		/*
		 * First item to allow use of last used directory.
		 */
		String tip="Use last directory as default directory";
		m_lastRB = gp.createRadioButton(0, gridy++, "Last directory", PdmResource.PdmSettingsGeneralPage_USE_LAST_DIRECTORY_AS_DEFAULT_DIRECTORY, grp, true, false, true);
		m_lastRB.setToolTipText(HResourceUtils.getDescription(PdmResource.PdmSettingsGeneralPage_USE_LAST_DIRECTORY_AS_DEFAULT_DIRECTORY));

		/*
		 * Second item to allow use of current working directory.
		 */
		tip = "Use the working directory as default directory";
		m_cwdRB = gp.createRadioButton(0, gridy++, "Working directory (" + cwdPath + ")", PdmResource.PdmSettingsGeneralPage_USE_WORKING_DIRECTORY_AS_DEFAULT, grp, true, true, true);
		m_cwdRB.setToolTipText(HResourceUtils.getDescription(PdmResource.PdmSettingsGeneralPage_USE_WORKING_DIRECTORY_AS_DEFAULT) + " (" + HSystem.getWorkingDir() + ")");

		/*
		 * Then the user's home directory.
		 */
		tip = "Use your home directory as default directory";
		m_homeRB = gp.createRadioButton(0, gridy++, "Home directory (" + HSystem.getHomeDir() + ")", PdmResource.PdmSettingsGeneralPage_USE_YOUR_HOME_DIRECTORY_AS_DEFAULT_DIRECTORY, grp, true, false, true);

		/*
		 * Then the user's desktop directory.
		 */
		tip = "Use your desktop directory as default directory";
		m_deskRB = gp.createRadioButton(0, gridy++, "Desktop directory (" + HSystem.getDesktopDir() + ")", PdmResource.PdmSettingsGeneralPage_USE_YOUR_DESKTOP_DIRECTORY_AS_DEFAULT, grp, true, false, true);

		/*
		 * And, lastly, the specified directory.
		 */
		tip="Specify directory as default directory";
		m_specDirRB = gp.createRadioButton(0, gridy, "Specify default directory:", PdmResource.PdmSettingsGeneralPage_SPECIFY_DIRECTORY_AS_DEFAULT_DIRECTORY, grp, true, false, false);

		// The chooser shares the row of the "Specify default directory" radio button, in column 1.
		// That is why gridy is not incremented on that button.
		gp.addComponent(1, gridy,
			m_defaultDir = new HFileChooserPanel(m_parent, "Specify default directory",
					null, true, true,
					PdmResource.PdmSettingsGeneralPage_SPECIFY_DIRECTORY_AS_DEFAULT_DIRECTORY)
			, true);
		// The chooser starts disabled. Only a valid stored directory below, or selecting the
		// specify radio button, enables it.
		m_defaultDir.setEnabled(false);

		/*
		 * Now select the preference: last visited dir; current
		 * working dir; home dir; desktop dir; or user-specified directory.
		 */
		String val = m_prefs.getPreference(
			"PDM_DEFAULT_DIRECTORY_PREFERENCE", DEFAULT_DIRECTORY_LAST_VISITED_DIR);
		switch(val)
		{
			case DEFAULT_DIRECTORY_LAST_VISITED_DIR:
				m_lastRB.setSelected(true);
				break;

			case DEFAULT_DIRECTORY_WORKING_DIR:
				m_cwdRB.setSelected(true);
				break;

			case DEFAULT_DIRECTORY_HOME_DIR:
				m_homeRB.setSelected(true);
				break;

			case DEFAULT_DESKTOP_DIR:
				m_deskRB.setSelected(true);
				break;

			default:
				// Any stored value that is not one of the four keywords is taken as a
				// user-specified directory in URL form, which is how onApply writes it with
				// convertToURL. It is converted back to a plain path before checking.
				File file = new File(HFileUtils.convertFromURL(val));
				// A stored directory that no longer exists, is not a directory or cannot be read
				// is not shown. The preference is reset to the last visited directory instead.
				if (!file.exists() || !file.isDirectory() || !file.canRead())
				{
					m_prefs.setPreference("PDM_DEFAULT_DIRECTORY_PREFERENCE", DEFAULT_DIRECTORY_LAST_VISITED_DIR);
					// doClick fires the radio button's action listeners, unlike setSelected. Those
					// listeners are added further down, so none are attached yet when this runs.
					m_lastRB.doClick();
				}
				else
				{
					m_specDirRB.setSelected(true);
					m_defaultDir.setEnabled(true);
					m_defaultDir.getTextField().setText(HFileUtils.getCanonicalPath(file, false));
					// Both branches end the switch, because default is the last case.
					break;
				}
		}

		ActionListener l = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				enableApplyButton();
				// All five radio buttons share this listener, so the chooser is enabled only while
				// the specify option is selected.
				if (m_specDirRB.isSelected())
				{
					m_defaultDir.setEnabled(true);
				}
				else
				{
					m_defaultDir.setEnabled(false);
				}
			}
		};

		// Typing in the chooser's text field does not raise a chooser selection event, so key
		// releases are watched to enable Apply after a manual edit.
		m_defaultDir.getTextField().addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{
				enableApplyButton();
			}
		});

		m_cwdRB.addActionListener(l);
		m_lastRB.addActionListener(l);
		m_homeRB.addActionListener(l);
		m_deskRB.addActionListener(l);
		m_specDirRB.addActionListener(l);
		m_defaultDir.addSelectionListener(m_chooserPanelSelectionListener);
		return gp;
	}

	//=============================================================================
	// METHOD: _createRecentOptions()
	//=============================================================================

	/**
	 * Create panel for specifying how many recent projects to list on startup.
	 * @return The panel created.
	 */
	private JPanel _createRecentOptions()
	{
		GridPanel gp = new TitledGridPanel("Recent");
		int gridy = 0;

		/*
		 * Create checkbox for specifying whether to restore last project on
		 * startup.
		 */
		boolean bval = m_prefs.getPreference("PDM_RESTORE_LAST_PROJECT_ON_STARTUP_PREFERENCE", false);
		String tip="Restore last project on startup";
		m_restoreLastProjectCB = gp.createCheckBox(0, gridy++, tip, bval, PdmResource.PdmSettingsGeneralPage_RESTORE_LAST_PROJECT_ON_STARTUP, true, true);
		// The component name gives the checkbox a fixed identifier that does not depend on its
		// label text.
		m_restoreLastProjectCB.setName("restore_last_project_on_startup");
		m_restoreLastProjectCB.addActionListener(m_actionListener);

		/*
		 * Create spinner for specifying how many recent projects to list at
		 * startup.
		 */
		int ival = m_prefs.getPreference("PDM_MAX_NUMBER_OF_RECENT_PROJECTS_COUNT_PREFERENCE", 10);
		tip="Number of recent projects to list: ";
		// The spinner runs from 1 to 50 and starts at the stored count, which defaults to 10.
		m_numProjectsSpinner = gp.createSpinner(0, gridy, tip, null, PdmResource.PdmSettingsGeneralPage_NUMBER_OF_RECENT_PROJECTS_TO_LIST, 1, 50, ival, true, false);
		// The gap in column 1 takes the spare width, so the spinner does not stretch across the
		// row.
		gp.addGap(1, gridy++);

		m_numProjectsSpinner.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				// Any spinner change, by arrow or typed value, enables Apply.
				enableApplyButton();
			}
		});
		return gp;
	}

	//=============================================================================
	// METHOD: getPageInfoText()
	//=============================================================================

	@Override
	protected String getPageInfoText()
	{
		return "Specify various settings related to " + HSystem.getAppName();
	}

	//=============================================================================
	// METHOD: refresh()
	//=============================================================================

	public void refresh()
	{
	}

	//=============================================================================
	// METHOD: onApply()
	//=============================================================================

	@Override
	public boolean onApply()
	{
		String defaultLocation;

		if (m_cwdRB.isSelected())
		{
			defaultLocation = DEFAULT_DIRECTORY_WORKING_DIR;
		}
		else if (m_lastRB.isSelected())
		{
			defaultLocation = DEFAULT_DIRECTORY_LAST_VISITED_DIR;
		}
		else if (m_homeRB.isSelected())
		{
			defaultLocation = DEFAULT_DIRECTORY_HOME_DIR;
		}
		else if (m_deskRB.isSelected())
		{
			defaultLocation = DEFAULT_DESKTOP_DIR;
		}
		else
		{
			// Reached only when the specify radio button is selected. An empty or missing name
			// returns false, and then no preference on this page is saved.
			defaultLocation = m_defaultDir.getDirectoryName(false, true);
			if (defaultLocation == null || defaultLocation.isEmpty()) return false;

			File file = new File(defaultLocation);
			// A valid directory is stored in URL form, which the default branches of
			// _createRootOptions and onCancel read back.
			if (file.exists() && file.isDirectory() && file.canRead())
			{
				defaultLocation = HFileUtils.convertToURL(defaultLocation);
			}
			else
			{
				// A path that does not name a readable directory is not kept. The working
				// directory is stored on Linux and the home directory elsewhere.
				defaultLocation =
					HSystem.isLinux()? DEFAULT_DIRECTORY_WORKING_DIR : DEFAULT_DIRECTORY_HOME_DIR;
			}
		}

		// The default directory preference is written only when the chosen value passes
		// Strings.isValid.
		if (Strings.isValid(defaultLocation))
		{
			m_prefs.setPreference("PDM_DEFAULT_DIRECTORY_PREFERENCE", defaultLocation);
		}

		/*
		 * Now save the number of projects to list at startup.
		 */
		m_prefs.setPreference(
			"PDM_MAX_NUMBER_OF_RECENT_PROJECTS_COUNT_PREFERENCE",
			((Integer) m_numProjectsSpinner.getValue()).intValue());

		/*
		 * Now save whether to restore last project on startup.
		 */
		if (m_restoreLastProjectCB != null && m_restoreLastProjectCB.isVisible())
		{
			m_prefs.setPreference(
				"PDM_RESTORE_LAST_PROJECT_ON_STARTUP_PREFERENCE",
				m_restoreLastProjectCB.isSelected());
		}

		return true;
	}

	//=============================================================================
	// METHOD: onCancel()
	//=============================================================================

	@Override
	public void onCancel()
	{
		/*
		 * Reset the radio buttons to their stored values.
		 */
		m_defaultDir.getTextField().setText((String)null);
		// Same mapping as in _createRootOptions, so the page shows the stored preference again
		// after edits are discarded.
		String val = m_prefs.getPreference(
			"PDM_DEFAULT_DIRECTORY_PREFERENCE", DEFAULT_DIRECTORY_LAST_VISITED_DIR);
		switch(val)
		{
			case DEFAULT_DIRECTORY_WORKING_DIR:
				m_cwdRB.setSelected(true);
				break;

			case DEFAULT_DIRECTORY_LAST_VISITED_DIR:
				m_lastRB.setSelected(true);
				break;

			case DEFAULT_DIRECTORY_HOME_DIR:
				m_homeRB.setSelected(true);
				break;

			case DEFAULT_DESKTOP_DIR:
				m_deskRB.setSelected(true);
				break;

			default:
				File file = new File(HFileUtils.convertFromURL(val));
				if (!file.exists() || !file.isDirectory() || !file.canRead())
				{
					m_prefs.setPreference("PDM_DEFAULT_DIRECTORY_PREFERENCE", DEFAULT_DIRECTORY_LAST_VISITED_DIR);
					// setSelected fires no action listeners here, so the chooser's enabled state
					// and the Apply button are not updated by this reset.
					m_lastRB.setSelected(true);
				}
				else
				{
					// The chooser text was cleared above, so only a stored, still valid directory
					// puts a path back into it.
					m_specDirRB.setSelected(true);
					m_defaultDir.setEnabled(true);
					m_defaultDir.getTextField().setText(HFileUtils.getCanonicalPath(file, false));
					break;
				}
		}

		/*
		 * Also restore the number of projects spinner.
		 */
		int val2 = m_prefs.getPreference("PDM_MAX_NUMBER_OF_RECENT_PROJECTS_COUNT_PREFERENCE", 10);
		// The boolean restore flag is not reloaded here. Only the directory choice and the project
		// count are reset on cancel.
		m_numProjectsSpinner.setValue(val2);
	}
}
