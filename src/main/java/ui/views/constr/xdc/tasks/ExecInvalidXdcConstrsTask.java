package ui.views.constr.xdc.tasks;

import java.util.ArrayList;
import java.util.Vector;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcFileVector;
import ui.data.mconstr.MiscConstrMgr;
import ui.data.mconstr.MiscConstrWrapper;
import ui.data.timing.constr.ConstrIter;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;

public class ExecInvalidXdcConstrsTask extends AbstractExecXdcTask
{
   /**
    * Ctor
    */
   public ExecInvalidXdcConstrsTask(PAFloorplan floorplan, boolean isFromXdcEditor)
   {
      super(floorplan, isFromXdcEditor);
   }
   
   /**
    * Returns the Sdc constraints with errors
    *
    * @return the constraints with errors
    */
   public ArrayList<SdcConstrI> getErrorConstrs()
   {
      return null;
   }
   
   /** 
    * Has errors
    * @param none
    * @return Whether the task has error
    */
   public boolean hasErrors()
   {
      return false;
   }

   /** 
    * Overrides the superclass method to specify whether the task can be canceled
    * @param none 
    * @return boolean, true if the task can be canceled; false otherwise
    */
   public boolean canCancelTask()
   {
      return m_isFromXdcEditor;
   }

   /** 
    * Gets the task initial message
    * @param none 
    * @return task message
    */
   public String getTaskInitialMessage()
   {
      return "Reapplying invalid XDC constraints...";
   }

   /** 
    * Gets title of the task
    * @param none 
    * @return the title
    */
   public String getTaskTitle()
   {
      return "Reapply Invalid XDC Constraints";
   }

   /** 
   * Determines, whether the thread is indeterminate
   * @param none
   * @return boolean, true is the thread is indeterminate, false otherwise
   */
   public boolean isIndeterminate()
   {
      return false;
   }

    /**
    * Gets the file mgr
    * @param none
    * @return filemgr
    */
   private FileMgr getFileMgr() 
   { 
      return m_floorplan.getProject().getFileMgr(); 
   }
   
    /**
    * Gets the srcFileSet
    * @return the first design source file set, or null if there is none
    */
   private FileSet getSrcFileSet() 
   { 
      ArrayList<FileSet> designSourceFileSets = getFileMgr().getDesignSourceFileSets();
      // Only the first design source file set is used; with none, null is passed on.
      return (designSourceFileSets.size() > 0) ? designSourceFileSets.get(0) : null; 
   }
   
   /**
    * Get the list if xdc files that occur after the current target xdc file in the constraints list
    * @return the list of xdc files
    */
   protected Vector<String> getLaterConstraintFiles()
   {
      FileMgr.UsedInType usedInType = FileMgr.UsedInType.UNKNOWN;
      // Synthesized is checked first, so a design flagged both ways uses the synthesis file order.
      if (m_floorplan.getDesign().isSynthesized())
         usedInType = FileMgr.UsedInType.SYNTHESIS;
      else if (m_floorplan.getDesign().isImplemented())
         usedInType = FileMgr.UsedInType.IMPLEMENTATION;
      
      Vector<String> fileNames = new Vector<String>();
      // With an unknown stage the list stays empty, and nothing is reapplied.
      if (!usedInType.equals(FileMgr.UsedInType.UNKNOWN))
      {
         SrcFileVector fileVector = new SrcFileVector();
         FileSet designSourceFileSet = getSrcFileSet();
         FileSet cnsFileSet = m_floorplan.getProject().getActiveCnsSet();
         getFileMgr().getOrderedConstraintFiles(fileVector, usedInType, 
                                                     designSourceFileSet, cnsFileSet, true, false);
         // When the target is null or not in the ordered list, no file is ever past it and the
         // result is empty.
         SrcFile target = cnsFileSet.getTargetCnsFile();

         SrcFileIter fileIter = fileVector.createIter();
         boolean pastTargetFile = false;
         for (SrcFile srcFile : fileIter)
         {
         	// Files up to and including the target are skipped; only files after it are collected.
         	if (!pastTargetFile)
         	{
         		boolean isTarget = (target != null && target.equals(srcFile) == true);
         		if (isTarget)
         			pastTargetFile = true;
         	}
         	else
         	{
         		String srcFilePath = srcFile.getFullPath();
         		fileNames.add(srcFilePath);
         	}
         }
      }
      return fileNames;
   }
   
   /** 
    * Runs the task
    * @param none 
    * @return none
    */
   public void runTask() throws CommandFailedException
   {
      addMsgListener(false);
      TaskStatus status = CommandsProcessor.getTaskStatus();
      boolean wasDeterminate = status.isDeterminate();
      status.setDeterminate(true);
      status.changePercentComplete(0.0);
      status.setState(TaskStatus.RUNNING);
      
      Vector<String> fileNames = getLaterConstraintFiles();
      MiscConstrMgr miscMgr = m_floorplan.getConstraintsHandler().getMiscConstrMgr();
      // The id counter is reset before reapplying, so reapplied constraints get ids from the start
      // again.
      miscMgr.resetNextAvailableId();
      
      int step = 1;
      int constrCount = miscMgr.size();
      for (ConstrIter iter = miscMgr.createConstrIter(); iter.hasNext();)
      {
      	// Cancelling returns at once and skips restoring the determinate flag at the end.
      	if (status.getState() == TaskStatus.CANCELED)
      		return;
      	
      	MiscConstrWrapper miscConstr = (MiscConstrWrapper) iter.next();
      	
      	if (miscConstr != null &&
      		 miscMgr.isInvalidTimingConstraint(miscConstr))
      	{
      		int rc = 0;
      		String fileName = miscConstr.getFileName();
      		// Only invalid constraints from files ordered after the target are reapplied.
      		if (fileNames.contains(fileName))
      		{
      			String currentInstance = miscMgr.hasSingleScopeCollections(miscConstr) ? 
      					                   miscMgr.getCollectionsSingleScope(miscConstr) : "";
      			String originalString = miscMgr.getConstraintOriginalString(miscConstr);
      			status.changeStatus("Applying " + originalString + "...");
      			try
      			{
      				// The return code is not used, and any exception is ignored, so one failing
      				// command does not stop the rest.
      				rc = SdcCommands.executeSdcCommand(originalString, miscConstr.getSrcInfo(), currentInstance,
      															  miscConstr.getScopedCellName(), true);
      			}
      			catch (Exception e)
      			{
      			}
      		}
      	}
    		// Progress moves for every constraint, reapplied or not; with 4 constraints it reads
    		// 25, 50, 75 and 100.
    		status.changePercentComplete(100.0 * (step ++) / constrCount);
      }
      status.setDeterminate(wasDeterminate);
   }

    /** 
    * Ends the task
    * @param state task state
    * @return none
    */
    public void endTask(int state)
    {
       removeMsgListener();
       for (LongTask.TaskListener listener : m_listeners)
       {
          if (listener != null)
             listener.taskEnded(state);
       }
    }
}
