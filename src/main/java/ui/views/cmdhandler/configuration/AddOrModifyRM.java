/*
 * Opens the reconfigurable module dialog to add a new module or edit the selected one, then
 * applies the result as project commands inside a progress dialog. run collects the project's
 * partition definitions, seeds the dialog from the current selection, and after OK rejects a name
 * that clashes with another module. The inner long task then either creates the module and
 * attaches its files, or compares the dialog's files with the module's stored files and issues
 * add, remove, rename and property commands. The add or edit mode is fixed at construction in
 * m_addRM and passed on to the task.
 */
package ui.views.cmdhandler.configuration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PartitionDef;
import ui.data.partition.PartitionDefIter;
import ui.data.partition.PartitionDefVector;
import ui.data.systembuilder.RSBReposBlock;
import ui.dlg.common.ProgressDialog;
import ui.dlg.configuration.PRCommands;
import ui.dlg.configuration.PartitionDefinition;
import ui.dlg.configuration.RMFilesDialog;
import ui.dlg.configuration.ReconfigModule;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.CreateReconfigurableModule;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class AddOrModifyRM extends ProjectCommandHandler {

  /**
   * Handler used for adding and modifying Reconfigurable modules.
   * 
   * @param projTab
   * @param isAddRM 
   */
  public AddOrModifyRM(ProjectTab projTab, boolean isAddRM) {
    super(projTab);
    // The mode set here decides both which dialog constructor run uses and which branch of the
    // task's runTask executes.
    m_addRM = isAddRM;
  }
  
  /*
   * @see ui.views.cmdhandler.AbstractCommandHandler#canRun()
   */
  @Override
  protected boolean canRun() {
    // The command is enabled in every state; run does its own selection handling.
    return true;
  }
  
  /*
   * @see ui.views.cmdhandler.AbstractCommandHandler#getHandlerName()
   */
  @Override
  public String getHandlerName() {
    return "AddOrModifyRM";
  }
  
  /*
   * @see ui.views.cmdhandler.AbstractCommandHandler#run()
   */
  @Override
  protected void run() 
  {
    // Each partition definition in the project is wrapped as a PartitionDefinition and handed to
    // the dialog in both modes.
    PartitionDefVector  pDefVector          = new PartitionDefVector();
    m_project.getPartitionMgr().getPartitionDefs(pDefVector);
    
    ArrayList<PartitionDefinition> partitionDefList = new ArrayList<PartitionDefinition>();
    PartitionDefIter pDefIter = pDefVector.createIter();
    while (pDefIter.hasNext())
    {
      PartitionDef  actualPDef  = pDefIter.next();
      PartitionDefinition pDef  = new PartitionDefinition(actualPDef);
      partitionDefList.add(pDef);
    }
    
    RMFilesDialog dialog = null;
    if (m_addRM)
    {
      // In add mode a directly selected partition definition is preferred as the preset.
      Selectable pDef   = (Selectable) m_projTab.getSelection().findObject(RDISelectableType.PARTITION_DEF);
      if (pDef == null) 
      {
        Selectable blk  = (Selectable) m_projTab.getSelection().findObject(PASelectableType.RSB_BLOCK);
        // A selected block is used only when its module type is PR; if the partition definition
        // check fails, run returns before any dialog is shown.
        if ((blk != null) && ((RSBReposBlock)blk).getModuleType().isPR()) 
        {
          if(!CreateReconfigurableModule.checkForPartitionDefinition(m_projTab,(RSBReposBlock)blk)) 
          {
            return;
          }
          // The partition definition is looked up by the block's reference module.
          pDef  = m_project.getPartitionMgr().getPartitionDef(((RSBReposBlock)blk).getReferenceModule());
        }
      }
      // pDef comes from the selected partition definition, else from the selected PR block's
      // reference module; with neither selected, no partition definition name is preset.
      dialog  = new RMFilesDialog(getProjectTab(), true, "", (pDef != null) ? pDef.getName() : "", partitionDefList);
    } 
    else 
    {
      // Edit mode takes the selected module and loads its current files into the dialog's source
      // tree, which the task later compares against the module's stored files.
      PReconfigModule rm = (PReconfigModule) m_projTab.getSelection().findObject(RDISelectableType.RECONFIG_MODULE);
      dialog            = new RMFilesDialog(getProjectTab(), new ReconfigModule(rm), partitionDefList);
      dialog.updateAndRebuildSourceFilesTree(rm.getFileSet().getFiles());
    }
    dialog.showDialog();

    if (dialog.isOK()) {
      // The selected module, if any, is read again after the dialog closes so its name can be
      // compared with the edited name.
      Selectable sel = (m_projTab.getSelection() != null) ? (Selectable)m_projTab.getSelection().findObject(RDISelectableType.RECONFIG_MODULE) : null;
      boolean isNewRMNameUnique = m_addRM ? m_project.getPartitionMgr().isUniqueReconfigModuleName(dialog.getRMName()) : true;
      // When editing, keeping the name counts as unique without a lookup: module "rm1" left as
      // "rm1" passes, while renaming it to "rm2" is checked with isUniqueReconfigModuleName like a
      // new name.
      boolean isModifiedRMNameUnique = (m_addRM) ? true : ((sel != null && sel.getName().equals(dialog.getRMName())) ? true : m_project.getPartitionMgr().isUniqueReconfigModuleName(dialog.getRMName()));
      if (!isNewRMNameUnique || !isModifiedRMNameUnique ) {
        String msg =  "Reconfig module names are not unique, please check and give unique name.";
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),msg ,"Invalid Reconfig Module Name",JOptionPane.ERROR_MESSAGE);
        return;
      }
      ProgressDialog dlg = null;
      if (m_addRM)
      {
        // Only the title and the add flag differ between the two tasks; both read their input from
        // the same closed dialog.
        dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), new AddOrModifyRMLongTask("Add Reconfigurable Module", true, dialog));      
      } else {
        dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), new AddOrModifyRMLongTask("Edit Reconfigurable Module", false, dialog));      
      }
      dlg.startLongTask();
    }
  }
  
  // -------------------------------------------------------------------------
  // Attributes
  // -------------------------------------------------------------------------
  /** Add a reconfigurable module to the partition design */
  private boolean m_addRM = false;

  /** This class uses the progress dialog to apply the changes to the design. */
  private class AddOrModifyRMLongTask extends MsgLongTask {
    /** The title */
    private String m_title;
    
    /** Whether a new module is added, or an existing one modified */
    private boolean m_add;
    
    /** Dialog holding the user's input */
    private RMFilesDialog  m_inputDialog;

    /**
     * Constructor
     * @param add
     */
    public AddOrModifyRMLongTask(String title, boolean add, RMFilesDialog dialog) {
      // The outer handler's project tab is used, so the task reports against the tab the command
      // ran in.
      super(m_projTab);
      
      m_title       = title;
      m_add         = add;
      m_inputDialog = dialog;
    }
    
    /*
     * @see ui.frmwork.LongTask#getTaskTitle()
     */
    @Override
    public String getTaskTitle() {
      return m_title;
    }
    
    /*
     * @see ui.frmwork.LongTask#getTaskInitialMessage()
     */
    @Override
    public String getTaskInitialMessage() {
      return m_title;
    }
    
    /*
     * @see ui.frmwork.LongTask#canCancelTask()
     */
    @Override
    public boolean canCancelTask() {
      // The sequence of commands cannot be interrupted from the progress dialog.
      return false;
    }
    
    /*
     * @see ui.frmwork.LongTask#runTask()
     */
    @Override
    public void runTask() throws CommandFailedException {
      addMsgListener(true);
      if (m_add) {
        // The module is created first so the file commands below can address it by the dialog's
        // module name.
        PRCommands.createRM(m_projTab.getProject(), m_inputDialog.getRMName(), m_inputDialog.getModuleName(), "", m_inputDialog.getPartitionDefName(), m_inputDialog.isGateLevel(), "");
        StringVector  addFilesList   = new StringVector();
        
        // Files are passed as absolute paths; with no files the module is created empty and no
        // file command runs.
        for (File file : m_inputDialog.getAllFiles())
        {
          addFilesList.pushBack(file.getAbsolutePath());
        }
        if (addFilesList.size() != 0)
        {
          // The dialog's import option chooses between importing the files and adding them by
          // reference with the include-scan option.
          if (m_inputDialog.importSources())
          {
            PRCommands.importFilesToRM(m_projTab.getProject(), addFilesList, m_inputDialog.getRMName(), 
                                       m_inputDialog.isRecursive());
          }
          else
          {
            PRCommands.addFilesToRM(m_projTab.getProject(), addFilesList, m_inputDialog.getRMName(), 
                              m_inputDialog.isRecursive(), m_inputDialog.scanForIncludes());
          }
        }
      } else {
        // The edited module is taken from the current selection, so that selection must still be
        // the module the dialog was opened for.
        PReconfigModule orgRM = (PReconfigModule) m_projTab.getSelection().findObject(RDISelectableType.RECONFIG_MODULE);
        
        List<File> filesList1         = m_inputDialog.getAllFiles(); // Files to be added/removed from RM.
        StringVector  deletedFilesList   = new StringVector();
               
        // Each stored file found in the dialog's list is dropped from that list, and each one not
        // found is marked for removal; for stored {a.v, b.v} and dialog {b.v, c.v}, a.v is
        // removed, b.v is untouched and c.v is added.
        for (File file : orgRM.getFileSet().getFiles())
        {
          if (filesList1.contains(file))
          {
            filesList1.remove(file);
          }
          else
          {
            deletedFilesList.pushBack(file.getAbsolutePath());
          }
        }
        
        StringVector  addFilesList   = new StringVector();
        for (File file : filesList1)
        {
          addFilesList.pushBack(file.getAbsolutePath());
        }
        
        // Additions use the module's original name because any rename happens only after the file
        // commands.
        if (addFilesList.size() != 0)
        {
          if (m_inputDialog.importSources())
          {
            PRCommands.importFilesToRM(m_projTab.getProject(), addFilesList, orgRM.getName(), 
                                       m_inputDialog.isRecursive());
          }
          else
          {
            PRCommands.addFilesToRM(m_projTab.getProject(), addFilesList, orgRM.getName(), 
                              m_inputDialog.isRecursive(), m_inputDialog.scanForIncludes());    
          }
        }
        // Removal runs only when at least one stored file was left out of the dialog's list.
        if (deletedFilesList.size() != 0)
        {
          PRCommands.removeFiles(m_projTab.getProject(), deletedFilesList, orgRM.getName());
        }
        // The rename is issued last among the name-based file commands, which all address the
        // module by its original name.
        if (!m_inputDialog.getRMName().equals(orgRM.getName()))
        {
          PRCommands.renameRM(m_projTab.getProject(), orgRM.getName(), m_inputDialog.getRMName());
        }
        // MODULE_NAME is set only when the dialog's module name differs from the stored one.
        if (!m_inputDialog.getModuleName().equals(orgRM.getModuleName()))
        {
          PRCommands.setRMProperty(m_projTab.getProject(), "MODULE_NAME", m_inputDialog.getModuleName(), orgRM.getName());
        }
      }
    }
    /*
     * @see ui.frmwork.LongTask#isIndeterminate()
     */
    @Override
    public boolean isIndeterminate() {
      return false;
    }

    /*
     * @see ui.frmwork.LongTask#showProgressBarImmediately()
     */
    @Override
    public boolean showProgressBarImmediately() {
      return false;
    }
  }
}
