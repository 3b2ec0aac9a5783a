/*
 * Replays every constraint held in the floorplan's XDC constraint register, grouped by the source
 * file each constraint came from. runTask turns off the design's add-time check and gets per-file
 * lists from getConstraintsToCommit. It then runs save_constraints and reset_timing, and
 * commitConstraints executes the lists in order, with the check turned back on in a finally around
 * the commit. getXdcFiles fixes the file order: files named by register constraints are sorted
 * into EARLY, NORMAL and LATE by their PROCESSING_ORDER property, and the target file is placed
 * among the normal files when needed. Constraints with no source file, or whose file is not in
 * that list, are committed into the target file's list.
 */
package ui.views.constr.xdc.tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.timing.constr.sdc.InvalidConstr;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Used when committing either the target .xdc file or a secondary file.
 */
public class ExecXdcCommitRegisterTask extends AbstractExecXdcTask
{
    /**
     * The most recent failure is kept; a success in a later file does not clear it, so hasErrors
     * reports any failure of the commit.
     */
    private SdcConstrI m_firstErrorConstr;
    private boolean m_cmdExecuted;
    /**
     * True only once reset_timing has been issued, so it stays false when there was nothing to
     * commit.
     */
    private boolean m_wasTimingReset;
    
    private String m_title = null;
    String m_initialMessage = null;
    
    /**
     * Property lookup used by getProcessingOrder; it is built from the floorplan's design in the
     * constructor.
     */
    TclDataProvider m_data;
    
    /**
     * A non-null message gets "..." appended unless it already ends with it; null or empty values
     * fall back to the defaults.
     */
    public ExecXdcCommitRegisterTask(String title, String initialMessage, PAFloorplan floorplan, boolean isFromXdcEditor)
    {
        this(floorplan, isFromXdcEditor);
        m_title = title;
        
        if (initialMessage != null)
        {
            m_initialMessage = (initialMessage.endsWith("...")) ? initialMessage : initialMessage + "...";
        }
    }
    
    public ExecXdcCommitRegisterTask(PAFloorplan floorplan, boolean isFromXdcEditor)
    {
        super(floorplan, isFromXdcEditor);
        m_cmdExecuted = false;
        m_wasTimingReset = false;
        m_firstErrorConstr = null;
        m_data = new TclDataProvider(m_floorplan.getDesign());
    }
    
    @Override
    public boolean hasErrors()
    {
        return (m_firstErrorConstr != null);
    }
    
    public boolean hasCmdExecuted()
    {
        return m_cmdExecuted;
    }
    
    public boolean wasTimingReset()
    {
        return m_wasTimingReset;
    }
    
    private FileMgr getFileMgr()
    {
        return m_floorplan.getProject().getFileMgr();
    }
    
    @Override
    public ArrayList<SdcConstrI> getErrorConstrs()
    {
        ArrayList<SdcConstrI> constrs = null;
        
        if (m_firstErrorConstr != null)
        {
            constrs = new ArrayList<SdcConstrI>(1);
            constrs.add(m_firstErrorConstr);
        }
        
        return constrs;
    }
    
    @Override
    public boolean canCancelTask()
    {
        return true;
    }
    
    @Override
    public String getTaskInitialMessage()
    {
        if ((m_initialMessage != null) && !m_initialMessage.isEmpty())
        {
            return m_initialMessage;
        }
        else
        {
            return "Restoring XDC constraints...";
        }
    }
    
    @Override
    public String getTaskTitle()
    {
        if ((m_title != null) && !m_title.isEmpty())
        {
            return m_title;
        }
        else
        {
            return PACommandNames.EXECUTE_XDC_REGISTER.getCaption(true);
        }
    }
    
    @Override
    public boolean isIndeterminate()
    {
        return false;
    }
    
    @Override
    public void runTask() throws CommandFailedException
    {
        // turn off the boolean check done when a constraint is added to the registry.
        m_floorplan.getDesign().setTimingConstrsAddEnabled(false);
        addMsgListener(false);
        m_firstErrorConstr = null;
        m_cmdExecuted = false;
        m_wasTimingReset = false;
        
        Vector<ArrayList<SdcConstrI>> constraintsToCommit = getConstraintsToCommit();
        // With no files to commit, the task returns before saving or resetting timing.
        if (constraintsToCommit == null || constraintsToCommit.size() == 0)
        {
            return;
        }
        
        // The current constraints are saved and timing is reset before the register's constraints
        // are executed again.
        SdcCommands.executeCommandWithoutEcho("save_constraints -force");
        SdcCommands.executeCommandWithoutEcho("reset_timing");
        m_wasTimingReset = true;
        try
        {
            commitConstraints(constraintsToCommit);
        }
        finally
        {
            // turn back on the boolean check done when a constraint is added to the registry.
            m_floorplan.getDesign().setTimingConstrsAddEnabled(true);
        }
        
        // The exception comes only after the finally block has re-enabled the add-time check.
        if (hasErrors())
        {
            throw new CommandFailedException(null);
        }        
    }
    
