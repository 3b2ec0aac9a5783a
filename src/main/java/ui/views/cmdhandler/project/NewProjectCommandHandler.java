/*
 * Starts project creation by choosing one of three dialogs by mode. In lab-tools standalone mode,
 * when the project isn't an HWX flow, it asks for a name and directory, closes any open project
 * after a confirmation, and creates the new one. Lite mode and all other modes open their own
 * dialog or wizard. initialize() preloads board data.
 */
package ui.views.cmdhandler.project;

import ui.PABaseTab;
import ui.cmd.LabtoolsCommands;
import ui.data.Board;
import ui.data.common.ParamMgr;
import ui.dlg.labtools.standalone.NewLabtoolsProjectDialog;
import ui.dlg.project.newproject.NewLiteProjectDialog;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.frmwork.PACommandNames;
import ui.utils.HSystem;
import ui.utils.Xhub;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.BaseCommandHandler;

public class NewProjectCommandHandler extends BaseCommandHandler {

  public NewProjectCommandHandler(PABaseTab projTab) {
    super(projTab);
  }

  public boolean canShow() {
  	return !isSimulationStandaloneMode();
  }
  
  public boolean canRun() {
    return true;
  }

  public void run() {
    if (HSystem.isLabtoolsStandaloneMode() && !ParamMgr.isProjectHwxFlow()) {
      NewLabtoolsProjectDialog dlg = new NewLabtoolsProjectDialog();
      dlg.showDialog();
      if (dlg.isOK()) {
        if (m_project != null) {
          String msg;
          if (m_project.isDiskless()) {
            msg = "A project is open. ";
          } else {
            msg = "Project '" + m_project.getName() + "' is open. ";
          }
          msg += "OK to close it?";
          // Any answer other than 0 leaves the open project and the new-project request untouched.
          int answer = HOptionPane.showConfirmDialog(m_baseTab.getMainWindow(), msg, 
            PACommandNames.OPEN_PROJECT.getCaption(true), 2);
          if (answer != 0) {
            return;
          }
          // The open project is closed before createProject, so the new project never opens
          // alongside the old one.
          LabtoolsCommands.closeProject();
        }
        LabtoolsCommands.createProject(dlg.getProjectName(), dlg.getProjectDirectory(true));
      }
    } else if (HSystem.isVivadoLiteMode()) {      
      NewLiteProjectDialog dlg = new NewLiteProjectDialog();
      dlg.showDialog();
    } else {      
      NewProjectWizard dlg = new NewProjectWizard(m_mainWindow);
      HWizardDialog.showDialog(dlg);
    }
  }

  public String getHandlerName() {
    return "NewProject";
  }

  public boolean shouldInitializeInWorkerThread() {
    return true;
  }
  
  /**
   * Board stores are loaded only in Vivado mode outside lab-tools standalone, the same cases that
   * reach the full new-project wizard.
   */
  public void initialize() {
    if (HSystem.isVivadoMode() && !HSystem.isLabtoolsStandaloneMode()) {
      Xhub.getStore(Xhub.XILINX_BOARD_STORE);
      Board.getBoards(null /* any board */); // Initialize board stores on separate thread
    }	
  }
}
