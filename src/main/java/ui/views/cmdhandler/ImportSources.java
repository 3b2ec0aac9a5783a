/*
 * Imports the selected source files into the project after checking them for conflicts. canRun
 * enables the command only when every selected source belongs to a file set, is not local and is
 * available. The import groups existing files by file set and loads all their absolute paths into
 * one SrcImporter. A cancellable conflict check then runs as a long task. Unless cancelled, its
 * endTask returns to the Swing thread, shows the conflict dialog when needed, and starts a second,
 * non-cancellable long task that imports each file set's files.
 */
package ui.views.cmdhandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcImporter;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.source.SrcConflictDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/** Import source files */
public class ImportSources extends ProjectCommandHandler {
  
  public ImportSources(ProjectTab projectTab) {
    super(projectTab);
  }

  @Override
  public boolean canShow() {
    return !isDiskless();
  }

  @Override
  protected boolean canRun() {
    ArrayList<Selectable> srcFiles = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);

    // An empty selection starts as false, and one failing file disables the whole command; for
    // example, two selected sources of which one is already local give false.
    boolean canRun = srcFiles.size() > 0;
    for (Selectable s: srcFiles) {
      SrcFile sf = (SrcFile) s;
      if (sf.getFileSet() == null || sf.isLocal() || !sf.isAvailable()) {
        canRun = false;
        break;
      }
    }
    return canRun;
  }

  @Override
  protected void run() {
    // The project must be open before anything is gathered.
    getProjectTab().assertProjectIsOpen("Importing Sources");
    importSrcs();
  }
  
  @Override
  public String getHandlerName() {
    return getClass().getSimpleName();
  }

  /**
   * Verifies if a source file exists.
   * @param sf Source file
   * @return true if file exists, false otherwise
   */
  private boolean sourceExists(final SrcFile sf) {
    boolean returnValue = false;
    String sourcePath = sf.getFullPath();
    // Sources inside a core container are checked through the container, others by testing the
    // file on disk.
    if (sf.residesInCoreContainer()) {
      returnValue = sf.isResidesInCoreContainer(true);
    } else {
      returnValue = (new File(sourcePath)).exists();
    }
    
    // Each missing file gets its own warning and is left out, while the remaining files still
    // import.
    if (!returnValue) {
      String msg = sourcePath + " cannot be imported because it was not found.";
      String title = "Cannot Import Source";
      HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
          title, HOptionPane.WARNING_MESSAGE);
    }
    
    return returnValue;
  }
  
  private void importSrcs(){
    // A project that fails the read-only check stops here with nothing imported.
    if(!m_projTab.checkReadOnlyProject()) return;
    final HashMap<FileSet, ArrayList<File>> srcSetFiles = new HashMap<>();
    final ArrayList<File> files = new ArrayList<>();
    srcSetFiles.put(null,  files);
    
    ArrayList<Selectable> srcFiles = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);
    for (Selectable obj: srcFiles) {
      if (obj instanceof SrcFile) {
        SrcFile sf = (SrcFile) obj;
        // Only sources that have a file set, are not local and pass sourceExists are collected,
        // keyed by file set so that each set is imported with its own command.
        if (sf.getFileSet() != null && !sf.isLocal() && sourceExists(sf)) {
          File f = new File(sf.getFullPath());
          FileSet fileSet = sf.getFileSet();
          if (fileSet != null) {
            ArrayList<File> fileForFileSet = srcSetFiles.get(fileSet);
            // The first file of a set creates its list; later files of the same set are appended
            // to it.
            if (fileForFileSet == null) {
              fileForFileSet = new ArrayList<>();
              srcSetFiles.put(fileSet, fileForFileSet);
            }
            fileForFileSet.add(f);
          } else {
            files.add(f);
          }
        }
      }
    }
    final SrcImporter importer = new SrcImporter();
    // Files from all sets feed one importer, so conflicts are checked once across the whole
    // selection.
    for (Map.Entry<FileSet, ArrayList<File>> entry : srcSetFiles.entrySet()) {
      for (File f : entry.getValue()) {
        importer.addPath(HFileUtils.getAbsolutePath(f));
      }
    }

    // Check for conflicts
    LongTask task = new LongTask() {
      // Carries the conflict check result from runTask to endTask; false means the conflict dialog
      // must be shown.
      public boolean m_ok;

      @Override
      public String getTaskTitle() {
        return "Checking for Conflicts";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Checking for conflicts...";
      }

      @Override
      public boolean canCancelTask() {
        return true;
      }

      @Override
      public void runTask() throws CommandFailedException {
        FileSet mgr = m_projTab.getProject().getFileMgr().getCurrSrcSet();
        // Checked against the current source set only, whatever set each file belongs to.
        m_ok = mgr.checkImportConflicts(importer, false);
      }

      @Override
      public void endTask(final int state) {
        // A cancelled check imports nothing; otherwise the follow-up runs later on the Swing event
        // thread.
        if (state != TaskStatus.CANCELED) {
          SwingUtilities.invokeLater(() -> {
            if (!m_ok) {
              SrcConflictDialog dlg = new SrcConflictDialog(m_projTab.getTopLevelFrame(), importer);
              dlg.showDialog();
              // Closing the conflict dialog without OK ends the command before any import.
              if (!dlg.isOK()) {
                return;
              }
            }
            // Import sources
            LongTask task1 = new LongTask() {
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
                for(FileSet fileSet: srcSetFiles.keySet()){
                  ArrayList<File> files = srcSetFiles.get(fileSet);
                  // Sets with no collected files, such as the null-keyed list when it stays empty,
                  // are skipped, so each import command carries at least one file.
                  if(files.size() > 0){
                    // Every set's import uses the same overwrite setting, taken from the importer
                    // that went through the conflict check.
                    DesignCommands.importSource(m_projTab.getProject(), fileSet, srcSetFiles.get(fileSet), true, 
                        importer.isOverwrite());
                  }
                }
              }

              @Override
              public void endTask(int state) {}

              @Override
              public boolean isIndeterminate() {
                return true;
              }
              
              @Override
              public boolean showProgressBarImmediately() {
                return false;
              }
            };
            ProgressDialog importDlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task1);
            importDlg.startLongTask();
          });
        }
      }

      @Override
      public boolean isIndeterminate() {
        return true;
      }
      
      @Override
      public boolean showProgressBarImmediately() {
        return false;
      }
    };
    ProgressDialog checkDlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
    checkDlg.startLongTask();
  }
}
