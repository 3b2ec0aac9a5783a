/*
 * Defines a settings page titled Window Behavior whose content is a borderless scrollable grid
 * filled by the inherited addSubSections call, starting at row 0. Both constructors store the
 * shared UserPreferences instance. onApply reports success without saving anything, and onCancel
 * does nothing.
 */
package ui.dlg.settings.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;

public class SettingsWindowBehaviorPage extends FilterableSettingsPanel {

  // Members
  protected transient ActionListener m_actionListener = new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Any component given this listener marks the dialog as having changes to apply.
      enableApplyButton();
    }
  };

  protected UserPreferences m_prefs;

  // Constants
  private static final String TITLE = "Window Behavior";

  public SettingsWindowBehaviorPage(SettingsDialog parent) {
    super(parent, TITLE);
    m_prefs = UserPreferences.sharedInstance();
  }

  public SettingsWindowBehaviorPage(SettingsDialog parent, String title) {
    super(parent, title, TITLE);
    m_prefs = UserPreferences.sharedInstance();
  }

  /**
   * A method to build the window behavior settings panel
   */
  protected void buildSettingsPanel() {

    // Settings panel with scroll pane
    ScrollableGridPanel sgp = new ScrollableGridPanel(false);
    sgp.getScrollPane().setBorder(null);

    GridPanel gp = sgp.getGridPanel();

    // Sub-sections and setting panels
    int gridy = 0;
    // The sub-sections registered under TITLE fill the grid from row 0. Because gridy is passed by
    // value, the local variable stays 0 after the call.
    addSubSections(gp, gridy, TITLE);

    // Set the settings panel content
    m_settingsPanel = sgp;

  }

  @Override
  protected String getPageInfoText() {
    return "Personalize window behavior settings.";
  }

  @Override
  protected boolean onApply() {
    return true;
  }

  @Override
  protected void onCancel() {
  }

}
