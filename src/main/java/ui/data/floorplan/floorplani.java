/*
 * Declares native bindings around a floorplan object and the handlers it owns. A floorplan handle
 * yields, through its getters, handles for the netlist manager, part, tree, constraints and
 * geometry handlers. Those handles then become the first argument of the TreeHandler_,
 * ConstraintsHandler_ and GeometryHandler_ methods. Site grid type sets cross into Java as
 * java.util.BitSet values, and separate calls convert between bit offsets, type ints and names.
 * Helper objects such as LocChecker, Utils, ConstraintsPort, HFLDepthFinder and HFLPBlockNetlist
 * each come with a new_ and delete_ pair that brackets their use.
 */
package ui.data.floorplan;

import java.util.BitSet;

/** 
 * Floorplan Java class that wraps the C++ ucfmgr Floorplan class.
 * This holds a general process flow for FPLAN in order to fetch
 * specific managers by pass the handles so correct object lookup can be defined.
 * Mostly, classes initiate by various GUI users will function in that context
 * therefore, we need to pass the handles in order to properly construct these 
 * components.
 */
public class floorplani {

    public final static native boolean Floorplan_hasSaveToTargetConstraints(long jarg1);

    public final static native String Floorplan_getContextName(long jarg1);

    /**
     * This and the other handler getters only return handles and take no ownership, and nothing in
     * this file deletes them.
     */
    public final static native long Floorplan_getNetlistMgr(long jarg1);

    public final static native long Floorplan_getPart(long jarg1);

    public final static native long Floorplan_getArchitecture(long jarg1);

    public final static native long Floorplan_getTreeHandler(long jarg1);

    public final static native long Floorplan_getConstraintsHandler(long jarg1);

    public final static native long Floorplan_getGeometryHandler(long jarg1);

    public final static native long Floorplan_getHDMgr(long jarg1);

    public final static native void Floorplan_unloadUcfConstr(long jarg1, String jarg2);

    public final static native void Floorplan_unloadSDCConstr(long jarg1, String jarg2);

    /**
     * Two overloads told apart by suffix: the first starts from a parent handle and the second
     * from the floorplan handle, as their parameter names show.
     */
    public final static native long Floorplan_getParentBlockPH__SWIG_0(long parentPh, long phBlock);

    public final static native long Floorplan_getParentBlockPH__SWIG_1(long fplan, long phBlock);

    /**
     * Returns a java.util.BitSet instead of a handle, so it can be queried in Java, for example
     * with get, cardinality or intersects.
     */
    public final static native BitSet Floorplan_getPossibleSiteGridTypeSet(long fPlan, long phBlock);

    public final static native BitSet Floorplan_getDefaultSiteGridTypeSet(long jarg1);

    public final static native BitSet Floorplan_getDefaultSiteGridTypeSetForPblock(long jarg1,long jarg2);

    public final static native BitSet Floorplan_getNotEnabledByDefaultSiteGridTypeSetBM(long jarg1);

    /**
     * Converts one bit position of these BitSets to a site grid type int. The offset is passed as
     * a long even though BitSet indices are int.
     */
    public final static native int Floorplan_getSiteGridTypeForBitOffset(long jarg1, long jarg2);

    public final static native String Floorplan_getSiteGridTypeNameForBitOffset(long jarg1, long jarg2);

    /**
     * Returns a BitSet mask for a single named type. To check whether that type is possible for a
     * pblock, test mask.intersects(getPossibleSiteGridTypeSet(fPlan, phBlock)).
     */
    public final static native BitSet Floorplan_getBitValueOfSiteGridTypeName(long jarg1, String jarg2);

    public final static native BitSet Floorplan_getBitValueOfSiteGridType(long jarg1, int jarg2);

    /**
     * Returns an int count of site grid types, read from the floorplan handle.
     */
    public final static native int Floorplan_getSiteGridTypeCount(long jarg1);

    /**
     * Void, so the region is returned by writing into the object behind the second handle.
     */
    public final static native void Floorplan_getPblockRegion(long jarg1, long jarg2);

    /**
     * The three nestingIsValid variants share one signature, three handles and a flag, and differ
     * only by their two-letter suffixes.
     */
    public final static native boolean Floorplan_nestingIsValidPP(long jarg1, long jarg2, long jarg3, boolean jarg4);

    public final static native boolean Floorplan_nestingIsValidPG(long jarg1, long jarg2, long jarg3, boolean jarg4);

    public final static native boolean Floorplan_nestingIsValidGP(long jarg1, long jarg2, long jarg3, boolean jarg4);

    public final static native boolean Floorplan_restructurePblockTreeForChangedPblock(long jarg1, long jarg2, long jarg3);

    /**
     * Void, with candidateList and problemList as handles that receive the results, so both must
     * exist before the call.
     */
    public final static native void Floorplan_findAllValidPossibleParents(long phBlock, long candidateList, long problemList);

