/*
 * Declares static native methods grouped by name prefix. BoardConnectionPair and SimulatorPair get
 * constructors, destructors and first/second accessors. BoardConnectionPairVec and UnifiedSimVec
 * get list operations, UnifiedSimIter gets an iterator trio, and a long run of ProjectCmds_ calls
 * follows. Objects travel as Java longs: the new_ methods return one, and the push_back, size,
 * clear, createIter, get_ and set_ methods take it as their first argument. The class holds no
 * state of its own.
 */
package ui.frmwork;

public class prjcmdsi {
  public final static native void set_BoardConnectionPair_first(long jarg1, long jarg2);
  public final static native long get_BoardConnectionPair_first(long jarg1);
  public final static native void set_BoardConnectionPair_second(long jarg1, long jarg2);
  public final static native long get_BoardConnectionPair_second(long jarg1);
  public final static native long new_BoardConnectionPair();
  public final static native void delete_BoardConnectionPair(long jarg1);
  public final static native long new_BoardConnectionPairVec();
  public final static native void delete_BoardConnectionPairVec(long jarg1);
  public final static native void BoardConnectionPairVec_push_back(long jarg1, long jarg2);
  public final static native int BoardConnectionPairVec_size(long jarg1);
  public final static native void BoardConnectionPairVec_clear(long jarg1);
  public final static native long BoardConnectionPairVec_createIter(long jarg1);
  /**
   * SimulatorPair holds String first and second values, whereas BoardConnectionPair above holds
   * longs. Each set_ takes the pair's long and then the value, and each get_ takes only the pair's
   * long.
   */
  public final static native void set_SimulatorPair_first(long jarg1, String jarg2);
  public final static native String get_SimulatorPair_first(long jarg1);
  public final static native void set_SimulatorPair_second(long jarg1, String jarg2);
  public final static native String get_SimulatorPair_second(long jarg1);
  public final static native long new_SimulatorPair();
  public final static native void delete_SimulatorPair(long jarg1);
  public final static native long new_UnifiedSimVec();
  public final static native void delete_UnifiedSimVec(long jarg1);
  public final static native void UnifiedSimVec_push_back(long jarg1, long jarg2);
  public final static native int UnifiedSimVec_size(long jarg1);
  public final static native void UnifiedSimVec_clear(long jarg1);
  public final static native long UnifiedSimVec_createIter(long jarg1);
  /**
   * Only UnifiedSimIter has next, hasNext and delete declared here.
   * BoardConnectionPairVec_createIter also returns a long, but this class declares no calls that
   * accept it.
   */
  public final static native long UnifiedSimIter_next(long jarg1);
  public final static native boolean UnifiedSimIter_hasNext(long jarg1);
  public final static native void delete_UnifiedSimIter(long jarg1);
  public final static native boolean ProjectCmds_doesIPProjectExist(String jarg1);
  public final static native String ProjectCmds_getIPProjectPath(String jarg1);
  /**
   * createProjectWithBoardConnections takes the same five arguments as createProject, in the same
   * order, plus a sixth long. Both return a long.
   */
  public final static native long ProjectCmds_createProject(String jarg1, String jarg2, long jarg3, long jarg4, boolean jarg5);
  public final static native long ProjectCmds_createProjectWithBoardConnections(String jarg1, String jarg2, long jarg3, long jarg4, boolean jarg5, long jarg6);
  public final static native long ProjectCmds_openProject(String jarg1, boolean jarg2, long jarg3);
  public final static native int ProjectCmds_saveProjectAs(String jarg1, String jarg2, boolean jarg3, boolean jarg4);
  /**
   * closeProject returns void, unlike the int-returning save, archive and import calls around it.
   * Its outcome therefore cannot come back through a return value.
   */
  public final static native void ProjectCmds_closeProject(boolean jarg1);
  /**
   * archiveProject takes two Strings followed by five booleans in a row. Swapping two of those
   * flags still compiles, so check each caller's argument order carefully.
   */
  public final static native int ProjectCmds_archiveProject(String jarg1, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7);
  public final static native int ProjectCmds_importXise(String jarg1, boolean jarg2);
  public final static native int ProjectCmds_importXst(String jarg1, boolean jarg2);
  public final static native int ProjectCmds_importSynplify(String jarg1, boolean jarg2);
  public final static native int ProjectCmds_setCurrentProject(long jarg1, boolean jarg2);
  public final static native void ProjectCmds_setPart(long jarg1);
  public final static native void ProjectCmds_setBoard(long jarg1);
  public final static native void ProjectCmds_setTargetLang(String jarg1);
  public final static native void ProjectCmds_setSimulatorLanguage(String jarg1);
  public final static native void ProjectCmds_setTargetSim(String jarg1);
  public final static native void ProjectCmds_setSourceMgmtMode(int jarg1);
  public final static native long ProjectCmds_getCompiledLibsOptions(long jarg1);
  public final static native void ProjectCmds_setCompiledLibsOptions(long jarg1);
  public final static native void ProjectCmds_setSourceMgmtModeOld(String jarg1);
  /**
   * These two getters and two setters differ by the __SWIG_0 and __SWIG_1 suffixes rather than
   * being Java overloads, so each binds to its own short JNI symbol. Every underscore is encoded
   * as _1, so this getter binds to
   * Java_ui_frmwork_prjcmdsi_ProjectCmds_1getCompiledLibDirPath_1_1SWIG_10.
   */
  public final static native String ProjectCmds_getCompiledLibDirPath__SWIG_0(long jarg1, String jarg2);
  public final static native void ProjectCmds_setCompiledLibDirPath__SWIG_0(String jarg1);
  public final static native String ProjectCmds_getCompiledLibDirPath__SWIG_1(long jarg1, String jarg2, String jarg3);
  public final static native void ProjectCmds_setCompiledLibDirPath__SWIG_1(String jarg1, String jarg2);
  public final static native void ProjectCmds_setActiveSimSet(String jarg1);
  public final static native void ProjectCmds_setDefaultLibrary(String jarg1);
  /**
   * From here down, each getter takes a long, and the path getters also take a String. Each setter
   * takes only the new value. getEnableVHDL2008 is the only getter in the file that takes no
   * argument.
   */
  public final static native String ProjectCmds_getExportSynthBaseDir(long jarg1, String jarg2);
  public final static native void ProjectCmds_setExportSynthBaseDir(String jarg1);
  /**
   * getProjSimExportDir and setProjectSimExportDir spell the middle word differently, so searching
   * for one name will not find its partner.
   */
  public final static native String ProjectCmds_getProjSimExportDir(long jarg1, String jarg2);
  public final static native void ProjectCmds_setProjectSimExportDir(String jarg1);
  public final static native String ProjectCmds_getExportSimBaseDir(long jarg1, String jarg2);
  public final static native void ProjectCmds_setExportSimBaseDir(String jarg1);
  public final static native boolean ProjectCmds_getExtractIPSimFiles(long jarg1);
  public final static native void ProjectCmds_setExtractIPSimFiles(boolean jarg1);
  public final static native boolean ProjectCmds_getEnableCoreContainer(long jarg1);
  public final static native void ProjectCmds_setEnableCoreContainer(boolean jarg1);
  public final static native boolean ProjectCmds_getEnableResourceEstimation(long jarg1);
  public final static native void ProjectCmds_setEnableResourceEstimation(boolean jarg1);
  public final static native boolean ProjectCmds_getEnableBDX(long jarg1);
  public final static native void ProjectCmds_setEnableBDX(boolean jarg1);
  public final static native boolean ProjectCmds_getEnableVHDL2008();
  public final static native void ProjectCmds_setEnableVHDL2008(boolean jarg1);
  public final static native String ProjectCmds_getIPUserFilesDirCmdForExportSim(long jarg1, String jarg2);
  public final static native String ProjectCmds_getIPStaticFilesDirCmdForExportSim(long jarg1, String jarg2);
  public final static native boolean ProjectCmds_useIPStaticLibraryForExportSim(long jarg1);
  public final static native void ProjectCmds_setIpStaticUsePreCompiledLibs(boolean jarg1);
  public final static native boolean ProjectCmds_getIpStaticUsePreCompiledLibs(long jarg1);
  public final static native void ProjectCmds_setGenerateUpgradeLog(boolean jarg1);
  public final static native boolean ProjectCmds_getGenerateUpgradeLog(long jarg1);
  public final static native boolean ProjectCmds_isRTLOnlyProject(long jarg1);
  public final static native boolean ProjectCmds_isXPMProject(long jarg1);
  /**
   * getUnifiedSimulators returns void, so its result can reach Java only through the object its
   * long refers to or through native state. getPreferredSimModels works the same way with two
   * longs.
   */
  public final static native void ProjectCmds_getUnifiedSimulators(long jarg1);
  public final static native boolean ProjectCmds_isValidArchForHierAcessSimulation(long jarg1);
  public final static native void ProjectCmds_setConfigureDesignForHierAccess(boolean jarg1);
  public final static native boolean ProjectCmds_getConfigureDesignForHierAccess(long jarg1);
  public final static native void ProjectCmds_getPreferredSimModels(long jarg1, long jarg2);
  public final static native void ProjectCmds_setPreferredSimModel(String jarg1);
}
