/*
 * Base page for the Remote Hosts settings section, which lists its sub-sections through
 * addSubSections. Its buildSettingsPanel also creates the static key listener m_kl, which
 * subclasses attach to their text fields so that any key release enables the dialog's Apply
 * button. Apply and Cancel do nothing at this level.
 */
package ui.dlg.settings.page.remote;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.utils.swing.SwingUtils;

public class SettingsRemoteHostsPage extends FilterableSettingsPanel {

  // CONSTANTS
  public static final String TITLE = "Remote Hosts";

  // DATA MEMBERS
  protected static TxtFieldKeyListener m_kl;

  public SettingsRemoteHostsPage(SettingsDialog parent) {
    super(parent, TITLE);
  }

  public SettingsRemoteHostsPage(SettingsDialog parent, String title) {
    super(parent, title, TITLE);
  }

  @Override
  protected void buildSettingsPanel() {
    m_kl = new TxtFieldKeyListener();

    ScrollableGridPanel sgp = new ScrollableGridPanel();
    sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
    GridPanel gp = sgp.getGridPanel();
    int gridy = 0;
    // gridy is not advanced, so the sub-sections start at the first grid row.
    addSubSections(gp, gridy, TITLE);

    m_settingsPanel = sgp;
  }

  @Override
  protected String getPageInfoText() {
    return "Configure remote hosts.";
  }

  @Override
  protected boolean onApply() {
    return true;
  }

  @Override
  protected void onCancel() {

  }

  private class TxtFieldKeyListener implements KeyListener {
    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {

    }

    @Override
    public void keyReleased(KeyEvent e) {
      // Runs on every key release, including keys that leave the text unchanged, such as arrow
      // keys.
      enableApplyButton();
    }
  }

}
