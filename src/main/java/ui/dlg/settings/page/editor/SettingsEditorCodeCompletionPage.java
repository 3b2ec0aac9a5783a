/*
 * Presents the editor's code completion mode as three exclusive radio buttons and maps them to the
 * strings OnDemand, AsYouType and Off kept in UserPreferences. The radios are set from the stored
 * value when built, in updateWindowBehavior, on cancel, and from a name passed to
 * synchronizeSettings. onApply reads them back, writes the mode and the delay spinner's value,
 * then calls store on m_prefs. Radio clicks go to the shared m_actionListener, and spinner changes
 * enable the Apply button.
 */
package ui.dlg.settings.page.editor;

import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;

/**
 *  The "Editor : Code Completion" page of the settings dialog.
 */
public class SettingsEditorCodeCompletionPage extends SettingsEditorPage
{
	public static final String TITLE = "Code Completion"; //$NON-NLS-1$
	
	/**
	 * The stored auto-completion value is matched against these three strings in
	 * setCodeCompletionOption, and onApply writes one of them back.
	 */
	public static final String CODE_COMPLETION_ON_DEMAND = "OnDemand";
	public static final String CODE_COMPLETION_AS_YOU_TYPE = "AsYouType";
	public static final String CODE_COMPLETION_OFF = "Off";

	public static final String CODE_COMPLETION_USE_SPACE_BAR = "SpaceBar";
	public static final String CODE_COMPLETION_USE_TAB_KEY = "TabKey";
	
	private GridPanel m_codeCompletionPanel;
	private GridPanel m_keyOptionsPanel;

	private HSpinner m_codeEditorAutoIntelliHintsDelay;
	private HRadioButton m_codeCompleteOnDemand;
	private HRadioButton m_codeCompletionAsYouType;
	private HRadioButton m_disableCodeCompletion;
	
	/**
	 * Constructor
	 * @param parent The owning dialog.
	 */
	public SettingsEditorCodeCompletionPage(SettingsDialog parent)
	{
		super(parent, TITLE);
	}

	/**
	 * Create the settings dialog panel.
	 */
	@Override
	protected void buildSettingsPanel()
	{
		ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
		sgp.getScrollPane().setBorder(null);
		
		GridPanel gp = sgp.getGridPanel();
		
		int gridy = 0;
		
		JPanel panel = createEditorCodeCompletionPanel();
		gp.addComponent(0, gridy++, panel, true);
		
		m_settingsPanel = sgp;
	}
	
	///////////////////////////////////////////////////

	@Override
	public void synchronizeSettings(String preferenceName)
	{
		// The name is treated as a mode value, so the radios change only when it equals one of the
		// three mode constants.
		setCodeCompletionOption(preferenceName);
	}
	
	///////////////////////////////////////////////////

	@Override
	public void updateWindowBehavior()
	{
		setCodeCompletionOption();
		setCodeCompletionKeyOption();
	}

	/**
	 *  Return the information string displayed at the top of the settings page.
	 */
	@Override
	protected String getPageInfoText()
	{
		return "Specify code completion settings for " + HSystem.getAppName() + " text editor.";
	}
	
