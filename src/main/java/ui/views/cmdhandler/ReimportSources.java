/*
 * Reimports selected source files that have imported info, whether the files are selected directly
 * or reached through selected file sets. canRun relies on selectionHasReimportables, which walks
 * the same two sources as getReimportablesFromSelection but stops at the first match. run then
 * passes the collected list to DesignCommands.reimportFiles.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;

import ui.cmd.DesignCommands;
import ui.data.SelectionMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ReimportSources extends ProjectCommandHandler {

   public ReimportSources(ProjectTab tab) {
      super(tab);
   }

   public String getHandlerName() {
      return "ReimportSources";
   }

   @Override
   protected boolean canRun() {
      return selectionHasReimportables();
   }

   @Override
   protected void run() {
      Project project = m_projTab.getProject();
      // An assertion only: when assertions are disabled, a null project reaches reimportFiles.
      assert(project != null);
      ArrayList<SrcFile> reimportables = getReimportablesFromSelection();
      DesignCommands.reimportFiles(project, reimportables, true);
   }

   //--------------------------------------------------------------------------
   //+ Private Methods
   //--------------------------------------------------------------------------
   private ArrayList<SrcFile> getReimportablesFromSelection()
   {
      assert((m_projTab != null) && (m_projTab.getSelection() != null));
      ArrayList<SrcFile> reImportables = new ArrayList<SrcFile>();

         // Check SrcFiles
      SelectionMgr selection = m_projTab.getSelection();
      for (SrcFile srcFile :
            selection.findObjects(SrcFile.class)) {
         // Files without imported info are skipped in both loops.
         if (srcFile.hasImportedInfo()) {
            reImportables.add(srcFile);
         }
      }

         // Now check all files in all FileSets
      for (FileSet fileSet :
            selection.findObjects(FileSet.class)) {
         // Every file in each selected file set is checked, not only the set itself.
         for (SrcFile srcFile : fileSet.getSrcFileIter()) {
            if (srcFile.hasImportedInfo()) {
               reImportables.add(srcFile);
            }
         }
      }
      return reImportables;
   }

   private boolean selectionHasReimportables()
   {
      // Must select the same files as getReimportablesFromSelection, or canRun could enable the
      // command when run has nothing to reimport.
      assert((m_projTab != null) && (m_projTab.getSelection() != null));

         // Check SrcFiles
      SelectionMgr selection = m_projTab.getSelection();
      for (SrcFile srcFile :
            selection.findObjects(SrcFile.class)) {
         if (srcFile.hasImportedInfo()) {
            // Returns at the first match without scanning the remaining files or sets.
            return(true);
         }
      }

         // Now check all files in all FileSets
      for (FileSet fileSet :
            selection.findObjects(FileSet.class)) {
         for (SrcFile srcFile : fileSet.getSrcFileIter()) {
            if (srcFile.hasImportedInfo()) {
               return(true);
            }
         }
      }
      return(false);
   }
}
