/*
 * Declares the static native entry points for the PR data types, one method per native function,
 * named as type, underscore, operation. Native objects cross the boundary only as long pointers,
 * and enum values are fetched through get_ methods instead of being written as Java literals. The
 * class keeps no state, so every call depends only on its arguments and on the native side. The
 * JVM must be able to link each native method when it is first called, or the call throws
 * UnsatisfiedLinkError.
 */
package ui.data.pr;

@SuppressWarnings("SpellCheckingInspection")
public class pri 
{
	/**
	 * The PRConfigVector methods follow the same shape as TypeVector in ui.data.power: new_ yields
	 * a pointer that delete_ later frees, and createIter yields an iterator pointer.
	 */
	public final static native long new_PRConfigVector();
	public final static native void delete_PRConfigVector(long jarg1);
	public final static native void PRConfigVector_push_back(long jarg1, long jarg2);
	public final static native int PRConfigVector_size(long jarg1);
	public final static native void PRConfigVector_clear(long jarg1);
	public final static native long PRConfigVector_createIter(long jarg1);
	/**
	 * Each iterator type has a next, a hasNext and a delete_. Next hands back its element as a
	 * long pointer, and delete_ takes the iterator pointer itself.
	 */
	public final static native long PRModuleIter_next(long jarg1);
	public final static native boolean PRModuleIter_hasNext(long jarg1);
	public final static native void delete_PRModuleIter(long jarg1);
	public final static native long PRFlavorIter_next(long jarg1);
	public final static native boolean PRFlavorIter_hasNext(long jarg1);
	public final static native void delete_PRFlavorIter(long jarg1);
	public final static native long PRConfigIter_next(long jarg1);
	public final static native boolean PRConfigIter_hasNext(long jarg1);
	public final static native void delete_PRConfigIter(long jarg1);
	public final static native long PRStateModuleIter_next(long jarg1);
	public final static native boolean PRStateModuleIter_hasNext(long jarg1);
	public final static native void delete_PRStateModuleIter(long jarg1);
	public final static native long PromotedRunIter_next(long jarg1);
	public final static native boolean PromotedRunIter_hasNext(long jarg1);
	public final static native void delete_PromotedRunIter(long jarg1);
	/**
	 * These values are read from native getters at run time, so Java code holds no fixed number
	 * for them and cannot use them as compile-time constants.
	 */
	public final static native int get_PRPromoteState_SYNTH_RUN();
	public final static native int get_PRPromoteState_IMPL_RUN();
	public final static native int get_PRPromoteState_NO_TYPE();
	/**
	 * PRModule queries; getFlavor looks a flavor up by a string, while isPromoted and
	 * getLastPromotedLocation take an extra int selector.
	 */
	public final static native int PRModule_flavorCount(long jarg1);
	public final static native long PRModule_createFlavorIter(long jarg1);
	public final static native long PRModule_getCurrentFlavor(long jarg1);
	public final static native long PRModule_getFlavor(long jarg1, String jarg2);
	public final static native String PRModule_getInstName(long jarg1);
	public final static native boolean PRModule_isReconfig(long jarg1);
	public final static native boolean PRModule_isIso(long jarg1);
	public final static native boolean PRModule_isTop(long jarg1);
	public final static native boolean PRModule_isPromoted(long jarg1, int jarg2);
	public final static native String PRModule_getLastPromotedLocation(long jarg1, int jarg2);
	/**
	 * PRFlavor queries; createSearchPathIter returns an iterator pointer in the same way as the
	 * other create methods.
	 */
	public final static native long PRFlavor_getPartition(long jarg1);
	public final static native String PRFlavor_getName(long jarg1);
	public final static native boolean PRFlavor_isBlackbox(long jarg1);
	public final static native long PRFlavor_createSearchPathIter(long jarg1);
	public final static native boolean PRFlavor_isPromoted(long jarg1, int jarg2);
	public final static native String PRFlavor_getLastPromotedLocation(long jarg1, int jarg2);
	/**
	 * Seven PRStateModule codes, read natively in the same way as the promote-state values above.
	 */
	public final static native int get_PRStateModule_IMPLEMENT();
	public final static native int get_PRStateModule_IMPORT();
	public final static native int get_PRStateModule_PRESERVE_UNSET();
	public final static native int get_PRStateModule_PRESERVE_INHERIT();
	public final static native int get_PRStateModule_PRESERVE_ROUTING();
	public final static native int get_PRStateModule_PRESERVE_PLACEMENT();
	public final static native int get_PRStateModule_PRESERVE_SYNTHESIS();
	/**
	 * PRStateModule accessors return the related flavor, module and config as pointers, while
	 * getState and getPreserveLevel return plain ints rather than Java enum objects.
	 */
	public final static native String PRStateModule_getName(long jarg1);
	public final static native long PRStateModule_getFlavor(long jarg1);
	public final static native long PRStateModule_getModule(long jarg1);
	public final static native long PRStateModule_getConfig(long jarg1);
	public final static native String PRStateModule_getUserName(long jarg1);
	public final static native int PRStateModule_getState(long jarg1);
	public final static native int PRStateModule_getPreserveLevel(long jarg1);
	public final static native String PRStateModule_getImportLocation(long jarg1);
	public final static native String PRStateModule_getLastPromotedLocation(long jarg1);
	public final static native long PRStateModule_createPromotedLocsIter(long jarg1);
	public final static native boolean PRStateModule_isStateImport(long jarg1);
	public final static native boolean PRStateModule_isStateImplement(long jarg1);
	public final static native boolean PRStateModule_isPromoted(long jarg1);
	public final static native boolean PRStateModule_isStatic(long jarg1);
	public final static native boolean PRStateModule_isTop(long jarg1);
	/**
	 * PromotedRun accessors; getPromotedPartitionNames returns nothing and takes a second pointer,
	 * so any names it yields can only reach the caller through that second object.
	 */
	public final static native int PromotedRun_getPromoteTime(long jarg1);
	public final static native String PromotedRun_getPromoteNote(long jarg1);
	public final static native String PromotedRun_getPromoteRunName(long jarg1);
	public final static native String PromotedRun_getPromoteDirName(long jarg1);
	public final static native void PromotedRun_getPromotedPartitionNames(long jarg1, long jarg2);
	public final static native void PromotedRun_setPromoteNote(long jarg1, String jarg2);
	/**
	 * The getStateModuleForStateModule, ForModule and ForFlavor lookups all share the signature of
	 * two longs. They need distinct names because Java overloading could not tell apart pointers
	 * to different native types.
	 */
	public final static native String PRConfig_getName(long jarg1);
	public final static native int PRConfig_stateModuleCount(long jarg1);
	public final static native long PRConfig_createStateModuleIter(long jarg1);
	public final static native long PRConfig_getStateModuleForName(long jarg1, String jarg2);
	public final static native long PRConfig_getStateModuleForStateModule(long jarg1, long jarg2);
	public final static native long PRConfig_getStateModuleForModule(long jarg1, long jarg2);
	public final static native long PRConfig_getStateModuleForFlavor(long jarg1, long jarg2);
	public final static native boolean PRConfig_hasModule(long jarg1, long jarg2);
	public final static native boolean PRConfig_hasFlavor(long jarg1, long jarg2);
	public final static native String PRConfig_getLastPromotedLocation(long jarg1);
	public final static native boolean PRConfig_hasBeenPromoted(long jarg1);
	public final static native long PRConfig_createPromotedLocsIter(long jarg1);
	public final static native boolean PRConfig_isImplemented(long jarg1);
	public final static native boolean PRConfig_isPromoted(long jarg1);
	public final static native boolean PRConfig_isOutOfDate(long jarg1);
	public final static native int PRConfig_getPromoteTime(long jarg1, String jarg2);
	public final static native String PRConfig_getPromoteNote(long jarg1, String jarg2);
	public final static native int PRConfig_getRunType(long jarg1);
	/**
	 * PRMgr has no new_ here; its pointer comes from getMgr, which itself takes a pointer, while
	 * delete_PRMgr frees a manager pointer.
	 */
	public final static native long PRMgr_getMgr(long jarg1);
	public final static native void delete_PRMgr(long jarg1);
	public final static native boolean PRMgr_isPR(long jarg1);
	public final static native int PRMgr_getNumPartitions(long jarg1);
	public final static native long PRMgr_createPRMIter(long jarg1);
	public final static native long PRMgr_getPartition(long jarg1, long jarg2);
	public final static native long PRMgr_getInstance(long jarg1, long jarg2);
	public final static native long PRMgr_getTopModule(long jarg1);
	/**
	 * The rename, activate and load calls each take several pointers in a row, all typed long. A
	 * pointer given in the wrong position is not caught by the Java compiler.
	 */
	public final static native void PRMgr_renamePRMFlavor(long jarg1, long jarg2, String jarg3);
	public final static native boolean PRMgr_makeFlavorActive(long jarg1, long jarg2, long jarg3, long jarg4);
	public final static native void PRMgr_loadPRConfigNetlist(long jarg1, long jarg2, long jarg3, long jarg4);
	public final static native boolean PRMgr_isPRR(long jarg1, long jarg2, long jarg3);
	public final static native boolean PRMgr_isIsolated(long jarg1, long jarg2, long jarg3);
	public final static native boolean PRMgr_canSetImportLocation(long jarg1, long jarg2);
	public final static native boolean PRMgr_isPartitionPblock(long jarg1, long jarg2, long jarg3);
	public final static native boolean PRMgr_hasPRParent(long jarg1, long jarg2);
	public final static native boolean PRMgr_hasPartitionParent(long jarg1, long jarg2);
	public final static native long PRMgr_getOwningPartition(long jarg1, long jarg2);
	public final static native boolean PRMgr_hasNestedPartition(long jarg1, long jarg2);
	/**
	 * Like getPromotedPartitionNames, this takes a second pointer for its names but also returns a
	 * boolean.
	 */
	public final static native boolean PRMgr_getNonBBPRPartitionNames(long jarg1, long jarg2);
	public final static native boolean PRMgr_isPartition(long jarg1, long jarg2, long jarg3);
	public final static native void PRMgr_setPartitionPreserveLevel(long jarg1, long jarg2, String jarg3);
	public final static native int PRMgr_configCount(long jarg1);
	public final static native long PRMgr_createPRConfigIter(long jarg1);
	public final static native boolean PRMgr_canPromote(long jarg1, long jarg2, long jarg3);
	public final static native boolean PRMgr_willPromoteDeletePromotedData(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
	/**
	 * All seven arguments are positional: pointers, strings and the final flag must be passed in
	 * exactly the native order, since mixed-up longs or strings still compile.
	 */
	public final static native void PRMgr_promotePRConfig(long jarg1, long jarg2, String jarg3, String jarg4, long jarg5, String jarg6,
			boolean jarg7);
	public final static native void PRMgr_unpromotePRConfig(long jarg1, long jarg2, String jarg3, long jarg4);
	/**
	 * These pre callbacks are ordinary calls from Java into native code, not methods that native
	 * code calls back; Java invokes them directly with pointer and string arguments.
	 */
	public final static native void PRMgr_preConfigPromoteCallback(long jarg1, long jarg2, String jarg3, long jarg4, long jarg5);
	public final static native void PRMgr_preConfigUnpromoteCallback(long jarg1, long jarg2, String jarg3, long jarg4, long jarg5);
	public final static native void PRMgr_preConfigDeleteCallback(long jarg1, long jarg2, long jarg3);
	public final static native void PRMgr_preConfigModifyCallback(long jarg1, long jarg2, long jarg3);
	public final static native void PRMgr_preResetRunCallback(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
	/**
	 * getPRConfig finds a config by name string, and the two getImportedStateModule lookups differ
	 * only by name, for the same reason as the PRConfig lookups above.
	 */
	public final static native boolean PRMgr_isPRConfigNetlistActive(long jarg1, long jarg2);
	public final static native long PRMgr_getPRConfig(long jarg1, String jarg2);
	public final static native long PRMgr_getImportedStateModuleForFlavor(long jarg1, long jarg2);
	public final static native long PRMgr_getImportedStateModuleForModule(long jarg1, long jarg2);
	public final static native long PRMgr_createPromotedRunIter(long jarg1);
	public final static native String PRMgr_getTopFlavorNetlistFile(long jarg1, long jarg2);
	/**
	 * new_PRVerifyInvoker builds an invoker from a pointer, a string and two flags, and
	 * delete_PRVerifyInvoker frees it. prverifyExists and run take the invoker pointer as their
	 * first argument.
	 */
	public final static native long new_PRVerifyInvoker(long jarg1, String jarg2, boolean jarg3, boolean jarg4);
	public final static native void delete_PRVerifyInvoker(long jarg1);
	public final static native boolean PRVerifyInvoker_prverifyExists(long jarg1, long jarg2);
	public final static native boolean PRVerifyInvoker_run(long jarg1, long jarg2);
	/**
	 * The HDFlow checks take no owning object. isPRLicenseAvailable has no arguments, and the two
	 * Arch checks pair a pointer with a string.
	 */
	public final static native boolean HDFlow_isPRLicenseAvailable();
	public final static native boolean HDFlow_isEnvValidForPR(long jarg1);
	public final static native boolean HDFlow_isValidArchForPR(long jarg1, String jarg2);
	public final static native boolean HDFlow_isValidArchForPartitions(long jarg1, String jarg2);
}
