package ui.dlg.design.constraints;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Insets;
import java.io.File;

import ui.data.design.FileSet;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.views.ProjectTab;

/**
 * Allows the user to create a new constraints file and optionally add to the current project.
 * 
 */
@SuppressWarnings("serial")
public class CreateConstraintsFileDialog extends BaseMsgDialog
{
   public static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";

   private CreateConstraintsFilePanel m_panel;
   
   public CreateConstraintsFileDialog(ProjectTab projTab, File saveDir, FileSet.ConstrSetType type)
   {
       super(projTab.getTopLevelFrame(), "Create Constraints File");
      
      // Edit-IP projects get a free directory chooser instead of the project-local choice; a null
      // project counts as not edit-IP.
      m_panel = new CreateConstraintsFilePanel(saveDir, type, getTitle(), projTab.getTopLevelFrame(), 
	    false, (projTab.getProject() != null) && projTab.getProject().isEditIP());
      
      init();
   }

   public CreateConstraintsFileDialog(Dialog dialog, File saveDir, FileSet.ConstrSetType type)
   {
       super(dialog, "Create Constraints File");
      
      // Opened over another dialog there is no project to ask, so the panel never uses the edit-IP
      // directory chooser.
      m_panel = new CreateConstraintsFilePanel(saveDir, type, getTitle(), dialog, false, false);

      init();
   }

   /**
    * Returns the full file name entered by the user, including optional directory path
    * @param isPrependTag - prepend "<Local to Project>" if the file name has no path name associated
    * @return the file name given by the user or <code>null</code> if the action was canceled
    */
   public String getFileName(boolean isPrependTag)
   {
      // A cancelled dialog yields null even if the user typed a name, so callers need not test
      // isOK() themselves.
      return isOK() ? m_panel.getFileName(isPrependTag) : null;
   }

   @Override
   protected String getInfoText()
   {
      // The title is reset here because the panel was built with getTitle(), and this keeps the
      // window caption the same text.
      setTitle("Create Constraints File");
      return
	    "Create a new constraints file and add it to your project";
   }

   @Override
   protected Component createActionContent()
   {
      GridPanel gp = new GridPanel(false, new Insets(3, 0, 0, 0));
      
      gp.addComponent(0, 0, m_panel, true);
      
      return gp;
   }

   @Override
   public void onOK()
   {
       // Keeps the dialog open on a bad name; the panel has already shown its own warning.
       if (!m_panel.validateData())
         return;
      
      super.onOK();
   }
}
