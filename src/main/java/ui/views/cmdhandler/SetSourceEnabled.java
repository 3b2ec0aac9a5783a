/*
 * Enables or disables the selected source files, with the direction given by the constructor flag.
 * canRun looks for one selected SrcFile that canSet accepts, and run gathers every such file. When
 * a BD-type file is being disabled, run finds any SystemTab whose system file name equals that
 * file's name. It offers to save that design and queues its system for closing. The chosen files
 * are removed from the selection. A non-cancellable progress task then closes the queued systems
 * and afterwards calls DesignCommands.enableFiles.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.cmd.DesignCommands;
import ui.cmd.RSBCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemTab;
import ui.views.task.SaveProjectUtils;

public class SetSourceEnabled extends ProjectCommandHandler {
   private boolean   m_enabled;

   public SetSourceEnabled(ProjectTab tab, boolean enabled) {
      super(tab);
      m_enabled = enabled;
   }

   @Override
   public boolean canShow() {
      // Enabling is offered in every project, while disabling is hidden in diskless projects.
      return m_enabled || !isDiskless();
   }

   @Override
   protected boolean canRun() {
      for (Selectable sel : m_projTab.getSelection().findObjects(getSupportedTypes())) {
         SrcFile srcFile = getSrcFile(sel);
         if (srcFile != null && canSet(srcFile))
            return true;
      }
      return false;
   }

   private SrcFile getSrcFile(Selectable selectable) {
      if (selectable instanceof SrcFile)
         return (SrcFile) selectable;
      return null;
   }

   private SelectableType[] getSupportedTypes() {
      SelectableType types[] = new SelectableType[1];
      types[0] = RDISelectableType.SRC_FILE;
      return types;
   }

   private boolean canSet(SrcFile srcFile) {
      // A file qualifies only if its enabled state differs from the target, it has a file set, it
      // is available, and its attributes report it as user-disableable. That last test applies
      // when enabling as well.
      return m_enabled != srcFile.isEnabled() && srcFile.getFileSet() != null
            && srcFile.isAvailable() && srcFile.getAttrs().isUserDisableable();
   }

   @Override
   protected void run() {
      if (m_projTab.checkReadOnlyProject() == false)
         return;

      Collection<Selectable> selection = m_projTab.getSelection().findObjects(getSupportedTypes());
      List<SrcFile> sourceFiles = new ArrayList<SrcFile>();
      // This list is final because the save callback fills it. EnableTask closes these systems
      // before any file changes state.
      final ArrayList<RSBSystem> toClose = new ArrayList<RSBSystem>();
      for (Selectable selectable : selection) {
         SrcFile srcFile = getSrcFile(selectable);
         if (srcFile != null) {
            // Open system tabs are checked only for BD-type files being disabled. A tab matches
            // when its system's file name equals the source file's name.
            if (!m_enabled && srcFile.getType().isBDType()) {
               for (final ProjectTab tab : getPlanAheadTab().getAllProjectTabs())
                  if (tab instanceof SystemTab)
                     if (tab.getDesign().getSystem().getFileName().equals(srcFile.getName())) {
                        SaveProjectUtils utils = new SaveProjectUtils(getPlanAheadTab());
                        // The callback queues the matching tab's system for closing, and the check
                        // below reads whether it ran.
                        utils.checkSaveDesign(tab.getDesign(), "before disabling file", new Runnable() {

                           @Override
                           public void run() {
                              toClose.add(((SystemTab) tab).getSystem());
                           }

                        }, true);
                        // If the system was not queued, the callback did not run. In that case the
                        // whole command returns without changing any file, including files already
                        // collected.
                        if (!toClose.contains(tab.getDesign().getSystem()))
                           return;
                     }

            }
            if (canSet(srcFile))
               sourceFiles.add(srcFile);
         }
      }
      // Files are dropped from the selection before the task starts, and this call is made even
      // when the list is empty.
      m_projTab.getSelection().removeAll(sourceFiles.iterator(), this);// ensure
      // these
      // elements
      // are
      // not
      // selected
      // anymore
      if (sourceFiles.size() > 0) {
         EnableTask task = new EnableTask(sourceFiles, toClose);
         ui.dlg.common.ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
         dlg.startLongTask();
      }
   }

   private class EnableTask extends MsgLongTask {

      private List<SrcFile>       m_srcFiles;
      private ArrayList<RSBSystem> m_sysList;

      public EnableTask(List<SrcFile> srcFiles, ArrayList<RSBSystem> arr) {
         m_srcFiles = srcFiles;
         m_sysList = arr;
      }

      @Override
      public boolean canCancelTask() {
         return false;
      }

      @Override
      public String getTaskInitialMessage() {
         return m_enabled ? "Enabling sources..." : "Disabling sources...";
      }

      @Override
      public String getTaskTitle() {
         return m_enabled ? PACommandNames.SRC_ENABLE.getCaption(true) : PACommandNames.SRC_DISABLE
               .getCaption(true);
      }

      @Override
      public boolean isIndeterminate() {
         return false;
      }

      @Override
      public void runTask() throws CommandFailedException {

         // Closing happens first inside the same task, so the queued systems are closed before
         // enableFiles is called.
         for (RSBSystem sys : m_sysList)
            RSBCommands.closeRSBDesign(m_project, sys);

         DesignCommands.enableFiles(m_enabled, m_projTab.getProject(),
               m_srcFiles);

      }
   }

   /**
    * Returns the first project system whose isFromFile accepts the file, or null when none does.
    */
   public RSBSystem findSystemForFile(SrcFile srcFile) {
      for (RSBSystem sys : m_project.getAllRSBSystem()) {
         if (sys.isFromFile(srcFile))
            return sys;
      }
      return null;
   }

   @Override
   public String getHandlerName() {
      return "SetSourceEnabled";
   }

}