    /**
     * The trailing boolean changes how the deletion is done, as decided by native code.
     */
    public final static native void Floorplan_deletePBlock(long jarg1, long jarg2, boolean jarg3);

    public final static native boolean Floorplan_isInstanceAllowedRTLDesignConstr(long jarg1, long jarg2);

    /**
     * Writes to the file path given by jarg2, while the int argument is interpreted natively.
     */
    public final static native void Floorplan_writeXmlToFile(long jarg1, String jarg2, int jarg3);

    /**
     * Returns one of three separate int counters, for errors, critical warnings and warnings.
     */
    public final static native int Floorplan_ucfErrorCount(long jarg1);

    public final static native int Floorplan_ucfCriticalWarningCount(long jarg1);

    public final static native int Floorplan_ucfWarningCount(long jarg1);    

    public final static native long Floorplan_createCompatPartIter(long jarg1);

    public final static native void Floorplan_setCompatParts(long jarg1, long jarg2);

    public final static native long Floorplan_getActiveConfigModes(long jarg1);

    public final static native int Floorplan_getActiveConfigModeCount(long jarg1);

    /**
     * Returns a boolean and writes its values through the out handle. Read out only when the call
     * returns true.
     */
    public final static native boolean Floorplan_getDesignSpecificAttrSpecValues(long jarg1, String inst, long AttrName, long out);

    /**
     * The first argument of each TreeHandler_ method is the handle from Floorplan_getTreeHandler.
     */
    public final static native void TreeHandler_renamePBlock(long jarg1, long jarg2, String jarg3);

    public final static native void TreeHandler_appendInstance(long jarg1, long jarg2, long jarg3);

    public final static native void TreeHandler_appendInstances(long jarg1, long jarg2, long jarg3);

    public final static native void TreeHandler_appendPBlock(long jarg1, long jarg2, long jarg3);

    /**
     * Unlike the other TreeHandler_ methods, it takes no tree handler handle, only createPbKey and
     * a String.
     */
    public final static native long TreeHandler_createPBlock( long createPbKey, String pLoc );

    public final static native long TreeHandler_getRootPBlock(long jarg1);

    /**
     * Looks up a pblock by its String name and returns its handle.
     */
    public final static native long TreeHandler_getPBlock(long jarg1, String jarg2);

    public final static native long TreeHandler_getPBlockForInstance(long jarg1, long jarg2);

    public final static native boolean TreeHandler_isInstATreeRoot(long jarg1, long jarg2);

    public final static native boolean TreeHandler_isTopCellViewPBlock(long jarg1, long jarg2);

    /**
     * The first argument of each ConstraintsHandler_ method is the handle from
     * Floorplan_getConstraintsHandler.
     */
    public final static native long ConstraintsHandler_createBelOnlyInstanceIter(long jarg1);

    public final static native boolean ConstraintsHandler_hasBelOnlyConstraint(long jarg1, long jarg2);

    /**
     * Each manager getter returns a handle for use with that manager's own bindings.
     */
    public final static native long ConstraintsHandler_getTimingMgr(long jarg1);

    public final static native long ConstraintsHandler_getIOMgr(long jarg1);

    public final static native long ConstraintsHandler_getSDCMgr(long jarg1);

    public final static native long ConstraintsHandler_getMiscMgr(long jarg1);

    public final static native long ConstraintsHandler_getHIPConstrMgr(long jarg1);

    public final static native void ConstraintsHandler_getMacros(long jarg1, long jarg2);

    /**
     * Returns the count for the object given by jarg2 and the int selector jarg3.
     */
    public final static native int ConstraintsHandler_numConstr(long jarg1, long jarg2, int jarg3);

    /**
     * The plural name takes only the handler, while ConstraintsHandler_createInstConstrIter also
     * takes a second handle.
     */
    public final static native long ConstraintsHandler_createInstConstrsIter(long jarg1);

    public final static native long ConstraintsHandler_createInstConstrIter(long jarg1, long jarg2);

    public final static native long ConstraintsHandler_createSiteConstrIter(long jarg1, long jarg2);

    public final static native long ConstraintsHandler_createAllSitesConstrIter(long jarg1);

    public final static native long ConstraintsHandler_createPinConstrIter(long jarg1, long jarg2);

    public final static native boolean ConstraintsHandler_hasInstConstrain(long jarg1, long jarg2);

    public final static native boolean ConstraintsHandler_hasSiteConstrain(long jarg1, long jarg2);

    /**
     * Reports from native state whether timing constraints are ready.
     */
    public final static native boolean ConstraintsHandler_timingConstraintsReady(long jarg1);

    public final static native long ConstraintsHandler_createUcfFileIter(long jarg1);

    public final static native long ConstraintsHandler_createSDCFileIter(long jarg1);

    public final static native boolean ConstraintsHandler_isPRBlk(long jarg1, long jarg2);

    public final static native boolean ConstraintsHandler_isUcfFlow(long jarg1);

