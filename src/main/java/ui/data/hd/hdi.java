/*
 * Declares the static native entry points that this package's wrappers call, grouped by native
 * object: PartPinNetVector and its iterator, HDManager, HDPartPinMgr and HDPartPinNet. Native
 * objects are passed and returned as long addresses. The first argument, m_cPtr, is the object
 * acted on, and the wrappers treat a returned 0 as no object. Calls that produce collections take
 * the address of a caller-created vector to fill rather than returning one. The new_ and delete_
 * methods pair the creation and release of native objects.
 */
package ui.data.hd;

public class hdi{

	/**
	 * Partition-pin net vector: create, push net addresses, size, clear, and walk with an iterator
	 * that has its own delete_PartPinNetIter.
	 */
	public static final native long new_PartPinNetVector();
	public static final native void delete_PartPinNetVector(long m_cPtr);
	public static final native void PartPinNetVector_push_back(long m_cPtr, long netAddress);
	public static final native int PartPinNetVector_size(long m_cPtr) ;
	public static final native void PartPinNetVector_clear(long m_cPtr);
	public static final native long PartPinNetVector_createIter(long m_cPtr);
	public static final native long PartPinNetIter_next(long m_cPtr) ;
	public static final native boolean PartPinNetIter_hasNext(long m_cPtr);
	public static final native void delete_PartPinNetIter(long m_cPtr);

	/**
	 * An HDManager is created from a design pointer, and the part-pin manager and floorplan are
	 * read from it as addresses.
	 */
	public static final native long new_HDManager(long VDesPtr);
	public static final native void delete_HDManager(long m_cPtr);
	public static final native long HDManager_getPartPinMgr(long m_cPtr);
	public static final native long HDManager_getFloorplan(long m_cPtr);
	public static final native boolean HDManager_isImported(long m_cPtr,long mAddress);
	public static final native boolean HDManager_isHDPartition(long m_cPtr,long mAddress);
	public static final native boolean HDManager_isHDReconfigModule(long m_cPtr,long mAddress);
	/**
	 * Both partition calls take the same arguments and write their results to the object at
	 * pinNetsPtr instead of returning them.
	 */
	public static final native void HDManager_partitionNet(long m_cPtr,long netPtr,long pblockPtr,boolean isEquivalent,long pinNetsPtr);
	public static final native void HDManager_partitionNetForRouting(long m_cPtr,long netPtr,long pblockPtr,boolean isEquivalent,long pinNetsPtr);
	public static final native void HDManager_partitionPartPinNet(long m_cPtr,long netPtr,long pblockPtr,long partPinNetPtr);
	public static final native void HDManager_getPRTiles(long m_cPtr,long pblockPtr,long tiles,boolean containStaticTiles);
	public static final native void HDManager_getPRRoutingOnlyTiles(long m_cPtr,long pblockPtr,long tiles);
	public static final native void HDManager_getFootprintTiles(long m_cPtr,long tile0Ptr,long tile1Ptr,long tileVectorPtr);
	public static final native void HDManager_setInterrupt(long m_cPtr);

