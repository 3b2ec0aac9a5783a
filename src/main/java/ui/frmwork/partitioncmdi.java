/*
 * Declares static native access to partition definitions, reconfigurable modules and
 * configurations, plus the commands that change them, with bodies in a linked native library.
 * Three element types, PReconfigModule, PartitionDef and PartitionConfig, each get an iterator
 * trio and a six-member vector. Their shared createIter, hasNext and next pattern is how lists
 * returned by the managers are walked. Pair types carry strings, doubles or two module handles.
 * Read access goes through PartitionMgr, PartitionDef, PReconfigModule and PartitionConfig
 * getters, while edits go through the boolean-returning HTCPRCmds_ methods, and Java keeps no
 * state between them.
 */
package ui.frmwork;

public class partitioncmdi {

	/**
	 * next and hasNext take the iterator handle as ptr. hasNext is asked before each next, and
	 * delete_ releases the iterator once the loop ends.
	 */
	public static final native long PReconfigModuleIter_next(long ptr);

	public static final native boolean PReconfigModuleIter_hasNext(long ptr);

	public static final native void delete_PReconfigModuleIter(long jarg1);

	/**
	 * The vector members mirror one another for each element type: new_ and delete_ manage the
	 * handle, push_back appends a long element, size returns an int count, and createIter yields
	 * the iterator used above.
	 */
	public static final native long new_PReconfigModuleVector();

	public static final native void delete_PReconfigModuleVector(long jarg1);

	public static final native void PReconfigModuleVector_push_back(long jarg1, long jarg2);

	public static final native int PReconfigModuleVector_size(long jarg1);

	public static final native void PReconfigModuleVector_clear(long jarg1);

	public static final native long PReconfigModuleVector_createIter(long jarg1);

	public static final native long PartitionDefIter_next(long ptr);

	public static final native boolean PartitionDefIter_hasNext(long ptr);

	public static final native void delete_PartitionDefIter(long jarg1);

	public static final native long new_PartitionDefVector();

	public static final native void delete_PartitionDefVector(long jarg1);

	public static final native void PartitionDefVector_push_back(long jarg1, long jarg2);

	public static final native int PartitionDefVector_size(long jarg1);

	public static final native void PartitionDefVector_clear(long jarg1);

	public static final native long PartitionDefVector_createIter(long jarg1);

	public static final native long PartitionConfigIter_next(long ptr);

	public static final native boolean PartitionConfigIter_hasNext(long ptr);

	public static final native void delete_PartitionConfigIter(long jarg1);

	public static final native long new_PartitionConfigVector();

	public static final native void delete_PartitionConfigVector(long jarg1);

	public static final native void PartitionConfigVector_push_back(long jarg1, long jarg2);

	public static final native int PartitionConfigVector_size(long jarg1);

	public static final native void PartitionConfigVector_clear(long jarg1);

	public static final native long PartitionConfigVector_createIter(long jarg1);

	/**
	 * ReconfigModulePtrPair stores two long handles rather than values. Its getters return longs
	 * that the PReconfigModule_ methods can take.
	 */
	public static final native void set_ReconfigModulePtrPair_first(long jarg1, long jarg2_);

	public static final native long get_ReconfigModulePtrPair_first(long jarg1);

	public static final native void set_ReconfigModulePtrPair_second(long jarg1, long jarg2_);

	public static final native long get_ReconfigModulePtrPair_second(long jarg1);

	public static final native long new_ReconfigModulePtrPair();

	public static final native void delete_ReconfigModulePtrPair(long jarg1);

	public static final native long new_VectorReconfigModulePtrPair();

	public static final native void delete_VectorReconfigModulePtrPair(long jarg1);

	public static final native void VectorReconfigModulePtrPair_push_back(long jarg1, long jarg2);

	public static final native int VectorReconfigModulePtrPair_size(long jarg1);

	public static final native void VectorReconfigModulePtrPair_clear(long jarg1);

	public static final native long VectorReconfigModulePtrPair_createIter(long jarg1);

	/**
	 * PairStrStr and its vector use capitalised names and are separate from pairstrstr in ipcmds,
	 * so handles from one are not named as inputs to the other.
	 */
	public static final native void set_PairStrStr_first(long jarg1, String jarg2);

	public static final native String get_PairStrStr_first(long jarg1);

	public static final native void set_PairStrStr_second(long jarg1, String jarg2);

	public static final native String get_PairStrStr_second(long jarg1);

