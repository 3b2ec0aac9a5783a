/*
 * Declares the Java side of the native core generation layer. IP instances, their locks,
 * generation targets, summary results, design contexts and a memory-interface data manager are all
 * reached through long handles, and every method is a static native whose library must be loaded
 * before use. A handle produced by one call is passed as arg0 to the methods sharing its prefix.
 * Lists come back either as iterator handles walked with hasNext and next, or by filling a
 * container handle passed as a second argument. Objects from a new_ call hold native memory until
 * their delete_ method runs.
 */
package ui.data.coregen;

// This class has native static methods for the core generation functions.
public class coregeni
{
  /**
   * Test IPInstIter_hasNext, take each element handle from IPInstIter_next, then free the iterator
   * with delete_IPInstIter; that frees only the iterator, not the vector it came from.
   */
  public static final native long IPInstIter_next(long arg0);
  public static final native boolean IPInstIter_hasNext(long arg0);
  public static final native void delete_IPInstIter(long arg0);

  /**
   * The vector handle returned here is arg0 of push_back, size, clear and createIter, with
   * push_back taking the element handle as arg1.
   */
  public static final native long new_IPInstVector();
  public static final native void delete_IPInstVector(long handle);
  public static final native void IPInstVector_push_back(long arg0, long arg1);
  public static final native int IPInstVector_size(long arg0);
  public static final native void IPInstVector_clear(long arg0);
  public static final native long IPInstVector_createIter(long arg0);

  /**
   * No method here creates a CGMsgMgrHandlesIter, so its handle has to be obtained elsewhere; it
   * is still walked and freed like the other iterators.
   */
  public static final native long CGMsgMgrHandlesIter_next(long arg0);
  public static final native boolean CGMsgMgrHandlesIter_hasNext(long arg0);
  public static final native void delete_CGMsgMgrHandlesIter(long arg0);

  /**
   * Unlike the other iterators, next returns nothing and only advances; the current entry's key
   * and value are read as strings through getKey and getVal.
   */
  public static final native void UserParamValueMapIter_next(long arg0);
  public static final native boolean UserParamValueMapIter_hasNext(long arg0);
  public static final native String UserParamValueMapIter_getKey(long arg0);
  public static final native String UserParamValueMapIter_getVal(long arg0);
  public static final native void delete_UserParamValueMapIter(long arg0);

  /**
   * IPSummaryResults_createIPSummaryInstIter returns this kind of iterator, and the longs from
   * next are what the IPSummaryInst_ methods below take as arg0.
   */
  public static final native long IPSummaryInstIter_next(long arg0);
  public static final native boolean IPSummaryInstIter_hasNext(long arg0);
  public static final native void delete_IPSummaryInstIter(long arg0);

  public static final native long HIPBusInterfaceIter_next(long arg0);
  public static final native boolean HIPBusInterfaceIter_hasNext(long arg0);
  public static final native void delete_HIPBusInterfaceIter(long arg0);

  /**
   * The vector built here has the long type expected as the second argument of
   * IPInst_getHIPParameterizableInterfaces, and its contents are read back through
   * HIPBusInterfaceVector_createIter.
   */
  public static final native long new_HIPBusInterfaceVector();
  public static final native void delete_HIPBusInterfaceVector(long arg0);
  public static final native void HIPBusInterfaceVector_push_back(long arg0, long arg1);
  public static final native int HIPBusInterfaceVector_size(long arg0);
  public static final native void HIPBusInterfaceVector_clear(long arg0);
  public static final native long HIPBusInterfaceVector_createIter(long arg0);

  /**
   * getContextFromTclName turns a name string into an int, and that int is exactly what
   * new_IPDesignContext__SWIG_1 takes, so a context can be built from a name in two calls; the
   * __SWIG_0 form takes no argument.
   */
  public static final native int IPDesignContext_getContextFromTclName(String arg0);
  public static final native long new_IPDesignContext__SWIG_0();
  public static final native long new_IPDesignContext__SWIG_1(int arg0);
  public static final native void delete_IPDesignContext(long arg0);

