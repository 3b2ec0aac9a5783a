/*
 * Sets or clears the global-include flag on the selected source files, with the direction fixed by
 * the constructor's enabled argument. canRun enables the command when at least one selected source
 * file qualifies: it belongs to a design-type file set, is available, passes isVerilogType or
 * isVHeaderType, and holds a flag different from the target. run checks that the project is
 * writable. It then hands all selected source files to a non-cancellable progress task whose
 * runTask calls DesignCommands.setGlobalInclude.
 */
package ui.views.cmdhandler;

import java.util.Arrays;
import java.util.List;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class SetGlobalInclude extends ProjectCommandHandler {
   /**
    * True sets the flag and false clears it; the same value also picks the task's message and
    * title.
    */
   private boolean         m_enabled;

   public SetGlobalInclude(ProjectTab tab, boolean enabled) {
      super(tab);
      m_enabled = enabled;
   }

   @Override
   protected boolean canRun() {
      for (Selectable sel : m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE)) {
         SrcFile srcFile = (SrcFile) sel;
         FileSet set = srcFile.getFileSet();
         if (set != null
               && set.getType().isDesignSetType() && srcFile.isAvailable()
               && (srcFile.getType().isVerilogType() || srcFile.getType().isVHeaderType())
               && m_enabled != srcFile.isGlobalInclude())
            return true;
      }
      return false;
   }

   @Override
   public boolean canShow() {
      return isDesignSetOrFileSelected();
   }

   @Override
   protected void run() {
      // Nothing happens when checkReadOnlyProject returns false.
      if (m_projTab.checkReadOnlyProject() == false)
         return;

      // Unlike canRun, run does not filter the files, so files failing canRun's tests are passed
      // on too. The copy into a SrcFile array relies on findObjects returning only SRC_FILE
      // objects.
      List<Selectable> selection = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);
      List<SrcFile> sourceFiles = Arrays.asList(selection.toArray(new SrcFile[selection.size()]));
      SetGlobalIncludeTask task = new SetGlobalIncludeTask(sourceFiles);
      ui.dlg.common.ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
      dlg.startLongTask();
   }

   @Override
   public String getHandlerName() {
      return "SetGlobalInclude";
   }

   
   private class SetGlobalIncludeTask extends MsgLongTask {
      private List<SrcFile> m_srcFiles;

      public SetGlobalIncludeTask(List<SrcFile> srcFiles) {
         m_srcFiles = srcFiles;
      }

      @Override
      public boolean canCancelTask() {
         return false;
      }

      @Override
      public String getTaskInitialMessage() {
         return m_enabled ? "Setting global include..." : "Clearing global include...";
      }

      @Override
      public String getTaskTitle() {
         return m_enabled ? PACommandNames.SET_GLOBAL_INCLUDE.getCaption(true) : PACommandNames.CLEAR_GLOBAL_INCLUDE
               .getCaption(true);
      }

      @Override
      public boolean isIndeterminate() {
         return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
         DesignCommands.setGlobalInclude(m_enabled, m_projTab.getProject(),
               m_srcFiles);
      }
   }


}
