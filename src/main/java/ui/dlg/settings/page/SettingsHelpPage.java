/*
 * Builds the Help settings page, which has a tooltip section (language, initial delay, dismiss
 * delay) and a documentation section (open PDFs in the documentation navigator or in a web
 * browser), all read from and written to the shared UserPreferences store. The tooltip section is
 * built before the documentation section, so updateLanguageNote runs once before the documentation
 * widgets exist and again after they do. onApply saves each control to its preference key and
 * pushes the delays to the shared ToolTipManager. onCancel reads the same keys back into the
 * controls. Any control change calls enableApplyButton.
 */
package ui.dlg.settings.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.HLocaleUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;

/*
 *----------------------------------------------------------------
 *      Help Page
 *----------------------------------------------------------------
 */
public class SettingsHelpPage extends FilterableSettingsPanel
{
  // Constants
  private static final String TITLE = "Help";

  // Private members
  private HRadioButton  m_openPDFWithDocNav;
  private HRadioButton  m_openPDFWithWebBrowser;
  private HComboBox     m_languageCB;
  private HSpinner      m_initialDelay;
  private HSpinner      m_dismissDelay;
  private JComponent    m_langagueNote;
  private HLabel        m_docNavNote;

  private static final String m_appName = HSystem.getAppName();

  // Transient members (not serialized)
  private transient UserPreferences m_prefs   = UserPreferences.sharedInstance();