    public final static native boolean ConstraintsHandler_isSDCFlow(long jarg1);

    /**
     * Returns a boolean reporting the outcome, in contrast to the read-only isUcfFlow and
     * isSDCFlow checks above.
     */
    public final static native boolean ConstraintsHandler_ensureUcfFlow(long jarg1);

    public final static native boolean ConstraintsHandler_ensureSDCFlow(long jarg1);

    public final static native boolean ConstraintsHandler_isFileModified(long jarg1, String jarg2);

    public final static native boolean ConstraintsHandler_isNewConstraintsAdded(long jarg1);

    public final static native void ConstraintsHandler_getProhibitedSites(long jarg1, long jarg2);

    /**
     * Frees a LocChecker only through delete_LocChecker.
     */
    public final static native long new_LocChecker(long jarg1);

    public final static native void delete_LocChecker(long jarg1);

    public final static native boolean LocChecker_isLegalAppendInstConstrain(long jarg1, long jarg2, long jarg3);

    /**
     * The _LH and _PB suffixes mark two versions of the same operation that take different kinds
     * of second handle.
     */
    public final static native void LocChecker_pruneLocsOutsidePBlock_LH(long jarg1, long jarg2);

    public final static native void LocChecker_pruneLocsOutsidePBlock_PB(long jarg1, long jarg2);

    /**
     * Void, so the blocks found are written into a handle argument.
     */
    public final static native void GeometryHandler_getSmallBlocksContainingBlock(long jarg1, long jarg2, long jarg3, long pclDrawing, long jarg4);

    public final static native void GeometryHandler_getLargeBlocksContainedByRectangle(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);

    public final static native void GeometryHandler_getLargeBlocksContainedByBlock(long jarg1, long jarg2, long pclDrawing, long rectangle, long jarg3);

    /**
     * Creates a Utils object, which the primitiveCount methods take as their first handle.
     */
    public final static native long new_Utils();

    public final static native void delete_Utils(long jarg1);

    public final static native int Utils_primitiveCount_LH(long jarg1, long jarg2, long jarg3);

    public final static native int Utils_primitiveCount_PB(long jarg1, long jarg2, long jarg3);

    /**
     * For each of site and bel there is a can, is and set call. Use the can test before the set
     * call to see whether prohibiting is allowed.
     */
    public final static native boolean ProhibitUtils_canProhibitSite(long jarg1, long jarg2);

    public final static native boolean ProhibitUtils_isProhibitSite(long jarg1, long jarg2);

    public final static native void ProhibitUtils_setProhibitSite(long jarg1, long jarg2, boolean jarg3);

    public final static native boolean ProhibitUtils_canProhibitBel(long jarg1, long jarg2);

    public final static native boolean ProhibitUtils_isProhibitBel(long jarg1, long jarg2);

    public final static native void ProhibitUtils_setProhibitBel(long jarg1, long jarg2, boolean jarg3);

    /**
     * Creates the object used by the ConstraintsPort_ methods, and delete_ConstraintsPort frees
     * it.
     */
    public final static native long new_ConstraintsPort(long jarg1);

    public final static native void delete_ConstraintsPort(long jarg1);

    public final static native boolean ConstraintsPort_hasLocInside(long jarg1, long jarg2, long jarg3);

    public final static native boolean ConstraintsPort_hasLocOutside(long jarg1, long jarg2, long jarg3);

    /**
     * Returns a boolean outcome computed from three handles.
     */
    public final static native boolean ConstraintsPort_clearOutsideLocs(long jarg1, long jarg2, long jarg3);
    
    //Public access to this should come from HDNetlist
    public final static native long getInstTerminalPtr(long lTerminal);
    
    /**
     * Takes an nrp handle in place of a tree handler, but otherwise has the same shape as
     * TreeHandler_getPBlockForInstance.
     */
    public final static native long NRPGetPBlockForInstance(long nrp, long inst);

    public final static native boolean NRPIsInstATreeRoot(long nrp, long inst);

    /**
     * Creates a depth finder, which is freed with delete_HFLDepthFinder.
     */
    public final static native long new_HFLDepthFinder();

    public final static native void delete_HFLDepthFinder(long jarg1);

    /**
     * Returns the maximum depth below the object given by jarg2 as an int.
     */
    public final static native int HFLDepthFinder_getMaxDepthBelow(long jarg1, long jarg2);

    /**
     * Creates the object whose handle the HFLPBlockNetlist_ calls take as their first argument.
     */
    public final static native long new_HFLPBlockNetlist();

    public final static native void delete_HFLPBlockNetlist(long jarg1);
    
    /**
     * Returns a boolean that reports success from native code.
     */
    public final static native boolean HFLPBlockNetlist_createPNetlist(long jarg1, long jarg2, long jarg3);

    public final static native boolean HFLPBlockNetlist_getCrossingNets(long jarg1, long jarg2);
    
}
