/*
 * Builds the Miscellaneous settings page, which has a single checkbox for removing stale debug
 * files from the working directory. The checkbox starts from
 * UserPreferences.shouldRemoveStaleDebugFiles, and any click enables Apply. onApply writes the
 * checkbox state to REMOVE_STALE_DEBUG_FILES, and onCancel restores nothing.
 */
package ui.dlg.settings.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.titled.TitledGridPanel;

/*
 *----------------------------------------------------------------
 *      Miscellaneous Page
 *----------------------------------------------------------------
 */
public class SettingsMiscPage extends FilterableSettingsPanel
{
  // Public constants
  public static final String TITLE = "Miscellaneous";

  // Private members
  private HCheckBox  m_cleanupDebugFiles;

  // Transient members (not serialized)
  private transient UserPreferences m_prefs   = UserPreferences.sharedInstance();

  /**
   * Attached to the debug-file checkbox, so each toggle marks the page as changed.
   */
  private transient ActionListener m_actionListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      enableApplyButton();
    }
  };

  public SettingsMiscPage(SettingsDialog parent)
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
    JPanel panel = createDebugFilesOptions();
    gp.addComponent(0, gridy++, panel, true);
    m_settingsPanel = sgp;
  }

  // should return a non-null info text for the page
  protected String getPageInfoText()
  {
    return "Specify various miscellaneous settings.";
  }

  // called when user clicks OK button
  protected boolean onApply()
  {
    // The null check covers a call made before createDebugFilesOptions has built the checkbox.
    if (m_cleanupDebugFiles != null)
      m_prefs.setPreference("REMOVE_STALE_DEBUG_FILES", m_cleanupDebugFiles.isSelected());
    return true;
  }

  protected void onCancel()
  {
  }

  private JPanel createDebugFilesOptions()
  {
    GridPanel gp = new TitledGridPanel("Debug Files");
    int gridy = 0;
    String caption = "Remove debug files older than 14 days in your working directory";
    String tip = caption;
    m_cleanupDebugFiles = gp.createCheckBox(0, gridy++, caption, UserPreferences.shouldRemoveStaleDebugFiles(),PAResourceQtoS.SettingsMiscPage_REMOVE_DEBUG_FILES_OLDER_THAN_14_DAYS, true, true);
    // Replaces the tooltip text set at creation, so the tooltip shows the file-name pattern from
    // HDebugUtils instead of repeating the caption.
    tip = String.format("Debug files matching the following regular expression will be removed: %s", HDebugUtils.getDebugLogFileRegex());
    m_cleanupDebugFiles.setToolTipText(tip);
    m_cleanupDebugFiles.addActionListener(m_actionListener);
    return gp;
  }
}