	private JPanel createEditorCodeCompletionPanel()
	{
		GridPanel gp = new GridPanel(true);
		int gridy = 0;

		// One group makes the three radios exclusive, so at most one is selected when onApply
		// reads them.
		ButtonGroup grp = new ButtonGroup();
		
		String msg = "Display a list of choices on demand (use Ctrl+Space to display choices)";
		String tip = "Only display a list of matching choices when Ctrl_Space is pressed";
		m_codeCompleteOnDemand = gp.createRadioButton(0, gridy++, msg, PAResourceQtoS.SettingsEditorCodeCompletionPage_ONLY_DISPLAY_LIST_OF_MATCHING_CHOICES, grp, true, false, true);
		
		msg = "Display a list of choices as you type";
		tip = "A list of matches for what you have typed is displayed as you type";
		m_codeCompletionAsYouType = gp.createRadioButton(0, gridy++, msg, PAResourceQtoS.SettingsEditorCodeCompletionPage_LIST_OF_MATCHES_FOR_WHAT_YOU_HAVE, grp, true, true, true);

		tip = "Disable code completion";
		m_disableCodeCompletion = gp.createRadioButton(0, gridy++, tip, PAResourceQtoS.SettingsEditorCodeCompletionPage_DISABLE_CODE_COMPLETION, grp, true, false, true);

		// Runs only after all three radios exist, since the switch may select any one of them.
		setCodeCompletionOption();
		
		m_codeCompleteOnDemand.addActionListener(m_actionListener);
		m_codeCompletionAsYouType.addActionListener(m_actionListener);
		m_disableCodeCompletion.addActionListener(m_actionListener);
		
		int defaultDelay = UserPreferences.getCodeEditorAutoIntelliHintsDelay();
		tip = "Delay before automatic code completion settings are displayed";
		// The spinner accepts 0 to 5000 and starts at the stored delay.
		m_codeEditorAutoIntelliHintsDelay = gp.createSpinner(0, gridy++, "Automatic code completion delay:", null, PAResourceQtoS.SettingsEditorCodeCompletionPage_DELAY_BEFORE_AUTOMATIC_CODE_COMPLETION, 0, 5000, defaultDelay, true, false);
		m_codeEditorAutoIntelliHintsDelay.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				enableApplyButton();
			}
		});
		// The spinner and its label are hidden, yet onApply still saves its value and onCancel
		// still resets it.
		m_codeEditorAutoIntelliHintsDelay.setVisible(false);
		m_codeEditorAutoIntelliHintsDelay.getLabelForComponent().setVisible(false);

		m_codeCompletionPanel = gp;
		
		return gp;
	}

	private void setCodeCompletionOption()
	{
		String val = UserPreferences.getEditorAutoCompletionPreference();
		setCodeCompletionOption(val);
	}

	private void setCodeCompletionOption(String val)
	{
		// val must not be null, since a switch on a null String throws NullPointerException. A
		// value matching no case leaves the selection as it is. For example, "AsYouType" selects
		// m_codeCompletionAsYouType, and the button group clears the other two.
		switch (val)
		{
			case CODE_COMPLETION_AS_YOU_TYPE:
			{
				m_codeCompletionAsYouType.setSelected(true);
				break;
			}
			case CODE_COMPLETION_OFF:
			{
				m_disableCodeCompletion.setSelected(true);
				break;
			}
			case CODE_COMPLETION_ON_DEMAND:
			{
				m_codeCompleteOnDemand.setSelected(true);
				break;
			}
		}
	}

	private void setCodeCompletionKeyOption()
	{
		String val = UserPreferences.getCodeEditorAutoIntelliHintsKeyOption();
		setCodeCompletionOption(val);
	}
	
	/**
	 * Apply the settings.
	 */
	@Override
	protected boolean onApply()
	{
		String codeCompletionOption;
		// Checks follow radio order, and anything other than the first two falls through to Off,
		// including the case where no radio is selected.
		if (m_codeCompleteOnDemand.isSelected())
		{
			codeCompletionOption = CODE_COMPLETION_ON_DEMAND;
		}
		else if (m_codeCompletionAsYouType.isSelected())
		{
			codeCompletionOption = CODE_COMPLETION_AS_YOU_TYPE;
		}
		else
		{
			codeCompletionOption = CODE_COMPLETION_OFF;
		}

		if (codeCompletionOption != null)
		{
			UserPreferences.setEditorAutoCompletionPreference(codeCompletionOption);
		}
		
		// The delay goes into m_prefs under its key, and store() is called only after both the
		// mode and the delay are written.
		m_prefs.setPreference("CODE_EDITOR_AUTO_INTELLIHINTS_DELAY", m_codeEditorAutoIntelliHintsDelay.getIntValue());
		
		m_prefs.store();

		return true;
	}

	/**
	 * Cancel.
	 */
	@Override
	protected void onCancel()
	{
		// Puts the radios and the spinner back to the stored values, which discards unapplied
		// edits.
		setCodeCompletionOption();
		m_codeEditorAutoIntelliHintsDelay.setValue(UserPreferences.getCodeEditorAutoIntelliHintsDelay());
	}
}
