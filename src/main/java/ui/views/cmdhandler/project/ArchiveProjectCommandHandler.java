/*
 * Opens the archive dialog for the project in the current project tab. The command is shown only
 * for on-disk projects outside lab-tools standalone mode, and can run only while the tab has a
 * project.
 */
package ui.views.cmdhandler.project;

import ui.dlg.project.ArchiveProjectDialog;
import ui.utils.HSystem;
import ui.views.ProjectTab;

public class ArchiveProjectCommandHandler extends
    ProjectCommandHandler {
  public ArchiveProjectCommandHandler(ProjectTab projTab) {
    super(projTab);
  }
  
  public boolean canRun() {
    return m_baseTab.hasProject();
  }

  public boolean canShow() {
  	return !isDiskless() && !HSystem.isLabtoolsStandaloneMode();
  }

  public void run() {
    getProjectTab().assertProjectIsOpen("Archive Project");    
    ArchiveProjectDialog dlg = new ArchiveProjectDialog(m_projTab);
    dlg.showDialog();
  }

  public String getHandlerName() {
    return "ArchiveProject";
  }
}