  /**
   * The copy constructor, assign, equal and notEqual each take a second context handle; every
   * handle from the three constructors is released with delete_IPDesignContext.
   */
  public static final native long new_IPDesignContext__SWIG_2(long arg0);
  public static final native long IPDesignContext_assign(long arg0, long arg1);
  public static final native boolean IPDesignContext_equal(long arg0, long arg1);
  public static final native boolean IPDesignContext_notEqual(long arg0, long arg1);
  public static final native boolean IPDesignContext_isKnown(long arg0);
  /**
   * No constructor for BaseMig7SeriesDataMgr is declared here; IPInst_getMigIPDataMgr is the one
   * method in this class that returns a handle under that name.
   */
  public static final native void delete_BaseMig7SeriesDataMgr(long handle);

  /**
   * generate returns void, so no success flag comes back through it; the getters below read
   * strings, an int and a flag from the same handle.
   */
  public static final native void BaseMig7SeriesDataMgr_generate(long arg0);
  public static final native String BaseMig7SeriesDataMgr_getDeviceName(long arg0);
  public static final native String BaseMig7SeriesDataMgr_getDeviceFamily(long arg0);
  public static final native String BaseMig7SeriesDataMgr_getPackage(long arg0);
  public static final native String BaseMig7SeriesDataMgr_getSynthesisLanguage(long arg0);
  public static final native String BaseMig7SeriesDataMgr_getPartName(long arg0);
  public static final native String BaseMig7SeriesDataMgr_getOutputDirectory(long arg0);
  public static final native String BaseMig7SeriesDataMgr_getFPGAType(long arg0);
  public static final native String BaseMig7SeriesDataMgr_getSpeedGrade(long arg0);
  public static final native String BaseMig7SeriesDataMgr_getFPGAConfiguration(long arg0);
  public static final native int BaseMig7SeriesDataMgr_getMigIPFlow(long arg0);
  public static final native boolean BaseMig7SeriesDataMgr_isIPIMode(long arg0);
  public static final native String BaseMig7SeriesDataMgr_getInterfaceName(long arg0);
  /**
   * Interface name is the only setting here with both a getter and a setter; the other values are
   * read-only from Java.
   */
  public static final native void BaseMig7SeriesDataMgr_setInterfaceName(long arg0, String arg1);
  public static final native String BaseMig7SeriesDataMgr_getOutFileName(long arg0);

