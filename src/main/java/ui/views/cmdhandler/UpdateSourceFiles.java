/*
 * Replaces or updates one selected source file in a project by letting the user pick a new file
 * and copying it in through a progress-dialog task. getUpdatableFromSelection decides both whether
 * the command is enabled and which file run acts on, so the selection is checked again each time
 * run starts. When the file is its file set's target constraints file, the target is also
 * repointed to the new name in the old directory, and the file manager's sources are refreshed
 * last.
 */
package ui.views.cmdhandler;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class UpdateSourceFiles extends ProjectCommandHandler {

   /**
    * True for replace mode, which accepts any eligible file; false for update mode, which also
    * requires the file to be local.
    */
   private boolean m_isReplaceFile;

   public UpdateSourceFiles(ProjectTab tab, boolean isReplace) {
      super(tab);
      m_isReplaceFile = isReplace;
   }

   @Override
   public String getHandlerName() {
      return "UpdateSourceFiles";
   }

   @Override
   protected boolean canRun() {
      return selectionIsUpdatable();
   }

   @Override
   protected void run() {
      // Stops before any dialog when the read-only check fails.
      if (!m_projTab.checkReadOnlyProject())
         return;

      SrcFile srcFile = getUpdatableFromSelection();
      if (srcFile == null)
         return;

      FileSet fileSet = srcFile.getFileSet();
      SrcFile targetCns = fileSet.getTargetCnsFile();
      String importedFromFile = null;
      if (srcFile.hasImportedInfo()) {
         importedFromFile = srcFile.getImportedPath();
         // The imported path only seeds the chooser's start location, and it is dropped when its
         // parent directory is missing, as for a bare file name with no parent.
         String importedFromDir = (importedFromFile != null) ? new File(importedFromFile).getParent()
               : null;
         if (importedFromDir == null || !new File(importedFromDir).exists())
            importedFromFile = null;
      }

      String[] exts = srcFile.getType().getFileExtensions()
            .toArray(new String[srcFile.getType().getFileExtensions().size()]);
      HFileFilter filter = new HFileFilter(exts, srcFile.getType().name());

      String newFile = HFileChooser.selectFile(m_projTab.getTopLevelFrame(),
            "Update " + srcFile.getName(), Collections.singletonList(filter), importedFromFile, false);
      if (newFile != null) {
		 String targetCnsFileName = null;
		 File updateFile = new File(newFile);
		 // Example: a target at /proj/cons/a.xdc replaced by a chosen /home/u/b.xdc yields
		 // /proj/cons, the Linux separator constant and b.xdc, so the target keeps its directory
		 // but takes the new name.
		 if(targetCns != null && srcFile.equals(targetCns))
			   targetCnsFileName = targetCns.getFile().getParent() + HFileUtils.LINUX_FILE_SEPARATOR_STR + updateFile.getName();
		 updateFile(srcFile, updateFile, fileSet, targetCnsFileName);
	  }
   }

   private void updateFile(final SrcFile srcFile, final File updateFile, final FileSet fileSet,
		final String targetCnsFileName) {
	   		MsgLongTask task = new MsgLongTask(getProjectTab().getPlanAheadTab()) {
            @Override
            public String getTaskTitle() {
               return "Replace File";
            }


            @Override
            public String getTaskInitialMessage() {
               return "Replacing file";
            }


            @Override
            public boolean canCancelTask() {
               return false;
            }


            @Override
            public void runTask() throws CommandFailedException {
               // updateCopiedFile runs before setTargetCns, and refreshSources comes last so the
               // file manager sees both changes.
               super.runTask();
               DesignCommands.updateCopiedFile(m_project, srcFile, updateFile);
              if(targetCnsFileName != null)
				    DesignCommands.setTargetCns(m_project, fileSet, new File(targetCnsFileName));
               m_project.getFileMgr().refreshSources();
            }


            @Override
            public boolean isIndeterminate() {
               return false;
            }


            @Override
            public boolean showProgressBarImmediately() {
               return false;
            }

            @Override
            public String getUserPreference() {
               return "SHOW_CW_MSG_DIALOG_DESIGN";
            }
         };



         ProgressDialog dlg = new ProgressDialog(getProjectTab().getTopLevelFrame(), task);
         dlg.startLongTask();
   }

   private SrcFile getUpdatableFromSelection() {
      // These asserts fire only when assertions are enabled; otherwise a null selection fails on
      // the next call.
      assert (m_projTab != null && m_projTab.getSelection() != null);
      assert (m_project != null && m_project.getFileMgr() != null);

      SrcFile srcFile = null;
      Iterator iterator = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE)
            .iterator();
      // Only the first selected source file is considered; later ones are ignored.
      if (iterator.hasNext()) {
         Selectable selectable = (Selectable) iterator.next();
         srcFile = (SrcFile) selectable;
      }
      // isNotUpdatable tests for null first, so the later calls never run on a null srcFile; the
      // mode test reduces to replace mode or a local file.
      boolean canUpdateSrcFile = !isNotUpdatable(srcFile)
            && (m_isReplaceFile || (!m_isReplaceFile && srcFile.isLocal()))
            && (srcFile.getFileSet() != null);

      return (canUpdateSrcFile ? srcFile : null);
   }

   private boolean selectionIsUpdatable() {
      return (getUpdatableFromSelection() != null);
   }

   private boolean isNotUpdatable(SrcFile srcFile) {
      // DSP and DCP types, composite files and generated files are never offered for update or
      // replace.
      return (srcFile == null || srcFile.getType().isDspType() || srcFile.getType().isDCPType() ||
            srcFile.isCompositeFile() || srcFile.getAttrs().isGenerated());
   }

}