    protected ArrayList<String> getXdcFiles()
    {
        ArrayList<String> xdcFiles =  new ArrayList<String>();
        
        ArrayList<String> earlyXdcFiles  =  new ArrayList<String>();
        ArrayList<String> normalXdcFiles  =  new ArrayList<String>();
        ArrayList<String> lateXdcFiles =  new ArrayList<String>();
        
        int targetFileIndex = getXdcFilesUsedInTCE(earlyXdcFiles, normalXdcFiles, lateXdcFiles);
        // -1 means the target file still has to be placed: either no register constraint names it,
        // or its processing order was null.
        if (targetFileIndex == -1)
        {
            addTargetToXdcFiles(normalXdcFiles);
        }
        
        // It is ensured that early files are committed first, followed by normal one and then late ones.
        xdcFiles.addAll(earlyXdcFiles);
        // Concatenating the three lists gives the commit order, and each file's position here
        // becomes its index in the per-file vector.
        xdcFiles.addAll(normalXdcFiles);
        xdcFiles.addAll(lateXdcFiles);
        
        earlyXdcFiles.clear();
        normalXdcFiles.clear();
        lateXdcFiles.clear();
        
        return xdcFiles;
    }
    
    /**
     * For each normal file in turn, the constraint set's files are walked from the start;
     * whichever of that normal file or the target appears first decides the outcome. For example,
     * with set order A, T, B and normal list [A, B], the walk for A finds A first, but the walk
     * for B finds T first. T is then inserted before B, giving [A, T, B].
     */
    protected void addTargetToXdcFiles(ArrayList<String> normalXdcFiles)
    {
        FileSet FileSet = m_floorplan.getDesign().getConstrSet();
        String targetXdc = FileSet.getTargetCnsFile().getFullPath();
        boolean targetExists = false;
        for (String normalXdcFile : normalXdcFiles)
        {
            SrcFileIter itr = FileSet.createSrcFileIter();
            while (itr.hasNext())
            {
                SrcFile srcFile = itr.next();
                if (srcFile.getFullPath().equals(normalXdcFile))
                {
                    //File path before target file
                    break;
                }
                else if (srcFile.getFullPath().equals(targetXdc))
                {
                    //file path after target file, therefore we need to add target file before that in normalXdcFiles 
                    int index = normalXdcFiles.indexOf(normalXdcFile);
                    // Returning right after this insert means the for-each loop never continues
                    // over the list it has just changed.
                    normalXdcFiles.add(index,targetXdc);
                    targetExists = true;
                    break;
                }
            }
            
            // target file is added to normalXdcFiles
            if (targetExists)
                return;
        }
        // otherwise the target file goes last.
        normalXdcFiles.add(targetXdc);
    }
    
    /*
     * It retrieves the processing_order property value.
     */
    protected String getProcessingOrder(SrcFile srcFile)
    {
        // The property value is cast to String; getXdcFilesUsedInTCE treats null as "leave this
        // file out".
        return (String)m_data.getValue(srcFile, "PROCESSING_ORDER");
    }
    
