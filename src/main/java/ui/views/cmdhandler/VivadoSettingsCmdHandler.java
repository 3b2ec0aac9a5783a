/*
 * Opens one settings dialog that all handler instances share through a static field, optionally
 * bringing a named page to the front. initializeExperiment can build the dialog in the background
 * once the splash screen is done. When run is invoked, it first raises an already visible dialog.
 * If none is visible, updateSettingsDialog waits for any pending background build, then refreshes
 * the shared dialog or rebuilds it for this main window. resetToolSettings and
 * createSettingsDialog are the only places that replace the shared instance.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.awt.Dialog;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.HSwingWorker;
import ui.frmwork.cmd.CommandName;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HSwingTimer;
import ui.views.task.DesignTask;

public class VivadoSettingsCmdHandler extends BaseCommandHandler {

  /**
   * Shared by every instance and every main window; resetToolSettings cleans it up and sets it to
   * null.
   */
  private static SettingsDialog ms_settingsDialog;
  /**
   * Name of the page to select after opening; null leaves the current page.
   */
  private String                m_pageToFront;
  /**
   * Background builder started by initializeExperiment; updateSettingsDialog joins it so that the
   * shared dialog is not decided on while a build is still in progress.
   */
  private HSwingWorker          m_swingWorker;
  public VivadoSettingsCmdHandler(PABaseTab tab, String pageToFront) {
    this(tab);
    m_pageToFront = pageToFront;
  }

  public VivadoSettingsCmdHandler(PABaseTab tab) {
    super(tab);
  }
  
  
  public static void resetToolSettings() {
     if (ms_settingsDialog != null) ms_settingsDialog.cleanup();
     ms_settingsDialog = null;
  }
  public boolean canRun() {
    return true;
  }

  /**
   * The Synthesis and Elaboration pages are offered only for RTL projects. The project comes from
   * the existing dialog first, then from this handler; with neither, the command is shown. For
   * example, page "Synthesis" with a non-RTL project gives false, while a null page gives true.
   */
  public boolean canShow() {
    if (ms_settingsDialog != null && ms_settingsDialog.getCurrentProject() != null) {
      return ((m_pageToFront == null || !m_pageToFront.equals("Synthesis")) || ms_settingsDialog.getCurrentProject().isRTLMode()) &&
      ((m_pageToFront == null || !m_pageToFront.equals("Elaboration")) || ms_settingsDialog.getCurrentProject().isRTLMode());
    } else if (m_project != null) {
      return ((m_pageToFront == null || !m_pageToFront.equals("Synthesis")) || m_project.isRTLMode()) &&
      ((m_pageToFront == null || !m_pageToFront.equals("Elaboration")) || m_project.isRTLMode());
    } else
      return true;
  }
  /**
   * Pre-builds the dialog only outside regression mode, in Vivado mode, and when none exists yet.
   * Each timer tick stops if the dialog exists or the GUI is stopping, keeps waiting while the
   * splash screen is up, and gives up without a main window or tab. Otherwise it stops and hands
   * the build to a worker.
   */
  public void initializeExperiment() {
    if (!HSystem.isRegressionMode() && ms_settingsDialog == null && HSystem.isVivadoMode()) {
      new HSwingTimer(5000, true, true, "Vivado Tools Settings Initialize Timer") {
        public void timerActionPerformed() {
          if (ms_settingsDialog != null || HSystem.isStopGui()) {
            stop();
            return;
          }
          if (!PlanAhead.sharedInstance().isSplashScreenDone()) return;
          if (PlanAhead.sharedInstance().getActiveMainWindow() == null ||
              getPlanAheadTab() == null) {
            stop();
            return;
          }
          stop();
          m_swingWorker = new HSwingWorker() {
            public Object construct() throws InterruptedException {
              // Conditions are checked again because they can change between the timer tick and
              // the worker running.
              if (ms_settingsDialog != null ||
                  PlanAhead.sharedInstance().getActiveMainWindow() == null ||
                  getPlanAheadTab() == null) 
                return null;
              
              try {
                // false skips the reset step; the shared dialog was just checked to be null.
                createSettingsDialog(PlanAhead.sharedInstance().getActiveMainWindow(), false);
              } catch (Exception ex) {
              }
              return null;
            }

            // Clearing the worker lets updateSettingsDialog skip the join.
            public void finished() {
              m_swingWorker = null;
            }
          };
          m_swingWorker.start();
        }
      };
    }
  }
  public void runInTask(CommandName cmd, DesignTask task) {
    if (canRunCommand()) {
      runCommand();
    }
  }

  /**
   * A SettingsDialog already visible in this frame is reused: its page is switched and it is
   * raised, with no rebuild. Otherwise the dialog is updated or created, shown, and then the page
   * is selected.
   */
  public void run() {
    ArrayList<Dialog> dialogs = SwingUtils.getAllVisibleDialogs(m_mainWindow.getFrame());
    for (Dialog dlg : dialogs) {
      if (dlg instanceof SettingsDialog) {
        if (m_pageToFront != null) ((SettingsDialog) dlg).setActivePage(m_pageToFront);
        dlg.toFront();
        return;
      }
    }
    updateSettingsDialog();
    ms_settingsDialog.showDialog();
    if (m_pageToFront != null) ms_settingsDialog.setActivePage(m_pageToFront);
  }

  /**
   * Three cases: a dialog owned by another main window is closed and rebuilt for this one; a
   * dialog owned by this window is refreshed; and with no dialog, or in regression mode, a fresh
   * one is always built.
   */
  private void updateSettingsDialog() {
    if (m_swingWorker != null && m_swingWorker.isAlive()) m_swingWorker.joinForever();
    if (ms_settingsDialog != null && !HSystem.isRegressionMode()) {
      if (ms_settingsDialog.getMainWindow() != m_mainWindow) {
        // An enabled Apply button signals unsaved edits; the user's answer is applied through the
        // OK or Cancel button before the old dialog closes.
        if (ms_settingsDialog.isVisible() && ms_settingsDialog.getApplyButton().isEnabled()) {
          ms_settingsDialog.toFront();
          int choice =
          HOptionPane.showConfirmDialog(ms_settingsDialog,
              "There are unsaved changes.\n" + " Do you want to save your changes?", "Save Settings",
              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
          if (choice == JOptionPane.YES_OPTION) {
            ms_settingsDialog.getOKButton().doClick();
          } else {
            ms_settingsDialog.getCancelButton().doClick();
          }
        }
        ms_settingsDialog.closeDialog();
        createSettingsDialog(m_mainWindow, true);
      } else {
        ms_settingsDialog.updateSettings();
      }
    } else {
      createSettingsDialog(m_mainWindow, true);
    }

  }
  /**
   * true cleans up any previous dialog first. The parent only positions the dialog; its contents
   * are tied to m_mainWindow and its active tab.
   */
  public void createSettingsDialog(Component parent, boolean isResetToolsSettings) {
    if (isResetToolsSettings) resetToolSettings();
    ms_settingsDialog = new SettingsDialog(parent, m_mainWindow, "Settings", m_mainWindow.getActiveTab());
  }
  /**
   * With isCreate true, the dialog is guaranteed to exist, and regression mode always gets a fresh
   * one. With false, nothing is created: it falls back to a visible SettingsDialog in this frame
   * and may return null.
   */
  public SettingsDialog getSettingsDialog(boolean isCreate) {
    if (isCreate) {
      if (HSystem.isRegressionMode()) 
      resetToolSettings();

      if (ms_settingsDialog == null)
      createSettingsDialog(m_mainWindow, true);
    } else if (ms_settingsDialog == null) {
      ArrayList<Dialog> allDialogs = SwingUtils.getAllVisibleDialogs(m_mainWindow.getFrame());
      for (Dialog dialog : allDialogs)
        if (dialog instanceof SettingsDialog) {
          return (SettingsDialog) dialog;
        }

    }
    return ms_settingsDialog;
  }

  /**
   * Always discards the shared dialog and builds a new one for the given parent.
   */
  public SettingsDialog getSettingsDialog(Component parent) {
    createSettingsDialog(parent, true);
    return ms_settingsDialog;
  }
  
  public boolean requiresTcl() {
    return false;
  }

  public String getHandlerName() {
    return "VivadoSettings";
  }
  
  /**
   * The shared dialog is dropped only when the GUI is stopping; otherwise it outlives this handler
   * for use by the other instances.
   */
  public void cleanup() {
    if (HSystem.isStopGui())
      resetToolSettings();
    super.cleanup();
  }
}
