/*
 * Command handler that loads the list of available Tcl apps in a long task behind a progress
 * dialog and then opens the Tcl store dialog. run starts the private OpenTclAppStore task with its
 * cancel button hidden. When that task ends in the DONE state, endTask may first show a
 * third-party-code notice that the user can turn off through a preference. The store opens only if
 * that notice was skipped or accepted. The opened dialog is kept in a static field that
 * getTclStoreDialog returns.
 */
package ui.views.cmdhandler;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Window;

import javax.swing.JOptionPane;

import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.tclapp.TclApp;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.tclstore.TclStoreDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.views.HInternalFrame;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

public class TclStore extends BaseCommandHandler {
    /**
     * Shared by all instances; it holds the most recently opened store dialog and stays null until
     * a load finishes and the store opens.
     */
    private static TclStoreDialog m_tclStoreDialog;
    
    public TclStore(PlanAheadTab tab) {
        super(tab);
    }

    public boolean canRun() {
        return canShow();
    }

    public boolean canShow() {
        // Enabled only when the Tcl store parameter is on and the tool is in neither system view
        // mode nor labtools standalone mode.
        return ParamMgr.isTclStore() && !HSystem.isSystemViewMode() && !HSystem.isLabtoolsStandaloneMode();
    }

    public void run() {
        OpenTclAppStore openTclAppStore = new OpenTclAppStore();
        ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), openTclAppStore, true, false);
        // The task reports that it cannot be cancelled, so the cancel button is hidden to match.
        dlg.getCancelButton().setVisible(false); // do not show cancel button
        dlg.startLongTask();
    }

    public String getHandlerName() {
        return "TclStore";
    }

    public static TclStoreDialog getTclStoreDialog() {
        return m_tclStoreDialog;
    }
    
    /**
     * Long task run by the progress dialog: runTask fetches the app list, then endTask decides
     * whether the store dialog opens.
     */
    private class OpenTclAppStore extends MsgLongTask {        
        public String getTaskTitle() {
            return PACommandNames.TCL_STORE.getCaption(true);
        }
        
        public String getTaskInitialMessage() {
            return "Loading Xilinx Tcl Store...";
        }
        
        public boolean canCancelTask() {
            // the users are not able to cancel the long task
            return false;
        }
        
        /**
         * Loads the available apps so the store dialog has them when endTask opens it.
         */
        public void runTask() throws CommandFailedException {
            TclApp.getAvailableApps();
        }
        
        public Window getTopLevelFrame() {
            HInternalFrame activeView = m_baseTab.getActiveView();
            // Uses the active view's window; without an active view it falls back to the window
            // holding the main window, and to null if neither exists.
            return activeView != null ? activeView.getTopLevelFrame() : 
                    m_baseTab.getMainWindow() != null ? JideSwingUtilities.getWindowForComponent(m_baseTab.getMainWindow()) : null;
        }
        
        public void endTask(int state) {
            
            // Any state other than DONE ends the task without opening anything.
            if(state == TaskStatus.DONE) {
                // Show an information dialog to let the user know that tcl apps are third party code
                
                boolean showTclAppInfo = UserPreferences.sharedInstance()
                        .getPreference("DISPLAY_TCLAPP_INFO_DIALOG", true);
                // When the user has turned the notice off, this starts true and the store opens
                // directly; otherwise the notice's answer decides.
                boolean displayInfoDialog = !showTclAppInfo;    
                
                if(showTclAppInfo) {
                   String tip = "You are about to install 3rd party Tcl scripts from the Xilinx Tcl Store. Tcl applications are open source code developed and supported by users, and are provided as a way to customize and build upon native features of Vivado. If you have questions or encounter issues with this code, follow the link to the Xilinx Tcl Store support page and follow the instructions to file an issue. You can also download and modify the code to suit your needs.";
                   String title = "Install Tcl Application Information";
                   DontShowThisAgainDialog showTclAppInfoDialog = new DontShowThisAgainDialog(getTopLevelFrame(), JOptionPane.INFORMATION_MESSAGE, tip,
                           "DISPLAY_TCLAPP_INFO_DIALOG", title, false, PAResourceTtoZ.TclStore_YOU_ABOUT_TO_INSTALL_3RD_PARTY_TCL);
                   showTclAppInfoDialog.showDialog();
                   // If the notice is dismissed rather than accepted, the store dialog is not
                   // opened.
                   displayInfoDialog = showTclAppInfoDialog.isOK();
                }

                if(displayInfoDialog) { // open the store only if the info dialog was skipped or accepted
                    // The new dialog replaces any earlier one in the static field.
                    m_tclStoreDialog = new TclStoreDialog(m_baseTab);
                    m_tclStoreDialog.showDialog();
                }
            }
        }
        
        public boolean isIndeterminate() {
            return true;
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }

}
