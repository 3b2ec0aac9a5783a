/*
 * Assigns a library name to the selected source files. actionPerformed collects every selected
 * source file, asks for a library name through SpecifyLibraryDialog, and on OK runs
 * DesignCommands.setLibrary as a cancellable long task behind a progress dialog. isEnabled looks
 * only at the first selected source file and needs no running long task, a type that supports
 * libraries, and an available, non-generated file. isVisible needs a design-set file set or a
 * design-sources file in the selection.
 */
package ui.views.fileset;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Action;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.SpecifyLibraryDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.views.ProjectTab;

public class SetLibraryAction extends SourceAction {
   private ProjectTab m_projTab;
   /**
    * @param projectTab
    */
   public SetLibraryAction(ProjectTab projectTab) {
      super(projectTab, PACommandNames.SET_SRC_LIB.getKey());
      m_projTab = projectTab;
      putValue(Action.NAME, PACommandNames.SET_SRC_LIB.getCaption());
      putValue(Action.SHORT_DESCRIPTION, PACommandNames.SET_SRC_LIB.getCaption());
      putValue(Action.LONG_DESCRIPTION, PACommandNames.SET_SRC_LIB.getDescription());
   }

   public void setLibrary() {
      actionPerformed(null);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SelectionMgr selection = getSelection();
      if (selection == null || !m_projTab.checkReadOnlyProject()) {
         return;
      }
      // dirs is passed to setLibrary empty; only the files taken from the selection are filled in.
      final ArrayList<File> dirs = new ArrayList<File>();
      final ArrayList<SrcFile> files = new ArrayList<SrcFile>();
      for (Selectable selectable : selection.getAllSelectedObjects()) {
         if (selectable.getObjectType() == RDISelectableType.SRC_FILE) {
            assert selectable instanceof SrcFile;
            SrcFile srcFile = (SrcFile) selectable;
            files.add(srcFile);
         }
      }
      // Declared final so the task can read the library name when it runs, after the dialog has
      // closed.
      final SpecifyLibraryDialog dialog = new SpecifyLibraryDialog(getProjectTab());
      dialog.showDialog();
      if (dialog.isOK()) {
         LongTask task = new LongTask() {
            @Override
            public String getTaskTitle() {
               return "Set Library";
            }

            @Override
            public String getTaskInitialMessage() {
               return "Setting Libraries";
            }

            @Override
            public boolean canCancelTask() {
               return true;
            }

            @Override
            public void runTask() throws CommandFailedException {
               // Works on the files captured before the dialog opened, so a selection change while
               // the dialog is up does not alter them.
               DesignCommands.setLibrary(getProject(), files, dirs, dialog.getLibName());
            }

            @Override
            public void endTask(int errorCode) {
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
         
         ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
         dlg.startLongTask();
      }
   }

   @Override
   public boolean isEnabled() {
      if (HSystem.isLongTaskRunning()) {
         return false;
      }
      Iterator iterator = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE).iterator();

      if (iterator.hasNext()) {
         Selectable selectable = (Selectable) iterator.next();
         SrcFile srcFile = (SrcFile) selectable;
         SrcFileType type = srcFile.getType();
         // For example, a generated file whose type supports libraries leaves the action disabled,
         // and so does a file with a null type.
         return (type != null && type.supportsLibraries()) && (srcFile.isAvailable() && !srcFile.getAttrs().isGenerated());
      }
      return false;
   }   

   @Override
   public boolean isVisible() {
      return isDesignSetOrFileSelected();
   }
}
