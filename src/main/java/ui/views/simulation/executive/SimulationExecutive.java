package ui.views.simulation.executive;

import com.google.protobuf.Message;

import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.cmd.ProjectCommands;
import ui.data.common.Wrapper;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.LongVector;
import ui.data.common.collection.StringVector;
import ui.data.common.protobuf.HProtobufUtils;
import ui.data.simulation.executive.protobuf.RSDDialogs;
import ui.data.simulation.executive.protobuf.RSDHierarchy;
import ui.data.simulation.executive.protobuf.RSDPrefs;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.menu.SimulationMenuMgr;
import ui.views.simulation.util.SimulationConstants;
import ui.views.simulation.util.SimulationUtils;
import ui.views.simulator.executive.simulationi;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.waveform.executive.protobuf.WVMenu;
import ui.views.waveform.executive.protobuf.WVTree;
import ui.views.waveform.util.WaveformUtils;

/**
 * Executive Class Wrapper for simulationExecutive
 */
public final class SimulationExecutive
    extends Wrapper
{
    //====================================
    // Public Types
    //====================================

    //------------------------------------
    /**
     * Columns of the object tree window.
     */
    public enum ObjectColumn
    {
        /**
         * Each column id is read from the native layer when the enum class loads, so the values
         * always match the native side.
         */
        BlockType(simulationi.get_SimulationExecutive_BlockType()),

        DesignUnit(simulationi.get_SimulationExecutive_DesignUnit()),

        InstanceName(simulationi.get_SimulationExecutive_InstanceName()),

        objectData(simulationi.get_SimulationExecutive_DataType()),

        objectName(simulationi.get_SimulationExecutive_objectName()),
        
        objectValue(simulationi.get_SimulationExecutive_ObjectValue());

        public int m_id;

        ObjectColumn(int id) {
            m_id = id;
        }
    }

    //------------------------------------
    public enum RSDCommonDefs
    {
        /**
         * Force type ids come from the native layer when the enum loads.
         */
        forceClock(simulationi.get_RSDCommonDefs_ForceClock()),

        forceConstant(simulationi.get_RSDCommonDefs_ForceConstant());

        public int m_id;

        RSDCommonDefs(int id) {
            m_id = id;
        }
    }

    //------------------------------------
    public enum ScopeFilterType
    {
        /**
         * Filter ids come from the native layer when the enum loads.
         */
        NumScopeFilters(simulationi.get_SimulationExecutive_NumScopeFilters()),
 
        VERILOGBlock(simulationi.get_SimulationExecutive_VERILOGBlock()),
 
        VERILOGModule(simulationi.get_SimulationExecutive_VERILOGModule()),
 
        VERILOGProcess(simulationi.get_SimulationExecutive_VERILOGProcess()),
 
        VERILOGTask(simulationi.get_SimulationExecutive_VERILOGTask()),
 
        VHDLBlock(simulationi.get_SimulationExecutive_VHDLBlock()),
 
        VHDLEntity(simulationi.get_SimulationExecutive_VHDLEntity()),
 
        VHDLPackage(simulationi.get_SimulationExecutive_VHDLPackage()),
 
        VHDLProcedure(simulationi.get_SimulationExecutive_VHDLProcedure()),
 
        VHDLProcess(simulationi.get_SimulationExecutive_VHDLProcess());

        public int m_id;

        ScopeFilterType(int id) {
            m_id = id;
        }
    }

    //------------------------------------
    /**
     * @return data flavor used for dragging simulation objects
     */
    public static DataFlavor createSimulationObjectDataFlavor() {
        // The MIME string carries the class parameter so the flavor's representation class is
        // java.util.ArrayList, matching the list of object ids placed on the transfer.
        return new DataFlavor("application/x-java-serialized-object-simulation-ids"
            + "; class=java.util.ArrayList", "Xilinx SimulationObject");
    }

    /**
     * @return the number of simulations
     */
    public static int getNumberOfSimulations() {
        return simulationi.SimulationExecutive_getNumberOfSims();
    }

    public static int getNumberOfWaveforms(long simCPtr) {
        return simulationi.SimulationExecutive_getNumberOfWcfgs(simCPtr);
    }

    /**
     * @param index index of sim whose long is returned
     * @return a simulation cprt at a given index.
     */
    public static long getSimulationCPtr(int index) {
        return simulationi.SimulationExecutive_getSim(index);
    }

    public static long getWaveformCptr(long simCPtr, int index) {
        return simulationi.SimulationExecutive_getWcfg(simCPtr,index);
    }

    /**
     * @param wdbFileName name of wdb to open
     * @return result of opening the simulation
     */
    public static int openSimulation(String wdbFileName) {
        return simulationi.SimulatorCommands_openSim(wdbFileName);
    }

    //====================================
    // Private Data Members
    //====================================

    /**
     * file name of current active frame.
     */
    private String m_activeFrameFileName = "";

    /*
     * Icon used to display the active frame location.
     */
    private HIcon m_activeFrameIcon;

    /**
     * last line number of active frame.
     */
    private int m_activeFrameLineNumber = -1;

    /**
     * Breakpoint trigger file name.
     */
    private String m_breakpointTriggeredFileName = "";

    /**
     * Breakpoint trigger line.
     */
    private int m_breakpointTriggeredLine = -1;

    /**
     * True to indicate that simulation has been killed
     */
    public boolean m_isDead;

    /*
     * Cached protobuf of last Object TreeWindow
     */
    private String m_lastObjectTreeWindowProtobuf;

    /*
     * Cached protobuf of last Protocol Instance TreeWindow
     */
    private String m_lastProtocolInstanceTreeWindowProtobuf;

    /*
     * Cached protobuf of last Scope Tree
     */
    private String m_lastScopeTreeProtobuf;

    /*
     * Cached protobuf of last Scope TreeWindow
     */
    private String m_lastScopeTreeWindowProtobuf;

    /*
     * Hash to store expanded rows in Locals Window
     * Key = call stack (Long) + frame ID (Integer)
     * Value = collection of expanded rows (String)
     */
    private Map<Long, Collection<String>> m_localsExpandedRows = new HashMap<>();

    /**
     * Menu Manager
     */
    public SimulationMenuMgr m_menuMgr;

    /**
     * form parent to manage menubar
     */
    private SimulationTab m_simulationTab;

    /**
     * CPTR of Simulation Object.
     */
    public long m_simCptr;

    //====================================
    // Public Methods
    //====================================

    //------------------------------------
    /**
     * initialize data members and member components
     * @param simulationTab parent for Simulation/ObjectDragSource
     */
    public SimulationExecutive(long simCptr, SimulationTab simulationTab) {
        // The native executive is created from the simulation pointer before anything else,
        // because setProjectDirectory below needs m_cPtr.
        super(simulationi.new_SimulationExecutive(simCptr), true, false);

        m_simulationTab = simulationTab;
        // A diskless project has no project directory, so the canonical working directory is used
        // instead.
        if (m_simulationTab.getProject().isDiskless()) {
            setProjectDirectory(HFileUtils.getCanonicalWorkingDir(true));
        } else {
            setProjectDirectory(m_simulationTab.getProject().getDirectoryName());
        }
        //
        // Set the C pointer of Simulation object which has been initialized in
        // real sense.
        //
        m_simCptr = simCptr;
        // The menu manager is built last, once the tab, directory and simulation pointer are all
        // set, because it receives this object.
        _init();

        SimulationUtils.debug("SimulationExecutive instantiated");
    }

    //------------------------------------
    /**
     * Create the menu manager.
     */
    private void _init() {
        m_menuMgr = new SimulationMenuMgr(this);
    }

    //-----------------------------------
    /**
     * Adds an object to the current waveform window
     * @param simObj simulation object to use for finding object id.
     */
    public void addWaveformObject(long simObj) {
        // Makes this tab's project current before acting, so the native command runs against the
        // right project.
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_addWaveformObject(m_cPtr, simObj);
    }

    //-----------------------------------
    /**
     * add the a sim object to the waveform window.
     *
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     */
    public void addWaveformObject(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // The object is added only when the native side accepts it; an id of 0 is passed to that
        // check unfiltered.
        if (canAddWaveformObject(objId)) {
            addWaveformObject(objId);
        }
    }

    //------------------------------------
    /**
     * determine whether a sim object may be added to the waveform window.
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     * @return true if the object can be added to the waveform window.
     */
    public boolean canAddToWaveform(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // An id of 0 means no simulation object at the cursor, so the answer is false without a
        // native call.
        if (objId == 0) {
            return false;
        }

        return canAddWaveformObject(objId);
    }

    //-----------------------------------
    /**
     * Returns bool indicating whether sim object can be added to the waveform.
     * @param simObj simulation object to use for finding object id.
     * @return true if sim object can be added to waveform window.
     */
    public boolean canAddWaveformObject(long simObj) {
        return simulationi.SimulationExecutive_canAddWaveformObject(m_cPtr, simObj);
    }

    //-----------------------------------
    /**
     * Returns true if all breakpoints can be deleted.
     * @return true if all breakpoints can be deleted
     */
    public boolean canDeleteAllBreakpoints() {
        return simulationi.SimulationExecutive_canDeleteAllBreakpoints(m_cPtr);
    }

    //-----------------------------------
    /**
     * Return bool indicating whether Simulation object can be clocked.
     * @param simObj simulation object to use for finding object id.
     * @return true if the object can be clocked.
     */
    public boolean canForceClock(long simObj) {
        return simulationi.SimulationExecutive_canClockObject(m_cPtr, simObj);
    }

    //-----------------------------------
    /**
     * Return bool indicating that simulation object can be clocked.
     *
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     * @return true if the object can be clocked.
     */
    public boolean canForceClock(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // An id of 0 means no object at the cursor, so clocking is refused.
        if (objId == 0) {
            return false;
        }

        return canForceClock(objId);
    }

    //-----------------------------------
    /**
     * Returns bool indicating whether sim object can be forced to a new value.
     * @param simObj simulation object to use for finding object id.
     * @return true if the object can be forced to a new value.
     */
    public boolean canForceObject(long simObj) {
        return simulationi.SimulationExecutive_canForceObject(m_cPtr, simObj);
    }

    /**
     * Returns bool indicating whether sim object can be forced to a new value.
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     * @return true if the object can be forced to a new value.
     */
    public boolean canForceObject(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // An id of 0 means no object at the cursor.
        if (objId == 0) {
            return false;
        }

        return canForceObject(objId);
    }

    //-----------------------------------
    /**
     * Returns bool indicating whether the specified file can have breakpoints
     * @param fileName name of the file to check
     * @return true if the file can have breakpoints
     */
    public boolean canHaveBreakpoints(String fileName) {
        return simulationi.SimulationExecutive_canHaveBreakpoints(m_cPtr, fileName);
    }

    //------------------------------------
    /**
     * Return bool indicating whether sim object can be released from a force.
     * @param simObj simulation object to use for finding object id.
     * @return true if the sim object can be released from a force.
     */
    public boolean canReleaseForceObject(long simObj) {
        return simulationi.SimulationExecutive_canReleaseForceObject(m_cPtr, simObj);
    }

    //--------------------------------------
    /**
     * Return bool indicating whether sim object can be released from a force.
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     * @return true if the sim object can be released from a force.
     */
    public boolean canReleaseForceObject(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // An id of 0 means no object at the cursor.
        if (objId == 0) {
            return false;
        }

        return canReleaseForceObject(objId);
    }

    //-----------------------------------
    /**
     * Returns bool indicating whether sim object can be reported.
     * @param simObj simulation object to use for finding object id.
     * @return true if the object can be reported.
     */
    public boolean canReportDriver(long simObj) {
        return simulationi.SimulationExecutive_canReportDriver(m_cPtr, simObj);
    }

    //-----------------------------------
    /**
     * Returns bool indicating whether sim object can be reported.
     *
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     * @return true if the object can be reported
     */
    public boolean canReportDriver(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // An id of 0 means no object at the cursor.
        if (objId == 0) {
            return false;
        }

        return canReportDriver(objId);
    }

    //------------------------------------
    /**
     * Return bool indicating whether sim object can be selected in the timing
     * window.
     * @param simObj simulation object to use for finding object id.
     * @return true if the object can be selected
     */
    public boolean canSelectWaveformObject(long simObj) {
        return simulationi
            .SimulationExecutive_canSelectWaveformObject(m_cPtr, simObj);
    }

    /**
     * Return bool indicating whether sim object can be selected in the timing
     * window.
     *
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     * @return true if the object can be selected
     */
    public boolean canSelectWaveformObject(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // An id of 0 means no object at the cursor.
        if (objId == 0) {
            return false;
        }

        return canSelectWaveformObject(objId);
    }

    //-----------------------------------
    /**
     * Returns bool indicating whether sim object can be showed in an object
     * Table Window.
     * @param simObj simulation object to use for finding object id.
     * @return true if the object can be showed in an object Table Window
     */
    public boolean canShowInObjectWindow(long simObj) {
        return simulationi.SimulationExecutive_canShowInObjectWindow(m_cPtr, simObj);
    }

    //------------------------------------
    /**
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     * @return true if the object can be showed in object window.
     */
    public boolean canShowInObjectWindow(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // An id of 0 means no object at the cursor.
        if (objId == 0) {
            return false;
        }

        return canShowInObjectWindow(objId);
    }

    //-------------------------------------
    /**
     * @return true if we can stop the simulation
     */
    public boolean canSimulationBreak() {
        return simulationi.SimulationExecutive_canSimulationBreak(m_cPtr);
    }

    //-------------------------------------
    /**
     * @return true if we can Relaunch the simulation
     */
    public boolean canSimulationRelaunch() {
        return simulationi.SimulationExecutive_canSimulationRelaunch(m_cPtr);
    }

    //-------------------------------------
    /**
     * @return true if we can restart the simulation
     */
    public boolean canSimulationRestart() {
        return simulationi.SimulationExecutive_canSimulationRestart(m_cPtr);
    }

    //-------------------------------------
    /**
     * @return true if we can run the simulation
     */
    public boolean canSimulationRun() {
        return simulationi.SimulationExecutive_canSimulationRun(m_cPtr);
    }

    //-------------------------------------
    /**
     * @return true if we can runAll the simulation
     */
    public boolean canSimulationRunAll() {
        return simulationi.SimulationExecutive_canSimulationRunAll(m_cPtr);
    }

    //-------------------------------------
    /**
     * @return true if we can step the simulation
     */
    public boolean canSimulationStep() {
        return simulationi.SimulationExecutive_canSimulationStep(m_cPtr);
    }

    //------------------------------------
    /**
     * Free up resources
     */
    public void cleanup() {

        // Marked dead first, so the height setters below return early instead of calling into the
        // native object.
        m_isDead = true;
        // After this, every method that reads the tab (project, workspace, code views) throws
        // NullPointerException, so cleanup() must come after the last such call.
        m_simulationTab = null;
        m_menuMgr = null;

        // tree protobufs
        m_lastScopeTreeProtobuf = null;
        m_lastObjectTreeWindowProtobuf = null;
        m_lastScopeTreeWindowProtobuf = null;
        m_lastProtocolInstanceTreeWindowProtobuf = null;

        // The map is emptied, then nulled; the locals get and save methods check for null, so they
        // become no-ops after this point.
        m_localsExpandedRows.clear();
        m_localsExpandedRows = null;

        SimulationUtils.debug("SimulationExecutive Disposed");
    }

    //------------------------------------
    /**
     * Clears the active frame icon in all associated code views.
     */
    public void clearActiveFrame() {
        ArrayList<ICodeViewWithUI> codeViews =
            m_simulationTab.getWorkspace().getUICodeViews();
        // Each code view loses the icon and line marker, and is refreshed so the change shows at
        // once.
        for (ICodeViewWithUI codeView : codeViews) {
            codeView.getCodeView().setActiveFrameIcon(null);
            // -1 is the no-active-line value, the same one m_activeFrameLineNumber starts with.
            codeView.getCodeView().setActiveFrameLine(-1);
            codeView.getInternalFrame().refresh();
        }
    }

    //------------------------------------
    /**
     * Clear all current waveform selections.
     */
    public void clearObjectSelection() {
        simulationi.SimulationExecutive_clearObjectSelection(m_cPtr);
    }

    //------------------------------------
    /**
     * Clear the specified tree window selection for this sim.
     *
     * @param treeWindowType tree window type to clear selection
     */
    public void clearTreeWindowSelection(SimulationConstants.TreeWindowType treeWindowType) {
        simulationi.SimulationExecutive_clearTreeWindowSelection(m_cPtr,
            treeWindowType.m_id);
    }

    //------------------------------------
    /**
     * close the simulation.
     *
     * @param isSilent false to prompt when closing
     */
    public void closeSimulation(final boolean isSilent) {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        SimulationUtils.debug("SimulationExecutive.closingSimulation: " + this);
        // Set before the native close, so height updates that arrive while closing are ignored by
        // the m_isDead guards.
        m_isDead = true;

        // On the event dispatch thread, close inside a non-cancellable
        // progress dialog; otherwise close directly.
        if ((SwingUtilities.isEventDispatchThread())
            && (!HSystem.isLongTaskRunning()))
        {
            // The task cannot be cancelled, so a close that has started always runs to the end.
            LongTask task = new LongTask() {
                @Override
                public boolean canCancelTask() {
                    return false;
                }

                @Override
                public void endTask(int state) {}

                @Override
                public String getTaskInitialMessage() {
                    return "Closing Simulation";
                }

                @Override
                public String getTaskTitle() {
                    return "Close";
                }

                @Override
                public boolean isIndeterminate() {
                    return false;
                }

                @Override
                public void runTask() throws CommandFailedException {
                    // isSilent is captured from the final parameter; false lets the native side
                    // prompt during the close.
                    simulationi.SimulationExecutive_closeSimulation(m_cPtr,
                        isSilent);
                }

                @Override
                public boolean showProgressBarImmediately() {
                    return true;
                }
            };

            // The dialog is parented to the tab's main window.
            ProgressDialog dlg =
                new ProgressDialog(m_simulationTab.getMainWindow(), task, true,
                    false);

            dlg.startLongTask();
        } else {
            simulationi.SimulationExecutive_closeSimulation(m_cPtr, isSilent);
        }
    }

    //------------------------------------
    /**
     * Collapse all members of the specified tree window including all children.
     *
     * @param treeWindowType tree window type to collapse
     */
    public void collapseAllTreeWindow(SimulationConstants.TreeWindowType treeWindowType) {
        simulationi.SimulationExecutive_collapseAllTreeWindow(m_cPtr,
            treeWindowType.m_id);
    }

    //------------------------------------
    /**
     * Collapse a tree window.
     *
     * @param treeWindowType tree window type to collapse
     * @param id ID of event to collapse
     */
    public void collapseTreeWindow(SimulationConstants.TreeWindowType treeWindowType, long id) {
        simulationi.SimulationExecutive_collapseTreeWindow(m_cPtr,
            treeWindowType.m_id, id);
    }

    //------------------------------------
    /**
     * Delete all breakpoints.
     */
    public void deleteAllBreakpoints() {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_deleteAllBreakpoints(m_cPtr);
    }

    //------------------------------------
    /**
     * Delete all breakpoints for the specified document
     * @param fileName name of the file for which breakpoints should be deleted
     */
    public void deleteAllBreakpointsByFile(String fileName) {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_deleteAllBreakpointsByFile(m_cPtr, fileName);
    }

    //------------------------------------
    // Releases the native simulation executive.
    @Override
    public final void deleteCObject() {

        SimulationUtils.debug("SimulationExecutive disposed");
        // Frees the native executive; m_cPtr must not be used after this.
        simulationi.delete_SimulationExecutive(m_cPtr);
    }

    //-----------------------------------
    /**
     * Disable the specified breakpoint.
     *
     * @param breakpointId id of breakpoint to disable
     */
    public void disableBreakpoint(int breakpointId) {
        simulationi.SimulationExecutive_disableBreakpoint(m_cPtr, breakpointId);
    }

    //-----------------------------------
    /**
     * Enable the specified breakpoint.
     *
     * @param breakpointId id of breakpoint to enable
     */
    public void enableBreakpoint(int breakpointId) {
        simulationi.SimulationExecutive_enableBreakpoint(m_cPtr, breakpointId);
    }

    //-------------------------------------
    /**
     * Execute specified menu item by ID.
     *
     * @param menuId ID of menu item to execute
     * @param ids ids of events to trigger menu action
     * @param additionalInfo string containing any additional contextual info
     */
    public void executeMenuItem(int menuId, Collection<Long> ids,
        String additionalInfo)
    {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        // The Java id collection is copied into a native vector so its pointer can be passed
        // across.
        LongVector idsLV = new LongVector(ids);

        simulationi.SimulationExecutive_executeMenuItem(m_cPtr, menuId,
            idsLV.getCPtr(), additionalInfo);
    }

    //------------------------------------
    /**
     * Expand all members of the specified tree window including all children.
     *
     * @param treeWindowType tree window type to expand
     */
    public void expandAllTreeWindow(SimulationConstants.TreeWindowType treeWindowType) {
        simulationi.SimulationExecutive_expandAllTreeWindow(m_cPtr,
            treeWindowType.m_id);
    }

    //------------------------------------
    /**
     * Expand a tree window.
     *
     * @param treeWindowType tree window type to expand
     * @param id ID of event to expand
     */
    public void expandTreeWindow(SimulationConstants.TreeWindowType treeWindowType, long id) {
        simulationi.SimulationExecutive_expandTreeWindow(m_cPtr,
            treeWindowType.m_id, id);
    }

    //------------------------------------
    /**
     * Clocks a sim object.
     * @param simObj simulation object to use for finding object id.
     */
    public void forceClock(long simObj) {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_clockObject(m_cPtr, simObj);
    }

    //------------------------------------
    /**
     * Clocks a SimulationObject.
     *
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     */
    public void forceClock(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // Clocking happens only if the native check allows it for this object.
        if (canForceClock(objId)) {
            forceClock(objId);
        }
    }

    //------------------------------------
    /**
     * Forces a sim object to a new value.
     * @param simObj simulation object to use for finding object id.
     */
    public void forceObject(long simObj) {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_forceObject(m_cPtr, simObj);
    }

    public void forceObject(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // Forcing happens only if the native check allows it for this object.
        if (canForceObject(objId)) {
            forceObject(objId);
        }
    }

    //------------------------------------
    /**
     * @return file name of active frame.
     */
    public String getActiveFrameFileName() {
        return m_activeFrameFileName;
    }

    //------------------------------------
    /**
     * @return Icon used for the active frame.
     */
    public HIcon getActiveFrameIcon() {
        return m_activeFrameIcon;
    }

    //------------------------------------
    /**
     * @return line number of active frame
     */
    public int getActiveFrameLineNumber() {
        return m_activeFrameLineNumber;
    }

    //------------------------------------
    /**
     * @return the active scope of the sim.
     */
    public long getActiveScope() {
        return simulationi.SimulationExecutive_getActiveScope(m_cPtr);
    }

    /**
     * Returns all VHDL+Verilog source file names in the simulation.
     * @return all VHDL+Verilog  source file names in the simulation.
     */
    public ArrayList<String> getAllSimulationSourceFileNames() {
        // The native side fills this vector, which is then copied into a Java list.
        StringVector sv = new StringVector();
        simulationi.SimulationExecutive_getAllSimulationSourceFileNames(m_cPtr,
            sv.getCPtr());

        return sv.getAllStrings();
    }

    //------------------------------------
    /**
     * @param fileName filename to check for breakpoints
     * @return a list of all breakable lines for the specified file
     */
    public ArrayList<Integer> getBreakableLines(String fileName) {
        IntVector vec = new IntVector();
        simulationi.SimulationExecutive_getBreakableLines(m_cPtr, fileName,
            vec.getCPtr());
        return vec.getAllInts();
    }

    //------------------------------------
    /**
     * @param fileName filename to fetch breakpoints for
     * @return a list of all breakpoints for the specified file
     */
    public ArrayList<Integer> getBreakpointsOfFile(String fileName) {
        IntVector vec = new IntVector();
        simulationi.SimulationExecutive_getBreakpointsOfFile(m_cPtr, fileName,
            vec.getCPtr());
        return vec.getAllInts();
    }

    //------------------------------------
    /**
     * @return breakpoint file name.
     */
    public String getBreakpointTriggeredFileName() {
        return m_breakpointTriggeredFileName;
    }

    //------------------------------------
    /**
     * @return breakpoint line number.
     */
    public int getBreakpointTriggeredLineNumber() {
        return m_breakpointTriggeredLine;
    }

    //------------------------------------
    /**
     * @return protobuf message of the call stack
     */
    public RSDHierarchy.RSDCallStackMessage getCallStackMessage() {
        String callStackProtobuf = null;
      // A native exception yields an empty default message, while a null result yields null, so
      // callers must handle both.
      try {
          callStackProtobuf = simulationi.SimulationExecutive_getCallStacksData(m_cPtr, "");
      }
      catch (Exception eee) {
          return RSDHierarchy.RSDCallStackMessage.getDefaultInstance();
      }
        if (callStackProtobuf == null) {
            return null;
        }

        return SimulationUtils.getCallStackMsg(callStackProtobuf);
    }

    //------------------------------------
    /**
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     * @return value under the cursor.
     */
    public String getCodeTooltipValue(String line, int position,
        boolean isVerilog) {
        // Any native failure gives an empty tooltip instead of propagating.
        try {
            return simulationi.SimulationExecutive_getCodeTooltipValue(m_cPtr,
                line, position, isVerilog);
        } catch (Exception e) {
            return "";
        }
    }

    //---------------------------------
    /**
     * @param fileName full pathed name of the file to open.
     * @return codeview for the specified filename
     */
    public ICodeViewWithUI getCodeView(String fileName) {
        return m_simulationTab.getCodeView(fileName);
    }

    //------------------------------------
    /**
     * @return the currently selected stack frame.
     */
    public int getCurrentFrame() {
        return simulationi.SimulationExecutive_getCurrentStackFrame(m_cPtr);
    }

    //------------------------------------
    /**
     * @return the current scope of the sim.
     */
    public long getCurrentScope() {
        return simulationi.SimulationExecutive_getCurrentScope(m_cPtr);
    }

    //------------------------------------
    /**
     * @return the current stack of the sim.
     */
    public long getCurrentStack() {
        return simulationi.SimulationExecutive_getCurrentCallStack(m_cPtr);
    }

    //------------------------------------
    /**
     * @return path to the default wcfg file.
     */
    public String getDefaultWcfgPath() {
        return simulationi.SimulationExecutive_getDefaultWcfgPath(m_cPtr);
    }

    //------------------------------------
    /**
     * @return drag object mime type
     */
    public String getDragObjectMimeType() {
        return simulationi.SimulationExecutive_getDragObjectMimeType(m_cPtr);
    }

    /**
     * @return the focus object of the sim.
     */
    public long getFocusObject() {
        return simulationi.SimulationExecutive_getFocusObject(m_cPtr);
    }

    //------------------------------------
    /**
     * Gets the force message for this simulation
     * @return force settings, null if no force message is available
     */
    public RSDDialogs.RSDForceSettings getForceSettings(long objectID, RSDCommonDefs forceType) {
        // The force type is passed as its native id, together with the object to force.
        String forceMessageProtobuf =
            simulationi.SimulationExecutive_getForceMessage(m_cPtr, "", forceType.m_id, objectID);
        
        if (forceMessageProtobuf == null) {
            return null;
        }

        return SimulationUtils.getDialogForceSettings(forceMessageProtobuf);
    }

    //------------------------------------
    /**
     * get the protobuf for the last tree window for the specified type
     *
     * @param treeWindowType tree window type to get the last protobuf
     * @return the protobuf for the last tree window
     */
    protected String getLastTreeWindowProtobuf(SimulationConstants.TreeWindowType treeWindowType) {
        String lastTreeWindowProtobuf = null;

        // Types other than the three cached trees fall to default and give null.
        switch(treeWindowType) {
            case ScopeTree:
                lastTreeWindowProtobuf = m_lastScopeTreeWindowProtobuf;
                break;

            case ObjectTree:
                lastTreeWindowProtobuf = m_lastObjectTreeWindowProtobuf;
                break;

            case ProtoInstTree:
                lastTreeWindowProtobuf = m_lastProtocolInstanceTreeWindowProtobuf;
                break;

            default:
                break;
        }

        return lastTreeWindowProtobuf;
    }

    /**
     * @return Current simulation time as a string
     */
    public String getLatestTimeAsString() {
        // Returns null when the native call throws.
        try {
            return simulationi.SimulationExecutive_getLatestTime(m_cPtr);
        } catch (Exception eee) {
            return null;
        }
    }

    //------------------------------------
    /**
     * @param id id of locals object
     * @return file name of locals in local variables table window
     */
    public String getLocalFileName(long id) {
        return simulationi.SimulationExecutive_getLocalFileName(m_cPtr, id);
    }

    //------------------------------------
    /**
     * @param id id of locals object
     * @return full name of locals in local variables table window
     */
    public String getLocalFullName(long id) {
        return simulationi.SimulationExecutive_getLocalFullName(m_cPtr, id);
    }

    /**
     * @param id id of the locals object
     * @return line number of locals in local variables table window
     */
    public int getLocalLineNumber(long id) {
        return simulationi.SimulationExecutive_getLocalLineNumber(m_cPtr, id);
    }

    /*
     * get the locals object names for the expanded rows, or null if expanded rows not yet set
     */
    public Collection<String> getLocalsExpandedRows( long callStack, int frameIndex ) {
        // The key is the call stack plus the frame index, both added as numbers; for example, call
        // stack 1000 and frame 2 give key 1002.
        Long callStackPlusFrameIndex = callStack + frameIndex;
        // The map is set to null by cleanup(), so after cleanup this returns null just as it does
        // for a key that was never saved.
        if (m_localsExpandedRows != null) {
            return m_localsExpandedRows.get(callStackPlusFrameIndex);
        }
        return null;
    }

    /**
     * Get the Locals Window's menu protobuf for the specified objects
     *
     * @param objectIDs ids of the locals objects
     */
    public WVMenu.WVMenuMessage getLocalsMenuMessage(List<Long> objectIDs) {
        LongVector objectIDs_lv = new LongVector(objectIDs);
        String localsMenuProtobuf =
            simulationi.SimulationExecutive_getLocalsMenuData(m_cPtr,
                objectIDs_lv.getCPtr(), "");
        if (localsMenuProtobuf == null) {
            return null;
        }

        return WaveformUtils.getMenuMessage(localsMenuProtobuf);
    }

    /**
     * Get the current toolbar's menu protobuf for the Locals window
     *
     * @return protobuf message of the current toolbar for the Locals window
     */
    public WVMenu.WVMenuMessage getLocalsToolbarMenuMessage() {
        String localsToolbarProtobuf =
            simulationi.SimulationExecutive_getLocalsToolbarData(m_cPtr, "");
        if (localsToolbarProtobuf == null) {
            return null;
        }

        return SimulationUtils.getObjectsToolbarMsg(localsToolbarProtobuf);
    }

    /**
     * Get the local variables tree protobuf.
     *
     * @return protobuf message of the local variables tree
     */
    public RSDHierarchy.RSDObjectTreeMessage getLocalsTreeMessage() {
        String localsTreeProtobuf =
            simulationi.SimulationExecutive_getLocalsData(m_cPtr, "");

        // An empty string is treated like null here, so no parse is attempted on empty data.
        if ((localsTreeProtobuf == null) || (localsTreeProtobuf.isEmpty())) {
            return null;
        }

        return SimulationUtils.getObjectTreeMsg(localsTreeProtobuf);
    }

    //------------------------------------
    /**
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @return the number of objects in the specified Tree Window
     */
    public int getNumberOfTreeObjects(SimulationConstants.TreeWindowType treeWindowType) {
        return simulationi.SimulationExecutive_getNumberOfTreeObject(m_cPtr,
            treeWindowType.m_id);
    }

    //------------------------------------
    /**
     * @param id id of object in object table window
     * @return file name of object
     */
    public String getObjectFileName(long id) {
        return simulationi.SimulationExecutive_getObjectFileName(m_cPtr, id);
    }

    //------------------------------------
    /**
     * @param id id of object in object table window
     * @return full name of object
     */
    public String getObjectFullName(long id) {
        return simulationi.SimulationExecutive_getObjectFullName(m_cPtr, id);
    }

    //------------------------------------
    /**
     *
     * @param id id of object to get line number
     * @return line number of object
     */
    public int getObjectLineNumber(long id) {
        return simulationi.SimulationExecutive_getObjectLineNumber(m_cPtr, id);
    }

    //------------------------------------
    /**
     * Gets the UI preference message for this simulation.
     * @return the UI preference message for this simulation.
     */
    public RSDPrefs.RSDPrefsMessage getPrefsMessage() {
        String prefsProtobuf = simulationi.SimulationExecutive_getPrefs(m_cPtr,
            "");
        // An empty string from the native side means no stored preferences and gives null.
        if (prefsProtobuf.length() == 0) {
            return null;
        }

        Message.Builder builder =
            RSDPrefs.RSDPrefsMessage.newBuilder();

        // The encoded string is turned back into raw protobuf bytes before parsing.
        byte[] outBuf = HProtobufUtils.decodeMessage(prefsProtobuf);
        try {
            return (RSDPrefs.RSDPrefsMessage) builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
        } catch (IOException eee) {
            // A parse failure is logged and the method falls through to return null.
            HSystem.debug(eee);
        }

        return null;
    }

    //-----------------------------------
    /**
     * @return a builder holding the given preferences, or an empty builder when there are none.
     */
    private static RSDPrefs.RSDPrefsMessage.Builder newPrefsBuilder(RSDPrefs.RSDPrefsMessage prefs) {
        return (prefs == null) ? RSDPrefs.RSDPrefsMessage.newBuilder()
            : RSDPrefs.RSDPrefsMessage.newBuilder(prefs);
    }

    //-----------------------------------
    /**
     * @return the tab (View) that owns this Simulation Executive.
     */
    public ProjectTab getProjectTab() {
        return m_simulationTab;
    }

    //------------------------------------
    /**
     * Get the simulation scope control toolbar protobuf
     *
     * @return protobuf message of the scope control toolbar
     */
    public WVMenu.WVMenuMessage getScopeControlToolbarMessage() {
        String scopeToolbarProtobuf =
            simulationi.SimulationExecutive_getScopeControlToolbarData(m_cPtr,
                "");
        if (scopeToolbarProtobuf == null) {
            return null;
        }


        return SimulationUtils.getScopeControlToolbarMsg(scopeToolbarProtobuf);
    }

    //------------------------------------
    /**
     * @param id id of scope in scope table window
     * @return file name of scope in scope table window
     */
    public String getScopeFileName(long id) {
        return simulationi.SimulationExecutive_getScopeFileName(m_cPtr, id);
    }

    //------------------------------------
    /**
     * Get the simulation scope filter protobuf
     *
     * @return protobuf message of the scope filter
     */
    public WVMenu.WVMenuMessage getScopeFilterToolbarMessage() {
        String scopeToolbarProtobuf =
            simulationi.SimulationExecutive_getScopeFilterToolbarData(m_cPtr, "");
        if (scopeToolbarProtobuf == null) {
            return null;
        }

        return SimulationUtils.getScopeFilterToolbarMsg(scopeToolbarProtobuf);
    }

    //------------------------------------
    /**
     * @param id id of scope in scope table window
     * @return full name of scope in table window
     */
    public String getScopeFullName(long id) {
        return simulationi.SimulationExecutive_getScopeFullName(m_cPtr, id);
    }

    //------------------------------------
    /**
     * @param id id of scope in scope table window
     * @return line number of scope in scope table window
     */
    public int getScopeLineNumber(long id) {
        return simulationi.SimulationExecutive_getScopeLineNumber(m_cPtr, id);
    }

    //------------------------------------
    /**
     * Get the sim windows menu protobuf for the specified scope
     *
     * @param scopeID of the scope to get the menu protobuf for
     */
    public WVMenu.WVMenuMessage getScopeMenuMessage(long scopeID) {
        String scopeMenuProtobuf =
            simulationi.SimulationExecutive_getScopeMenuData(m_cPtr, scopeID,
                "");
        if (scopeMenuProtobuf == null) {
            return null;
        }

        return WaveformUtils.getMenuMessage(scopeMenuProtobuf);
    }

    //-----------------------------------
    /**
     * @return title of the scope.
     */
    public String getScopeTitle() {
        return simulationi.SimulationExecutive_getScopeTitle(m_cPtr);
    }

    /**
     * Gets the scope tree protobuf
     * @return scope tree protobuf
     */
    public RSDHierarchy.RSDScopeTreeMessage getScopeTreeMessage() {
        String scopeTreeProtobuf =
            simulationi.SimulationExecutive_getScopeTreeData(m_cPtr, "");

        if (scopeTreeProtobuf == null) {
            return null;
        }

        // The raw scope tree string is cached only when the native side returned one.
        m_lastScopeTreeProtobuf = scopeTreeProtobuf;

        return SimulationUtils.getScopeTreeMsg(scopeTreeProtobuf);
    }
    //-----------------------------------
    /**
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @return tree windows selected id, or -1
     */
    public Long getSelectedTreeWindowID(SimulationConstants.TreeWindowType treeWindowType) {
        ArrayList<Long> selectedObjectIDs =
            getSelectedTreeWindowIDs(treeWindowType);
        // Only the first selected id is returned, and -1 when nothing is selected.
        return selectedObjectIDs.isEmpty() ? -1L : selectedObjectIDs.get(0).longValue();
    }

    //-----------------------------------
    /**
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @return tree windows selected ids
     */
    public ArrayList<Long> getSelectedTreeWindowIDs(SimulationConstants.TreeWindowType treeWindowType) {

        // The native side fills this vector with the selected ids, which are then copied into a
        // Java list.
        LongVector objectSelection = new LongVector();

        simulationi.SimulationExecutive_getTreeWindowSelection(m_cPtr,
            treeWindowType.m_id, objectSelection.getCPtr());

        return objectSelection.getAllLongs();
    }
    
    /**
     * Resolves the object at a cursor position in a source line; the line-based overloads below
     * treat a result of 0 as no object at that position.
     */
    public long getSimulationObject(String line, int position, boolean isVerilog) {
        return simulationi.SimulationExecutive_getSimulationObject(m_cPtr, line, position, isVerilog);
    }

    public String getSimulationObjectKey() {
    	return simulationi.SimulationExecutive_getSimulationObjectKey(m_cPtr);
    }

    //-----------------------------------
    /**
     * Call to get a filename for a snaphot.
     * @return the filename to use for a snapshot.
     */
    public String getSnapshotName() {
        // The snapshot name is the simulation object key.
        return getSimulationObjectKey();
    }

    //-------------------------------------
    /**
     * @return protobuf message of the stack frame
     */
    public RSDHierarchy.RSDStackFrameMessage getStackFrameMessage() {
        String stackFramesProtobuf =
            simulationi.SimulationExecutive_getStackFramesData(m_cPtr, "");

        if (stackFramesProtobuf == null) {
            return null;
        }

        return SimulationUtils.getStackFrameMsg(stackFramesProtobuf);
    }

    //------------------------------------
    /**
     * Get the call stack menu protobuf
     * @param scopeID of the scope to get the menu protobuf for
     * @return protobuf message of the call stack menu
     */
    public WVMenu.WVMenuMessage getStackMenuMessage(long scopeID) {
        String stackMenuProtobuf =
            simulationi.SimulationExecutive_getCallStackMenuData(m_cPtr,
                scopeID, "");
        if (stackMenuProtobuf == null) {
            return null;
        }

        return WaveformUtils.getMenuMessage(stackMenuProtobuf);
    }

    //-----------------------------------
    /**
     * @return title of the simulation.
     */
    public String getTitle() {
        return simulationi.SimulationExecutive_getName(m_cPtr);
    }

    /**
     * Gets the tree window focus object
     * @param treeWindowType tree window type to get focus id
     * @return tree window focus object
     */
    public long getTreeWindowFocus(SimulationConstants.TreeWindowType treeWindowType) {
        return simulationi.SimulationExecutive_getTreeWindowFocus(m_cPtr,
            treeWindowType.m_id);
    }

    /**
     * Get the tree windows menu protobuf for the specified scope
     * @param treeWindowType tree window type to get the menu protobuf for
     * @param objectIDs the ids of the tree window objects
     */
    public WVMenu.WVMenuMessage getTreeWindowMenuMessage(SimulationConstants.TreeWindowType treeWindowType,
        List<Long> objectIDs)
    {
        LongVector objectIDs_lv = new LongVector(objectIDs);
        String treeWindowMenuProtobuf = null;
        // A native failure is logged and leaves the protobuf null, so the caller gets null rather
        // than an exception.
        try {
            treeWindowMenuProtobuf =
              simulationi.SimulationExecutive_getTreeWindowMenuData(m_cPtr,
                treeWindowType.m_id, objectIDs_lv.getCPtr(), "");
	    }
	    catch (Exception eee) {
	      HSystem.log(eee);
	    }
        if (treeWindowMenuProtobuf == null) {
            return null;
        }

        return WaveformUtils.getMenuMessage(treeWindowMenuProtobuf);
    }

    //------------------------------------
    /**
     * get the protobuf message for the tree window for the specified type
     *
     * @param treeWindowType tree window type to get the protobuf message for
     * @param isForce not used
     * @return the protobuf message for the tree window
     */
    public WVTree.WVTreeMessage getTreeWindowMessage(SimulationConstants.TreeWindowType treeWindowType,
        boolean isForce)
    {
        getLastTreeWindowProtobuf(treeWindowType);

        String treeWindowDataTreeProtobuf = null;
      // A native failure is logged, and the method then returns null exactly as it does when the
      // native side returns null.
      try  {  
        treeWindowDataTreeProtobuf =
          simulationi.SimulationExecutive_getTreeWindowData(m_cPtr,
            treeWindowType.m_id, "");
      }
      catch (Exception eee) {
        HSystem.log(eee);
      }
        if (treeWindowDataTreeProtobuf == null) {
            return null;
        }

        SimulationUtils.debug("Tree Window Data length: "
            + treeWindowDataTreeProtobuf.length());

        String tip = "The Tree Window message is too large.";

        // warn if message is > 10 MB
        if (((treeWindowDataTreeProtobuf.length()) / 1000000) > 10) {
            HOptionPane.showMessageDialog(
                m_simulationTab.getTopLevelFrame(),
                "Tree Window message too large: " + treeWindowDataTreeProtobuf.length(),
                "Tree Window Message Too Large",
                HOptionPane.ERROR_MESSAGE);
             // An oversized message returns null before the cache is updated, so the previously
             // cached protobuf for this window type is kept.
             return null;
        }
        
        // The cache is written only after the null and size checks pass.
        setLastTreeWindowProtobuf(treeWindowType, treeWindowDataTreeProtobuf);

        return WaveformUtils.getTreeMessage(treeWindowDataTreeProtobuf);
    }

    //------------------------------------
    /**
     * Get the current toolbar's menu protobuf for the specified tree window.
     *
     * @param treeWindowType tree window type to get the toolbar protobuf for
     * @return protobuf message of the current toolbar for the specified tree
     * window
     */
    public WVMenu.WVMenuMessage getTreeWindowToolbarMenuMessage(
        SimulationConstants.TreeWindowType treeWindowType)
    {
        String treeWindowToolbarProtobuf =
            simulationi.SimulationExecutive_getTreeWindowToolbarData(m_cPtr,
                treeWindowType.m_id, "");
        if (treeWindowToolbarProtobuf == null) {
            return null;
        }

        return SimulationUtils.getObjectsToolbarMsg(treeWindowToolbarProtobuf);
    }

    //------------------------------------
    /**
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @return the tree window's vertical scrollbar extent
     */
    public int getTreeWindowVSBExtentAmount(SimulationConstants.TreeWindowType treeWindowType) {
        return simulationi.SimulationExecutive_getTreeWindowVSBExtentAmount(
            m_cPtr, treeWindowType.m_id);
    }

    //------------------------------------
    /**
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @return the tree window's vertical scrollbar maximum
     */
    public int getTreeWindowVSBMaximum(SimulationConstants.TreeWindowType treeWindowType) {
        return simulationi.SimulationExecutive_getTreeWindowVSBMaximum(m_cPtr,
            treeWindowType.m_id);
    }

    //------------------------------------
    /**
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @return the tree window's vertical scrollbar value
     */
    public int getTreeWindowVSBValue(SimulationConstants.TreeWindowType treeWindowType) {
        return simulationi.SimulationExecutive_getTreeWindowVSBValue(m_cPtr,
            treeWindowType.m_id);
    }

    //-----------------------------------
    /**
     * @param fileName the file for which breakpoints are checked
     * @return true if the file has breakpoints.
     */
    public boolean hasBreakpointsOfFile(String fileName) {
        IntVector vec = new IntVector();
        simulationi.SimulationExecutive_getBreakpointsOfFile(m_cPtr, fileName,
            vec.getCPtr());

        // True when at least one breakpoint is returned for the file.
        return !vec.getAllInts().isEmpty();
    }

    //-----------------------------------
    /**
     * Determine whether a tree window has selected members.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @return true if tree window has selected members
     */
    public boolean hasSelectionTreeWindow(SimulationConstants.TreeWindowType treeWindowType) {
        return simulationi.SimulationExecutive_hasSelectionTreeWindow(m_cPtr,
            treeWindowType.m_id);
    }

    //------------------------------------
    /**
     * @return true if this simulation has a current workspace.
     */

    public boolean hasWorkspace() {
        // False both when the tab is gone (after cleanup) and when it has no workspace.
        return (getProjectTab() != null)
            && (getProjectTab().getWorkspace() != null);
    }

    //------------------------------------
    /**
     * @return true if simulation has been shutdown.
     */
    public boolean isDead() {

        return m_isDead;
    }

    //------------------------------------
    /**
     * @return true if using a live simulation.
     */
    public boolean isLiveSimulation() {
        // A simulation counts as live when the native side allows the call stack feature.
        return simulationi.SimulationExecutive_canUseCallStackFeature(m_cPtr);
    }

    //------------------------------------
    /**
     * @param id unique ID to represent the stack object
     * @return true if the item is checked
     */
    public boolean isLocalsToolbarChecked(long id) {
        return simulationi.SimulationExecutive_isLocalsToolbarChecked(m_cPtr, id);
    }

    //------------------------------------
    /**
     * @param id unique ID to represent the control scope object
     * @return true if the item is checked
     */
    public boolean isScopeControlTypeChecked(long id) {
        return simulationi.SimulationExecutive_isScopeControlTypeChecked(m_cPtr,
            id);
    }

    //------------------------------------
    /**
     * @param id unique ID to represent the filter scope object
     * @return true if the item is checked
     */
    public boolean isScopeFilterTypeChecked(long id) {
        return simulationi.SimulationExecutive_isScopeFilterTypeChecked(m_cPtr,
            id);
    }

    //------------------------------------
    /**
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param id id of object
     * @return true the tree window ID object is selected
     */
    public boolean isSelectedTreeWindow(SimulationConstants.TreeWindowType treeWindowType, long id) {
        return simulationi.SimulationExecutive_isSelectedTreeWindow(m_cPtr,
            treeWindowType.m_id, id);
    }

    //------------------------------------
    /**
     * @return true if using a static simulation results database
     */
    public boolean isStaticSimulationResults() {
        return simulationi.SimulationExecutive_isStaticSimulationResults(m_cPtr);
    }

    //------------------------------------
    /**
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param id unique ID to represent the stack object
     * @return true if the item is checked
     */
    public boolean isTreeWindowToolbarChecked(SimulationConstants.TreeWindowType treeWindowType,
        long id) {
        return simulationi.SimulationExecutive_isTreeWindowToolbarChecked(
            m_cPtr, treeWindowType.m_id, id);
    }

    //------------------------------------
    /**
     * Selected a waveform window object.
     *
     * @param id id of object to select
     * @param event mouse event that caused this event
     */
    public void mouseSelectEvent(long id, MouseEvent event) {
        simulationi.SimulationExecutive_mouseSelectEvent(m_cPtr, id,
            WaveformUtils.getKeyModifierId(event));
    }

    //------------------------------------
    /**
     * Mouse select the specified tree window id.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param id ID of event to select
     * @param event mouse event that caused this event
     */
    public void mouseSelectTreeWindowEvent(SimulationConstants.TreeWindowType treeWindowType,
        long id, MouseEvent event)
    {
        simulationi.SimulationExecutive_mouseSelectTreeWindowEvent(m_cPtr,
            treeWindowType.m_id, id, WaveformUtils.getKeyModifierId(event));
    }

    //------------------------------------
    /**
     * Move to the last member in the specified tree window.
     *
     * @param treeWindowType tree window type to move the last member
     * @param event key event that caused this event
     */
    public void moveTreeWindowBottom(SimulationConstants.TreeWindowType treeWindowType,
        KeyEvent event)
    {
        simulationi.SimulationExecutive_moveTreeWindowBottom(m_cPtr,
            treeWindowType.m_id, WaveformUtils.getKeyModifierId(event));
    }

    //------------------------------------
    /**
     * Move to next member in the specified tree window.
     *
     * @param treeWindowType tree window type to move the last member
     * @param event key event that caused this event
     */
    public void moveTreeWindowDown(SimulationConstants.TreeWindowType treeWindowType,
        KeyEvent event)
    {
        simulationi.SimulationExecutive_moveTreeWindowDown(m_cPtr,
            treeWindowType.m_id, WaveformUtils.getKeyModifierId(event));
    }

    //------------------------------------
    /**
     * Move to the member in the specified tree window one page below the current
     * member.
     *
     * @param treeWindowType tree window type to move the last member
     * @param event key event that caused this event
     */
    public void moveTreeWindowPageDown(SimulationConstants.TreeWindowType treeWindowType,
        KeyEvent event)
    {
        simulationi.SimulationExecutive_moveTreeWindowPageDown(m_cPtr,
            treeWindowType.m_id, WaveformUtils.getKeyModifierId(event));
    }

    //------------------------------------
    /**
     * Move to the member in the specified tree window one page above the current
     * member.
     *
     * @param treeWindowType tree window type to move the last member
     * @param event key event that caused this event
     */
    public void moveTreeWindowPageUp(SimulationConstants.TreeWindowType treeWindowType,
        KeyEvent event)
    {
        simulationi.SimulationExecutive_moveTreeWindowPageUp(m_cPtr,
            treeWindowType.m_id, WaveformUtils.getKeyModifierId(event));
    }

    //------------------------------------
    /**
     * Move to first member in the specified tree window.
     *
     * @param treeWindowType tree window type to move the first member
     * @param event key event that caused this event
     */
    public void moveTreeWindowTop(SimulationConstants.TreeWindowType treeWindowType, KeyEvent event)
    {
        simulationi.SimulationExecutive_moveTreeWindowTop(m_cPtr,
            treeWindowType.m_id, WaveformUtils.getKeyModifierId(event));
    }

    /**
     * Move to previous member in the specified tree window.
     *
     * @param treeWindowType tree window type to move the last member
     * @param event key event that caused this event
     */
    public void moveTreeWindowUp(SimulationConstants.TreeWindowType treeWindowType, KeyEvent event)
    {
        simulationi.SimulationExecutive_moveTreeWindowUp(m_cPtr,
            treeWindowType.m_id, WaveformUtils.getKeyModifierId(event));
    }

    //------------------------------------
    /**
     * Opens the default waveforms
     */
    public void openDefaultWaveForms() {
        SimulationUtils.debug(
            "SimulationExecutive.openDefaultWaveForms: " + this);
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_openDefaultWaveforms(m_cPtr);
    }

    //------------------------------------
    /**
     * Releases a sim object from a force.
     * @param simObj simulation object to use for finding object id.
     */
    public void releaseForceObject(long simObj) {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_releaseForceObject(m_cPtr, simObj);
    }

    //------------------------------------
    /**
     * release a sim object from a force.
     *
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     */
    public void releaseForceObject(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // Release happens only if the native check allows it for this object.
        if (canReleaseForceObject(objId)) {
            releaseForceObject(objId);
        }
    }

    //------------------------------------
    /**
     * Report drivers of a sim object to the tcl console.
     * @param simObj simulation object to use for finding object id.
     */
    public void reportDriver(long simObj) {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_reportDriver(m_cPtr, simObj);
    }

    //------------------------------------
    /**
     * Report Drivers of a simulation object to the tcl console.
     *
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     */
    public void reportDriver(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // The report is sent only if the native check allows it for this object.
        if (canReportDriver(objId)) {
            reportDriver(objId);
        }
    }

    //-----------------------------------
    /**
     * Saves the given column widths for call stack frames
     */
    public void saveFrameColumnWidths(int nameWid, int designWid, int fileWid, int lineWid) {
        // The current preferences are copied into a builder so that only the stack frame section
        // changes.
        RSDPrefs.RSDPrefsMessage.Builder prefsBuilder = newPrefsBuilder(getPrefsMessage());
        // The old section is cleared first, so the widths below replace the saved ones rather than
        // being appended to them.
        prefsBuilder.clearStackFramePrefs();

        RSDPrefs.RSDScopePrefs.Builder scopePref = RSDPrefs.RSDScopePrefs.newBuilder();
        // Widths are stored by position, and the order added here is the column order read back
        // later.
        scopePref.addColumnWidths(nameWid);
        scopePref.addColumnWidths(designWid);
        scopePref.addColumnWidths(fileWid);
        prefsBuilder.setStackFramePrefs(scopePref);

        // The message is encoded back to a string, the same form getPrefsMessage decodes.
        String msg = HProtobufUtils.encodeMessage(prefsBuilder.build());
        setPrefsMessage(msg);
    }

    //-----------------------------------
    /**
     * Saves the given column widths for Locals objects
     */
    public void saveLocalsColumnWidths(int nameWid, int valueWid, int typeWid) {
        // The current preferences are copied so that only the locals section is replaced.
        RSDPrefs.RSDPrefsMessage.Builder prefsBuilder = newPrefsBuilder(getPrefsMessage());
        prefsBuilder.clearLocalsPrefs();

        RSDPrefs.RSDObjectPrefs.Builder objPref = RSDPrefs.RSDObjectPrefs.newBuilder();
        // Column order is name, value, type; readers index widths by this position.
        objPref.addColumnWidths(nameWid);
        objPref.addColumnWidths(valueWid);
        objPref.addColumnWidths(typeWid);
        prefsBuilder.setLocalsPrefs(objPref);

        String msg = HProtobufUtils.encodeMessage(prefsBuilder.build());
        setPrefsMessage(msg);
    }

    /**
     * Save the locals node names for the expanded rows in hash
     */
    public void saveLocalsExpandedRows(long callStack, int frameIndex, Collection<String> expandedRows) {
        // Uses the same sum key as getLocalsExpandedRows, so a save and a later lookup with the
        // same call stack and frame meet on one entry.
        Long callStackPlusFrameIndex = callStack + frameIndex;

        // After cleanup() the map is null and the save is dropped silently rather than throwing.
        if (m_localsExpandedRows != null) {
            // The collection is stored as given, and a second save under the same key replaces the
            // first.
            m_localsExpandedRows.put(callStackPlusFrameIndex, expandedRows);
        }
    }

    //-----------------------------------
    /**
     * Saves the given column widths for objects
     */
    public void saveObjectColumnWidths(int nameWid, int valueWid, int typeWid) {
        // The current preferences are copied so that only the object section is replaced.
        RSDPrefs.RSDPrefsMessage.Builder prefsBuilder = newPrefsBuilder(getPrefsMessage());
        prefsBuilder.clearObjectPrefs();

        RSDPrefs.RSDObjectPrefs.Builder objPref = RSDPrefs.RSDObjectPrefs.newBuilder();
        // Column order is name, value, type.
        objPref.addColumnWidths(nameWid);
        objPref.addColumnWidths(valueWid);
        objPref.addColumnWidths(typeWid);
        prefsBuilder.setObjectPrefs(objPref);

        String msg = HProtobufUtils.encodeMessage(prefsBuilder.build());
        setPrefsMessage(msg);
    }

    //-----------------------------------
    /**
     * Saves the given column widths for scopes
     */
    public void saveScopeColumnWidths(int nameWid, int designWid, int typeWid) {
        // The current preferences are copied so that only the scope section is replaced.
        RSDPrefs.RSDPrefsMessage.Builder prefsBuilder = newPrefsBuilder(getPrefsMessage());
        prefsBuilder.clearScopePrefs();

        RSDPrefs.RSDScopePrefs.Builder scopePref = RSDPrefs.RSDScopePrefs.newBuilder();
        // Column order is name, design, type.
        scopePref.addColumnWidths(nameWid);
        scopePref.addColumnWidths(designWid);
        scopePref.addColumnWidths(typeWid);
        prefsBuilder.setScopePrefs(scopePref);

        String msg = HProtobufUtils.encodeMessage(prefsBuilder.build());
        setPrefsMessage(msg);
    }

    //-----------------------------------
    /**
     * Saves the given column widths for call stacks
     */
    public void saveStackColumnWidths(int nameWid, int designWid) {
        // The current preferences are copied so that only the call stack section is replaced.
        RSDPrefs.RSDPrefsMessage.Builder prefsBuilder = newPrefsBuilder(getPrefsMessage());
        prefsBuilder.clearCallStackPrefs();

        RSDPrefs.RSDScopePrefs.Builder scopePref = RSDPrefs.RSDScopePrefs.newBuilder();
        // Column order is name, design.
        scopePref.addColumnWidths(nameWid);
        scopePref.addColumnWidths(designWid);
        prefsBuilder.setCallStackPrefs(scopePref);

        String msg = HProtobufUtils.encodeMessage(prefsBuilder.build());
        setPrefsMessage(msg);
    }

    //------------------------------------
    /**
     * Scroll down step number of the specified tree window.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param step number waveform items to scroll
     */
    public void scrollTreeWindowDown(SimulationConstants.TreeWindowType treeWindowType, int step) {
        simulationi.SimulationExecutive_scrollTreeWindowDown(m_cPtr,
            treeWindowType.m_id, step);
    }

    //------------------------------------
    /**
     * Scroll down one page of the specified tree window.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     */
    public void scrollTreeWindowPageDown(SimulationConstants.TreeWindowType treeWindowType) {
        simulationi.SimulationExecutive_scrollTreeWindowPageDown(m_cPtr,
            treeWindowType.m_id);
    }

    //------------------------------------
    /**
     * Scroll up one page of the specified tree window.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     */
    public void scrollTreeWindowPageUp(SimulationConstants.TreeWindowType treeWindowType) {
        simulationi.SimulationExecutive_scrollTreeWindowPageUp(m_cPtr,
            treeWindowType.m_id);
    }

    //------------------------------------
    /**
     * Scroll to the given y value in the specified tree window.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param y value to scroll tree window
     */
    public void scrollTreeWindowTo(SimulationConstants.TreeWindowType treeWindowType, int y) {
        simulationi.SimulationExecutive_scrollTreeWindowTo(m_cPtr,
            treeWindowType.m_id, y);
    }

    //------------------------------------
    /**
     * Scroll up step number of the specified tree window.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param step number waveform items to scroll
     */
    public void scrollTreeWindowUp(SimulationConstants.TreeWindowType treeWindowType, int step) {
        simulationi.SimulationExecutive_scrollTreeWindowUp(m_cPtr,
            treeWindowType.m_id, step);
    }

    //------------------------------------
    /**
     * Search the values in the specified tree window.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param searchPattern a search pattern to match values
     * @param searchOptionProtobuf encoded search options
     * @return the number of objects in the tree window after the search
     */
    public int searchTree(SimulationConstants.TreeWindowType treeWindowType, String searchPattern,
        String searchOptionProtobuf)
    {
        // The count returned is taken after the search, so it reflects the filtered tree.
        simulationi.SimulationExecutive_searchTree(m_cPtr,
            treeWindowType.m_id, searchPattern, searchOptionProtobuf);

        return getNumberOfTreeObjects(treeWindowType);
    }

    //------------------------------------
    /**
     * Select all members of the specified tree window.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     */
    public void selectAllTreeWindow(SimulationConstants.TreeWindowType treeWindowType) {
        simulationi.SimulationExecutive_selectAllTreeWindow(m_cPtr,
            treeWindowType.m_id);
    }

    //------------------------------------
    /**
     * Select the tree window members that have the focus.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param keyModifiers modifier keys when selecting
     */
    public void selectTreeWindowFocus(SimulationConstants.TreeWindowType treeWindowType,
        int keyModifiers)
    {
        simulationi.SimulationExecutive_selectTreeWindowFocus(m_cPtr,
            treeWindowType.m_id, keyModifiers);
    }

    //------------------------------------
    /**
     * Selects a SimulationObject in the simulation.
     * @param simObj simulation object to use for finding object id.
     */
    public void selectWaveformObject(long simObj) {
        simulationi.SimulationExecutive_selectWaveformObject(m_cPtr, simObj);
    }

    //------------------------------------
    /**
     * Select a SimulationObject in the waveform window.
     *
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     */
    public void selectWaveformObject(String line, int position, boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // Selection happens only if the native check allows it for this object.
        if (canSelectWaveformObject(objId)) {
            selectWaveformObject(objId);
        }
    }

    //------------------------------------
    /**
     * Send an event to open the source file at the given line.
     *
     * @param fileName name of the file
     * @param lineNumber line to open
     */
    public void sendOpenSourceEvent(String fileName, int lineNumber) {
        simulationi.SimulationExecutive_sendOpenSourceEvent(m_cPtr, fileName,lineNumber);
    }

    //------------------------------------
    /**
     * set the filename of the active frame.
     * @param fileName full pathed name of the file.
     */
    public void setActiveFrameFileName(String fileName) {
        m_activeFrameFileName = fileName;
    }

    //------------------------------------
    /**
     * set the icon of the active frame.
     * @param icon new icon for active frame.
     */
    public void setActiveFrameIcon(HIcon icon) {
        m_activeFrameIcon = icon;
    }

    //------------------------------------
    /**
     * set the line number of the active frame.
     * @param lineNumber line number of the active frame.
     */
    public void setActiveFrameLineNumber(int lineNumber) {
        m_activeFrameLineNumber = lineNumber;
    }

    //------------------------------------
    /**
    * set the line number and file name of breakpoint.
    * @param fileName the file in which the breakpoint is triggered
    * @param line line number of the triggered breakpoint.
    *
    */
    public void setBreakpointTriggeredLocation(String fileName, int line) {

        m_breakpointTriggeredFileName = fileName;
        m_breakpointTriggeredLine = line;
    }

    //------------------------------------
    /**
     * @param frameID id of the stack frame to current frame.
     */
    public void setCurrentFrame(int frameID) {

        simulationi.SimulationExecutive_setCurrentStackFrame(m_cPtr, frameID);
    }

    //------------------------------------
    /**
     * set the current scope of the sim.
     * @param scopeID id of the scope to set current.
     */
    public void setCurrentScope(long scopeID) {

        simulationi.SimulationExecutive_setCurrentScope(m_cPtr, scopeID);
    }

    //------------------------------------
    /**
     * set this simulation as the current simulation.
     */
    public void setCurrentSimulation() {
        SimulationUtils.debug(
            "SimulationExecutive.setCurrentSimulation: " + this);
        simulationi.SimulationExecutive_setCurrentSimulation(m_cPtr);
    }

    /**
     * @param stackID id of the stack to set current.
     */
    public void setCurrentStack(long stackID) {

        simulationi.SimulationExecutive_setCurrentCallStack(m_cPtr, stackID);
    }

    //------------------------------------
    /**
     * Sets the force message for this simulation
     * @param forceSettings force settings to assign to the simulation
     * @param objectID object to force on
     * @return error message if the call fails
     */
    public String setForceSettings(RSDDialogs.RSDForceSettings forceSettings, long objectID) {
        // The settings are encoded to a string for the native side, which returns an error message
        // when the call fails.
        return simulationi.SimulationExecutive_setForceMessage(m_cPtr,
            HProtobufUtils.encodeMessage(forceSettings), objectID);
    }

    //------------------------------------
    /**
     * Set the protobuf for the last tree window for the specified type
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param lastTreeWindowProtobuf the protobuf for the last tree window
     */
    protected void setLastTreeWindowProtobuf(SimulationConstants.TreeWindowType treeWindowType,
        String lastTreeWindowProtobuf)
    {
        // Types other than the three cached trees are ignored and nothing is stored.
        switch(treeWindowType) {
            case ScopeTree:
                m_lastScopeTreeWindowProtobuf = lastTreeWindowProtobuf;
                break;

            case ObjectTree:
                m_lastObjectTreeWindowProtobuf = lastTreeWindowProtobuf;
                break;

            case ProtoInstTree:
                m_lastProtocolInstanceTreeWindowProtobuf = lastTreeWindowProtobuf;
                break;

            default:
                break;
        }
    }

    //------------------------------------
    /**
     * Sets the row height for a object table window
     * @param height new table height in pixels
     */
    public void setObjectRowHeight(int height) {

        // After the simulation is marked dead the native call is skipped.
        if(m_isDead) {
            return;
        }

        simulationi.SimulationExecutive_setObjectRowHeight(m_cPtr, height);
    }

    //------------------------------------
    /**
     * Sets the height for the object table window
     * @param height new table height in pixels
     */
    public void setObjectTreeHeight(int height) {

        // After the simulation is marked dead the native call is skipped.
        if(m_isDead) {
            return;
        }

        simulationi.SimulationExecutive_setObjectTreeHeight(m_cPtr, height);
    }

    //------------------------------------
    /**
     * Sets the preference message for this simulation
     * @param prefsMessage latest prefs message
     */
    public void setPrefsMessage(String prefsMessage) {
        simulationi.SimulationExecutive_setPrefs(m_cPtr, prefsMessage);

    }

    //------------------------------------
    /**
     * set the path of the file that owns this simulation.
     *
     * @param projectDirectory the path of the file that owns this simulation
     */
    public void setProjectDirectory(String projectDirectory) {
        simulationi.SimulationExecutive_setProjectDirectory(m_cPtr,
            projectDirectory);
    }

    //------------------------------------
    /**
     * Set the height of the specified tree window.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param height new table height in pixels for tree window
     */
    public void setTreeWindowHeight(SimulationConstants.TreeWindowType treeWindowType, int height) {

        // After the simulation is marked dead the native call is skipped.
        if(m_isDead) {
            return;
        }

        simulationi.SimulationExecutive_setTreeWindowTreeHeight(m_cPtr,
            treeWindowType.m_id, height);
    }

    //------------------------------------
    /**
     * Sets the row height for the specified tree window.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param height new table height in pixels for tree window
     */
    public void setTreeWindowRowHeight(SimulationConstants.TreeWindowType treeWindowType,
        int height)
    {
        // After the simulation is marked dead the native call is skipped.
        if(m_isDead) {
            return;
        }

        simulationi.SimulationExecutive_setTreeWindowRowHeight(m_cPtr,
            treeWindowType.m_id, height);
    }

    //-----------------------------------
    /**
     * Showing an object in a Table Window.
     * @param simObj simulation object to use for finding object id.
     */
    public void showInObjectWindow(long simObj) {
        simulationi.SimulationExecutive_showInObjectWindow(m_cPtr, simObj);
    }

    //------------------------------------
    /**
     * Show simulation object in object window.
     *
     * @param line full line of code as it appears in the codeView
     * @param position location in the line of interest
     * @param isVerilog true if view is VerilogPanel false if VhdlPanel
     */
    public void showInObjectWindow(String line, int position,
        boolean isVerilog)
    {
        long objId = getSimulationObject(line, position, isVerilog);
        // The object is shown only if the native check allows it.
        if (canShowInObjectWindow(objId)) {
            showInObjectWindow(objId);
        }
    }

    //------------------------------------
    /**
     * Stop the current simulation.
     */
    public void simulationBreak() {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_simulationBreak(m_cPtr);
    }

    //------------------------------------
    /**
     * Relaunch the current simulation.
     */
    public void simulationRelaunch() {
    	// Expanded-row state from the previous run is dropped before relaunch, so stale row names
    	// are not reapplied to the new run's locals.
    	m_localsExpandedRows.clear();
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_simulationRelaunch(m_cPtr);
    }

    //------------------------------------
    /**
     * Restart the current simulation.
     */
    public void simulationRestart() {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_simulationRestart(m_cPtr);
    }

    //-------------------------------------
    /**
     * Run the simulation for the specified time
     *
     * @param time the time string used to specify the amount of time
     * @param units the string used to specify the simulation time
     */
    public void simulationRun(String time, String units) {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_simulationRun(m_cPtr, time, units);
    }

    //-------------------------------------
    /**
     * Run the simulation to the end.
     */
    public void simulationRunAll() {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_simulationRunAll(m_cPtr);
    }

    //-------------------------------------
    /**
     * Single step the simulation for the current delta time.
     */
    public void simulationStep() {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_simulationStep(m_cPtr);
    }

    //------------------------------------
    /**
     * Sort the values in the specified tree window.
     *
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param objectColumn the column to sort on
     * @param simulationSortOrder ordering to use when sorting
     */
    public void sortTree(SimulationConstants.TreeWindowType treeWindowType,
        ObjectColumn objectColumn, SimulationConstants.SimulationSortOrder simulationSortOrder)
    {
        simulationi.SimulationExecutive_sortTree(m_cPtr, treeWindowType.m_id,
            objectColumn.m_id, simulationSortOrder.m_id);
    }

    //------------------------------------
    /**
     * Toggle the breakpoint for the current document at the specified line.
     *
     * @param fileName name of file to toggle breakpoint
     * @param line line number to toggle the breakpoint.
     */
    public void toggleBreakpoint(String fileName, int line) {
        ProjectCommands.setCurrentProject(m_simulationTab.getProject());

        simulationi.SimulationExecutive_toggleBreakpoint(m_cPtr, fileName, line);
    }

    //------------------------------------
    /**
     * @param id unique ID to represent the stack object
     */
    public void toggleLocalsToolbarItem(long id) {
        simulationi.SimulationExecutive_toggleLocalsToolbarItem(m_cPtr, id);

    }

    //------------------------------------
    /**
     * @param id unique ID to represent the control scope object
     */
    public void toggleScopeControlToolbarItem(long id) {
        simulationi.SimulationExecutive_toggleScopeControlToolbarItem(m_cPtr,
            id);
    }

    //------------------------------------
    /**
     * @param id unique ID to represent the filter scope object
     */
    public void toggleScopeFilterToolbarItem(long id) {
        simulationi.SimulationExecutive_toggleScopeFilterToolbarItem(m_cPtr, id);
    }

    //------------------------------------
    /**
     * @param treeWindowType see SimulationConstants.TreeWindowType
     * @param id unique ID to represent the tree window object
     */
    public void toggleTreeWindowToolbarItem(SimulationConstants.TreeWindowType treeWindowType,
        long id)
    {
        simulationi.SimulationExecutive_toggleTreeWindowToolbarItem(m_cPtr,
            treeWindowType.m_id, id);
    }

    //------------------------------------
    /**
     * @return the title of the simulation.
     */
    @Override
    public String toString() {
        // The title is fetched from the native side on every call.
        return getTitle();
    }
}
