/*
 * Declares the Java side of a native command layer for design work. Every member is a static
 * native method, so each call goes through JNI into code linked at run time, and a call made
 * before that library is linked throws UnsatisfiedLinkError. Nothing here keeps Java state, and
 * every effect and answer lives on the native side. Handles travel as plain long values beside
 * booleans, ints and strings, and no method checks them, so the caller must pass values the native
 * side accepts.
 */
package ui.frmwork;

public class designcmds {
  /**
   * The seven get_ methods return int values read from native code on each call rather than Java
   * constants. Because of that they cannot serve as switch case labels, so callers compare the
   * results with == or cache them once the library is linked.
   */
  public final static native int get_HTCDesignCommands_DFV_EMPTY();
  public final static native int get_HTCDesignCommands_DFV_ELAB_ONLY();
  public final static native int get_HTCDesignCommands_DFV_DATAFLOW_ONLY();
  public final static native int get_HTCDesignCommands_DFV_ELAB_FOLLOWED_BY_DATAFLOW();
  public final static native int get_HTCDesignCommands_DFV_DATAFLOW_FOLLOWED_BY_ELAB();
  public final static native int get_HTCDesignCommands_DFV_ELAB_DATAFLOW_IN_PARALLEL();
  public final static native int get_HTCDesignCommands_DFV_UNKNOWN();
  /**
   * addSources, createSources, createSourcesWithoutImport and importSources all start with two
   * long handles, followed by flags and a string. Java passes these through untouched, so swapping
   * two booleans or two handles still compiles and only misbehaves natively.
   */
  public final static native void HTCDesignCommands_addSources(long jarg1, long jarg2, boolean jarg3, boolean jarg4, String jarg5, boolean jarg6);
  public final static native void HTCDesignCommands_createSources(long jarg1, long jarg2, String jarg3, boolean jarg4);
  public final static native void HTCDesignCommands_createSourcesWithoutImport(long jarg1, long jarg2, String jarg3);
  public final static native void HTCDesignCommands_importSources(long jarg1, long jarg2, boolean jarg3, boolean jarg4, String jarg5);
  public final static native void HTCDesignCommands_moveSources(long jarg1, long jarg2);
  public final static native void HTCDesignCommands_autoOrderSources(long jarg1, boolean jarg2);
  public final static native void HTCDesignCommands_reorderSources(long jarg1, long jarg2, boolean jarg3, boolean jarg4, long jarg5);
  public final static native void HTCDesignCommands_reimportFiles(long jarg1, boolean jarg2);
  /**
   * reimportAllFiles takes only a flag, while reimportFiles also takes a long handle. Both return
   * void, so a Java caller gets no status value back.
   */
  public final static native void HTCDesignCommands_reimportAllFiles(boolean jarg1);
  public final static native void HTCDesignCommands_updateSwParamChanges(long jarg1, boolean jarg2, boolean jarg3);
  public final static native void HTCDesignCommands_removeSources(long jarg1, long jarg2, boolean jarg3);
  /**
   * Each property comes in two forms: a FilesetFiles variant taking two long handles and a plain
   * variant taking one, both with the same trailing value. setEnabled and setGlobalInclude below
   * follow the same split.
   */
  public final static native void HTCDesignCommands_setTypeFilesetFiles(long jarg1, long jarg2, String jarg3);
  public final static native void HTCDesignCommands_setType(long jarg1, String jarg2);
  public final static native void HTCDesignCommands_setLibraryFilesetFiles(long jarg1, long jarg2, String jarg3);
  public final static native void HTCDesignCommands_setLibrary(long jarg1, String jarg2);
  public final static native void HTCDesignCommands_updateFile(long jarg1, String jarg2);
  /**
   * Both return a String built natively. getResourceDataForIp is keyed by a name string plus a
   * handle, while getResourceDataUsed takes only a handle.
   */
  public final static native String HTCDesignCommands_getResourceDataUsed(long jarg1);
  public final static native String HTCDesignCommands_getResourceDataForIp(String jarg1, long jarg2);
  public final static native void HTCDesignCommands_updateAndReplaceFiles(long jarg1, long jarg2, boolean jarg3, long jarg4);
  public final static native void HTCDesignCommands_setEnabledFilesetFiles(long jarg1, long jarg2, boolean jarg3);
  public final static native void HTCDesignCommands_setEnabled(long jarg1, boolean jarg2);
  public final static native void HTCDesignCommands_setGlobalIncludeFilesetFiles(long jarg1, long jarg2, boolean jarg3);
  public final static native void HTCDesignCommands_setGlobalInclude(long jarg1, boolean jarg2);
  /**
   * The open design methods share a shape of three long handles followed by one or more strings.
   * The V2 variants add a trailing long, and openRtlDesignNew keeps openRtlDesign's exact
   * signature, so choosing between them selects native behaviour rather than Java types.
   */
  public final static native void HTCDesignCommands_openIODesign(long jarg1, long jarg2, long jarg3, String jarg4);
  public final static native void HTCDesignCommands_openRTLDesignWithLinter(long jarg1, long jarg2, long jarg3, String jarg4, String jarg5);
  public final static native void HTCDesignCommands_openRTLDesignWithLinterV2(long jarg1, long jarg2, long jarg3, String jarg4, String jarg5, long jarg6);
  public final static native void HTCDesignCommands_openRtlDesign(long jarg1, long jarg2, long jarg3, String jarg4, String jarg5);
  public final static native void HTCDesignCommands_openRtlDesignNew(long jarg1, long jarg2, long jarg3, String jarg4, String jarg5);
  public final static native void HTCDesignCommands_GenerateDesignRuns(long jarg1, long jarg2);
  /**
   * canOpenElabDesign is the one member of this group that returns a value. The open methods
   * around it return void, so a caller needing a yes or no must ask it separately.
   */
  public final static native boolean HTCDesignCommands_canOpenElabDesign(long jarg1);
  public final static native void HTCDesignCommands_openRtlDesignV2(long jarg1, long jarg2, long jarg3, String jarg4, String jarg5, long jarg6);
  /**
   * openDfvDesign and openDfvDesignNew share one signature: three handles, three strings, an int,
   * then a string. The int is a plain primitive, so Java cannot restrict it and any number reaches
   * native code unchanged.
   */
  public final static native void HTCDesignCommands_openDfvDesign(long jarg1, long jarg2, long jarg3, String jarg4, String jarg5, String jarg6, int jarg7, String jarg8);
  public final static native void HTCDesignCommands_openNetlistDataflowViewer();
  public final static native void HTCDesignCommands_openNetlistDataflowViewerWithNameAndMinBusWidth(String jarg1, int jarg2);
  public final static native void HTCDesignCommands_openDfvDesignNew(long jarg1, long jarg2, long jarg3, String jarg4, String jarg5, String jarg6, int jarg7, String jarg8);
  public final static native void HTCDesignCommands_linkDesign(long jarg1, long jarg2, long jarg3, String jarg4);
  public final static native void HTCDesignCommands_openRun(long jarg1, long jarg2, long jarg3, String jarg4);
  public final static native void HTCDesignCommands_openDFXSynthDesignConfig(long jarg1, String jarg2, String jarg3);
  /**
   * These setTop setters take the value first and the handle last, the reverse of most methods
   * here, so argument order must follow each signature exactly. setTop itself takes only a handle.
   */
  public final static native void HTCDesignCommands_setTopModule(String jarg1, long jarg2);
  public final static native void HTCDesignCommands_setUseBlackBoxStub(boolean jarg1, long jarg2);
  public final static native void HTCDesignCommands_setTopLibName(String jarg1, long jarg2);
  public final static native void HTCDesignCommands_setTopArchitecture(String jarg1, long jarg2);
  public final static native void HTCDesignCommands_setTopFile(String jarg1, long jarg2);
  public final static native void HTCDesignCommands_setTop(long jarg1);
  public final static native void HTCDesignCommands_createBlockFromNodeInfo(String jarg1, long jarg2, String jarg3, boolean jarg4);
  public final static native void HTCDesignCommands_absorbBlockFileset(long jarg1, long jarg2);
  /**
   * findAndSetTop and the updateGraph family return a boolean from native code. updatePairOfGraphs
   * adds a second leading long handle to updateGraph's argument list, and the int, boolean and
   * long then follow in the same order.
   */
  public final static native boolean HTCDesignCommands_findAndSetTop(long jarg1);
  public final static native boolean HTCDesignCommands_updateGraph(long jarg1, int jarg2, boolean jarg3, long jarg4);
  public final static native boolean HTCDesignCommands_updatePairOfGraphs(long jarg1, long jarg2, int jarg3, boolean jarg4, long jarg5);
  public final static native boolean HTCDesignCommands_updateGraphFilesets(long jarg1, int jarg2);
  public final static native void HTCDesignCommands_updateCompileOrderEcho(long jarg1);
  /**
   * This getter and setter take no handle, so the flag they read and write is not tied to any
   * object passed from Java.
   */
  public final static native boolean HTCDesignCommands_getDisplayAllChildGraphs();
  public final static native void HTCDesignCommands_setDisplayAllChildGraphs(boolean jarg1);
  /**
   * These setters push compile settings for a handle. setVerilogVersion and setVHDLVersion take a
   * plain int with the handle last, and no Java check limits that int.
   */
  public final static native void HTCDesignCommands_setVerilogDirs(long jarg1, long jarg2);
  public final static native void HTCDesignCommands_setSystemCInclDirs(long jarg1);
  public final static native void HTCDesignCommands_setDefines(long jarg1, long jarg2);
  public final static native void HTCDesignCommands_setVHDLDefines(long jarg1, long jarg2);
  public final static native void HTCDesignCommands_setGenerics(long jarg1, long jarg2);
  public final static native void HTCDesignCommands_setUpperCase(boolean jarg1, long jarg2);
  public final static native void HTCDesignCommands_setVerilogVersion(int jarg1, long jarg2);
  public final static native void HTCDesignCommands_setVHDLVersion(int jarg1, long jarg2);
  /**
   * setUserLibFile and setLoopCount take no handle, so their values are not scoped to any object
   * passed from Java.
   */
  public final static native void HTCDesignCommands_setUserLibFile(String jarg1);
  public final static native void HTCDesignCommands_setLoopCount(int jarg1);
  /**
   * setDataflowViewerSettings writes a string for a handle, and dataflowViewerSettings returns a
   * string for a handle, forming a writer and reader pair around native state.
   */
  public final static native void HTCDesignCommands_setLinkDCPsForElaboration(boolean jarg1, long jarg2);
  public final static native void HTCDesignCommands_setDataflowViewerSettings(String jarg1, long jarg2);
  public final static native String HTCDesignCommands_dataflowViewerSettings(long jarg1);
  public final static native void HTCDesignCommands_setLoadTimingConstraintsForElaboration(boolean jarg1, long jarg2);
  public final static native void HTCDesignCommands_setIPHDL(String jarg1);
  /**
   * The three create methods for filesets take only a name string and return void, so a caller
   * gets no handle back for the new fileset. deleteFileset instead takes a handle and a flag.
   */
  public final static native void HTCDesignCommands_createConstrFileSet(String jarg1);
  public final static native void HTCDesignCommands_createSrcFileSet(String jarg1);
  public final static native void HTCDesignCommands_createSimFileSet(String jarg1);
  public final static native void HTCDesignCommands_deleteFileset(long jarg1, boolean jarg2);
  /**
   * saveDesign, saveDesignAs, closeDesign and refreshDesign receive no handle from Java, so their
   * target is chosen on the native side.
   */
  public final static native void HTCDesignCommands_saveDesign(boolean jarg1);
  public final static native void HTCDesignCommands_saveDesignAs(String jarg1, String jarg2, String jarg3);
  public final static native void HTCDesignCommands_closeDesign();
  public final static native void HTCDesignCommands_refreshDesign();
  public final static native void HTCDesignCommands_setFilesetName(long jarg1, String jarg2);
  public final static native void HTCDesignCommands_openExampleProject(long jarg1, String jarg2, String jarg3, boolean jarg4, long jarg5);
  public final static native void HTCDesignCommands_setDesignMode(long jarg1, int jarg2);
  public final static native void HTCDesignCommands_setEdifTopFile(long jarg1, String jarg2);
  public final static native void HTCDesignCommands_setTargetPart(long jarg1, long jarg2);
  public final static native void HTCDesignCommands_setConstrsType(long jarg1, int jarg2);
  public final static native void HTCDesignCommands_setTargetConstrsFile(long jarg1, String jarg2);
  public final static native void HTCDesignCommands_setPart(long jarg1, long jarg2);
  public final static native void HTCDesignCommands_setPartsCompatible(long jarg1);
  public final static native void HTCDesignCommands_setConfigModes(long jarg1);
  public final static native void HTCDesignCommands_setFileSetUUT(long jarg1, String jarg2);
  public final static native void HTCDesignCommands_setFileSetRuntime(long jarg1, int jarg2, String jarg3);
  public final static native void HTCDesignCommands_setXSimView(long jarg1, String jarg2);
  public final static native void HTCDesignCommands_setWcfgFiles(long jarg1, long jarg2);
  public final static native void HTCDesignCommands_setFileSetSourceSet(long jarg1, long jarg2);
  /**
   * The two setFileSetSimMode entry points split one operation by the type of the second argument:
   * a boolean in the __SWIG_0 form and a String in the __SWIG_1 form.
   */
  public final static native void HTCDesignCommands_setFileSetSimMode__SWIG_0(long jarg1, boolean jarg2);
  public final static native void HTCDesignCommands_setFileSetSimMode__SWIG_1(long jarg1, String jarg2);
  public final static native void HTCDesignCommands_setIncrementalSimulation(long jarg1, boolean jarg2);
  /**
   * These three queries each return a boolean for one handle. isIncrementalSimulation is the
   * reader named for the same setting that setIncrementalSimulation above takes as a flag.
   */
  public final static native boolean HTCDesignCommands_isIncrementalSimulation(long jarg1);
  public final static native boolean HTCDesignCommands_isIncludeDesignSourcesForSim(long jarg1);
  public final static native boolean HTCDesignCommands_isOutOfContextValid(long jarg1);
  public final static native void HTCDesignCommands_createTestbench(long jarg1, long jarg2);
  public final static native void HTCDesignCommands_viewInstTemplate(long jarg1);
  public final static native void HTCDesignCommands_createTopHdl(long jarg1);
  public final static native String HTCDesignCommands_createTopHdlv2(long jarg1);
  /**
   * canExportAsHDF and canExportAsDSA take no arguments and return booleans. The export methods
   * that follow return void, so these queries are the only yes or no a Java caller gets in this
   * group.
   */
  public final static native boolean HTCDesignCommands_canExportAsHDF();
  public final static native boolean HTCDesignCommands_canExportAsDSA();
  public final static native void HTCDesignCommands_exportHardwareAndLaunchSDK(String jarg1, long jarg2, boolean jarg3, String jarg4, boolean jarg5, boolean jarg6, String jarg7);
  public final static native void HTCDesignCommands_exportHardware(long jarg1, boolean jarg2, String jarg3);
  public final static native void HTCDesignCommands_exportHardwareAsDSAEx(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4, boolean jarg5, String jarg6, String jarg7);
  public final static native void HTCDesignCommands_exportHardwareAsDSA(long jarg1, boolean jarg2, boolean jarg3, String jarg4, String jarg5);
  public final static native void HTCDesignCommands_exportHardwareEmuPlatform(String jarg1);
  public final static native void HTCDesignCommands_combineHardwarePlatforms(String jarg1, String jarg2, String jarg3);
  public final static native void HTCDesignCommands_includeEmulationContent(boolean jarg1);
  public final static native void HTCDesignCommands_launchSdk(long jarg1, String jarg2, String jarg3);
  public final static native boolean HTCDesignCommands_launchVitis();
  /**
   * These return native strings built from string or handle arguments. runExportHardwareDRC and
   * hwHandoffFileExists take no argument, and hwHandoffFileExists returns a String rather than a
   * boolean.
   */
  public final static native String HTCDesignCommands_getExportedHardwareSystemFile(String jarg1, String jarg2, String jarg3);
  public final static native String HTCDesignCommands_getExportedHardwareDesignFile(long jarg1, String jarg2);
  public final static native String HTCDesignCommands_runExportHardwareDRC();
  public final static native void HTCDesignCommands_findFilesNeedGenerateTargetForExport(long jarg1);
  public final static native String HTCDesignCommands_hwHandoffFileExists();
  /**
   * isBitstreamStale and isExportedSystemStale return booleans, while getStaleBitstreamMessage and
   * getStaleExportFileMessage take the same argument types and return text. A caller can therefore
   * ask about a handle and then fetch the message for that same handle.
   */
  public final static native boolean HTCDesignCommands_isBitstreamStale(long jarg1);
  public final static native boolean HTCDesignCommands_isExportedSystemStale(long jarg1, String jarg2);
  public final static native String HTCDesignCommands_sysdefFileExists(long jarg1);
  public final static native String HTCDesignCommands_getStaleBitstreamMessage(long jarg1);
  public final static native String HTCDesignCommands_getStaleExportFileMessage(long jarg1, String jarg2);
  public final static native String HTCDesignCommands_getStaleBlockDesignsMessage();
  public final static native void HTCDesignCommands_createSysGen(long jarg1, String jarg2, String jarg3);
  /**
   * setUsedIn takes an int selector first, then a handle and a flag. The three named setters after
   * it take only a handle and a flag, with the target fixed by which method is called.
   */
  public final static native void HTCDesignCommands_setUsedIn(int jarg1, long jarg2, boolean jarg3);
  public final static native void HTCDesignCommands_setUsedInSynthesis(long jarg1, boolean jarg2);
  public final static native void HTCDesignCommands_setUsedInImplementation(long jarg1, boolean jarg2);
  public final static native void HTCDesignCommands_setUsedInSimulation(long jarg1, boolean jarg2);
  /**
   * canMigrateIoPlanningToRtl takes the same two strings and flag as migrateIoPlanningToRtl plus a
   * trailing long, and returns a boolean, while the migrate call returns void.
   */
  public final static native boolean HTCDesignCommands_canMigrateIoPlanningToRtl(String jarg1, String jarg2, boolean jarg3, long jarg4);
  public final static native void HTCDesignCommands_migrateIoPlanningToRtl(String jarg1, String jarg2, boolean jarg3);
  public final static native void HTCDesignCommands_setScopedToRef(long jarg1, String jarg2);
  public final static native void HTCDesignCommands_setScopedToCells(long jarg1, long jarg2);
  public final static native void HTCDesignCommands_setSimMode(long jarg1, String jarg2);
  /**
   * This setter and query take no handle, so they write and read one flag that is not tied to any
   * Java object.
   */
  public final static native void HTCDesignCommands_setConfigureForGuiMode(boolean jarg1);
  public final static native boolean HTCDesignCommands_isConfigureForGuiMode();
  public final static native void HTCDesignCommands_setIsManaged(long jarg1, boolean jarg2);
  public final static native boolean HTCDesignCommands_isBlockRunRunning(long jarg1);
  /**
   * The reset and generate operations each come as a plain form and a ForNodes form with identical
   * argument types. The generate forms take three long handles.
   */
  public final static native void HTCDesignCommands_resetSubDesignTargets(long jarg1);
  public final static native void HTCDesignCommands_resetSubDesignTargetsForNodes(long jarg1);
  public final static native void HTCDesignCommands_exportSimulation(long jarg1);
  public final static native void HTCDesignCommands_generateSubDesignTargets(long jarg1, long jarg2, long jarg3);
  public final static native void HTCDesignCommands_generateSubDesignTargetsForNodes(long jarg1, long jarg2, long jarg3);
  public final static native void HTCDesignCommands_setGenerateSynthCheckpoint(long jarg1, boolean jarg2);
  public final static native void HTCDesignCommands_setSynthCheckpointMode(long jarg1, int jarg2);
  public final static native void HTCDesignCommands_setGenerateReferenceFiles(long jarg1, boolean jarg2);
  public final static native void HTCDesignCommands_convertCoreContainers(long jarg1);
  public final static native void HTCDesignCommands_cleanupIPSimFiles(long jarg1);
  /**
   * setupAndConvertAllIPs takes two flags and no handle. getIPsToBeConverted takes a flag and a
   * long and returns void.
   */
  public final static native void HTCDesignCommands_setupAndConvertAllIPs(boolean jarg1, boolean jarg2);
  public final static native boolean HTCDesignCommands_canBeCovertedToCoreContainer(long jarg1);
  public final static native void HTCDesignCommands_getIPsToBeConverted(boolean jarg1, long jarg2);
  /**
   * The set methods for auto-exported scripts take only a flag, while their get readers take a
   * long handle, so a setter cannot be aimed at a particular object from Java.
   */
  public final static native void HTCDesignCommands_setSimIpAutoExportScripts(boolean jarg1);
  public final static native void HTCDesignCommands_setSimIpAutoExportScriptsTargetSimulatorOnly(boolean jarg1);
  public final static native boolean HTCDesignCommands_getSimIpAutoExportScripts(long jarg1);
  public final static native boolean HTCDesignCommands_getSimIpAutoExportScriptsTargetSimulatorOnly(long jarg1);
  /**
   * Each of these three returns a String computed natively from a handle and a string argument.
   */
  public final static native String HTCDesignCommands_getVerilogDefineCmdForExportSim(long jarg1, String jarg2);
  public final static native String HTCDesignCommands_getVHDLGenericCmdForExportSim(long jarg1, String jarg2);
  public final static native String HTCDesignCommands_getIncludeDirCmdForExportSim(long jarg1, String jarg2);
  /**
   * The packageRTLKernel methods differ in argument shape. SourceOnly and PreSynthizedKernel take
   * a handle and a string, Netlist adds a leading flag, and FromPackager takes four strings and no
   * handle.
   */
  public final static native void HTCDesignCommands_packageRTLKernelSourceOnly(long jarg1, String jarg2);
  public final static native void HTCDesignCommands_packageRTLKernelPreSynthizedKernel(long jarg1, String jarg2);
  public final static native void HTCDesignCommands_packageRTLKernelNetlist(boolean jarg1, long jarg2, String jarg3);
  public final static native void HTCDesignCommands_packageRTLKernelFromPackager(String jarg1, String jarg2, String jarg3, String jarg4);
  public final static native String HTCDesignCommands_getSdxInteractiveMode();
  public final static native boolean HTCDesignCommands_hasSdxInteractiveResults();
  public final static native void HTCDesignCommands_writeSdxInteractiveCheckpoint(String jarg1);
  /**
   * new_HTCDesignGraphThreadEventHandler returns a long handle built from one long argument.
   * delete_ and both pop methods take that handle, so it must be created first and not passed
   * again after delete_.
   */
  public final static native long new_HTCDesignGraphThreadEventHandler(long jarg1);
  public final static native void delete_HTCDesignGraphThreadEventHandler(long jarg1);
  /**
   * Both pop methods return a long read through the handler on each call. Java does not check the
   * value, so the caller decides how to treat zero.
   */
  public final static native long HTCDesignGraphThreadEventHandler_popNewGraph(long jarg1);
  public final static native long HTCDesignGraphThreadEventHandler_popMsgResetGraph(long jarg1);
}