  /**
   * IPInst methods take an IPInst handle as arg0. Several return further handles (parent source
   * file, customizer, file set, lock), and no delete_ method in this class matches those returned
   * handles.
   */
  public static final native boolean IPInst_elaborateIPBoundary(long arg0);
  public static final native long IPInst_getParentSrcFile(long arg0);
  public static final native long IPInst_getXPGTop(long arg0);
  public static final native long IPInst_getCustomizer(long arg0);
  public static final native long IPInst_getSimpleCustomizer(long arg0);
  public static final native long IPInst_getCustomizerInterface(long arg0);
  /**
   * Only a boolean comes back, so any parameters are delivered into the object that arg1 refers
   * to.
   */
  public static final native boolean IPInst_getConfigParams(long arg0, long arg1);
  /**
   * After the instance handle come three strings, and the boolean result is the only sign of
   * whether the copy went through.
   */
  public static final native boolean IPInst_copyIPFiles(long arg0, String arg1, String arg2, String arg3);
  public static final native String IPInst_getIPSrcDir(long arg0);
  public static final native String IPInst_getIPOutputDir(long arg0, boolean arg1);
  public static final native String IPInst_getIPMessagingName(long arg0);
  public static final native String IPInst_getIPLogo(long arg0);
  public static final native String IPInst_getIPName(long arg0);
  public static final native String IPInst_getFilePath(long arg0);
  public static final native long IPInst_getIPData(long arg0);
  public static final native boolean IPInst_canRunCustomizer(long arg0, long arg1);
  public static final native long IPInst_getVersionedIdentifier(long arg0);
  /**
   * The user lock has its own getter, setter and supportsLockedByUser query apart from isLocked;
   * getLockedReason gives text, while getLockDetails and getLock return handles.
   */
  public static final native boolean IPInst_isLocked(long arg0);
  public static final native boolean IPInst_supportsLockedByUser(long arg0);
  public static final native boolean IPInst_getLockedByUser(long arg0);
  public static final native void IPInst_setLockedByUser(long arg0, boolean arg1);
  public static final native boolean IPInst_hasAllowedHiddenFlag(long arg0);
  public static final native void IPInst_setAllowedHiddenFlag(long arg0, boolean arg1);
  public static final native String IPInst_getLockedReason(long arg0);
  public static final native long IPInst_getLockDetails(long arg0);
  /**
   * The long returned here matches the arg0 type of the IPInstLock_allow queries below, which is
   * how a lock's permissions are read.
   */
  public static final native long IPInst_getLock(long arg0);
  public static final native boolean IPInst_isScoped(long arg0);
  public static final native String IPInst_getParentBdName(long arg0);
  public static final native boolean IPInst_isBlockDiagramScoped(long arg0);
  public static final native boolean IPInst_isBlockDiagramContext(long arg0);
  public static final native boolean IPInst_isKeep(long arg0);
  public static final native boolean IPInst_isModuleRef(long arg0);
  public static final native boolean IPInst_isSubCoreScoped(long arg0);
  /**
   * Options are read and written back as a handle, and the setter's boolean result is available
   * for callers to check.
   */
  public static final native long IPInst_getProjectOptions(long arg0);
  public static final native boolean IPInst_setProjectOptions(long arg0, long arg1);
  public static final native boolean IPInst_resetCustomizationData(long arg0, long arg1, long arg2);
  public static final native long IPInst_getSrcFile(long arg0);
  /**
   * This returns void, so the file list is written into the object arg1 refers to, which the
   * caller supplies.
   */
  public static final native void IPInst_getNetlistSimFiles(long arg0, long arg1);
  public static final native long IPInst_getFileSet(long arg0);
  public static final native boolean IPInst_usesScopedBd(long arg0);
  public static final native boolean IPInst_setDeviceFacets(long arg0);
  public static final native boolean IPInst_hasExampleTarget(long arg0);
  public static final native long IPInst_getMigIPDataMgr(long arg0);
  public static final native boolean IPInst_isBusParameter(long arg0, String arg1);
  /**
   * Both HIP getters return nothing and fill the container passed as arg1.
   */
  public static final native void IPInst_getHIPParameterizableInterfaces(long arg0, long arg1);
  public static final native void IPInst_getHIPParameterizableSubcores(long arg0, long arg1);
  public static final native String IPInst_dump(long arg0, boolean arg1);
  public static final native boolean IPInst_getSubcoreSwOnlyParamChangeFlag(long arg0);
  public static final native void IPInst_setSubcoreSwOnlyParamChangeFlag(long arg0, boolean arg1);
  /**
   * Both overloads have the same Java signature, long to long, so only the __SWIG_0 and __SWIG_1
   * suffixes tell them apart; which argument type each expects is settled on the native side.
   */
  public static final native long GenerationTarget_getKnownGenerationTargetGroups__SWIG_0(long arg0);
  public static final native long GenerationTarget_getKnownGenerationTargetGroups__SWIG_1(long arg0);
  /**
   * One constructor takes two handles and the other one; each result is released with
   * delete_GenerationTarget.
   */
  public static final native long new_GenerationTarget__SWIG_0(long arg0, long arg1);
  public static final native void delete_GenerationTarget(long handle);
  public static final native long new_GenerationTarget__SWIG_1(long arg0);
  public static final native long GenerationTarget_assign(long arg0, long arg1);
  /**
   * isLessThan gives an order between two targets. A Comparator can wrap it by returning -1 when
   * it holds for (a, b), 1 when it holds for (b, a), and 0 otherwise; for three targets with a<b
   * and b<c, sorting yields a, b, c.
   */
  public static final native boolean GenerationTarget_isLessThan(long arg0, long arg1);
  public static final native boolean GenerationTarget_isValid(long arg0);
  public static final native String GenerationTarget_getTclName(long arg0);
  public static final native String GenerationTarget_getDisplayName(long arg0);
  public static final native String GenerationTarget_getDescription(long arg0);
  public static final native boolean GenerationTarget_isKnown(long arg0);
  /**
   * isSupported and getState each take a second handle next to the target, so their answers depend
   * on that object as well as on the target.
   */
  public static final native boolean GenerationTarget_isSupported(long arg0, long arg1);
  public static final native boolean GenerationTarget_isDelivered(long arg0);
  public static final native int GenerationTarget_getState(long arg0, long arg1);
  /**
   * GenerationTargetFile has two single-handle constructors and its own delete; setIsDisabled and
   * isDisabled store and read one flag on it.
   */
  public static final native long new_GenerationTargetFile__SWIG_0(long arg0);
  public static final native void delete_GenerationTargetFile(long handle);
  public static final native long new_GenerationTargetFile__SWIG_1(long arg0);
  public static final native long GenerationTargetFile_assign(long arg0, long arg1);
  public static final native void GenerationTargetFile_setIsDisabled(long arg0, boolean arg1);
  public static final native boolean GenerationTargetFile_isDisabled(long arg0);

