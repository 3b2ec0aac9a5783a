/*
 * Declares the Java side of a JNI bridge. Every member is a static native method, so each call
 * goes straight into native code and the class keeps no Java state of its own. Native objects
 * travel as 64-bit long values: new_, create...Iter and many getter entries return them, and most
 * Type_member entries take one as their first argument. Iterators follow a create, hasNext, next
 * and delete cycle, and small pair and vector types are built and filled through their own
 * entries. A long is a plain number, so the JVM neither tracks nor frees what it refers to, and
 * release is done by calling the matching delete_ entry where one is declared.
 */
package ui.project;

/**
 * JNI binds each method by name. The runtime looks for the native symbol Java_ui_project_projecti_
 * followed by the method name, with every underscore inside that name escaped as _1, so
 * FloorplanIter_next resolves to Java_ui_project_projecti_FloorplanIter_1next. Renaming a method,
 * renaming the class or moving it to another package changes that symbol. The build still
 * succeeds, and the first call then throws UnsatisfiedLinkError.
 */
public class projecti {
  /**
   * These three FloorplanIter entries form one iterator protocol that the ProjectIter, DesignIter,
   * SynthOrderedFileIter and BoardConnectionPairIter entries repeat: test with hasNext, fetch with
   * next, and release the iterator handle with delete once the loop ends. next returns a long
   * handle to the element, not a Java object, so the element can only be used by passing that
   * number to other entries.
   */
  public final static native long FloorplanIter_next(long jarg1);
  public final static native boolean FloorplanIter_hasNext(long jarg1);
  /**
   * Nothing on the Java side calls this automatically, because the iterator is only a long.
   * Dropping the variable or leaving the loop early does not release it; only this entry does,
   * given the same handle. Calling it from a finally block also covers loops that exit by
   * exception.
   */
  public final static native void delete_FloorplanIter(long jarg1);
  public final static native long ProjectIter_next(long jarg1);
  public final static native boolean ProjectIter_hasNext(long jarg1);
  public final static native void delete_ProjectIter(long jarg1);
  public final static native long DesignIter_next(long jarg1);
  public final static native boolean DesignIter_hasNext(long jarg1);
  public final static native void delete_DesignIter(long jarg1);
  public final static native long SynthOrderedFileIter_next(long jarg1);
  public final static native boolean SynthOrderedFileIter_hasNext(long jarg1);
  public final static native void delete_SynthOrderedFileIter(long jarg1);
  /**
   * Each enumeration value is fetched from native code at call time instead of being a Java
   * constant, so none of these calls is a constant expression. They cannot appear as switch case
   * labels, and even a static final int initialised from one is not a compile-time constant.
   * Compare int codes returned elsewhere against values read through these entries rather than
   * against literal numbers.
   */
  public final static native int get_HAPRTypes_GDT_EMPTY();
  public final static native int get_HAPRTypes_GDT_RTL();
  public final static native int get_HAPRTypes_GDT_DATAFLOW();
  public final static native int get_HAPRTypes_GDT_NETLIST();
  public final static native int get_HAPRTypes_GDT_IMPLEMENTATION();
  public final static native int get_HAPRTypes_GDT_IO_PLANNER();
  public final static native int get_HAPRTypes_GDT_UNKNOWN();
  /**
   * This second group is prefixed DT_ instead of GDT_ and has its own EMPTY and UNKNOWN entries.
   * The Java side fixes no numbers, so a value from one group must not be assumed to differ from,
   * or equal, a value in the other.
   */
  public final static native int get_HAPRTypes_DT_EMPTY();
  public final static native int get_HAPRTypes_DT_ELAB_RESULTS();
  public final static native int get_HAPRTypes_DT_DATAFLOW_RESULTS();
  public final static native int get_HAPRTypes_DT_SYNTH_RESULTS();
  public final static native int get_HAPRTypes_DT_SYNTH_DESIGN_RESULTS();
  public final static native int get_HAPRTypes_DT_IMPL_RESULTS();
  public final static native int get_HAPRTypes_DT_IO_PLANNER();
  public final static native int get_HAPRTypes_DT_CHECKPOINT_RESULTS();
  public final static native int get_HAPRTypes_DT_UNKNOWN();
  /**
   * The Project_ entries take the project as their first long. String getters return strings
   * converted by JNI, and boolean and int getters return primitives, so only the long-returning
   * entries, such as getPart and getBoard, hand out further native objects.
   */
  public final static native String Project_getAlias(long jarg1);
  public final static native String Project_getProjectID(long jarg1);
  public final static native String Project_getProjectFile(long jarg1);
  public final static native boolean Project_isNextgenVersal(long jarg1);
  public final static native String Project_getDefaultLaunchDir(long jarg1);
  public final static native String Project_getFactoryDefaultLaunchDir(long jarg1);
  public final static native String Project_getDefaultPromoteDir(long jarg1);
  public final static native String Project_getWebTalkDir(long jarg1);
  public final static native String Project_getImpactDir(long jarg1);
  public final static native long Project_getPart(long jarg1);
  public final static native long Project_getBoard(long jarg1);
  /**
   * getTargetLang, getSimulatorLanguage and getSourceMgmtMode return plain int codes with no Java
   * enum behind them, so any mapping to names has to use values obtained from native code.
   */
  public final static native int Project_getTargetLang(long jarg1);
  public final static native int Project_getSimulatorLanguage(long jarg1);
  public final static native String Project_getTargetSim(long jarg1);
  public final static native String Project_getTargetSimGui(long jarg1);
  public final static native int Project_getSourceMgmtMode(long jarg1);
  public final static native String Project_getActiveSimSet(long jarg1);
  /**
   * Most Project setters take a trailing boolean after the new value. Java passes it through
   * untouched, so its meaning is fixed entirely on the native side. The same shape recurs in
   * setDefaultLibrary, setRevisedDirStruct, setCustomizedDefaultIPLocation, setPart,
   * setEnableCoreContainer, setSocBootFlow and setCurrDesign.
   */
  public final static native void Project_setActiveSimSet(long jarg1, String jarg2, boolean jarg3);
  public final static native long Project_getNoCViewMgr(long jarg1);
  public final static native String Project_getDSAVendor(long jarg1);
  public final static native String Project_getDSABoardId(long jarg1);
  public final static native String Project_getDSAName(long jarg1);
  public final static native String Project_getDSAVersion(long jarg1);
  public final static native String Project_getDSADescription(long jarg1);
  public final static native String Project_getPlatformDesignIntentServerManaged(long jarg1);
  public final static native String Project_getPlatformDesignIntentExternalHost(long jarg1);
  public final static native String Project_getPlatformDesignIntentEmbedded(long jarg1);
  public final static native String Project_getPlatformDesignIntentDatacenter(long jarg1);
  public final static native String Project_getPlatformDefaultOutputType(long jarg1);
  public final static native String Project_getDSAPlatformState(long jarg1);
  public final static native boolean Project_isDSAUsingPR(long jarg1);
  public final static native String Project_getDSAOCLInstPath(long jarg1);
  public final static native boolean Project_isDSAExtensible(long jarg1);
  public final static native String Project_getDSAPreSysLinkTclHook(long jarg1);
  public final static native String Project_getDSAPostSysLinkTclHook(long jarg1);
  public final static native String Project_getDSAPreSysLinkOverlayTclHook(long jarg1);
  public final static native String Project_getDSAPostSysLinkOverlayTclHook(long jarg1);
  public final static native String Project_getDSAPreInitTclHook(long jarg1);
  public final static native String Project_getDSAPostInitTclHook(long jarg1);
  public final static native String Project_getDSAPreOptTclHook(long jarg1);
  public final static native String Project_getDSAPostOptTclHook(long jarg1);
  public final static native String Project_getDSAPrePowerOptTclHook(long jarg1);
  public final static native String Project_getDSAPostPowerOptTclHook(long jarg1);
  public final static native String Project_getDSAPrePlaceTclHook(long jarg1);
  public final static native String Project_getDSAPostPlaceTclHook(long jarg1);
  public final static native String Project_getDSAPrePostPlacePowerOptTclHook(long jarg1);
  public final static native String Project_getDSAPostPostPlacePowerOptTclHook(long jarg1);
  public final static native String Project_getDSAPrePhysOptTclHook(long jarg1);
  public final static native String Project_getDSAPostPhysOptTclHook(long jarg1);
  public final static native String Project_getDSAPreRouteTclHook(long jarg1);
  public final static native String Project_getDSAPostRouteTclHook(long jarg1);
  public final static native String Project_getDSAPrePostRoutePhysOptTclHook(long jarg1);
  public final static native String Project_getDSAPostPostRoutePhysOptTclHook(long jarg1);
  /**
   * Although named as getters, these two return void and take a second long. Whatever they yield
   * can only reach the caller through the native object behind that second handle, so that object
   * has to exist before the call and is read afterwards. HAPRRunMgr_getAllRuns,
   * ProjUtils_getSynthNetlistSpecs and getDSARomCDMABaseAddresses share this shape.
   */
  public final static native void Project_getDSASynthConstrFiles(long jarg1, long jarg2);
  public final static native void Project_getDSAImplConstrFiles(long jarg1, long jarg2);
  public final static native String Project_getDSAFlashInterfaceType(long jarg1);
  public final static native String Project_getDSAFlashOffsetAddress(long jarg1);
  public final static native String Project_getDSAFlashSize(long jarg1);
  public final static native boolean Project_getDSARomUsesAuroraLink(long jarg1);
  public final static native boolean Project_getDSARomUsesBoardMgmt(long jarg1);
  public final static native boolean Project_getDSARomUsesPeerToPeer(long jarg1);
  public final static native boolean Project_getDSARomUsesScheduler(long jarg1);
  public final static native long Project_getDSARomPromType(long jarg1);
  public final static native long Project_getDSARomDebugType(long jarg1);
  public final static native boolean Project_getDSARomClockThrottling(long jarg1);
  public final static native String Project_getDSARomMaxTempLimit(long jarg1);
  public final static native String Project_getDSARomMaxPowerLimit(long jarg1);
  public final static native boolean Project_getDSARomPassthruTrans(long jarg1);
  public final static native void Project_getDSARomCDMABaseAddresses(long jarg1, long jarg2);
  public final static native String Project_getDefaultLibrary(long jarg1);
  public final static native void Project_setDefaultLibrary(long jarg1, String jarg2, boolean jarg3);
  public final static native boolean Project_getRevisedDirStruct(long jarg1);
  public final static native void Project_setRevisedDirStruct(long jarg1, boolean jarg2, boolean jarg3);
  public final static native boolean Project_isReadOnly(long jarg1);
  public final static native boolean Project_isDiskless(long jarg1);
  public final static native String Project_getCustomizedDefaultIPLocation(long jarg1);
  public final static native void Project_setCustomizedDefaultIPLocation(long jarg1, String jarg2, boolean jarg3);
  public final static native long Project_getRunMgr(long jarg1);
  public final static native long Project_getSimMgr(long jarg1);
  public final static native long Project_getFileMgr(long jarg1);
  public final static native long Project_getHWSessionMgr(long jarg1);
  /**
   * getDebugCoreMgr is the one manager getter here that needs a second long besides the project
   * handle, so it cannot be called with the project alone.
   */
  public final static native long Project_getDebugCoreMgr(long jarg1, long jarg2);
  public final static native long Project_getIPMgr(long jarg1);
  public final static native long Project_getBDMgr(long jarg1);
  public final static native long Project_getDesignGraphMgr(long jarg1);
  public final static native long Project_getPartitionMgr(long jarg1);
  public final static native long Project_getDashboardMgr(long jarg1);
  public final static native long Project_getBootPmcSettings(long jarg1);
  public final static native long Project_getNetlistForElem(long jarg1, long jarg2);
  public final static native boolean Project_isARelativeLaunchDir(long jarg1, String jarg2);
  /**
   * Unlike most Project setters, setDefaultLaunchDir takes no trailing boolean, only the handle
   * and the new String.
   */
  public final static native void Project_setDefaultLaunchDir(long jarg1, String jarg2);
  public final static native void Project_setPart(long jarg1, long jarg2, boolean jarg3);
  public final static native long Project_getMessageHandle(long jarg1);
  public final static native long Project_getSimulationMessageHandle(long jarg1);
  public final static native long Project_getDesignLoadFailedMessageHandle(long jarg1);
  public final static native void Project_setEnableCoreContainer(long jarg1, boolean jarg2, boolean jarg3);
  public final static native boolean Project_getEnableCoreContainer(long jarg1);
  public final static native boolean Project_getClassicSocBootFlow(long jarg1);
  public final static native boolean Project_getSocBootFlow(long jarg1);
  public final static native void Project_setSocBootFlow(long jarg1, boolean jarg2, boolean jarg3);
  public final static native String Project_getNocPhases(long jarg1);
  public final static native boolean Project_getExampleProject(long jarg1);
  /**
   * getCurrDesign and setCurrDesign move a design handle in and out. designCount and
   * createDesignIter are separate native calls, so nothing on the Java side ties a count read
   * first to the elements an iterator later walks.
   */
  public final static native long Project_getCurrDesign(long jarg1);
  public final static native void Project_setCurrDesign(long jarg1, long jarg2, boolean jarg3);
  public final static native int Project_designCount(long jarg1);
  public final static native long Project_createDesignIter(long jarg1);
  /**
   * The design is looked up by a String name. The name is not checked in Java, so a mistyped name
   * still compiles and only the native result shows the miss.
   */
  public final static native long Project_getDesign(long jarg1, String jarg2);
  public final static native boolean Project_getGenerateIPUpgradeLog(long jarg1);
  public final static native boolean Project_filesAddedToUtilsOnOpenProject(long jarg1);
  public final static native boolean Project_hasConstraintsToMigrate(long jarg1, long jarg2);
  public final static native boolean Project_isOnlyHwHandoffTargetStale(long jarg1);
  public final static native boolean Project_isWDIStale(long jarg1);
  public final static native boolean Project_isAnySWReportStale(long jarg1);
  public final static native String Project_getPreferredSimModel(long jarg1);
  /**
   * The design property readers take the design as a second handle and the property name as a
   * String, and return a String or an int. The key is free text to Java, so a misspelt property
   * name still compiles.
   */
  public final static native String Project_getDesignStringProperty(long jarg1, long jarg2, String jarg3);
  public final static native int Project_getDesignIntProperty(long jarg1, long jarg2, String jarg3);
  /**
   * HAPRDesignSpec entries read a spec through its handle. getDisplayType and getType return int
   * codes; the set, run, netlist-spec and part getters return further long handles; and getName,
   * getDcpFile and getConfiguration return Strings.
   */
  public final static native int HAPRDesignSpec_getDisplayType(long jarg1);
  public final static native int HAPRDesignSpec_getType(long jarg1);
  public final static native long HAPRDesignSpec_getSrcSet(long jarg1);
  public final static native long HAPRDesignSpec_getConstrsSet(long jarg1);
  public final static native long HAPRDesignSpec_getSynthNetlistSpec(long jarg1);
  public final static native long HAPRDesignSpec_getImplRun(long jarg1);
  public final static native long HAPRDesignSpec_getPart(long jarg1);
  public final static native String HAPRDesignSpec_getName(long jarg1);
  public final static native String HAPRDesignSpec_getDcpFile(long jarg1);
  public final static native String HAPRDesignSpec_getConfiguration(long jarg1);
  public final static native String Design_getName(long jarg1);
  public final static native long Design_getSpec(long jarg1);
  public final static native long Design_getNetlist(long jarg1);
  public final static native long Design_getFloorplan(long jarg1);
  public final static native long Design_getGripMgr(long jarg1);
  /**
   * isStale and getStaleReasons both take a second long. getStaleReasons returns only a boolean,
   * so any reasons it produces can only come back through the object behind that second handle.
   */
  public final static native boolean Design_isStale(long jarg1, long jarg2);
  public final static native boolean Design_getStaleReasons(long jarg1, long jarg2);
  public final static native void Design_refreshDesign(long jarg1, long jarg2);
  public final static native boolean Design_canRefresh(long jarg1);
  public final static native boolean Design_canSave(long jarg1);
  public final static native long Design_getMessageHandle(long jarg1);
  public final static native long Design_createDrcMsgHandleIter(long jarg1);
  public final static native void Design_clearConstrsSaveMon(long jarg1);
  public final static native boolean Design_needsSave(long jarg1, long jarg2);
  public final static native void Design_clearNetlistChangedMon(long jarg1);
  public final static native boolean Design_netlistChanged(long jarg1);
  public final static native boolean Design_needsSaveForConstrsAdd(long jarg1, long jarg2);
  public final static native boolean Design_needsSaveForConstrsMod(long jarg1, long jarg2);
  public final static native void Design_setTimingConstrsAddEnabled(long jarg1, boolean jarg2);
  public final static native boolean Design_hasSrcLineAnnotations(long jarg1);
  public final static native boolean Design_isTargetLast(long jarg1);
  public final static native boolean Design_warnForSynthRunGoingStale(long jarg1);
  public final static native boolean Design_warnForImplRunGoingStale(long jarg1);
  /**
   * HAPRRunMgr entries act on a run manager handle. runCount returns an int, and createRunIter
   * returns a long iterator handle.
   */
  public final static native int HAPRRunMgr_runCount(long jarg1);
  public final static native long HAPRRunMgr_createRunIter(long jarg1);
  public final static native void HAPRRunMgr_getAllRuns(long jarg1, long jarg2);
  public final static native long HAPRRunMgr_getCurrSynthRun(long jarg1);
  public final static native long HAPRRunMgr_getCurrImplRun(long jarg1);
  /**
   * The default run name is keyed by an int. isUniqueRunName lets a caller check a name before
   * renameRun, createSynthRun or createImplRun uses it, because Java performs no such check
   * itself.
   */
  public final static native String HAPRRunMgr_getDefaultRunName(long jarg1, int jarg2);
  public final static native void HAPRRunMgr_setDefaultRunName(long jarg1, int jarg2, String jarg3);
  public final static native boolean HAPRRunMgr_isUniqueRunName(long jarg1, String jarg2);
  public final static native long HAPRRunMgr_getRun(long jarg1, String jarg2);
  public final static native void HAPRRunMgr_renameRun(long jarg1, long jarg2, String jarg3);
  public final static native void HAPRRunMgr_setTargetPart(long jarg1, long jarg2, long jarg3);
  /**
   * deleteRun and resetRun share one five-argument shape, two handles after the manager and then
   * two trailing booleans, and return a boolean. The flags are positional, so swapping them
   * compiles and silently changes the request.
   */
  public final static native boolean HAPRRunMgr_deleteRun(long jarg1, long jarg2, long jarg3, boolean jarg4, boolean jarg5);
  public final static native boolean HAPRRunMgr_resetRun(long jarg1, long jarg2, long jarg3, boolean jarg4, boolean jarg5);
  public final static native void HAPRRunMgr_updateAllRuns(long jarg1);
  public final static native long HAPRRunMgr_createExpGraph(long jarg1);
  public final static native long HAPRRunMgr_createTemplatizedExpGraph(long jarg1);
  /**
   * createSynthRun and createImplRun take a name plus four handles and return the new run's
   * handle. All four handle parameters are plain long, so Java cannot catch a handle passed in the
   * wrong position.
   */
  public final static native long HAPRRunMgr_createSynthRun(long jarg1, String jarg2, long jarg3, long jarg4, long jarg5, long jarg6);
  public final static native long HAPRRunMgr_createImplRun(long jarg1, String jarg2, long jarg3, long jarg4, long jarg5, long jarg6);
  /**
   * new_ProjectMgr returns a freshly created manager handle that delete_ProjectMgr releases.
   * ProjectMgr_getGlobal takes no argument at all, so it can supply a manager handle when none is
   * held yet.
   */
  public final static native long new_ProjectMgr();
  public final static native void delete_ProjectMgr(long jarg1);
  public final static native long ProjectMgr_getGlobal();
  public final static native int ProjectMgr_projectCount(long jarg1);
  public final static native long ProjectMgr_createProjectIter(long jarg1);
  public final static native long ProjectMgr_getProject(long jarg1, String jarg2);
  public final static native long ProjectMgr_getCurrProject(long jarg1);
  /**
   * openProject takes the manager handle, two Strings, two booleans and a final long, and returns
   * the project's handle. closeProject takes that handle back together with a boolean and another
   * long, and reports a boolean.
   */
  public final static native long ProjectMgr_openProject(long jarg1, String jarg2, String jarg3, boolean jarg4, boolean jarg5, long jarg6);
  public final static native boolean ProjectMgr_closeProject(long jarg1, long jarg2, boolean jarg3, long jarg4);
  public final static native int ProjectMgr_checkVersionOnDisk(long jarg1, String jarg2);
  public final static native boolean ProjectMgr_isAdvanceFlowUpgrade(long jarg1, String jarg2);
  public final static native boolean ProjectMgr_deleteOnDisk(long jarg1, String jarg2);
  public final static native long ProjectMgr_getPart(long jarg1, String jarg2);
  public final static native void ProjectMgr_setCurrProject(long jarg1, long jarg2);
  /**
   * CreateNetlistMgr is built with no arguments and configured through two String setters,
   * setNetlistName and setTopFile. It is released with delete_CreateNetlistMgr.
   */
  public final static native long new_CreateNetlistMgr();
  public final static native void delete_CreateNetlistMgr(long jarg1);
  public final static native void CreateNetlistMgr_setNetlistName(long jarg1, String jarg2);
  public final static native void CreateNetlistMgr_setTopFile(long jarg1, String jarg2);
  /**
   * Unlike new_ProjectMgr, new_IOFlowsMgr needs a long argument, so this manager cannot be made
   * without an existing native object to pass in.
   */
  public final static native long new_IOFlowsMgr(long jarg1);
  public final static native void delete_IOFlowsMgr(long jarg1);
  public final static native void IOFlowsMgr_saveFloorplan(long jarg1, String jarg2, String jarg3);
  /**
   * The floorplan export entries take long runs of positional booleans, for example six in
   * exportFloorplanModular plus one more after its String. Java checks only count and type, so two
   * flags given in the wrong order still compile and change the export.
   */
  public final static native void IOFlowsMgr_exportFloorplanModular(long jarg1, long jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, boolean jarg8, String jarg9, boolean jarg10);
  public final static native void IOFlowsMgr_exportFloorplanArea(long jarg1, long jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, String jarg8, long jarg9, boolean jarg10);
  public final static native void IOFlowsMgr_exportFloorplanUcf(long jarg1, String jarg2, boolean jarg3, String jarg4, String jarg5, long jarg6, long jarg7, boolean jarg8, boolean jarg9);
  public final static native void IOFlowsMgr_exportFloorplanNetlist(long jarg1, String jarg2, String jarg3, long jarg4);
  public final static native void IOFlowsMgr_exportFloorplanInstance(long jarg1, long jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, String jarg8, boolean jarg9, boolean jarg10);
  public final static native void IOFlowsMgr_exportNetlist(long jarg1, long jarg2, String jarg3);
  public final static native boolean IOFlowsMgr_isPRBlock(long jarg1, long jarg2);
  public final static native void IOFlowsMgr_exportIOUcf(long jarg1, String jarg2, boolean jarg3);
  /**
   * ProjStateHelper is created from one long and answers state questions through separate native
   * calls. Each of isRunning, isStale, isFailed, isDone and isPartiallyDone is a distinct crossing
   * into native code.
   */
  public final static native long new_ProjStateHelper(long jarg1);
  public final static native void delete_ProjStateHelper(long jarg1);
  public final static native String ProjStateHelper_getBlingString(long jarg1);
  public final static native boolean ProjStateHelper_isRunning(long jarg1);
  public final static native boolean ProjStateHelper_isStale(long jarg1);
  /**
   * getStaleRuns returns an int and also takes a second handle, so the runs themselves can only
   * come back through that object while the int is the direct result.
   */
  public final static native int ProjStateHelper_getStaleRuns(long jarg1, long jarg2);
  public final static native boolean ProjStateHelper_getStaleReasons(long jarg1, long jarg2);
  public final static native boolean ProjStateHelper_isFailed(long jarg1);
  public final static native boolean ProjStateHelper_isDone(long jarg1);
  public final static native boolean ProjStateHelper_isPartiallyDone(long jarg1);
  /**
   * BoardConnectionPair has two fields reached through set_ and get_ entries for first and second,
   * both holding long handles. A pair from new_BoardConnectionPair gets its contents through the
   * set_ entries and is released with delete_BoardConnectionPair.
   */
  public final static native void set_BoardConnectionPair_first(long jarg1, long jarg2);
  public final static native long get_BoardConnectionPair_first(long jarg1);
  public final static native void set_BoardConnectionPair_second(long jarg1, long jarg2);
  public final static native long get_BoardConnectionPair_second(long jarg1);
  public final static native long new_BoardConnectionPair();
  public final static native void delete_BoardConnectionPair(long jarg1);
  /**
   * BoardConnectionPairVec is a native vector. push_back takes a pair handle, size returns an int
   * count, clear empties it, and createIter returns a handle walked with the
   * BoardConnectionPairIter entries.
   */
  public final static native long new_BoardConnectionPairVec();
  public final static native void delete_BoardConnectionPairVec(long jarg1);
  public final static native void BoardConnectionPairVec_push_back(long jarg1, long jarg2);
  public final static native int BoardConnectionPairVec_size(long jarg1);
  public final static native void BoardConnectionPairVec_clear(long jarg1);
  public final static native long BoardConnectionPairVec_createIter(long jarg1);
  public final static native long BoardConnectionPairIter_next(long jarg1);
  public final static native boolean BoardConnectionPairIter_hasNext(long jarg1);
  public final static native void delete_BoardConnectionPairIter(long jarg1);
  /**
   * ProjUtils entries have no owning object. Some start with a String or a long argument, and the
   * default getters further down take no argument at all.
   */
  public final static native void ProjUtils_extractProjectData(String jarg1, long jarg2);
  public final static native long ProjUtils_createBoardPartIter(long jarg1);
  public final static native long ProjUtils_createLatestVerBoardPartIter(long jarg1);
  public final static native void ProjUtils_getAllCompatibleConnectorsList(long jarg1, long jarg2, long jarg3);
  public final static native void ProjUtils_getLatestCompatibleConnectorsList(long jarg1, long jarg2, long jarg3);
  public final static native void ProjUtils_getBoardConnections(long jarg1, long jarg2, long jarg3);
  public final static native void ProjUtils_setBoardConnections(long jarg1, long jarg2, long jarg3);
  public final static native boolean ProjUtils_isConnectorConnected(long jarg1, long jarg2, long jarg3);
  public final static native long ProjUtils_getConnectorConnected(long jarg1, long jarg2, long jarg3);
  public final static native long ProjUtils_getBaseBoard(long jarg1);
  /**
   * These five no-argument entries return global defaults. getGlobalDefaultPart returns a long
   * handle, while the others return int codes or a String, so they can be compared with a
   * project's own settings without any project handle.
   */
  public final static native int ProjUtils_getDefaultTargetLang();
  public final static native int ProjUtils_getDefaultSimulatorLanguage();
  public final static native String ProjUtils_getDefaultTargetSim();
  public final static native int ProjUtils_getDefaultSourceMgmtMode();
  public final static native long ProjUtils_getGlobalDefaultPart();
  public final static native long ProjUtils_getDefaultSrcSet(long jarg1);
  public final static native long ProjUtils_getDefaultConstrsSet(long jarg1);
  public final static native long ProjUtils_getDefaultSimSet(long jarg1);
  public final static native void ProjUtils_getSynthNetlistSpecs(long jarg1, long jarg2);
  public final static native long ProjUtils_getDesignForImplRun(long jarg1, long jarg2);
  public final static native long ProjUtils_getDefaultArch(long jarg1);
  public final static native long ProjUtils_getDefaultPartForArch(long jarg1);
  /**
   * searchForPart and getPartFromDcp work purely on Strings, taking one String and returning
   * another, so neither needs a project handle.
   */
  public final static native String ProjUtils_searchForPart(String jarg1);
  public final static native String ProjUtils_getPartFromDcp(String jarg1);
  public final static native long ProjUtils_getDisklessProjIfNoCurrProj();
  public final static native boolean ProjUtils_useRtElab(long jarg1);
  public final static native boolean ProjUtils_isIPOnlyProject(long jarg1);
  public final static native boolean ProjUtils_isRTLKernelOnlyProject(long jarg1);
  public final static native boolean ProjUtils_enableSourcesAndPreSynthKernelPackaging(long jarg1);
  public final static native boolean ProjUtils_isPRFlowProject(long jarg1);
  public final static native boolean ProjUtils_isPRFlowSupported(long jarg1, String jarg2);
  public final static native boolean ProjUtils_isI2FlowSupported(long jarg1);
  public final static native boolean ProjUtils_hasModuleReferences(long jarg1);
  public final static native String ProjUtils_getResEstSupportedIPsFilePath();
  public final static native void ProjUtils_getResEstSupportedIPs(long jarg1);
  public final static native void ProjUtils_getResEstZeroUtilizationIPs(long jarg1);
  public final static native boolean ProjUtils_isAbsShellSupported(long jarg1);
  public final static native String ProjUtils_getNTSFilePath(long jarg1, String jarg2);
  public final static native String ProjUtils_getNCRFilePath(long jarg1, String jarg2);
  public final static native boolean ProjUtils_isDesignValidated(long jarg1, String jarg2);
  /**
   * RunStrPair pairs a long handle in first with a Java String in second. JNI copies string
   * contents across the boundary, so the String read back through get_RunStrPair_second need not
   * be the same object that was passed to the setter.
   */
  public final static native void set_RunStrPair_first(long jarg1, long jarg2);
  public final static native long get_RunStrPair_first(long jarg1);
  public final static native void set_RunStrPair_second(long jarg1, String jarg2);
  public final static native String get_RunStrPair_second(long jarg1);
  public final static native long new_RunStrPair();
  public final static native void delete_RunStrPair(long jarg1);
  /**
   * RunStrVec has the same vector shape as BoardConnectionPairVec: push_back takes a long handle,
   * size returns an int, clear empties it, and createIter returns an iterator handle.
   */
  public final static native long new_RunStrVec();
  public final static native void delete_RunStrVec(long jarg1);
  public final static native void RunStrVec_push_back(long jarg1, long jarg2);
  public final static native int RunStrVec_size(long jarg1);
  public final static native void RunStrVec_clear(long jarg1);
  public final static native long RunStrVec_createIter(long jarg1);
  /**
   * ExpRunLauncher is created from one long, collects runs through addRun, and starts them in
   * launch. launch takes three more handles and reports a boolean.
   */
  public final static native long new_ExpRunLauncher(long jarg1);
  public final static native void delete_ExpRunLauncher(long jarg1);
  public final static native void ExpRunLauncher_addRun(long jarg1, long jarg2);
  public final static native boolean ExpRunLauncher_launch(long jarg1, long jarg2, long jarg3, long jarg4);
  /**
   * Both HRAAnalyze entries return void. runResourceEst takes three handles, and runPowerEst
   * places a String between its handles, so any results must come back through the objects behind
   * those handles.
   */
  public final static native void HRAAnalyze_runResourceEst(long jarg1, long jarg2, long jarg3);
  public final static native void HRAAnalyze_runPowerEst(long jarg1, long jarg2, String jarg3, long jarg4);
  /**
   * In XiseImportFileData, getFileType returns a long, while getFileName and getLibraryName return
   * Strings.
   */
  public final static native String XiseImportFileData_getFileName(long jarg1);
  public final static native long XiseImportFileData_getFileType(long jarg1);
  public final static native String XiseImportFileData_getLibraryName(long jarg1);
  /**
   * XiseImport is created with no arguments. setupXiseProjectInfo_ and parseXiseFile return void,
   * and getTop, getPart and getSummaryFile read back Strings from the same handle.
   */
  public final static native long new_XiseImport();
  public final static native void delete_XiseImport(long jarg1);
  public final static native void XiseImport_setupXiseProjectInfo_(long jarg1, String jarg2, long jarg3);
  public final static native void XiseImport_parseXiseFile(long jarg1, long jarg2);
  public final static native String XiseImport_getTop(long jarg1);
  public final static native String XiseImport_getPart(long jarg1);
  public final static native String XiseImport_getSummaryFile(long jarg1, String jarg2);
  public final static native long SynthImportFileData_getFileType(long jarg1);
  public final static native String SynthImportFileData_getLibraryName(long jarg1);
  public final static native String SynthImportFileData_getFileName(long jarg1);
  /**
   * SynthImport offers two parse entries, each taking a String, and createOrderFileListIter
   * returns an iterator handle matching the SynthOrderedFileIter hasNext, next and delete shape.
   */
  public final static native long new_SynthImport();
  public final static native void delete_SynthImport(long jarg1);
  public final static native void SynthImport_setupSynthProjectInfo_(long jarg1, String jarg2, long jarg3);
  public final static native void SynthImport_parseXSTFile(long jarg1, String jarg2);
  public final static native void SynthImport_parseSynplifyFile(long jarg1, String jarg2);
  public final static native long SynthImport_createOrderFileListIter(long jarg1);
  public final static native String SynthImport_getParameterValue(long jarg1, String jarg2);
  public final static native String SynthImport_getTop(long jarg1);
  public final static native String SynthImport_getPart(long jarg1);
  public final static native String SynthImport_getSummaryFile(long jarg1, String jarg2);
  public final static native String SynthImport_getXSTSummaryFile(long jarg1, String jarg2);
  public final static native String SynthImport_getSynplifySummaryFile(long jarg1, String jarg2);
  /**
   * Every HAPRNoCViewMgr entry except getPart takes a boolean right after the handle. Its meaning
   * is set on the native side, and Java will not notice if related calls, such as
   * getPhysicalComponentForSite and getSiteForPhysicalComponent, pass different values.
   */
  public final static native long new_HAPRNoCViewMgr();
  public final static native long HAPRNoCViewMgr_getPart(long jarg1);
  public final static native boolean HAPRNoCViewMgr_isDesignValidated(long jarg1, boolean jarg2);
  public final static native boolean HAPRNoCViewMgr_isNeedsBlockModel(long jarg1, boolean jarg2);
  public final static native String HAPRNoCViewMgr_getNocDeviceModelName(long jarg1, boolean jarg2);
  public final static native long HAPRNoCViewMgr_getNocCompRes(long jarg1, boolean jarg2);
  public final static native long HAPRNoCViewMgr_getTrafficSpec(long jarg1, boolean jarg2);
  public final static native long HAPRNoCViewMgr_getNoCDevice(long jarg1, boolean jarg2);
  public final static native long HAPRNoCViewMgr_getNoCModel(long jarg1, boolean jarg2);
  public final static native long HAPRNoCViewMgr_getPhysicalComponentForSiteAndBel(long jarg1, boolean jarg2, long jarg3, String jarg4);
  public final static native long HAPRNoCViewMgr_getTrafficLogicalInstForLHInstance(long jarg1, boolean jarg2, long jarg3);
  public final static native long HAPRNoCViewMgr_getPhysicalComponentForSite(long jarg1, boolean jarg2, long jarg3);
  public final static native long HAPRNoCViewMgr_getSiteForPhysicalComponent(long jarg1, boolean jarg2, long jarg3);
  public final static native void HAPRNoCViewMgr_getLogicalInstances(long jarg1, boolean jarg2, long jarg3);
  public final static native long HAPRNoCViewMgr_getLHInstanceForTrafficInst(long jarg1, boolean jarg2, long jarg3);
  public final static native long HAPRNoCViewMgr_getBlockModel(long jarg1, boolean jarg2);
  /**
   * getComputedNocPower returns a float, which holds only about seven significant decimal digits,
   * so finer detail in a value is lost before Java sees it.
   */
  public final static native float HAPRNoCViewMgr_getComputedNocPower(long jarg1, boolean jarg2);
  public final static native boolean HAPRNoCViewMgr_needToInvokeNoc(long jarg1, boolean jarg2);
  /**
   * The three resource estimate entries return Strings. getResourceDataForIp starts from a String
   * rather than a handle, and getResourceDataForBD needs four handles.
   */
  public final static native String HAPRGetResourceEstimate_getResourceDataUsed(long jarg1, long jarg2);
  public final static native String HAPRGetResourceEstimate_getResourceDataForIp(String jarg1, long jarg2);
  public final static native String HAPRGetResourceEstimate_getResourceDataForBD(long jarg1, long jarg2, long jarg3, long jarg4);
  /**
   * getTclAnyForDesign returns void and takes two handles, so its output, if any, arrives in the
   * object behind the second.
   */
  public final static native void getTclAnyForDesign(long jarg1, long jarg2);
  /**
   * setRequiredObjectInDbContext takes one handle and returns nothing, so its whole effect happens
   * on the native side.
   */
  public final static native void ProjDrcUtils_setRequiredObjectInDbContext(long jarg1);
}