	/**
	 * The HDPartPinMgr methods below back PartitionPinMgr, one wrapper method per native call.
	 */
	public static final native long new_HDPartPinMgr(long doptr);
	public static final native void delete_HDPartPinMgr(long m_cPtr);
	public static final native boolean HDPartPinMgr_hasPartPinTerminals(long m_cPtr);
	public static final native boolean HDPartPinMgr_hasPartPinInstTerms(long m_cPtr);
	public static final native boolean HDPartPinMgr_hasPartitionNets(long m_cPtr);
	/**
	 * Each fills the given vector and also returns an int count; PartitionPinMgr treats 0 as
	 * empty.
	 */
	public static final native int HDPartPinMgr_getPartPinTerminals(long m_cPtr,long tilePtr,long terminalVectorPtr);
	public static final native int HDPartPinMgr_getPartPinInstTerms(long m_cPtr,long tilePtr,long instTermVectorPtr);
	public static final native void HDPartPinMgr_getConnectedIntTiles(long m_cPtr,long tilePtr,long tileVectorPtr);
	public static final native boolean HDPartPinMgr_hasPartPinTerminalsForTile(long m_cPtr,long tilePtr);
	public static final native boolean HDPartPinMgr_hasPartPinInstTermsForTile(long m_cPtr,long tilePtr);
	/**
	 * isIntTileOnly receives the isIntTile flag from PartitionPinMgr; a 0 return means no pin
	 * tile.
	 */
	public static final native long HDPartPinMgr_getPartPinTileForTerminal(long m_cPtr,long terminalPtr,boolean isIntTileOnly);
	public static final native long HDPartPinMgr_getPartPinTileForInstTerm(long m_cPtr,long instTermPtr,boolean isIntTileOnly);
	public static final native void HDPartPinMgr_getPartPinTiles(long m_cPtr,long tileVectorPtr,boolean isIntTileOnly);
	public static final native boolean HDPartPinMgr_isPartPinForTerminal(long m_cPtr,long terminalPtr);
	public static final native boolean HDPartPinMgr_isPartPinForInstTerm(long m_cPtr,long instTermPtr);
	public static final native boolean HDPartPinMgr_isHDPartPinForGUI(long m_cPtr,long instTermPtr);
	public static final native boolean HDPartPinMgr_isPartPinPlacedForTerminal(long m_cPtr,long terminalPtr);
	public static final native boolean HDPartPinMgr_isPartPinPlacedForInstTerm(long m_cPtr,long instTermPtr);
	/**
	 * A 0 return means no pin wire, which PartitionPinMgr turns into null.
	 */
	public static final native long HDPartPinMgr_getPartPinWireForTerminal(long m_cPtr,long terminalPtr);
	public static final native long HDPartPinMgr_getPartPinWireForInstTerm(long m_cPtr,long instTermPtr);
	public static final native int HDPartPinMgr_getNumPartPinLocs(long m_cPtr);
	public static final native int HDPartPinMgr_getModuleNumPartPins(long m_cPtr);
	public static final native long HDPartPinMgr_getFirstPartPinNodeForTerminal(long m_cPtr,long terminalPtr);
	public static final native long HDPartPinMgr_getFirstPartPinNodeForInstTerm(long m_cPtr,long instTermPtr);
	/**
	 * A true return means placement is allowed; on false, PartitionPinMgr reads the first string
	 * from the message vector.
	 */
	public static final native boolean HDPartPinMgr_canPlacePPLocInstTerms(long m_cPtr, long instTerms, long tile, long message);
	public static final native boolean HDPartPinMgr_canPlacePPLocTerminals(long m_cPtr, long terminals, long tile, long message);
	public static final native boolean HDPartPinMgr_canDeleteInstTerms(long m_cPtr, long instTerms);
	public static final native boolean HDPartPinMgr_canDeleteTerminals(long m_cPtr, long terminals);
	/**
	 * Returns an int even though the name begins with has; PartitionPinMgr.getNumPlaceLocs returns
	 * it unchanged.
	 */
	public static final native int HDPartPinMgr_hasPPLoc(long m_cPtr,long netptr);

	/**
	 * The HDPartPinNet methods back PartitionPinNet; the driver getters return 0 when no such
	 * driver exists, which the wrapper maps to null.
	 */
	public static final native long new_HDPartPinNet();
	public static final native void delete_HDPartPinNet(long m_cPtr);
	
	public static final native void HDPartPinNet_getTerminals(long m_cPtr, long tmniVector);
	public static final native void HDPartPinNet_getInstTerms(long m_cPtr, long itVector);
	
	public static final native long HDPartPinNet_getDriver(long m_cPtr);
	public static final native long HDPartPinNet_getInstance(long m_cPtr);
	
	public static final native long HDPartPinNet_getDriverNet(long m_cPtr);
	public static final native long HDPartPinNet_getDriverInstTerm(long m_cPtr);
	public static final native long HDPartPinNet_getDriverTerminal(long m_cPtr);

	public static final native boolean HDPartPinNet_hasPartPinLocs(long m_cPtr);
	public static final native boolean HDPartPinNet_isClockSubnet(long m_cPtr);
}
