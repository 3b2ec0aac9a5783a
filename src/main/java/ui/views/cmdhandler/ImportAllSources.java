/*
 * Imports every non-local source into the project as a non-cancellable long task. canRun scans all
 * file sets for a source that is not local. run checks that the project is writable and starts a
 * progress dialog with the inner ImportAll task. The optional callback given to the constructor
 * runs only when that task ends in the DONE state.
 */
package ui.views.cmdhandler;

import ui.cmd.DesignCommands;
import ui.data.common.TaskStatus;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

/** Import all non local sources */
public class ImportAllSources extends ProjectCommandHandler {

  /**
   * Null when built with the one-argument constructor, in which case nothing runs after the
   * import.
   */
  private Runnable m_afterImport;

  public ImportAllSources(ProjectTab projTab) {
    super(projTab);
  }

  public ImportAllSources(ProjectTab projTab, Runnable afterImport) {
    super(projTab);
    m_afterImport = afterImport;
  }

  @Override
  public String getHandlerName() {
    // Returns the fully qualified class name rather than a fixed string.
    return getClass().getName();
  }

  @Override
  public boolean canShow() {
    return !isDiskless();
  }

  @Override
  public boolean canRun() {
    return hasImportableSrcFiles();
  }

  @Override
  public void run() {
    // check for read only before we execute command
    if (m_projTab != null && m_projTab.checkReadOnlyProject()) {
      ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), new ImportAll());
      dlg.startLongTask();
    }
  }

  // Check if project has source files that need to be imported
  private boolean hasImportableSrcFiles() {
    assert(m_project != null && m_project.getFileMgr() != null);
    // A read-only project never reports importable sources, which disables the command; otherwise
    // the search stops at the first non-local file.
    if (!m_project.isReadOnly()) {
      FileMgr fileMgr = m_project.getFileMgr();
      for (FileSet fileSet: fileMgr.getFileSetIter()) {
        for (SrcFile srcFile: fileSet.getSrcFileIter()) {
          if (!srcFile.isLocal()) {
            return true;
          }
        }
      }
    }
    return false;
  }

  private class ImportAll extends MsgLongTask {
    @Override
    public String getTaskTitle() {
      return "Importing Sources";
    }

    @Override
    public String getTaskInitialMessage() {
      return "Importing sources...";
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
      DesignCommands.importAllSources(m_project, false, true);
    }

    @Override
    public void endTask(int state) {
      // The base end handling runs first, then the callback, which is skipped for cancelled or
      // failed states.
      super.endTask(state);
      if (state == TaskStatus.DONE && m_afterImport != null) {
        m_afterImport.run();
      }
    }
  }
}