    /*
     * 1. It populates the list of xdcFiles used in tce.
     * 2. Categorise these xdcfiles based on processing order.
     * 3. Returns the index of targetXdc file in normalXdcList.
    */
    protected int getXdcFilesUsedInTCE(ArrayList<String> earlyXdcFiles, ArrayList<String> normalXdcFiles, ArrayList<String> lateXdcFiles)
    {
        FileSet FileSet = m_floorplan.getDesign().getConstrSet();
        String targetXdc = FileSet.getTargetCnsFile().getFullPath();
        String processingOrder;
        int targetXdcIndex = -1;

        ArrayList<SdcConstrI> currentConstraints = new ArrayList<SdcConstrI>();

        // Constraints are scanned in register order. A file is examined only when the file name
        // changes from the previous constraint, and the contains checks keep a file that reappears
        // later from being listed twice.
        getCurrentConstraints(currentConstraints);

        String currentConstrFile = "";
        for (SdcConstrI constr : currentConstraints)
        {
            String srcInfoFileName = constr.getSrcInfo().getFileName();

            if (!srcInfoFileName.isEmpty() && !currentConstrFile.equals(srcInfoFileName))
            {
                // The index is the position the target will take in the normal list; it is
                // recorded only the first time the target is seen, before the file is categorised.
                if (targetXdcIndex == -1 && srcInfoFileName.equals(targetXdc))
                {
                    targetXdcIndex = normalXdcFiles.size();
                }

                SrcFile srcFile = getFileMgr().findSrcFile(new File(srcInfoFileName));
                if (srcFile == null)
                {
                    // Files the file manager does not know go to the normal list whatever their
                    // order.
                    normalXdcFiles.add(srcInfoFileName);
                }
                else
                {
                    processingOrder = getProcessingOrder(srcFile);
                    // A file with no processing order joins no list, and if it is the target the
                    // index is cleared so getXdcFiles adds it afterwards. The continue also skips
                    // updating currentConstrFile, so the next constraint from the same file is
                    // examined again.
                    if (processingOrder == null)
                    {
                        if (srcInfoFileName.equals(targetXdc))
                            targetXdcIndex = -1;
                        continue;
                    }
                    switch (processingOrder)
                    {
                        case "EARLY":
                            if (!earlyXdcFiles.contains(srcFile.getFullPath()))
                                earlyXdcFiles.add(srcFile.getFullPath());
                            break;
                        case "LATE":
                            if (!lateXdcFiles.contains(srcFile.getFullPath()))
                                lateXdcFiles.add(srcFile.getFullPath());
                            break;
                        case "NORMAL":
                            if (!normalXdcFiles.contains(srcFile.getFullPath()))
                                normalXdcFiles.add(srcFile.getFullPath());
                            break;
                        // Any other processing-order value leaves the file out of all three lists.
                        default:
                            break;
                    }
                }

                currentConstrFile = srcInfoFileName;
            }
        }

        return targetXdcIndex;        
    }

    /**
     * Adds one empty list per file, so vector indexes line up with xdcFiles indexes. It returns
     * the position of the last file whose path matches the target by compareFilePaths, or -1 if
     * none matches.
     */
    protected int populateVectorAndGetTargetIndex(String targetCnsFile, ArrayList<String> xdcFiles, 
                                                           Vector<ArrayList<SdcConstrI>> commitConstraints)
    {
        int targetXdcIndex = -1;
        for (String srcFile : xdcFiles)
        {
            commitConstraints.add(new ArrayList<SdcConstrI>());
            boolean fileLocationsMatch;
        
            fileLocationsMatch = HFileUtils.compareFilePaths(srcFile, targetCnsFile);
            if (fileLocationsMatch)
            {
                // Set the target constraint file
                targetXdcIndex = xdcFiles.indexOf(srcFile);
            }
        }
        return targetXdcIndex;
    }
    
    protected void getCurrentConstraints(ArrayList<SdcConstrI> currentConstraints)
    {
        XdcConstrRegister register = m_floorplan.getXdcConstrRegister();
        
        // Get the latest state of constraints. 
        register.getCurrentConstraints(currentConstraints);
    }
    
    /**
     * Returns null when there are no files, and otherwise a vector with one list per file in
     * commit order, filled from the register's current constraints.
     */
    protected Vector<ArrayList<SdcConstrI>> getConstraintsToCommit()
    {
        ArrayList<String>  xdcFiles = getXdcFiles();
        // nothing to commit.
        if (xdcFiles.size() == 0)
            return null;
        
        Vector<ArrayList<SdcConstrI>>  commitConstraints = new Vector<ArrayList<SdcConstrI>>(xdcFiles.size());

        FileSet FileSet = m_floorplan.getDesign().getConstrSet();
        String targetCnsFile = FileSet.getTargetCnsFile().getFullPath();
        int targetXdcIndex = populateVectorAndGetTargetIndex(targetCnsFile, xdcFiles, commitConstraints);

        String previousConstrFileName = ""; 

        ArrayList<SdcConstrI> currentConstraints = new ArrayList<SdcConstrI>();

        getCurrentConstraints(currentConstraints);
        
        int currentConstraintsIndex = -1;
        
        // Categorize Constraints
        for (SdcConstrI constr : currentConstraints)
        {
            SdcGuiConstrBase guiConstr;
            SdcCmdState cmdState;
            String currentConstrSrcInfoFileName = constr.getSrcInfo().getFileName();

            // Constraints with an empty file name are cast to SdcGuiConstrBase, marked
            // COMMITTED_UNMODIFIED and routed to the target file's list.
            if (currentConstrSrcInfoFileName.isEmpty()) // File name could be empty for constraints deleted from Xdc
            {
                // We will always put no source file constraints into the target file.

                guiConstr = (SdcGuiConstrBase)constr;
                cmdState = guiConstr.getState();

                if (cmdState != SdcCmdState.COMMITTED_UNMODIFIED)
                {
                    guiConstr.setState(SdcCmdState.COMMITTED_UNMODIFIED);
                }
                
                commitConstraints.get(targetXdcIndex).add(constr);
            }
            else
            {
                // previousConstrFileName starts empty, so the first constraint with a file name
                // always triggers a lookup. After that, the found index is reused for consecutive
                // constraints from the same file.
                boolean previousCurrentFilePathMatch = HFileUtils.compareFilePaths(previousConstrFileName, currentConstrSrcInfoFileName);

                // Enter the following "if" only when we encounter  new File.
                if (previousCurrentFilePathMatch == false)
                {
                    currentConstraintsIndex = -1;
                    // Find the list index of the constraint's source file.
                    for (String srcFile : xdcFiles)
                    {
                        // Do the file locations match?
                        boolean fileLocationsMatch = HFileUtils.compareFilePaths(srcFile, currentConstrSrcInfoFileName);
                    
                        if (fileLocationsMatch)
                        {
                            currentConstraintsIndex = xdcFiles.indexOf(srcFile);
                            
                            //Set the current constraint
                            break;
                        }
                    }
                    
                    previousConstrFileName = currentConstrSrcInfoFileName;
                }
                
                // Commit on every case, when can not find current file then its nature might be TEMP
                if (currentConstraintsIndex == -1)
                {
                    commitConstraints.get(targetXdcIndex).add(constr);
                }
                else
                {
                    commitConstraints.get(currentConstraintsIndex).add(constr);
                }
             
            }
        }
        
        return  commitConstraints;
    }

