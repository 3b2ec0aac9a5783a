/*
 * Collects a name for a new constraint set, an optional new constraints file through an embedded
 * CreateConstraintsFilePanel, and a Make active choice. onOK checks the set name and, if a file
 * name was typed, the file fields. It then closes the dialog and runs a non-cancellable task under
 * a ProgressDialog. That task saves the constraints through ConstraintUtils and, unless it fails,
 * can activate the new set on the project.
 */
package ui.dlg.design.constraints;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JOptionPane;

import ui.cmd.ExpRunCommands;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

@SuppressWarnings("serial")
public class SaveConstraintsAsDialog extends BaseMsgDialog
{
   private ProjectTab m_projectTab;
   private HTextField m_constrSetTF;
   private HCheckBox m_makeActiveCB;
   private CreateConstraintsFilePanel m_newFileCreator;

   public SaveConstraintsAsDialog(ProjectTab projectTab)
   {
      super(projectTab.getTopLevelFrame(), PACommandNames.SAVE_DESIGN_AS.getCaption(true));
	  
      m_projectTab = projectTab;
      
      createPanels();
      
      // The width is scaled to 500, and the height is at least 300 or the natural height if that
      // is larger.
      setPreferredSize(SwingUtils.scaleSize(500, Math.max(getPreferredSize().height, 300)));
   }
   
   @Override
   protected String getInfoText()
   {
      return "Save constraints into a new constraints set.";
   }

   @Override
   protected Component createActionContent()
   {
      GridPanel gp = getBorderedPanel("Specify Constraints Set");
      
      int gridy = 0;
      
      // Pre-filled with a set name generated by the project's file manager.
      m_constrSetTF = gp.createTextField(0, gridy, "Constraints set name:",
          m_projectTab.getProject().getFileMgr().generateConstrSetName(null),
          PAResourceQtoS.SaveConstraintsAsDialog_CONSTRAINTS_SET_NAME, true, true);
      
      GridPanel optionalStuff = getBorderedPanel("Constraints file name and location (optional):");
      optionalStuff.addComponent(0, 0, m_newFileCreator = createNewConstrFilePanel(), true);
      gridy++;
      gp.addComponent(0, gridy, optionalStuff, true);
      
      GridPanel panel = new GridPanel(false, new Insets(3, 0, 0, 0));
      
      panel.addComponent(0, 0, gp, true);
	  
      HResourceUtils.ms_tipUseCaption = "Use the new Constraint Set to synthesize and implement";
      m_makeActiveCB = panel.createCheckBox(0, 1, "Make active", true,
          PAResourceQtoS.SaveConstraintsAsDialog_MAKE_ACTIVE, true, false);
	  
      return panel;
    }
   
   private CreateConstraintsFilePanel createNewConstrFilePanel()
   {
      // The save directory is null, so choosing the project-local tag resolves no directory and
      // the existence check in validateData is skipped.
      return new CreateConstraintsFilePanel
   (null, FileSet.ConstrSetType.XDC,
    "Create constraints file", 
    m_projectTab.getTopLevelFrame(), false, m_projectTab.getProject() != null && m_projectTab.getProject().isEditIP());
   }
   
   @Override
   public void onOK()
   {
      // Declared final because the anonymous task below reads it after the dialog closes.
      final String constrSet = m_constrSetTF.getText().trim();
      if (constrSet.isEmpty())
      {
         String msg = "Please enter a name for the new Constraint Set.";
         HOptionPane.showMessageDialog
	    (this, msg, "Save Constraints As", JOptionPane.WARNING_MESSAGE);
         return;
      }
      if (!Strings.isStringEnglishLanguage(constrSet))
      {
         SwingUtils.issueUseASCIIMessage(this, "Save Constraints As", null);
         return;
      }
      
      StringBuffer msg = new StringBuffer();
      if (!TclTaskHelpers.isLegalFileName(constrSet, msg))
      {
         HOptionPane.showMessageDialog(this, msg, "Save Constraints As", JOptionPane.WARNING_MESSAGE);
         return;
      }

      // A name already used by any file set of the project is rejected.
      if (m_projectTab.getProject().getFileMgr().findFileSet(constrSet) != null)
      {
	 msg.append("'" + constrSet + "' already exists. Please enter another name.");
	 HOptionPane.showMessageDialog(this, msg, "Save Constraints As", JOptionPane.WARNING_MESSAGE);
	 return;
      }

      // The file is optional. Validation runs only when a name was typed, because validateData
      // would otherwise warn about an empty name.
      if (Strings.isValid(m_newFileCreator.getFileName(false)))
      {
         // validate new file name, if any
         if (!m_newFileCreator.validateData())
         {
            return;
         }
      }
	  
      // Called only after every check passes, so a failed check returns early and leaves the
      // dialog open for correction.
      super.onOK();
	  
      LongTask task = new MsgLongTask(m_projectTab.getPlanAheadTab())
      {
         @Override
         public String getTaskTitle()
         {
            return PACommandNames.SAVE_DESIGN_AS.getCaption(true);
         }
         @Override
         public String getTaskInitialMessage()
         {
            return "Saving constraints...";
         }
         
         @Override
         public boolean canCancelTask()
         {
            return false;
         }
         
         @Override
         public void runTask() throws CommandFailedException
         {
            super.runTask();
            // Gives the bare file name. The directory is taken from the resolved File:
            // "/work/c/a.xdc" gives "/work/c", while a relative bare name gives a null parent.
            String file = m_newFileCreator.getFileName(false);
            String dir = Strings.isValid(file) ?
        	           m_newFileCreator.getFileFromFileName().getParent() : null;
            ConstraintUtils.saveConstraintsAsCommand(m_projectTab.getDesign(), 
        	    constrSet, dir, file);
         }
         
         @Override
         public void endTask(int state)
         {
            super.endTask(state);
            
            // Activation is attempted for every state except FAILED, and only when Make active is
            // checked.
            if (state != TaskStatus.FAILED)
            {
               if (!m_makeActiveCB.isSelected())
               {
        	  return;
               }
               
               Project project = m_projectTab.getProject();
               // Looks the set up again after the command, and does nothing if it cannot be found.
               FileSet cnsSet = project.getFileMgr().findFileSet(constrSet);
               if (cnsSet == null)
        	   return;
	       
               // Set constraints active
               if (project.isRTLMode())
               {
        	 // In RTL mode the set is passed without a run. Otherwise the current implementation
        	 // run is passed, and the set goes in a different argument position.
        	 ExpRunCommands.set(project, null, null, null, null, cnsSet, null, true, 
        			 false);
               }
	       else
               {
        	 ExpRunCommands.set(project, project.getCurrImplRun(), null, null, null, null, cnsSet, null, true, false);
	       }
            }
         }
         
         @Override
         public boolean isIndeterminate()
         {
            return true;
         }
         
         @Override
         public boolean showProgressBarImmediately()
         {
            return true;
         }
      };
      // The task runs only when startLongTask is called on the next line.
      ProgressDialog dlg = new ProgressDialog(m_projectTab.getTopLevelFrame(), task, true, false);
      
      dlg.startLongTask();
   }
}
