/*
 * Declares native entry points for a clock-planning tree of parts, dies, halves, clock regions,
 * Cmts, banks and sites. CKPMgr_getGlobal is a starting handle that needs no argument.
 * CKPMgr_newTree and newTree2 each take two longs and return a handle, and CKPTree_getRoot and
 * getPart read from a tree. The create...Iter calls step down a level, while getters such as
 * CKPBank_getClockRegion and CKPHalf_getDie step back up. Handles from new_ calls are released
 * only by the matching delete_.
 */
package ui.data.clockplan;

public class clockplani {
/**
 * Builds a new handle from an existing long; CKPTreeSp_get reads a long back from it, and
 * delete_CKPTreeSp releases the handle.
 */
public final static native long new_CKPTreeSp(long jarg1);
public final static native void delete_CKPTreeSp(long jarg1);
public final static native long CKPTreeSp_get(long jarg1);
/**
 * Every iterator below shares the next, hasNext and delete_ shape, and a handle left without its
 * delete_ call is never released, because the garbage collector does not track a long.
 */
public final static native long CKPBankIter_next(long jarg1);
public final static native boolean CKPBankIter_hasNext(long jarg1);
public final static native void delete_CKPBankIter(long jarg1);
public final static native long CKPClockRegionIter_next(long jarg1);
public final static native boolean CKPClockRegionIter_hasNext(long jarg1);
public final static native void delete_CKPClockRegionIter(long jarg1);
public final static native long CKPCmtIter_next(long jarg1);
public final static native boolean CKPCmtIter_hasNext(long jarg1);
public final static native void delete_CKPCmtIter(long jarg1);
public final static native long CKPDieIter_next(long jarg1);
public final static native boolean CKPDieIter_hasNext(long jarg1);
public final static native void delete_CKPDieIter(long jarg1);
public final static native long CKPHalfIter_next(long jarg1);
public final static native boolean CKPHalfIter_hasNext(long jarg1);
public final static native void delete_CKPHalfIter(long jarg1);
public final static native long CKPSiteIter_next(long jarg1);
public final static native boolean CKPSiteIter_hasNext(long jarg1);
public final static native void delete_CKPSiteIter(long jarg1);
/**
 * A site list with the same new, push_back, size, clear, createIter and delete pattern as the
 * probe vector; push_back's second long is the site to append.
 */
public final static native long new_CKPSites();
public final static native void delete_CKPSites(long jarg1);
public final static native void CKPSites_push_back(long jarg1, long jarg2);
public final static native int CKPSites_size(long jarg1);
public final static native void CKPSites_clear(long jarg1);
public final static native long CKPSites_createIter(long jarg1);
public final static native long new_CKPSite(long jarg1);
public final static native void delete_CKPSite(long jarg1);
public final static native String CKPSite_getName(long jarg1);
public final static native long CKPSite_get(long jarg1);
/**
 * Both take the site handle and a second long and return a handle, so loads and sources are
 * reached the same way.
 */
public final static native long CKPSite_getDirectLoads(long jarg1, long jarg2);
public final static native long CKPSite_getDirectSources(long jarg1, long jarg2);
/**
 * Takes no argument, unlike new_CKPSite, which needs a long.
 */
public final static native long new_CKPNode();
public final static native void delete_CKPNode(long jarg1);
public final static native String CKPNode_getName(long jarg1);
public final static native long CKPNode_getParent(long jarg1);
/**
 * The two ints select a child by row and column; getChildRowCount and getChildColCount on the same
 * node return the counts for each.
 */
public final static native long CKPNode_getChild(long jarg1, int jarg2, int jarg3);
public final static native int CKPNode_getChildRowCount(long jarg1);
public final static native int CKPNode_getChildColCount(long jarg1);
public final static native long CKPNode_getSites(long jarg1);
public final static native boolean CKPNode_isLeaf(long jarg1);
public final static native boolean CKPNode_empty(long jarg1);
public final static native int CKPNode_which(long jarg1);
public final static native long CKPNode_getPart(long jarg1);
public final static native long CKPNode_getDie(long jarg1);
public final static native long CKPNode_getHalf(long jarg1);
public final static native long CKPNode_getClockRegion(long jarg1);
public final static native long CKPNode_getCmt(long jarg1);
public final static native long CKPNode_getBank(long jarg1);
/**
 * Each tree level exposes a name, a getter for the level above, and create...Iter calls for the
 * level or sites below.
 */
public final static native String CKPBank_getName(long jarg1);
public final static native long CKPBank_getClockRegion(long jarg1);
public final static native long CKPBank_createSiteIter(long jarg1);
public final static native long CKPBank_getPointer(long jarg1);
public final static native String CKPClockRegion_getName(long jarg1);
public final static native long CKPClockRegion_getHalf(long jarg1);
public final static native long CKPClockRegion_createBankIter(long jarg1);
public final static native long CKPClockRegion_get(long jarg1);
public final static native String CKPCmt_getName(long jarg1);
public final static native long CKPCmt_getHalf(long jarg1);
public final static native long CKPCmt_createSiteIter(long jarg1);
public final static native long CKPHalf_getDie(long jarg1);
public final static native String CKPHalf_getName(long jarg1);
public final static native long CKPHalf_createClockRegionIter(long jarg1);
public final static native long CKPHalf_createCmtIter(long jarg1);
public final static native String CKPDie_getName(long jarg1);
public final static native long CKPDie_getPart(long jarg1);
public final static native long CKPDie_createHalfIter(long jarg1);
public final static native long CKPDie_createSiteIter(long jarg1);
public final static native long CKPPart_createDieIter(long jarg1);
public final static native String CKPPart_getName(long jarg1);
public final static native long CKPPart_get(long jarg1);
/**
 * There is no new_CKPTree here; CKPMgr_newTree and newTree2 are the calls in this class that
 * return a tree handle.
 */
public final static native void delete_CKPTree(long jarg1);
public final static native long CKPTree_getPart(long jarg1);
public final static native long CKPTree_getRoot(long jarg1);
public final static native long CKPMgr_getGlobal();
/**
 * Each takes a single long and returns a flag, so it can be checked before asking CKPMgr_newTree
 * for a tree.
 */
public final static native boolean CKPMgr_supportsArch(long jarg1);
public final static native boolean CKPMgr_supportsPart(long jarg1);
/**
 * newTree and newTree2 have the same two-long signature; they differ only in their native
 * implementation.
 */
public final static native long CKPMgr_newTree(long jarg1, long jarg2);
public final static native long CKPMgr_newTree2(long jarg1, long jarg2);
}