  /**
   * Shared by both documentation radio buttons, so a click on either one marks the page as
   * changed.
   */
  private transient ActionListener m_actionListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      enableApplyButton();
    }
  };

  public SettingsHelpPage(SettingsDialog parent)
  {
     super(parent,TITLE);
  }

  // builds the settings panel
  protected void buildSettingsPanel()
  {
    ScrollableGridPanel sgp = new ScrollableGridPanel();
    sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
    GridPanel gp = sgp.getGridPanel();
    int gridy = 0;
    // The locale section must be built first because the documentation section's
    // updateLanguageNote call expects m_languageCB to already exist.
    gp.addComponent(0, gridy++, createLocaleAndTooltipOptions(), true);
    gp.addComponent(0, gridy++, createDocNavOptions(), true);
    m_settingsPanel = sgp;
  }

  // should return a non-null info text for the page
  protected String getPageInfoText()
  {
    return "Specify various settings related to tooltips, quick help and documentation.";
  }

  //-------------------------------------------------------------

  /** Creates the options for locale and tooltip (delay) */
  private JPanel createLocaleAndTooltipOptions()
  {
    GridPanel gp = new TitledGridPanel("Tooltips and Quick Help");

    // When nothing is stored, the default is the name of the system locale, so the combo box opens
    // on the language the system runs in.
    String localeStr = m_prefs.getPreference("LANGUAGE_LOCALE", getLocaleString());

    GridPanel languageGP = new GridPanel(false);
    String tip = "Choose the preferred language for tooltips";
    m_languageCB = languageGP.createComboBox(0, 0, "Language:", PAResourceQtoS.SettingsHelpPage_CHOOSE_PREFERRED_LANGUAGE_FOR_TOOLTIPS,
      new LanguageArray().iterator(), false, false);
    m_languageCB.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        // Only a SELECTED event refreshes the notes, because the DESELECTED event of the old item
        // carries no new choice; the Apply button is enabled for both kinds of event.
        if (e.getStateChange() == ItemEvent.SELECTED)
          updateLanguageNote();
        enableApplyButton();
      }
    });

    m_langagueNote = languageGP.createLabel(2, 0,
      "Note: Quick Help is English",HIcon.STATUS.getSmallIcon(), true);
    // The stored string must match a LanguageArray entry exactly for this selection to take.
    m_languageCB.setSelectedItem(localeStr);
    // At this point m_docNavNote and m_openPDFWithWebBrowser are still null, so this call only
    // sets the visibility of the language note.
    updateLanguageNote();

    // With nothing stored, the spinner starts at ToolTipManager's current delay, so the page shows
    // the delay actually in effect.
    int initialDelay = m_prefs.getPreference("TOOLTIP_INITIAL_DELAY", ToolTipManager.sharedInstance().getInitialDelay());
    tip = "Specify the number of milliseconds to delay (after the cursor has paused) before displaying the tooltip";
    m_initialDelay = languageGP.createSpinner(0,1,
      "Tooltips initial delay:", null,"ms   ",PAResourceQtoS.SettingsHelpPage_SPECIFY_NUMBER_OF_MILLISECONDS,
      0, 100000, initialDelay, true, false);
    ((SpinnerNumberModel)m_initialDelay.getModel()).setStepSize(50);
    if (m_languageCB != null)
    {
      // Gives the spinner the combo box's width so that the three controls in the column line up.
      SwingUtils.setPreferredWidth(m_initialDelay, m_languageCB.getPreferredSize().width);
    }
    m_initialDelay.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        enableApplyButton();
      }
    });

    int dismissDelay = m_prefs.getPreference("TOOLTIP_DISMISS_DELAY", ToolTipManager.sharedInstance().getDismissDelay());
    tip = "Specify the number of milliseconds to delay before taking away the tooltip";
    m_dismissDelay = languageGP.createSpinner(0,2,
      "Tooltips dismiss delay:", null,"ms",PAResourceQtoS.SettingsHelpPage_SPECIFY_NUMBER_OF_MILLISECONDS_TO_DELAY,
      0, 100000, dismissDelay, true, true);
    ((SpinnerNumberModel)m_dismissDelay.getModel()).setStepSize(500);
    if (m_languageCB != null)
    {
      SwingUtils.setPreferredWidth(m_dismissDelay, m_languageCB.getPreferredSize().width);
    }
    m_dismissDelay.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        enableApplyButton();
      }
    });

    gp.addComponent(0, 0, languageGP, false);
    gp.addGap(1, 0);
    return gp;
  }

  /** Creates the options for doc nav */
  private JPanel createDocNavOptions()
  {
    GridPanel  gp      = new TitledGridPanel("Documentation");
    int        gridy   = 0;
    ButtonGroup group  = new ButtonGroup();

    String tip = "Open documentation with AMD Documentation Navigator";
    m_openPDFWithDocNav = gp.createRadioButton(0, gridy,
      "Open with AMD Documentation Navigator",PAResourceQtoS.SettingsHelpPage_OPEN_DOCUMENTATION_WITH_AMD_DOCUMENTATION,
      group, true, shouldOpenPDFWithDocNav(), false);
    m_openPDFWithDocNav.addActionListener(m_actionListener);

    tip = "Open documentation with your web browser";
    m_openPDFWithWebBrowser = gp.createRadioButton(1, gridy,
      "Open with your web browser",PAResourceQtoS.SettingsHelpPage_OPEN_DOCUMENTATION_WITH_YOUR_WEB_BROWSER,
      group, true, !m_openPDFWithDocNav.isSelected(), true);
    // At this point tip holds the web-browser text, so this note repeats that text as HTML.
    // updateLanguageNote shows the note only when Japanese is selected.
    m_docNavNote = gp.createLabel(0, 1, HtmlUtils.wrapWithHTMLRootTags(tip), HIcon.STATUS.getSmallIcon(), true);
    m_docNavNote.setShowToolTip(true);
    // This call runs again now that the documentation widgets exist, so a stored Japanese choice
    // hides or shows the note and selects the web-browser button.
    updateLanguageNote();

    m_openPDFWithWebBrowser.addActionListener(m_actionListener);
    gp.setPreferredWidth(SwingUtils.scaleSize(550.0F));
    return gp;
  }

  private boolean isChineseLanguage(String language)
  {
    // Uses a prefix test against the exact LanguageArray entry. A value that Strings.isValid
    // rejects counts as not Chinese.
    return Strings.isValid(language)? language.startsWith("Chinese (Simplified)") : false;
  }

  private boolean isJapaneseLanguage(String language)
  {
    return Strings.isValid(language)? language.startsWith("Japanese") : false;
  }

  /**
   * Shows the language note only for Chinese (Simplified) and the documentation note only for
   * Japanese. Japanese also forces the web-browser button on. Each widget is null-checked because
   * this method can run before the widgets are built.
   */
  private void updateLanguageNote()
  {
    if (m_languageCB == null)
     return;
    if (m_langagueNote != null)
      m_langagueNote.setVisible(isChineseLanguage((String)m_languageCB.getSelectedValue()));
    if (m_docNavNote != null)
    {
      m_docNavNote.setVisible(isJapaneseLanguage((String)m_languageCB.getSelectedValue()));
    }
    if (m_openPDFWithWebBrowser != null && (isJapaneseLanguage((String)m_languageCB.getSelectedValue())))
    {
      m_openPDFWithWebBrowser.setSelected(true);
    }
  }

  /**
   * The entries double as stored preference values and as the prefixes tested by isChineseLanguage
   * and isJapaneseLanguage, so renaming one breaks the match with values already saved.
   */
  private static class LanguageArray extends ArrayList<String>
  {
    private LanguageArray()
    {
      super();
      add("English");
      add("Japanese");
      add("Chinese (Simplified)");
    }
  }

  private static String getLocaleString()
  {
    String localeStr = "English";
    // Chinese (Simplified) is checked before Japanese, and any other locale falls back to English.
    if (HLocaleUtils.isChineseSimplifiedLocale())
    {
      localeStr = "Chinese (Simplified)";
    } else
    if (HLocaleUtils.isJapaneseLocale())
    {
      localeStr = "Japanese";
    }
    return localeStr;
  }

  private boolean hasModifiedOpenPDFWithDocNav()
  {
    boolean shouldOpen = shouldOpenPDFWithDocNav();
    // Reports a change when the stored flag differs from the navigator button, or equals the
    // browser button. Example: stored true with the browser button chosen gives false != true, so
    // the result is true.
    return shouldOpen != m_openPDFWithDocNav.isSelected() || shouldOpen == m_openPDFWithWebBrowser.isSelected();
  }

  private boolean shouldOpenPDFWithDocNav()
  {
    return m_prefs.getPreference("OPEN_PDF_WITH_DOCNAV", true);
  }

  private void setOpenPDFWithDocNav(boolean b)
  {
    m_prefs.setPreference("OPEN_PDF_WITH_DOCNAV", b);
  }

  // called when user clicks OK button
  protected boolean onApply()
  {
    // The flag is written only when the buttons disagree with the stored value, which leaves an
    // unset preference unset when nothing changed.
    if (hasModifiedOpenPDFWithDocNav())
    {
      // Update user preference
      setOpenPDFWithDocNav(m_openPDFWithDocNav.isSelected());
    }

    // Locale option does not take effect until restart of App
    if (m_languageCB != null)
    {
      String localeStr = (String)m_languageCB.getSelectedItem();
      // Nothing is saved or announced when the choice equals the stored value, or the system
      // locale's name when nothing is stored.
      if (!localeStr.equals(m_prefs.getPreference("LANGUAGE_LOCALE", getLocaleString())))
      {
        m_prefs.setPreference("LANGUAGE_LOCALE", localeStr);
        HOptionPane.showMessageDialog(this, "For the new language setting to take effect, please save your work and restart "+m_appName,
                                    m_appName+" Settings",
                                    JOptionPane.INFORMATION_MESSAGE);
      }
    }

    // Save the user preference
    int initialDelay = (Integer) m_initialDelay.getValue();
    // The initial delay also serves as the reshow delay, so a tooltip that comes back after moving
    // between components waits just as long.
    ToolTipManager.sharedInstance().setInitialDelay(initialDelay);
    ToolTipManager.sharedInstance().setReshowDelay(initialDelay);
    m_prefs.setPreference("TOOLTIP_INITIAL_DELAY", initialDelay);

    int dismissDelay = (Integer) m_dismissDelay.getValue();
    ToolTipManager.sharedInstance().setDismissDelay(dismissDelay);
    m_prefs.setPreference("TOOLTIP_DISMISS_DELAY", dismissDelay);

    return true;
  }

  protected void onCancel()
  {
    // User cancel, set back the original preference
    // Undo the locale preference change
    if (m_languageCB != null)
    {
      // The default matches the one used when the page was built, so with nothing stored the combo
      // box returns to the system-locale name.
      String localeStr = m_prefs.getPreference("LANGUAGE_LOCALE", getLocaleString());
      m_languageCB.setSelectedItem(localeStr);
    }

    // Set back the tooltip delay preference
    int initialDelay = m_prefs.getPreference("TOOLTIP_INITIAL_DELAY", ToolTipManager.sharedInstance().getInitialDelay());
    m_initialDelay.setValue(initialDelay);

    int dismissDelay = m_prefs.getPreference("TOOLTIP_DISMISS_DELAY", ToolTipManager.sharedInstance().getDismissDelay());
    m_dismissDelay.setValue(dismissDelay);

    // Set back the doc nav preference
    if (hasModifiedOpenPDFWithDocNav())
    {
      // When nothing is stored, the default passed in is the button's own current state.
      m_openPDFWithDocNav.setSelected(m_prefs.getPreference("OPEN_PDF_WITH_DOCNAV",m_openPDFWithDocNav.isSelected()));
    }
  }
}
