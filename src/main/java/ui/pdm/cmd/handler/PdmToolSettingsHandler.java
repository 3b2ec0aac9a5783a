package ui.pdm.cmd.handler;

import java.awt.Component;
import java.awt.Dialog;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.frmwork.UserPreferences;
import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.setting.dialog.PdmSettingsDialog;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;

/**
 * Handler to run the PDM Tool Settings.
 */
public class PdmToolSettingsHandler extends PdmBaseCommandHandler {

  // Settings Dialog (Local - Use getSettingsDialog to get an instance)
  public static PdmSettingsDialog ms_settingsDialog;

  // Instance Data
  private String m_pageToFront;

  /**
   * Constructor
   * 
   * @param tab
   */
  public PdmToolSettingsHandler(BaseTab tab) {
    super(tab);
  }

  /**
   * Reset the settings dialog to empty (ms_settingsDialog==null) and delete the user preferences
   * file if it exists.
   */
  public static void resetToolSettings() {
    // Lets the old dialog release its resources before the shared reference is cleared.
    if (ms_settingsDialog != null) {
      ms_settingsDialog.cleanup();
    }
    ms_settingsDialog = null;
    // Also deletes the stored user preferences file, not only the dialog instance.
    UserPreferences.deleteUserPreferencesFile();
  }

  @Override
  protected boolean canRun() {
    return canShow();
  }

  @Override
  public boolean canShow() {
    return HSystem.enableToolSettings();
  }

  @Override
  public void run() {
    // Deferred to the Swing event thread, because _run creates and shows windows.
    SwingUtilities.invokeLater( ()-> _run() );
  }
  
  /**
   * Update the settings dialog to show the active main window.
   */
  private void _updateSettingsDialog() {
    MainWindow mainWindow = PdmUtils.getActiveMainWindow();
    // In regression or robot mode a new dialog is built every time, so no state carries over
    // between runs.
    if ((ms_settingsDialog == null) || HSystem.isRegressionOrRobotMode()) {
      _createSettingsDialog(mainWindow);
    } else if (ms_settingsDialog.getMainWindow() != mainWindow) {
      // The dialog belongs to another main window; unapplied edits are saved or dropped by the
      // user's choice before it is rebuilt.
      if (ms_settingsDialog.isVisible() && ms_settingsDialog.getApplyButton().isEnabled()) {
        ms_settingsDialog.toFront();
        // 0: yes/no option, 3: question message
        int choice =
            HOptionPane.showConfirmDialog(ms_settingsDialog,
                "There are unsaved changes.\n Do you want to save your changes?",
                "Save Settings", 0,
                3);

        // 0: yes
        if (choice == 0) {
          ms_settingsDialog.getOKButton().doClick();
        } else {
          ms_settingsDialog.getCancelButton().doClick();
        }
      }
      ms_settingsDialog.closeDialog();
      _createSettingsDialog(mainWindow);
    } else {
      // Same window: the existing dialog is refreshed in place.
      ms_settingsDialog.updateSettings();
    }
  };

  private void _createSettingsDialog(Component parent) {
    MainWindow mainWindow = PdmUtils.getActiveMainWindow();

    // Lets the old dialog release its resources before a new one replaces it.
    if (ms_settingsDialog != null) {
      ms_settingsDialog.cleanup();
    }
    ms_settingsDialog =
        new PdmSettingsDialog(parent, mainWindow, HSystem.getAppName() + " Settings", mainWindow
            .getActiveTab());
  }

  /**
   * Get the settings dialog
   * 
   * @param isCreate Flag to create a settings dialog when not found
   * @return The settings dialog, null if none exists
   */
  public PdmSettingsDialog getSettingsDialog(boolean isCreate) {
    MainWindow mainWindow = PdmUtils.getActiveMainWindow();

    if (isCreate) {
      // In regression mode the dialog and preference file are always reset before use.
      if (HSystem.isRegressionMode()) {
        resetToolSettings();
      }
      if (ms_settingsDialog == null) {
        _createSettingsDialog(mainWindow);
      }
    } else if (ms_settingsDialog == null) {
      // Without creation, falls back to any visible settings dialog that the static field does not
      // hold.
      ArrayList<Dialog> allDialogs = SwingUtils.getAllVisibleDialogs(mainWindow.getFrame());
      for (Dialog dialog : allDialogs) {
        if (dialog instanceof PdmSettingsDialog) {
          return (PdmSettingsDialog) dialog;
        }
      }
    }
    return ms_settingsDialog;
  }

  /**
   * Get the settings dialog
   * 
   * @param cp The parent component
   * @return The created settings dialog
   */
  public PdmSettingsDialog getSettingsDialog(Component cp) {
    // Always builds a new dialog, replacing any existing one.
    _createSettingsDialog(cp);
    return ms_settingsDialog;
  }

  @Override
  public String getHandlerName() {
    return "PdmToolsSettings";
  }

  /**
   * Override because we might need to get settings before the design has been loaded.
   */
  @Override
  public boolean requiresTcl() {
    return false;
  }

  private void _run()
  {

    // If the settings dialog is already open make it the top-most window and return
    MainWindow mainWindow = PdmUtils.getActiveMainWindow();
    // Checks visible dialogs rather than the static field, so an already open dialog is brought
    // forward instead of being shown twice.
    ArrayList<Dialog> dialogs = SwingUtils.getAllVisibleDialogs(mainWindow.getFrame());
    for (Dialog dlg : dialogs) {
      if (dlg instanceof PdmSettingsDialog) {
        if (m_pageToFront != null) {
          ((PdmSettingsDialog) dlg).setActivePage(m_pageToFront);
        }
        dlg.toFront();
        return;
      }
    }

    // Makes sure ms_settingsDialog exists and matches the active window before showDialog is
    // called on it.
    _updateSettingsDialog();
    ms_settingsDialog.showDialog();

    if (m_pageToFront != null) {
      ms_settingsDialog.setActivePage(m_pageToFront);
    }
  }
}
