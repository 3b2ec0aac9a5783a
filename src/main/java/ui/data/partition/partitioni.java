/*
 * Declares the JNI entry points behind the wrappers in this package. Each is a static native
 * method that takes native object addresses as long values. Where present, jarg1 is the receiver's
 * swigCPtr, and jarg2 is a second object's address or a plain argument. Names follow one pattern:
 * new_ allocates and returns an address, delete_ frees one, set_ and get_ access pair fields, and
 * Type_method forwards a member call. Calling any of them before the native library is linked
 * throws UnsatisfiedLinkError.
 */
package ui.data.partition;

public class partitioni {
	public final static native long PReconfigModuleIter_next(long jarg1);

	public final static native boolean PReconfigModuleIter_hasNext(long jarg1);

	public final static native void delete_PReconfigModuleIter(long jarg1);

	public final static native long new_PReconfigModuleVector();

	public final static native void delete_PReconfigModuleVector(long jarg1);

	public final static native void PReconfigModuleVector_push_back(long jarg1, long jarg2);

	public final static native int PReconfigModuleVector_size(long jarg1);

	public final static native void PReconfigModuleVector_clear(long jarg1);

	public final static native long PReconfigModuleVector_createIter(long jarg1);

	/**
	 * PartitionDefIter wraps the address from next as non-owning and maps zero to null.
	 */
	public final static native long PartitionDefIter_next(long jarg1);

	public final static native boolean PartitionDefIter_hasNext(long jarg1);

	/**
	 * PartitionDefIter calls this only when it owns its address, and PartitionDefVector.createIter
	 * never creates an owning one.
	 */
	public final static native void delete_PartitionDefIter(long jarg1);

	/**
	 * The address from new_PartitionDefVector is owned by its Java wrapper, which calls
	 * delete_PartitionDefVector once and then zeroes the address.
	 */
	public final static native long new_PartitionDefVector();

	public final static native void delete_PartitionDefVector(long jarg1);

	public final static native void PartitionDefVector_push_back(long jarg1, long jarg2);

	public final static native int PartitionDefVector_size(long jarg1);

	public final static native void PartitionDefVector_clear(long jarg1);

	public final static native long PartitionDefVector_createIter(long jarg1);

	public final static native long PartitionConfigIter_next(long jarg1);

	public final static native boolean PartitionConfigIter_hasNext(long jarg1);

	public final static native void delete_PartitionConfigIter(long jarg1);

	public final static native long new_PartitionConfigVector();

	public final static native void delete_PartitionConfigVector(long jarg1);

	public final static native void PartitionConfigVector_push_back(long jarg1, long jarg2);

	public final static native int PartitionConfigVector_size(long jarg1);

	public final static native void PartitionConfigVector_clear(long jarg1);

	public final static native long PartitionConfigVector_createIter(long jarg1);

	/**
	 * Pair field setters take the element's address as jarg2; a null Java argument arrives as
	 * zero.
	 */
	public final static native void set_ReconfigModulePtrPair_first(long jarg1, long jarg2);

	public final static native long get_ReconfigModulePtrPair_first(long jarg1);

	public final static native void set_ReconfigModulePtrPair_second(long jarg1, long jarg2);

	public final static native long get_ReconfigModulePtrPair_second(long jarg1);

	public final static native long new_ReconfigModulePtrPair();

	public final static native void delete_ReconfigModulePtrPair(long jarg1);

	public final static native long new_VectorReconfigModulePtrPair();

	public final static native void delete_VectorReconfigModulePtrPair(long jarg1);

	public final static native void VectorReconfigModulePtrPair_push_back(long jarg1, long jarg2);

	public final static native int VectorReconfigModulePtrPair_size(long jarg1);

	public final static native void VectorReconfigModulePtrPair_clear(long jarg1);

	public final static native long VectorReconfigModulePtrPair_createIter(long jarg1);

	/**
	 * String fields cross as Java strings, which JNI converts on every call.
	 */
	public final static native void set_PairStrStr_first(long jarg1, String jarg2);

	public final static native String get_PairStrStr_first(long jarg1);

	public final static native void set_PairStrStr_second(long jarg1, String jarg2);

	public final static native String get_PairStrStr_second(long jarg1);

	public final static native long new_PairStrStr();

	public final static native void delete_PairStrStr(long jarg1);

	/**
	 * Double fields use the same get and set shape as the string pair.
	 */
	public final static native void set_PairDoubleDouble_first(long jarg1, double jarg2);

	public final static native double get_PairDoubleDouble_first(long jarg1);

	public final static native void set_PairDoubleDouble_second(long jarg1, double jarg2);

	public final static native double get_PairDoubleDouble_second(long jarg1);

	public final static native long new_PairDoubleDouble();