	public static final native long new_PairStrStr();

	public static final native void delete_PairStrStr(long jarg1);

	/**
	 * PairDoubleDouble is created, filled and read here, but no vector type for it is declared in
	 * this class.
	 */
	public static final native void set_PairDoubleDouble_first(long jarg1, double jarg2);

	public static final native double get_PairDoubleDouble_first(long jarg1);

	public static final native void set_PairDoubleDouble_second(long jarg1, double jarg2);

	public static final native double get_PairDoubleDouble_second(long jarg1);

	public static final native long new_PairDoubleDouble();

	public static final native void delete_PairDoubleDouble(long jarg1);

	public static final native long new_VectorPairStrStr();

	public static final native void delete_VectorPairStrStr(long jarg1);

	public static final native void VectorPairStrStr_push_back(long jarg1, long jarg2);

	public static final native int VectorPairStrStr_size(long jarg1);

	public static final native void VectorPairStrStr_clear(long jarg1);

	public static final native long VectorPairStrStr_createIter(long jarg1);

	/**
	 * VectorPairStrStrItr uses an Itr suffix where the other iterators use Iter, but it follows
	 * the same hasNext-then-next loop.
	 */
	public static final native long VectorPairStrStrItr_next(long ptr);

	public static final native boolean VectorPairStrStrItr_hasNext(long ptr);

	public static final native void delete_VectorPairStrStrItr(long jarg1);

	public static final native String PartitionDef_getName(long jarg1_);

	public static final native String PartitionDef_getModuleName(long jarg1_);

	public static final native long PartitionDef_getDefaultRM(long jarg1_);

	public static final native String PartitionDef_getDefaultRMName(long jarg1_);

	/**
	 * getReconfigModules takes a second long besides the definition handle and returns a long,
	 * following the same shape as the PartitionMgr list getters.
	 */
	public static final native long PartitionDef_getReconfigModules(long jarg1_, long jarg2_);

	public static final native void PartitionDef_print(long jarg1_, long jarg2_);

	public static final native boolean PartitionDef_IsManagedPdef(long jarg1_);

	public static final native long PartitionMgr_getPartitionDef(long jarg1_, String jarg2);

	/**
	 * getPartitionDefsSize returns the count as a long, whereas each Vector_size returns int.
	 */
	public static final native long PartitionMgr_getPartitionDefsSize(long jarg1_);

	/**
	 * getPartitionDef and getConfiguration look up by name String and return a handle.
	 * getCurrentPRconfig returns the active configuration with no name.
	 */
	public static final native long PartitionMgr_getConfiguration(long jarg1_, String jarg2);

	public static final native long PartitionMgr_getCurrentPRconfig(long jarg1_);

	public static final native boolean PartitionMgr_rmHasPartitionDefInstances(long jarg1_);

	public static final native void PartitionMgr_print(long jarg1_, long jarg2_);

	/**
	 * getPartitionDefs and getConfigurations take a second long and return a long.
	 * getAllRmFilesets takes the same two longs but returns nothing, so its results can only come
	 * back through the second argument.
	 */
	public static final native long PartitionMgr_getPartitionDefs(long jarg1_, long jarg2_);

	public static final native long PartitionMgr_getConfigurations(long jarg1_, long jarg2_);

	public static final native void PartitionMgr_getAllRmFilesets(long jarg1_, long jarg2_);

	/**
	 * The three uniqueness checks each take the manager handle and a candidate name and return
	 * boolean, allowing a name to be tested before a create or rename command.
	 */
	public static final native boolean PartitionMgr_isUniquePartitionDefName(long jarg1_, String jarg2);

	public static final native boolean PartitionMgr_isUniqueReconfigModuleName(long jarg1_, String jarg2);

	public static final native boolean PartitionMgr_isUniqueConfigurationName(long jarg1_, String jarg2);

	public static final native String PReconfigModule_getName(long jarg1_);

	public static final native String PReconfigModule_getModuleName(long jarg1_);

	/**
	 * getPartitionDef returns a handle back to the owning definition, linking modules to
	 * definitions in the other direction from getReconfigModules.
	 */
	public static final native long PReconfigModule_getPartitionDef(long jarg1_);

	public static final native long PReconfigModule_getFileSet(long jarg1_);

	public static final native boolean PReconfigModule_isGateLvl(long jarg1_);

	public static final native String PartitionCell_getName(long jarg1_);

