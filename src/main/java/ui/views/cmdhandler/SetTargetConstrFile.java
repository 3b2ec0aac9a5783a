/*
 * Makes the single selected UCF or XDC file the target constraints file of its constraint set.
 * getValidCnsFileAndConstrSetFromSelection pairs the unique selected SrcFile with its file set,
 * but only when that set is a constraint set. getTargetableCnsFile drops the pair when the file is
 * already the target. canRun and run both use this result, so run checks the selection again
 * rather than relying on an earlier canRun.
 */
package ui.views.cmdhandler;

import ui.cmd.DesignCommands;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.utils.collection.couples.Pair;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class SetTargetConstrFile extends ProjectCommandHandler {

   public SetTargetConstrFile(ProjectTab tab) {
      super(tab);
   }

   @Override
   public String getHandlerName() {
      return "SetTargetConstrFile";
   }

   @Override
   public boolean canRun() {
     return getTargetableCnsFile() != null;
   }


   @Override
   public boolean canShow() {
     return isCnsSetOrFileSelected();
   }


   @Override
   public void run() {
      // A null pair means nothing qualifies, and run then does nothing.
      Pair<SrcFile, FileSet> fileAndSet = getTargetableCnsFile();
      if (fileAndSet != null) {
         SrcFile targetUCF = fileAndSet.getObj1();
         FileSet constraintSet = fileAndSet.getObj2();
         DesignCommands.setTargetConstrsFile(getProject(), constraintSet, targetUCF);
      }
   }

   private Pair<SrcFile, FileSet> getTargetableCnsFile() {
      Pair<SrcFile, FileSet> fileAndSet = getValidCnsFileAndConstrSetFromSelection();
      if (fileAndSet != null) {
         SrcFile ucfFile = fileAndSet.getObj1();
         FileSet constrSet = fileAndSet.getObj2();
         // When the set has no target yet, equals against null is false, so the pair is still
         // returned and can be made the target.
         return !ucfFile.equals(constrSet.getTargetCnsFile()) ? fileAndSet : null;
      }
      return null;
   }

   private Pair<SrcFile, FileSet> getValidCnsFileAndConstrSetFromSelection() {
      // findUniqueObject asks the selection for a single SrcFile; when it returns null, no pair is
      // built.
      SrcFile srcFile = getSelection().findUniqueObject(SrcFile.class);
      FileSet fileSet = srcFile != null ? srcFile.getFileSet() : null;

      return fileSet != null && fileSet.getType().isConstraintSetType()
            && (srcFile.getType().isUcfType() || srcFile.getType().isXdcType()) ? new Pair<SrcFile, FileSet>(
            srcFile, fileSet) : null;
   }
}