  /**
   * These getters read from a handle taken from IPSummaryInstIter_next. The versions are strings
   * here, while getCurrentVLNV and getLatestVLNV return handles.
   */
  public static final native String IPSummaryInst_getInstName(long arg0);
  public static final native String IPSummaryInst_getIPComponentName(long arg0);
  public static final native String IPSummaryInst_getInstFilename(long arg0);
  public static final native String IPSummaryInst_getCurrentIPVersion(long arg0);
  public static final native String IPSummaryInst_getNewIPVersion(long arg0);
  public static final native long IPSummaryInst_getCurrentVLNV(long arg0);
  public static final native long IPSummaryInst_getLatestVLNV(long arg0);
  public static final native String IPSummaryInst_getLicenseStatus(long arg0);
  public static final native boolean IPSummaryInst_isLicensed(long arg0);
  public static final native boolean IPSummaryInst_hasRemoteIPSource(long arg0);
  /**
   * The has-queries (product guide, changelog, upgrade log) pair with the calls that show or read
   * those items.
   */
  public static final native boolean IPSummaryInst_hasProductGuide(long arg0);
  public static final native void IPSummaryInst_displayProductGuide(long arg0);
  public static final native boolean IPSummaryInst_hasChangelog(long arg0);
  public static final native String IPSummaryInst_getChangelog(long arg0);
  public static final native String IPSummaryInst_getChangelogText(long arg0);
  public static final native boolean IPSummaryInst_canUpgrade(long arg0);
  public static final native boolean IPSummaryInst_hasUpgradeLog(long arg0);
  public static final native String IPSummaryInst_getResourceData(long arg0);
  public static final native String IPSummaryInst_getUpgradeLog(long arg0);
  public static final native String IPSummaryInst_getParentScope(long arg0);
  public static final native String IPSummaryInst_getGrandParentScope(long arg0);
  public static final native String IPSummaryInst_getPartName(long arg0);
  public static final native String IPSummaryInst_getCellName(long arg0);
  /**
   * getIPStatusEnum returns an int of the type IPSummaryResults_getIPCountForStatusEnum takes, so
   * per-status counts can be looked up; getStatusFromLock also returns an int.
   */
  public static final native int IPSummaryInst_getIPStatusEnum(long arg0);
  public static final native int IPSummaryInst_getStatusFromLock(long arg0);
  public static final native String IPSummaryInst_getStatus(long arg0, boolean arg1);
  public static final native String IPSummaryInst_getRecommendation(long arg0, boolean arg1);
  public static final native boolean IPSummaryInst_upgradeRecommended(long arg0);
  public static final native boolean IPSummaryInst_isPartitionBdCellRef(long arg0);
  public static final native boolean IPSummaryInst_isSubcoreScoped(long arg0);
  public static final native boolean IPSummaryInst_isScopedSysgen(long arg0);
  public static final native boolean IPSummaryInst_isScopedBD(long arg0);
  public static final native boolean IPSummaryInst_isScopedSBD(long arg0);
  public static final native boolean IPSummaryInst_isScoped(long arg0);
  public static final native boolean IPSummaryInst_isScopedBDViewable(long arg0);
  public static final native boolean IPSummaryInst_isTopBlock(long arg0);
  public static final native boolean IPSummaryInst_isLinkedToAppCore(long arg0);
  public static final native boolean IPSummaryInst_isBdOpened(long arg0);
  public static final native boolean IPSummaryInst_isDummyRef(long arg0);
  public static final native boolean IPSummaryInst_isFullyGenerated(long arg0);
  public static final native boolean IPSummaryInst_isLockedByUser(long arg0);
  public static final native boolean IPSummaryInst_supportsLockedByUser(long arg0);
  /**
   * Each of the four block-container names read below has a matching setter further down, so all
   * four can be changed on the summary object as well as read.
   */
  public static final native boolean IPSummaryInst_isInBlkContainer(long arg0);
  public static final native String IPSummaryInst_getBlkContParentBDName(long arg0);
  public static final native String IPSummaryInst_getBlkContName(long arg0);
  public static final native String IPSummaryInst_getBlkContSrcBDName(long arg0);
  public static final native String IPSummaryInst_getBlkContBDName(long arg0);
  public static final native void IPSummaryInst_setBlkContName(long arg0, String arg1);
  public static final native void IPSummaryInst_setBlkContBDName(long arg0, String arg1);
  public static final native void IPSummaryInst_setBlkContSrcBDName(long arg0, String arg1);
  public static final native void IPSummaryInst_setBlkContParentBDName(long arg0, String arg1);
  public static final native boolean IPSummaryInst_isUpgradeLockExcludedIP(long arg0);
  /**
   * dumpLockData returns void and writes into the object arg1 refers to.
   */
  public static final native void IPSummaryInst_dumpLockData(long arg0, long arg1);
  public static final native String IPSummaryInst_dump(long arg0, boolean arg1);
  /**
   * The change methods update values that have getters above: instance name, parent and
   * grandparent scope, and the sub-core and dummy-ref flags.
   */
  public static final native void IPSummaryInst_changeInstName(long arg0, String arg1);
  public static final native void IPSummaryInst_changeParentScope(long arg0, String arg1);
  public static final native void IPSummaryInst_changeGrandParentScope(long arg0, String arg1);
  public static final native void IPSummaryInst_changeIsSubcoreScoped(long arg0, boolean arg1);
  public static final native void IPSummaryInst_changeIsDummyRef(long arg0, boolean arg1);
  public static final native void IPSummaryInst_setResourceData(long arg0, String arg1);
  public static final native void IPSummaryInst_addBlkContRecToLock(long arg0);
  public static final native void IPSummaryInst_addRefreshBDCRecToLock(long arg0);
  /**
   * Results are created from a string and freed with delete_IPSummaryResults; iterators from
   * createIPSummaryInstIter need their own delete_IPSummaryInstIter.
   */
  public static final native long new_IPSummaryResults(String arg0);
  public static final native void delete_IPSummaryResults(long handle);
  public static final native long IPSummaryResults_createIPSummaryInstIter(long arg0);
  public static final native String IPSummaryResults_getResultsName(long arg0);
  public static final native int IPSummaryResults_getIPCount(long arg0);
  /**
   * getIPCount gives the total and this the count for one status int; if three instances report
   * status values 1, 1 and 2, the count for 1 is 2 and the total is 3.
   */
  public static final native int IPSummaryResults_getIPCountForStatusEnum(long arg0, int arg1);
  public static final native String IPSummaryResults_getSummaryReportText(long arg0);
  /**
   * The file writer takes a path and a flag, and the message writer takes only the handle; both
   * return a boolean, while getSummaryReportText returns text without writing.
   */
  public static final native boolean IPSummaryResults_writeSummaryReportFile(long arg0, String arg1, boolean arg2);
  public static final native boolean IPSummaryResults_writeSummaryReportMessage(long arg0);
  public static final native String IPSummaryResults_dump(long arg0, boolean arg1, boolean arg2);

