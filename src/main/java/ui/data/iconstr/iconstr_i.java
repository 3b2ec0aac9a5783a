/*
 * Declares the JNI entry points for the I/O constraint and DCI cascade managers. Every long
 * argument or result is a native pointer. Pointer-returning queries may yield 0, which IOConstrMgr
 * turns into null. Void queries fill a vector that the caller created and passes by pointer.
 */
package ui.data.iconstr;

public class iconstr_i {
	/*************************************************************************
	 * IOConstrMgr
	 */
	public static final native long IOConstrMgr_getVrefCapableBanks(long devicePackage);

	public static final native long IOConstrMgr_getBanksWithVrefs(long constrMgr, long floorplan,
			float internalVref);

	public static final native long IOConstrMgr_getVccoSenseModeCapableBanks(long devicePackage);

	public static final native long IOConstrMgr_getPossibleVccoSenseModes(long arch,
			long devicePackage);

	public static final native long IOConstrMgr_getBanksWithVccoSenseMode(long constrMgr,
			long fp, String vccoSenseMode);

	/*************************************************************************
	 * DciCascadeMgr
	 */
	public static final native boolean DciCascadeMgr_supportsArch(long arch);

	/**
	 * The DciCascadeMgr wrapper passes true for allowMaster and false for allowSlave.
	 */
	public static final native long new_DciCascadeMgr(long constrMgr, long devicePackage,
			boolean allowMaster, boolean allowSlave);

	/**
	 * Frees a manager made by new_DciCascadeMgr; DciCascadeMgr.deleteCObject calls it with its own
	 * pointer.
	 */
	public static final native void delete_DciCascadeMgr(long mgr);

	public static final native boolean DciCascadeMgr_isMasterCapable(long mgr, long bank);

	public static final native boolean DciCascadeMgr_isSlaveCapable(long mgr, long destBank);

	public static final native void DciCascadeMgr_getCascadableBanks(long mgr, long destBank,
			long vectPtr);

	/**
	 * Results go into the caller's vector at vectPtr; DciCascadeMgr passes a new IOBankVector's
	 * pointer and then reads its banks.
	 */
	public static final native void DciCascadeMgr_getAllCascadableBanks(long mgr, long vectPtr);

	public static final native void DciCascadeMgr_getUncascadeBanks(long mgr, long vectPtr);

	public static final native String DciCascadeMgr_getDciChainName(long mgr, long bank);

	public static final native boolean DciCascadeMgr_isMaster(long mgr, long bank);

	public static final native boolean DciCascadeMgr_isSlave(long mgr, long bank);

	public static final native long DciCascadeMgr_getConstrMgr(long mgr);

	public static final native long DciCascadeMgr_findMaster(long mgr, long slave);

	public static final native int DciCascadeMgr_getMasterCount(long mgr);

	/**
	 * Returns a native iterator over master banks, which DciCascadeMgr wraps in an IOBankIter
	 * together with the manager.
	 */
	public static final native long DciCascadeMgr_createMasterIter(long mgr);

	public static final native int DciCascadeMgr_getSlaveCount(long mgr, long master);

	public static final native long DciCascadeMgr_createSlaveIter(long mgr, long master);

	public static final native boolean DciCascadeMgr_canCreateCascade(long mgr, long bank,
			long arrayPtr, long report);

	public static final native boolean DciCascadeMgr_canDeleteCascade(long mgr, long bank,
			long fp);

	public static final native void DciCascadeMgr_createCascade(long mgr, long master,
			long slaves);

	public static final native void DciCascadeMgr_deleteCascade(long mgr, long master);
}