    /**
     * Total constraint count across all lists sets the progress step; with lists of sizes 3 and 2,
     * each processed constraint adds 20%.
     */
    protected void commitConstraints(Vector<ArrayList<SdcConstrI>> commitConstraints) throws CommandFailedException
    {
        int constrCount = 0;
        for (ArrayList<SdcConstrI> constraints : commitConstraints)
        {
            constrCount += constraints.size();
        }
        final TaskStatus status = CommandsProcessor.getTaskStatus();
        final boolean wasDeterminate = status.isDeterminate();
        status.setDeterminate(true);
        status.changePercentComplete(0);
        status.setState(TaskStatus.RUNNING);
        SdcCommands.setCurrentDesign(m_floorplan);
        
        int step = 1;
        // Commit in the same file order.
        for (ArrayList<SdcConstrI> constraints : commitConstraints)
        {
            for (SdcConstrI constraint : constraints)
            {
                // Progress monitor has the right to cancel any running task. We need to keep checking
                // to see if task has been cancelled or not.

                int state = status.getState();
                // A cancel puts back the saved mode and returns without throwing; runTask then
                // decides from hasErrors.
                if (state == TaskStatus.CANCELED)
                {
                    // stop our loop.
                    status.setDeterminate(wasDeterminate);
                    return;
                }
                
                String cmdLine = constraint.getCmdStr();
                if (Strings.isValid(cmdLine) && !constraint.isTimerAutoGenerated())
                {
                    m_cmdExecuted = true;
                    status.changeStatus("Processing \"" + cmdLine + "\"...");

                    // Invalid constraints pass their scoped cell name and true as the last
                    // argument. Any exception puts back the status mode and is rethrown, ending
                    // the commit with the remaining constraints not run; runTask's finally still
                    // re-enables the check.
                    if (constraint instanceof InvalidConstr)
                    {
                        InvalidConstr invalidConstr = (InvalidConstr) constraint;
                        // Invalid constraints run without addCmd; a failure here
                        // propagates out of the task.
                        try
                        {
                            SdcCommands.executeSdcCommand(cmdLine, invalidConstr.getSrcInfo(),
                                    invalidConstr.getCurrentCellName(), invalidConstr.getScopedCellName(), true);
                        }
                        catch (Exception e)
                        {
                            status.setDeterminate(wasDeterminate);
                            throw e;
                        }
                    }
                    else
                    {
                        // If we find an error then we need to cache some vars, indicate the error occurred and then
                        // force a break from the loop
                        try
                        {
                            addCmd(cmdLine);
                            SdcCommands.executeSdcCommand(cmdLine, constraint.getSrcInfo(), constraint.getCurrentCellName(), "", false);
                            constraint.setState(SdcCmdState.COMMITTED_UNMODIFIED);                  
                        }
                        catch (Exception e)
                        {
                            // The failing constraint is marked UNCOMMITTED_FAIL. The break leaves
                            // only this file's list, so later files are still committed, and the
                            // failed constraint's progress step is never added.
                            m_firstErrorConstr = constraint;
                            m_firstErrorConstr.setState(SdcCmdState.UNCOMMITTED_FAIL);
                            // Shouldn't continue committing constraints from this file if an error occurs
                            break;
                        }
                    }
                }
                
                status.changePercentComplete(100.0 * step++ / constrCount);
            }
        }
        status.setDeterminate(wasDeterminate);
    }
}