  /**
   * Each IPInstLock query takes a lock handle as arg0 and answers one permission; allowUpgrade is
   * the only one that takes an extra boolean.
   */
  public static final native boolean IPInstLock_allowParameterize(long arg0);
  public static final native boolean IPInstLock_allowCustomize(long arg0);
  public static final native boolean IPInstLock_allowOpenExampleProject(long arg0);
  public static final native boolean IPInstLock_allowRunCustomizer(long arg0);
  public static final native boolean IPInstLock_allowUpgrade(long arg0, boolean arg1);
  public static final native boolean IPInstLock_allowElaborate(long arg0);
  public static final native boolean IPInstLock_allowGenerate(long arg0);
  public static final native boolean IPInstLock_allowReset(long arg0);
  public static final native boolean IPInstLock_allowManagementChanges(long arg0);
  public static final native boolean IPInstLock_allowSynthFlowChanges(long arg0);
  public static final native boolean IPInstLock_allowOutDirChanges(long arg0);
  public static final native boolean IPInstLock_hasCustomComponent(long arg0);
  public static final native boolean IPInstLock_parentCanUpgrade(long arg0);
  public static final native boolean HACGModRefMgr_hasStaleModuleRef(long arg0);
  public static final native boolean HACGModRefMgr_hasUpgradeableModuleRef(long arg0);
  /**
   * The upcast methods turn a derived-type handle into the handle that methods of its base type
   * expect; pass the converted value, since the two longs need not be equal.
   */
  public static final native long IPInst_SWIGUpcast(long arg0);
  public static final native long GenerationTargetFile_SWIGUpcast(long arg0);
}
