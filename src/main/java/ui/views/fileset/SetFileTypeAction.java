/*
 * Lets the user change the type of the selected source files through a dialog. isEnabled looks
 * only at the first selected source file: its type must be user-changeable and neither IP nor BD,
 * and the file must belong to a file set, be available and not be generated, with no long task
 * running and a writable project. actionPerformed gathers every selected source file, seeds the
 * dialog with the first one's type name, and on OK passes all the files and the chosen type to
 * SourceUtils.setType.
 */
package ui.views.fileset;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Action;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.dlg.design.SetFileTypeDialog;
import ui.dlg.design.source.SourceUtils;
import ui.frmwork.PACommandNames;
import ui.utils.HSystem;
import ui.views.ProjectTab;

public class SetFileTypeAction extends SourceAction {
   private ProjectTab m_projTab;
   /**
    * @param projectTab
    */
   public SetFileTypeAction(ProjectTab projectTab) {
      super(projectTab, PACommandNames.SET_SRC_TYPE.getKey());
      m_projTab = projectTab;
      putValue(Action.NAME, PACommandNames.SET_SRC_TYPE.getCaption());
      putValue(Action.SHORT_DESCRIPTION, PACommandNames.SET_SRC_TYPE.getCaption());
      putValue(Action.LONG_DESCRIPTION, PACommandNames.SET_SRC_TYPE.getDescription());
   }

   public void setLibrary() {
      // Runs the action with a null event, which is safe here because actionPerformed never reads
      // its event.
      actionPerformed(null);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      SelectionMgr selection = getSelection();
      if (selection == null || !m_projTab.checkReadOnlyProject()) {
         return;
      }
      ArrayList<SrcFile> files = new ArrayList<SrcFile>();
      SrcFileType type = null;
      for (Selectable selectable : selection.getAllSelectedObjects()) {
         if (selectable.getObjectType() == RDISelectableType.SRC_FILE) {
            assert selectable instanceof SrcFile;
            SrcFile srcFile = (SrcFile) selectable;
            files.add(srcFile);
            // The first source file found decides the type shown in the dialog, even when other
            // selected files have different types.
            if (type == null) {
               type = srcFile.getType();
            }
         }
      }

      // No selected object was a source file, so no dialog opens.
      if (type == null) {
         return;
      }

      SetFileTypeDialog dialog = new SetFileTypeDialog(getProjectTab(), type.name());

      dialog.showDialog();
      if (dialog.isOK()) {
         SourceUtils.setType(getProjectTab().getTopLevelFrame(), getProjectTab(), files,
                             dialog.getSrcFileType());
      }
   }

   @Override
   public boolean isEnabled() {
      if (HSystem.isLongTaskRunning() || m_projTab.getProject().isReadOnly()) {
         return false;
      }
      Iterator iterator = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE).iterator();

      if (iterator.hasNext()) {
         Selectable selectable = (Selectable) iterator.next();
         SrcFile srcFile = (SrcFile) selectable;
         SrcFileType type = srcFile.getType();
         return type != null && !type.isIpType() && !type.isBDType() &&
                srcFile.getFileSet() != null && srcFile.isAvailable() &&
                !srcFile.isGeneratedFile() && type.isUserChangeable();
      }
      return false;
   }
}