	public final static native void delete_PairDoubleDouble(long jarg1);

	public final static native long new_VectorPairStrStr();

	public final static native void delete_VectorPairStrStr(long jarg1);

	public final static native void VectorPairStrStr_push_back(long jarg1, long jarg2);

	public final static native int VectorPairStrStr_size(long jarg1);

	public final static native void VectorPairStrStr_clear(long jarg1);

	public final static native long VectorPairStrStr_createIter(long jarg1);

	/**
	 * VectorPairStrStrItr wraps this address as owning, so each returned pair is freed through its
	 * own wrapper.
	 */
	public final static native long VectorPairStrStrItr_next(long jarg1);

	public final static native boolean VectorPairStrStrItr_hasNext(long jarg1);

	public final static native void delete_VectorPairStrStrItr(long jarg1);

	public final static native String PartitionDef_getName(long jarg1);

	public final static native String PartitionDef_getModuleName(long jarg1);

	public final static native long PartitionDef_getDefaultRM(long jarg1);

	public final static native String PartitionDef_getDefaultRMName(long jarg1);

	/**
	 * Calls that fill a list take the destination vector's address as jarg2; their wrappers return
	 * the long result unchanged.
	 */
	public final static native long PartitionDef_getReconfigModules(long jarg1, long jarg2);

	public final static native void PartitionDef_print(long jarg1, long jarg2);

	public final static native boolean PartitionDef_IsManagedPdef(long jarg1);

	/**
	 * A name lookup; PartitionMgr turns a zero result into null.
	 */
	public final static native long PartitionMgr_getPartitionDef(long jarg1, String jarg2);

	public final static native long PartitionMgr_getPartitionDefsSize(long jarg1);

	public final static native long PartitionMgr_getConfiguration(long jarg1, String jarg2);

	public final static native long PartitionMgr_getCurrentPRconfig(long jarg1);

	public final static native boolean PartitionMgr_rmHasPartitionDefInstances(long jarg1);

	public final static native void PartitionMgr_print(long jarg1, long jarg2);

	public final static native long PartitionMgr_getPartitionDefs(long jarg1, long jarg2);

	public final static native long PartitionMgr_getConfigurations(long jarg1, long jarg2);

	/**
	 * Fills the FileSetVector at jarg2, which PartitionMgr.getFileSetIter needs done before it
	 * creates its iterator.
	 */
	public final static native void PartitionMgr_getAllRmFilesets(long jarg1, long jarg2);

	/**
	 * Uniqueness checks receive the candidate name as a Java string and answer from the manager's
	 * native state.
	 */
	public final static native boolean PartitionMgr_isUniquePartitionDefName(long jarg1, String jarg2);

	public final static native boolean PartitionMgr_isUniqueReconfigModuleName(long jarg1, String jarg2);

	public final static native boolean PartitionMgr_isUniqueConfigurationName(long jarg1, String jarg2);
	
	//For RM
	public final static native String PReconfigModule_getName(long jarg1);
	/**
	 * Reconfigurable-module accessors; those that return long give the address of a related native
	 * object for the caller to wrap.
	 */
	public final static native String PReconfigModule_getModuleName(long jarg1);
	public final static native long PReconfigModule_getPartitionDef(long jarg1);
	public final static native long PReconfigModule_getFileSet(long jarg1);
	public final static native boolean PReconfigModule_isGateLvl(long jarg1);
	
	//For PartCell
	public final static native String PartitionCell_getName(long jarg1);
	
	//For PartConfig
	public final static native String PartitionConfig_getName(long jarg1);
	/**
	 * Takes two configuration addresses and compares them in native code.
	 */
	public final static native boolean PartitionConfig_equal(long jarg1, long jarg2);
	public final static native long PartitionConfig_getReconfigModule(long jarg1, String jarg2);
	/**
	 * jarg2 is the address of a destination vector for native code to fill.
	 */
	public final static native long PartitionConfig_getPartitionCells(long jarg1, long jarg2);
	public final static native long PartitionConfig_getGreyboxCells(long jarg1);
	public final static native void PartitionConfig_print(long jarg1, long jarg2);

	/**
	 * jarg2 is the address of a TclAny that native code fills, as PartitionDef.getTclAny uses it.
	 */
	public final static native void getTclAnyForPartitionDef(long jarg1, long jarg2);
	public final static native void getTclAnyForReconfigModule(long jarg1, long jarg2);
	public final static native void getTclAnyForPartitionConfig(long jarg1, long jarg2);


	/**
	 * Unlike the other calls, it takes a boolean flag alongside its two addresses, passed as a JNI
	 * boolean.
	 */
	public final static native long getTopSrcFile(long jarg1, long jarg2, boolean isRm);
	
}
