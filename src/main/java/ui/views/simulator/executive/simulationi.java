/*
 * Declares the Java half of a JNI bridge to a native simulation engine: every method is static
 * native, so each body comes from a native library and all state lives behind the long handles
 * passed in and out. The parameterless getters return int ids, some of which SimulationConstants
 * caches in its enums. new_SimulationExecutive yields a native executive pointer that the instance
 * methods take as self and that delete_SimulationExecutive frees. Most instance methods come in
 * families: an action with a matching can-query, a toggle with an is-checked query, and
 * object-tree calls mirrored by tree-window calls with an extra int.
 */
package ui.views.simulator.executive;

/**
 * Has no fields and no static block, so it loads no library itself and any call throws
 * UnsatisfiedLinkError until the library defining these methods is loaded. JNI binds by name with
 * underscores escaped as _1, so get_SimulationExecutive_ScopeTree maps to
 * Java_ui_views_simulator_executive_simulationi_get_1SimulationExecutive_1ScopeTree unless
 * registered explicitly; renaming or moving a method breaks that binding.
 */
public class simulationi {
/**
 * Constants
 */

//	---------------------------------------------------------------------------
//	Force constants
//	---------------------------------------------------------------------------
public static final native int get_RSDCommonDefs_ForceConstant();
/**
 * Each call to a parameterless getter crosses into native code again, so code that needs the value
 * often should keep it once, as SimulationConstants does with its enum ids.
 */
public static final native int get_RSDCommonDefs_ForceClock();

//	---------------------------------------------------------------------------
//	SimulationExecutive constants...
//	---------------------------------------------------------------------------
public static final native long new_SimulationExecutive(long vsc_jparam_0);
/**
 * Takes the pointer new_SimulationExecutive returned; nothing in this class tracks whether that
 * pointer is still live, so any SimulationExecutive_ call with it after deletion, or a second
 * delete, reaches freed native memory.
 */
public static final native void delete_SimulationExecutive(long vsc_jparam_0);
/**
 * Each getter returns an int decided by the native side; nothing here fixes the number, so Java
 * code should compare against the returned value rather than a literal.
 */
public static final native int get_SimulationExecutive_InstanceName();
public static final native int get_SimulationExecutive_DesignUnit();
public static final native int get_SimulationExecutive_BlockType();
public static final native int get_SimulationExecutive_objectName();
public static final native int get_SimulationExecutive_ObjectValue();
public static final native int get_SimulationExecutive_DataType();
public static final native int get_SimulationExecutive_VHDLEntity();
public static final native int get_SimulationExecutive_VHDLPackage();
public static final native int get_SimulationExecutive_VHDLBlock();
public static final native int get_SimulationExecutive_VHDLProcess();
public static final native int get_SimulationExecutive_VHDLProcedure();
public static final native int get_SimulationExecutive_VERILOGModule();
public static final native int get_SimulationExecutive_VERILOGPackage();
public static final native int get_SimulationExecutive_VERILOGBlock();
public static final native int get_SimulationExecutive_VERILOGTask();
public static final native int get_SimulationExecutive_VERILOGProcess();
public static final native int get_SimulationExecutive_NumScopeFilters();
public static final native int get_SimulationExecutive_FollowActiveScope();
public static final native int get_SimulationExecutive_NumScopeControls();
/**
 * ObjectFilterType reads its six ids from these getters, one per constant, during its class
 * initialization.
 */
public static final native int get_SimulationExecutive_InputObject();
public static final native int get_SimulationExecutive_OutputObject();
public static final native int get_SimulationExecutive_InOutObject();
public static final native int get_SimulationExecutive_InternalObject();
public static final native int get_SimulationExecutive_ConstantObject();
public static final native int get_SimulationExecutive_VariableObject();
/**
 * SimulationSortOrder takes its three ids from these getters; they have the int type of the sort
 * arguments of sortObjectTree and sortTree below.
 */
public static final native int get_SimulationExecutive_Unsorted();
public static final native int get_SimulationExecutive_Ascending();
public static final native int get_SimulationExecutive_Descending();
/**
 * TreeWindowType takes its three ids from these getters; the int that each tree-window method
 * takes after self has the same type.
 */
public static final native int get_SimulationExecutive_ScopeTree();
public static final native int get_SimulationExecutive_ObjectTree();
public static final native int get_SimulationExecutive_ProtoInstTree();

//	---------------------------------------------------------------------------
//	SimulationExecutive instance methods...
//	---------------------------------------------------------------------------
public static final native int SimulationExecutive_getNumberOfSims();
/**
 * Takes no self pointer, unlike the methods after it, so it does not act on one executive; it maps
 * an int to a long handle, the same shape as getWcfg, whose count partner getNumberOfWcfgs does
 * take self.
 */
public static final native long SimulationExecutive_getSim(int vsci_jparam_1);
public static final native int SimulationExecutive_getNumberOfWcfgs(long self);
public static final native long SimulationExecutive_getWcfg(long self, int vsci_jparam_1);
/**
 * These calls take only self (closeSimulation adds a boolean), so which simulation they affect
 * depends entirely on the pointer passed.
 */
public static final native void SimulationExecutive_setActiveSimulation(long self);
public static final native void SimulationExecutive_setCurrentSimulation(long self);
public static final native void SimulationExecutive_closeSimulation(long self, boolean vsc_jparam_1);
public static final native void SimulationExecutive_setProjectDirectory(long self, String vsc_jparam_1);
public static final native String SimulationExecutive_getName(long self);
public static final native String SimulationExecutive_getDefaultWcfgPath(long self);
public static final native String SimulationExecutive_getLatestTime(long self);
public static final native String SimulationExecutive_getSimulationObjectKey(long self);
/**
 * This getter and the other ...Data getters that take self and one String return a String; the
 * format of both strings is defined on the native side, not by anything in this class.
 */
public static final native String SimulationExecutive_getScopeTreeData(long self, String vsc_jparam_1);
public static final native String SimulationExecutive_getVirtualObjectTreeData(long self, String vsc_jparam_1);
/**
 * Takes two ints; its tree-window twin sortTree takes three, with the tree-window int first and
 * these two after it.
 */
public static final native void SimulationExecutive_sortObjectTree(long self, int vsci_jparam_1, int vsci_jparam_2);
public static final native void SimulationExecutive_searchObjectTree(long self, String vsc_jparam_1, String vsc_jparam_2);
public static final native int SimulationExecutive_getNumberOfObject(long self);
public static final native String SimulationExecutive_getScopeFilterToolbarData(long self, String vsc_jparam_1);
public static final native String SimulationExecutive_getScopeControlToolbarData(long self, String vsc_jparam_1);
public static final native String SimulationExecutive_getObjectToolbarData(long self, String vsc_jparam_1);
public static final native String SimulationExecutive_getLocalsToolbarData(long self, String vsc_jparam_1);
public static final native String SimulationExecutive_getScopeTitle(long self);
public static final native String SimulationExecutive_getDragObjectMimeType(long self);
public static final native String SimulationExecutive_getCallStacksData(long self, String vsc_jparam_1);
public static final native String SimulationExecutive_getStackFramesData(long self, String vsc_jparam_1);
public static final native String SimulationExecutive_getLocalsData(long self, String vsc_jparam_1);
/**
 * Each toggle here has an is-checked query below with the same self-and-long arguments:
 * ScopeFilter with isScopeFilterTypeChecked, ScopeControl with isScopeControlTypeChecked, Object
 * with isObjectToolbarChecked and Locals with isLocalsToolbarChecked; the checked state is held
 * natively and read back only through those queries.
 */
public static final native void SimulationExecutive_toggleScopeFilterToolbarItem(long self, long vsc_jparam_1);
public static final native void SimulationExecutive_toggleScopeControlToolbarItem(long self, long vsc_jparam_1);
public static final native void SimulationExecutive_toggleObjectToolbarItem(long self, long vsc_jparam_1);
public static final native void SimulationExecutive_toggleLocalsToolbarItem(long self, long vsc_jparam_1);
public static final native boolean SimulationExecutive_isScopeFilterTypeChecked(long self, long vsc_jparam_1);
public static final native boolean SimulationExecutive_isScopeControlTypeChecked(long self, long vsc_jparam_1);
public static final native boolean SimulationExecutive_isObjectToolbarChecked(long self, long vsc_jparam_1);
public static final native boolean SimulationExecutive_isLocalsToolbarChecked(long self, long vsc_jparam_1);
public static final native String SimulationExecutive_getPrefs(long self, String vsc_jparam_1);
public static final native void SimulationExecutive_setPrefs(long self, String vsc_jparam_1);
/**
 * Scopes and call stacks travel as long handles, stack frames as ints; a long handle must never be
 * narrowed to int to fit another call, since the high bits are lost, e.g. (int) 0x100000001L is 1.
 */
public static final native void SimulationExecutive_setCurrentScope(long self, long vsci_jparam_1);
public static final native long SimulationExecutive_getCurrentScope(long self);
public static final native long SimulationExecutive_getActiveScope(long self);
public static final native void SimulationExecutive_setCurrentCallStack(long self, long vsc_jparam_1);
public static final native long SimulationExecutive_getCurrentCallStack(long self);
public static final native void SimulationExecutive_setCurrentStackFrame(long self, int vsci_jparam_1);
public static final native int SimulationExecutive_getCurrentStackFrame(long self);
/**
 * Each of these six actions has a can-query below that takes only self, Restart through Relaunch
 * in the same order; simulationRun alone also takes two Strings, which canSimulationRun does not
 * receive.
 */
public static final native void SimulationExecutive_simulationRestart(long self);
public static final native void SimulationExecutive_simulationRunAll(long self);
public static final native void SimulationExecutive_simulationRun(long self, String vsc_jparam_1, String vsc_jparam_2);
public static final native void SimulationExecutive_simulationStep(long self);
public static final native void SimulationExecutive_simulationBreak(long self);
public static final native void SimulationExecutive_simulationRelaunch(long self);
public static final native boolean SimulationExecutive_canSimulationRestart(long self);
public static final native boolean SimulationExecutive_canSimulationRunAll(long self);
public static final native boolean SimulationExecutive_canSimulationRun(long self);
public static final native boolean SimulationExecutive_canSimulationStep(long self);
public static final native boolean SimulationExecutive_canSimulationBreak(long self);
public static final native boolean SimulationExecutive_canSimulationRelaunch(long self);
public static final native boolean SimulationExecutive_isStaticSimulationResults(long self);
public static final native boolean SimulationExecutive_canUseCallStackFeature(long self);
/**
 * Menu getters take self, a long and a String and return a String; getTreeWindowMenuData has the
 * same shape with a tree-window int first, and executeMenuItem takes an int, a long and a String.
 */
public static final native String SimulationExecutive_getScopeMenuData(long self, long vsci_jparam_1, String vsc_jparam_2);
public static final native String SimulationExecutive_getObjectMenuData(long self, long vsci_jparam_1, String vsc_jparam_2);
public static final native String SimulationExecutive_getCallStackMenuData(long self, long vsc_jparam_1, String vsc_jparam_2);
public static final native String SimulationExecutive_getLocalsMenuData(long self, long vsc_jparam_1, String vsc_jparam_2);
public static final native void SimulationExecutive_executeMenuItem(long self, int vsci_jparam_1, long vsci_jparam_2, String vsc_jparam_3);
public static final native void SimulationExecutive_sendOpenSourceEvent(long self, String vsc_jparam_1, long vsci_jparam_2);
/**
 * getForceMessage takes a String, an int and a long, while setForceMessage takes only a String and
 * a long, yet both return a String.
 */
public static final native String SimulationExecutive_getForceMessage(long self, String vsc_jparam_1, int vsci_jparam_2, long vsci_jparam_3);
public static final native String SimulationExecutive_setForceMessage(long self, String vsc_jparam_1, long vsc_jparam_2);
public static final native void SimulationExecutive_setObjectRowHeight(long self, int vsci_jparam_1);
public static final native void SimulationExecutive_setObjectTreeHeight(long self, int vsci_jparam_1);
public static final native void SimulationExecutive_expandObject(long self, long vsc_jparam_1);
public static final native void SimulationExecutive_collapseObject(long self, long vsc_jparam_1);
public static final native int SimulationExecutive_getObjectVSBMaximum(long self);
public static final native int SimulationExecutive_getObjectVSBExtentAmount(long self);
public static final native int SimulationExecutive_getObjectVSBValue(long self);
/**
 * Returns nothing: results are written into the native list whose pointer is passed as list, so
 * the caller must supply a live native list and read it afterwards. getTreeWindowSelection,
 * getBreakpointsOfFile, getBreakableLines and getAllSimulationSourceFileNames use the same
 * out-parameter shape.
 */
public static final native void SimulationExecutive_getObjectSelection(long self, long list);
/**
 * Each object-tree scroll, move and select call has a tree-window twin with the same parameters
 * plus an int right after self: scrollObjectTo(self, n) matches scrollTreeWindowTo(self, w, n),
 * and scrollObjectPageUp(self) matches scrollTreeWindowPageUp(self, w).
 */
public static final native void SimulationExecutive_scrollObjectUp(long self, int vsc_jparam_1);
public static final native void SimulationExecutive_scrollObjectDown(long self, int vsc_jparam_1);
public static final native void SimulationExecutive_scrollObjectPageUp(long self);
public static final native void SimulationExecutive_scrollObjectPageDown(long self);
public static final native void SimulationExecutive_scrollObjectTo(long self, int vsci_jparam_1);
public static final native void SimulationExecutive_moveObjectUp(long self, int vsc_jparam_1);
public static final native void SimulationExecutive_moveObjectDown(long self, int vsc_jparam_1);
public static final native void SimulationExecutive_moveObjectPageUp(long self, int vsc_jparam_1);
public static final native void SimulationExecutive_moveObjectPageDown(long self, int vsc_jparam_1);
public static final native void SimulationExecutive_moveObjectTop(long self, int vsc_jparam_1);
public static final native void SimulationExecutive_moveObjectBottom(long self, int vsc_jparam_1);
/**
 * Takes a long then an int; mouseSelectTreeWindowEvent puts the tree-window int first, giving int,
 * long, int, so each argument moves one place between the two calls.
 */
public static final native void SimulationExecutive_mouseSelectEvent(long self, long vsc_jparam_1, int vsc_jparam_2);
public static final native void SimulationExecutive_clearObjectSelection(long self);
public static final native void SimulationExecutive_selectFocusObject(long self, int vsc_jparam_1);
public static final native long SimulationExecutive_getFocusObject(long self);
public static final native void SimulationExecutive_selectAllObjects(long self);
public static final native boolean SimulationExecutive_hasObjectSelection(long self);
public static final native boolean SimulationExecutive_isObjectSelected(long self, long vsci_jparam_1);
/**
 * Object, scope and local lookups come as triples taking self and one long: full name and file
 * name as Strings, line number as int.
 */
public static final native String SimulationExecutive_getObjectFullName(long self, long vsci_jparam_1);
public static final native String SimulationExecutive_getObjectFileName(long self, long vsci_jparam_1);
public static final native int SimulationExecutive_getObjectLineNumber(long self, long vsci_jparam_1);
public static final native String SimulationExecutive_getScopeFullName(long self, long vsci_jparam_1);
public static final native String SimulationExecutive_getScopeFileName(long self, long vsci_jparam_1);
public static final native int SimulationExecutive_getScopeLineNumber(long self, long vsci_jparam_1);
public static final native String SimulationExecutive_getLocalFullName(long self, long vsci_jparam_1);
public static final native String SimulationExecutive_getLocalFileName(long self, long vsci_jparam_1);
public static final native int SimulationExecutive_getLocalLineNumber(long self, long vsci_jparam_1);
/**
 * Breakpoints are addressed two ways: toggleBreakpoint by a file String and an int,
 * enableBreakpoint and disableBreakpoint by a single int.
 */
public static final native void SimulationExecutive_toggleBreakpoint(long self, String vsc_jparam_1, int vsc_jparam_2);
public static final native void SimulationExecutive_getBreakpointsOfFile(long self, String vsc_jparam_1, long list);
public static final native void SimulationExecutive_deleteAllBreakpoints(long self);
public static final native void SimulationExecutive_deleteAllBreakpointsByFile(long self, String vsc_jparam_1);
public static final native void SimulationExecutive_enableBreakpoint(long self, int vsci_jparam_1);
public static final native void SimulationExecutive_disableBreakpoint(long self, int vsci_jparam_1);
public static final native void SimulationExecutive_getBreakableLines(long self, String vsc_jparam_1, long list);
public static final native boolean SimulationExecutive_canHaveBreakpoints(long self, String vsc_jparam_1);
public static final native boolean SimulationExecutive_canDeleteAllBreakpoints(long self);
public static final native String SimulationExecutive_getCodeTooltipValue(long self, String vsc_jparam_1, int vsc_jparam_2, boolean vsc_jparam_3);
public static final native void SimulationExecutive_getAllSimulationSourceFileNames(long self, long list);
public static final native void SimulationExecutive_openDefaultWaveforms(long self);
/**
 * Looks up by String, int and boolean and returns a long handle, the type that the waveform and
 * force methods below take.
 */
public static final native long SimulationExecutive_getSimulationObject(long self, String vsc_jparam_1, int vsci_jparam_2, boolean vsc_jparam_3);
/**
 * Each of these seven can-queries has an action below with the same self-and-long arguments, in
 * the same order: AddWaveformObject, SelectWaveformObject, ShowInObjectWindow, ReportDriver,
 * ForceObject, ClockObject and ReleaseForceObject.
 */
public static final native boolean SimulationExecutive_canAddWaveformObject(long self, long vsc_jparam_1);
public static final native boolean SimulationExecutive_canSelectWaveformObject(long self, long vsc_jparam_1);
public static final native boolean SimulationExecutive_canShowInObjectWindow(long self, long vsc_jparam_1);
public static final native boolean SimulationExecutive_canReportDriver(long self, long vsc_jparam_1);
public static final native boolean SimulationExecutive_canForceObject(long self, long vsci_jparam_1);
public static final native boolean SimulationExecutive_canClockObject(long self, long vsci_jparam_1);
public static final native boolean SimulationExecutive_canReleaseForceObject(long self, long vsci_jparam_1);
public static final native void SimulationExecutive_addWaveformObject(long self, long vsc_jparam_1);
public static final native void SimulationExecutive_selectWaveformObject(long self, long vsc_jparam_1);
public static final native void SimulationExecutive_showInObjectWindow(long self, long vsc_jparam_1);
public static final native void SimulationExecutive_reportDriver(long self, long vsc_jparam_1);
public static final native void SimulationExecutive_forceObject(long self, long vsci_jparam_1);
public static final native void SimulationExecutive_clockObject(long self, long vsci_jparam_1);
public static final native void SimulationExecutive_releaseForceObject(long self, long vsci_jparam_1);
/**
 * Every SimulationExecutive method from here to the end of this section takes an int right after
 * self, of the same type as the TreeWindowType.m_id values.
 */
public static final native String SimulationExecutive_getTreeWindowData(long self, int vsci_jparam_1, String vsc_jparam_2);
public static final native String SimulationExecutive_getTreeWindowMenuData(long self, int vsci_jparam_1, long vsc_jparam_2, String vsc_jparam_3);
public static final native String SimulationExecutive_getTreeWindowToolbarData(long self, int vsci_jparam_1, String vsc_jparam_2);
public static final native void SimulationExecutive_toggleTreeWindowToolbarItem(long self, int vsci_jparam_1, long vsc_jparam_2);
public static final native boolean SimulationExecutive_isTreeWindowToolbarChecked(long self, int vsci_jparam_1, long vsc_jparam_2);
/**
 * Three ints: the tree-window int, then the two that sortObjectTree takes.
 */
public static final native void SimulationExecutive_sortTree(long self, int vsci_jparam_1, int vsci_jparam_2, int vsci_jparam_3);
public static final native void SimulationExecutive_searchTree(long self, int vsci_jparam_1, String vsc_jparam_2, String vsc_jparam_3);
public static final native int SimulationExecutive_getNumberOfTreeObject(long self, int vsci_jparam_1);
public static final native void SimulationExecutive_setTreeWindowRowHeight(long self, int vsci_jparam_1, int vsci_jparam_2);
public static final native void SimulationExecutive_setTreeWindowTreeHeight(long self, int vsci_jparam_1, int vsci_jparam_2);
public static final native void SimulationExecutive_expandTreeWindow(long self, int vsci_jparam_1, long vsc_jparam_2);
/**
 * Takes only the tree-window int and no handle, unlike expandTreeWindow; it and
 * collapseAllTreeWindow have no object-tree counterpart.
 */
public static final native void SimulationExecutive_expandAllTreeWindow(long self, int vsci_jparam_1);
public static final native void SimulationExecutive_collapseTreeWindow(long self, int vsci_jparam_1, long vsc_jparam_2);
public static final native void SimulationExecutive_collapseAllTreeWindow(long self, int vsci_jparam_1);
public static final native int SimulationExecutive_getTreeWindowVSBMaximum(long self, int vsci_jparam_1);
public static final native int SimulationExecutive_getTreeWindowVSBExtentAmount(long self, int vsci_jparam_1);
public static final native int SimulationExecutive_getTreeWindowVSBValue(long self, int vsci_jparam_1);
/**
 * Same out-parameter shape as getObjectSelection: the last long is a native list that the call
 * fills.
 */
public static final native void SimulationExecutive_getTreeWindowSelection(long self, int vsci_jparam_1, long vsci_jparam_2);
public static final native void SimulationExecutive_scrollTreeWindowUp(long self, int vsci_jparam_1, int vsc_jparam_2);
public static final native void SimulationExecutive_scrollTreeWindowDown(long self, int vsci_jparam_1, int vsc_jparam_2);
public static final native void SimulationExecutive_scrollTreeWindowPageUp(long self, int vsci_jparam_1);
public static final native void SimulationExecutive_scrollTreeWindowPageDown(long self, int vsci_jparam_1);
public static final native void SimulationExecutive_scrollTreeWindowTo(long self, int vsci_jparam_1, int vsci_jparam_2);
public static final native void SimulationExecutive_moveTreeWindowUp(long self, int vsci_jparam_1, int vsc_jparam_2);
public static final native void SimulationExecutive_moveTreeWindowDown(long self, int vsci_jparam_1, int vsc_jparam_2);
public static final native void SimulationExecutive_moveTreeWindowPageUp(long self, int vsci_jparam_1, int vsc_jparam_2);
public static final native void SimulationExecutive_moveTreeWindowPageDown(long self, int vsci_jparam_1, int vsc_jparam_2);
public static final native void SimulationExecutive_moveTreeWindowTop(long self, int vsci_jparam_1, int vsc_jparam_2);
public static final native void SimulationExecutive_moveTreeWindowBottom(long self, int vsci_jparam_1, int vsc_jparam_2);
public static final native void SimulationExecutive_mouseSelectTreeWindowEvent(long self, int vsci_jparam_1, long vsci_jparam_2, int vsci_jparam_3);
public static final native void SimulationExecutive_clearTreeWindowSelection(long self, int vsci_jparam_1);
public static final native void SimulationExecutive_selectTreeWindowFocus(long self, int vsci_jparam_1, int vsc_jparam_2);
public static final native long SimulationExecutive_getTreeWindowFocus(long self, int vsci_jparam_1);
public static final native void SimulationExecutive_selectAllTreeWindow(long self, int vsci_jparam_1);
public static final native boolean SimulationExecutive_hasSelectionTreeWindow(long self, int vsci_jparam_1);
public static final native boolean SimulationExecutive_isSelectedTreeWindow(long self, int vsci_jparam_1, long vsci_jparam_2);

//	---------------------------------------------------------------------------
//	SimulatorCommands instance methods...
//	---------------------------------------------------------------------------
public static final native int SimulatorCommands_openSim(String vsc_jparam_1);

}
