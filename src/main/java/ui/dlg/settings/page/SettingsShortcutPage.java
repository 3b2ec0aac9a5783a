/*
 * Provides the settings-dialog page that embeds a shortcut editor bound to the shared
 * HShortcutManager and tracks whether anything changed. notifyShortcutManager attaches one change
 * handler to every schema and to the manager, then asks the manager to buffer shortcut changes.
 * Any shortcut or schema event reaching the handler enables the Apply button. onApply releases the
 * buffered changes, starts buffering again and, if the save check passes, writes the derived
 * shortcuts to the default file. Cancel and reset detach the handler, drop the buffer, reset the
 * manager and refresh the editor, so notifyShortcutManager must run again before later edits are
 * tracked.
 */
package ui.dlg.settings.page;

import com.jidesoft.shortcut.ShortcutEvent;
import com.jidesoft.shortcut.ShortcutListener;
import com.jidesoft.shortcut.ShortcutSchema;
import com.jidesoft.shortcut.ShortcutSchemaEvent;
import com.jidesoft.shortcut.ShortcutSchemaListener;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.shortcut.HShortcutEditor;
import ui.frmwork.shortcut.HShortcutManager;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HJideUtils;

public class SettingsShortcutPage extends FilterableSettingsPanel {

  ///////////////////////////////////////////////////////////////////////////
  // CONSTANTS AND DECLARATIONS
  ///////////////////////////////////////////////////////////////////////////
  
  private static final String TITLE = "Shortcuts";
  
  
  
  ///////////////////////////////////////////////////////////////////////////
  // DATA MEMBERS
  ///////////////////////////////////////////////////////////////////////////
  
  private HShortcutEditor m_editor;
  
  
  /**
   * A single handler instance is registered on every schema and on the manager, so
   * uninstallListeners can remove it by passing the same object.
   */
  private ShortcutChangeHandler m_shortcutChangeHandler = new ShortcutChangeHandler();
  
  
  
  ///////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  ///////////////////////////////////////////////////////////////////////////
  
  public SettingsShortcutPage(SettingsDialog parent) {
    super(parent, TITLE);
    
    HShortcutManager scmgr = HShortcutManager.sharedInstance();
  
    m_editor = new HShortcutEditor(scmgr, false);
    m_editor.getFilterField().setFromStart(false);
  }
  
  
  
  ///////////////////////////////////////////////////////////////////////////
  // IMPLEMENTATION OF ABSTRACT MEMBERS
  ///////////////////////////////////////////////////////////////////////////
  
  protected String getPageInfoText() {
    return "Choose default shortcut schema and create/edit shortcuts for different commands.";
  }
  
  protected void buildSettingsPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(GridPanel.getDefaultBorder());
    panel.add(m_editor);
    
    m_settingsPanel = panel;
  }
  
  
  

  ///////////////////////////////////////////////////////////////////////////
  // INTERFACE METHODS
  ///////////////////////////////////////////////////////////////////////////
  
  public void notifyShortcutManager() {
    // Listen to schema changes and shortcut changes.
    installListeners();
    
    // Listeners are installed first, so edits made once buffering starts already reach the handler
    // and enable Apply.
    HShortcutManager.sharedInstance().bufferShortcutChanges();
  }
  
  
  
  /**
   * Detaching first keeps change events raised by clearing or resetting from reaching the handler
   * and enabling Apply again.
   */
  public void resetShortcutManager() {
    // Uninstall listeners before doing anything else.
    uninstallListeners();
    
    HShortcutManager.sharedInstance().clearBufferedShortcutChanges();
    
    HShortcutManager.sharedInstance().reset();
    
    // The manager has just been reset, so the editor reloads to show that state instead of the
    // discarded edits.
    m_editor.refresh();
  }
  
  
  
  public void updateWindowBehavior() {
    // Only the shortcut list is reloaded here; listeners and buffering are left as they are.
    m_editor.refreshShortcutList();
  }
  
  
  
  
  ///////////////////////////////////////////////////////////////////////////
  // OVERRIDDEN METHODS
  ///////////////////////////////////////////////////////////////////////////

  protected boolean onApply() {
    // Release changes done since last notification or since last apply operation.
    HShortcutManager.sharedInstance().releaseBufferedShortcutChanges();
    
    // Register for any further changes on schemas.
    HShortcutManager.sharedInstance().bufferShortcutChanges();

    // Write out the data to the shortcut file.
      Component parent = m_parent.isVisible() ? m_parent : m_parent.getParent();
      // The parent for any prompt is the dialog if it is showing, else its container. If the check
      // fails, nothing is written, but the buffered changes were already released and onApply
      // still returns true.
      if(HFileUtils.validateOKToSaveFile(parent, "Shortcuts", HJideUtils.getShortcutFileName(false), null)) {
        HShortcutManager.sharedInstance().writeDerivedShortcutsToDefaultFile();
      }

    return true;
  }
  

  
  /**
   * Cancel also removes the listeners, so the page tracks no further edits until
   * notifyShortcutManager is called again.
   */
  protected void onCancel() {
    // Discard all buffered changes.
    resetShortcutManager();
  }
  
  
  
  private void installListeners() {
    HShortcutManager scmgr = HShortcutManager.sharedInstance();
    
    // This covers only the schemas that exist now; schemas reported later are picked up by the
    // handler itself.
    for(ShortcutSchema schema : scmgr.getShortcutSchemas()) {
      schema.addShortcutListener(m_shortcutChangeHandler);
    }
    
    scmgr.addShortcutSchemaListener(m_shortcutChangeHandler);
  }
  
  
  
  private void uninstallListeners() {
    HShortcutManager scmgr = HShortcutManager.sharedInstance();
    
    // Walking all current schemas also detaches the handler from any schema it attached itself to
    // while handling events.
    scmgr.removeShortcutSchemaListener(m_shortcutChangeHandler);
    for(ShortcutSchema schema : scmgr.getShortcutSchemas()) {
      schema.removeShortcutListener(m_shortcutChangeHandler);
    }
  }
  
  
  
  private class ShortcutChangeHandler implements ShortcutListener, ShortcutSchemaListener {

    public void shortcutChanged(ShortcutEvent e) {
      enableApplyButton();
    }

    public void shortcutSchemaChanged(ShortcutSchemaEvent e) {
      enableApplyButton();
      // For this event type, also listen to the shortcuts of the named schema.
      if(e.getType() == 9100) {
        // For events of type 9100, the handler looks up the schema named in the event and
        // registers itself on it, so later edits to that schema's shortcuts also enable Apply.
        HShortcutManager scmgr = HShortcutManager.sharedInstance();
        scmgr.getShortcutSchema(e.getSchemaName()).addShortcutListener(this);
      }
    }
  }
  
  

}
