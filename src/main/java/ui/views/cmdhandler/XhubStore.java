/*
 * Opens the store dialog. A progress task first downloads any store catalogs that are missing or
 * empty and loads the available Tcl apps. After a successful load, an information dialog may be
 * shown first, unless the user turned it off. One static XhubStoresDialog is created on first use,
 * then reused and shown on the requested tab.
 */
package ui.views.cmdhandler;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Window;

import javax.swing.JOptionPane;

import ui.data.common.TaskStatus;
import ui.data.tclapp.TclApp;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.xhubstore.XhubStoresDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Xhub;
import ui.views.HInternalFrame;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

public class XhubStore extends BaseCommandHandler {
  /**
   * Created on the first successful open and reused by every later open.
   */
  private static XhubStoresDialog ms_xhubDialog;
  public XhubStore(PlanAheadTab tab) {
    super(tab);
  }

  public boolean canRun() {
    return canShow();
  }

  public boolean canShow() {
    return !HSystem.isSystemViewMode() && !HSystem.isLabtoolsStandaloneMode() && HSystem.showXhubStores();
  }

  /**
   * The command always opens the "Tcl" tab; runTab accepts "Boards" or "Example Designs" as well.
   */
  public void run() {
    runTab("Tcl");
  }

  protected void runTab(String tab) {
    OpenXhubAppStore openXhubAppStore = new OpenXhubAppStore(tab);

    ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), openXhubAppStore);
    // The cancel button is hidden, which matches canCancelTask returning false.
    dlg.getCancelButton().setVisible(false);
    dlg.startLongTask();
  }

  public String getHandlerName() {
    return "XhubStore";
  }

  public static XhubStoresDialog getXhubStoreDialog() {
    return ms_xhubDialog;
  }

  private class OpenXhubAppStore extends MsgLongTask {
    String m_selectedTab;

    public OpenXhubAppStore(String selectedTab) {
      m_selectedTab = selectedTab;
    }

    public String getTaskTitle() {
      return PACommandNames.XHUB_STORE.getCaption(true);
    }

    public String getTaskInitialMessage() {
      return "Loading " + HSystem.getAppName() + " Store...";
    }

    public boolean canCancelTask() {
      return false;
    }

    public boolean showProgressBarImmediately() {
      return false;
    }

    public boolean isIndeterminate() {
      return true;
    }

    /**
     * Each catalog is downloaded only when its store is absent or has no items, so a later open
     * reuses loaded catalogs.
     */
    public void runTask() throws CommandFailedException {
      if (Xhub.getStore(Xhub.CED_STORE) == null || Xhub.getStore(Xhub.CED_STORE).getItems().size() == 0)
          Xhub.downloadCatalog(Xhub.CED_STORE);
      if (Xhub.getStore(Xhub.XILINX_BOARD_STORE) == null || Xhub.getStore(Xhub.XILINX_BOARD_STORE).getItems().size() == 0)
        Xhub.downloadCatalog(Xhub.XILINX_BOARD_STORE);

      TclApp.getAvailableApps();
    }

    /**
     * Uses the active view's frame if there is one, else the main window's enclosing window, else
     * null.
     */
    public Window getTopLevelFrame() {
      HInternalFrame activeView = m_baseTab.getActiveView();
      return (activeView != null ? activeView.getTopLevelFrame() : (m_baseTab.getMainWindow() != null ? JideSwingUtilities.getWindowForComponent(m_baseTab
          .getMainWindow())
          : null));
    }

    /**
     * Only a DONE state continues. When the preference is true, the information dialog is shown
     * and the store opens only if the user presses OK. When the preference is false, the store
     * opens straight away. Tab names are matched ignoring case; any other name, such as "Tcl",
     * leaves the dialog's current tab.
     */
    public void endTask(int state) {
      if (state == TaskStatus.DONE) {
        final boolean showCedAppInfo = UserPreferences.sharedInstance().getPreference("DISPLAY_XHUBAPP_INFO_DIALOG", true);        
        boolean displayInfoDialog = !showCedAppInfo;
        if (showCedAppInfo) {
          String tip = "You are about to install boards, Tcl applications " +
              "and example designs developed by AMD and 3rd party vendors." +
              "Tcl applications are open source and any issues should be submitted on " +
              HSystem.getAppName() + " Store support page.";
          final String title = "Install Applications Information";
          DontShowThisAgainDialog showXhubAppInfoDialog = new DontShowThisAgainDialog(getTopLevelFrame(), JOptionPane.INFORMATION_MESSAGE,
                           tip, "DISPLAY_XHUBAPP_INFO_DIALOG",
                           title, false, PAResourceTtoZ.XhubStore_YOU_ABOUT_TO_INSTALL_BOARDS_TCL);
          showXhubAppInfoDialog.showDialog();
          displayInfoDialog = showXhubAppInfoDialog.isOK();
        }
        if (displayInfoDialog) {
          if (ms_xhubDialog == null) {
            ms_xhubDialog = new XhubStoresDialog(m_baseTab);
          }
          if (m_selectedTab.equalsIgnoreCase("Boards")) {
            ms_xhubDialog.selectBoardTab();
          } else if (m_selectedTab.equalsIgnoreCase("Example Designs")) {
            ms_xhubDialog.selectCEDTab();
          }
          ms_xhubDialog.showDialog();
        }
      }
    }
  }
}