	public static final native String PartitionConfig_getName(long jarg1_);

	/**
	 * equal compares two configuration handles natively and returns boolean; Java reference
	 * equality on the longs plays no part.
	 */
	public static final native boolean PartitionConfig_equal(long jarg1_, long jarg2_);

	public static final native long PartitionConfig_getReconfigModule(long jarg1_, String jarg2);

	public static final native long PartitionConfig_getPartitionCells(long jarg1_, long jarg2_);

	public static final native long PartitionConfig_getGreyboxCells(long jarg1_);

	public static final native void PartitionConfig_print(long jarg1_, long jarg2_);

	/**
	 * The three getTclAny functions take an unsuffixed long first and a handle second, and return
	 * void, so their output is written through an argument.
	 */
	public static final native void getTclAnyForPartitionDef(long jarg1, long jarg2_);

	public static final native void getTclAnyForReconfigModule(long jarg1, long jarg2_);

	public static final native void getTclAnyForPartitionConfig(long jarg1, long jarg2_);

	public static final native long getTopSrcFile(long jarg1_, long jarg2_, boolean jarg3);

	/**
	 * getPartitionDefInstancePaths takes four handles and reports with boolean, in the same way as
	 * areConfigurationsValid.
	 */
	public static final native boolean HTCPRUtils_getPartitionDefInstancePaths(long jarg1_, long jarg2_, long jarg3_, long jarg4_);

	/**
	 * checkPRLicense and isPRVerifyEnabled are plain boolean queries, and only checkPRLicense
	 * takes no arguments.
	 */
	public static final native boolean HTCPRUtils_checkPRLicense();

	public static final native boolean HTCPRUtils_isPRVerifyEnabled(long jarg1_);

	public static final native boolean HTCPRUtils_areConfigurationsValid(long jarg1_, long jarg2_, long jarg3_, long jarg4_);

	public static final native boolean HTCPRUtils_isTopBDGenerated(long jarg1_);

	/**
	 * Every HTCPRCmds_ member returns boolean, and most address modules, configurations and
	 * definitions by String name, not by handle.
	 */
	public static final native boolean HTCPRCmds_convertToPRFlowProject();

	/**
	 * addFilesToRM and importFilesToRM share their first five parameters. addFilesToRM adds a
	 * sixth boolean.
	 */
	public static final native boolean HTCPRCmds_addFilesToRM(long jarg1_, String jarg2, boolean jarg3, boolean jarg4_, String jarg5,
			boolean jarg6);

	public static final native boolean HTCPRCmds_importFilesToRM(long jarg1_, String jarg2, boolean jarg3, boolean jarg4_, String jarg5);

	public static final native boolean HTCPRCmds_copySrcsFromRMToRM(String jarg1, String jarg2);

	public static final native boolean HTCPRCmds_removeFiles(long jarg1_, String jarg2);

	public static final native boolean HTCPRCmds_createRM(String jarg1, String jarg2, String jarg3, String jarg4, boolean jarg5,
			String jarg6);

	public static final native boolean HTCPRCmds_removeRM(String jarg1, boolean jarg2, String jarg3);

	public static final native boolean HTCPRCmds_renameRM(String jarg1, String jarg2);

	public static final native boolean HTCPRCmds_setRMProperty(String jarg1, String jarg2, String jarg3);

	public static final native boolean HTCPRCmds_deleteConfiguration(String jarg1);

	/**
	 * createConfiguration and modifyConfiguration share one signature, a name and two handles, so
	 * the same inputs suit both calls.
	 */
	public static final native boolean HTCPRCmds_createConfiguration(String jarg1, long jarg2_, long jarg3_);

	public static final native boolean HTCPRCmds_modifyConfiguration(String jarg1, long jarg2_, long jarg3_);

	public static final native boolean HTCPRCmds_renameConfiguration(String jarg1, String jarg2);

	public static final native boolean HTCPRCmds_setCurrentPRConfig(String jarg1);

	public static final native boolean HTCPRCmds_createPartitionDefinition(String jarg1, String jarg2, String jarg3);

	public static final native boolean HTCPRCmds_deletePartitionDefinition(String jarg1, boolean jarg2, String jarg3);

	public static final native boolean HTCPRCmds_setupConfigurations();

	/**
	 * runPRVerify takes an unsuffixed long between its String and boolean.
	 */
	public static final native boolean HTCPRCmds_runPRVerify(String jarg1, long jarg2, boolean jarg3);

}
