/*
 * Declares the Java entry points into native code for violation specs, violations, results, rule
 * decks and element groups. Every method is static native, so its body lives in a loaded native
 * library, and calling one before that library is bound throws UnsatisfiedLinkError. Native
 * objects cross the boundary as long handles. A method that acts on an existing object takes that
 * handle as its first argument, and a method that creates or yields an object returns one. Wrapper
 * classes such as VioSpecVector keep the handle and route each operation here, so the functions
 * for one type share a name prefix.
 */
package ui.data.drc;

public class rulechecki
{
    /**
     * Each iterator type here has the same three functions: next returns a handle for an element,
     * hasNext returns whether to keep going, and delete takes the iterator's own handle.
     */
    public final static native long VioSpecIter_next(long cptr);
    public final static native boolean VioSpecIter_hasNext(long cptr);
    public final static native void delete_VioSpecIter(long cptr);
    /**
     * VioSpecVector maps onto this block. Its constructor takes the handle from new_VioSpecVector,
     * size and pushBack forward here, and createIter's result is handed to a VioSpecIter.
     * deleteCObject passes its handle to delete_VioSpecVector. push_back receives the element's
     * handle, not the Java object.
     */
    public final static native long new_VioSpecVector();
    public final static native void delete_VioSpecVector(long cptr);
    public final static native void VioSpecVector_push_back(long cptr, long cptr_elem);
    public final static native int VioSpecVector_size(long cptr);
    public final static native void VioSpecVector_clear(long cptr);
    public final static native long VioSpecVector_createIter(long cptr);
    public final static native long VioIter_next(long cptr);
    public final static native boolean VioIter_hasNext(long cptr);
    public final static native void delete_VioIter(long cptr);
    public final static native long VioResultsIter_next(long cptr);
    public final static native boolean VioResultsIter_hasNext(long cptr);
    public final static native void delete_VioResultsIter(long cptr);
    /**
     * RuleDeckVector and ElemGroup offer the same new, delete, push_back, size, clear and
     * createIter set as VioSpecVector, so a wrapper for either can follow VioSpecVector's shape.
     */
    public final static native long new_RuleDeckVector();
    public final static native void delete_RuleDeckVector(long cptr);
    public final static native void RuleDeckVector_push_back(long cptr, long cptr_elem);
    public final static native int RuleDeckVector_size(long cptr);
    public final static native void RuleDeckVector_clear(long cptr);
    public final static native long RuleDeckVector_createIter(long cptr);
    public final static native long RuleDeckIter_next(long cptr);
    public final static native boolean RuleDeckIter_hasNext(long cptr);
    public final static native void delete_RuleDeckIter(long cptr);
    public final static native long new_ElemGroup();
    public final static native void delete_ElemGroup(long cptr);
    public final static native void ElemGroup_push_back(long cptr, long cptr_elem);
    public final static native int ElemGroup_size(long cptr);
    public final static native void ElemGroup_clear(long cptr);
    public final static native long ElemGroup_createIter(long cptr);
    public final static native long ElemGroupIter_next(long cptr);
    public final static native boolean ElemGroupIter_hasNext(long cptr);
    public final static native void delete_ElemGroupIter(long cptr);
    public final static native long ElemIter_next(long cptr);
    public final static native boolean ElemIter_hasNext(long cptr);
    public final static native void delete_ElemIter(long cptr);
    /**
     * Limit kinds and severities are fetched as ints from the native side at run time rather than
     * written as Java literals. A static final set from one of these calls is not a compile-time
     * constant, so it cannot serve as a switch case label and must be compared with if chains.
     */
    public final static native int get_VioLimit_RCLT_PBLOCK();
    public final static native int get_VioLimit_RCLT_IOBANK();
    public final static native int get_VioLimit_RCLT_CLKREGION();
    public final static native int get_VioLimit_RCLT_MAXTYPE();
    public final static native int get_VioLimit_SEV_FATAL();
    public final static native int get_VioLimit_SEV_ERROR();
    public final static native int get_VioLimit_SEV_CRITICAL_WARNING();
    public final static native int get_VioLimit_SEV_WARNING();
    public final static native int get_VioLimit_SEV_ADVISORY();
    public final static native int get_VioLimit_SEV_UNKNOWN();
    /**
     * Takes a bare int with no handle, such as one of the severity values above, and returns a
     * String.
     */
    public final static native String VioLimit_getSeverityAsStr(int arg1);
    /**
     * getGlobal is the only DRCMgr function without a handle argument, while the rest take a cptr
     * first, so it is the natural source of the handle the others require.
     */
    public final static native long DRCMgr_getGlobal();
    public final static native long DRCMgr_getVioSpec(long cptr, String arg2);
    public final static native long DRCMgr_createVioSpecIter(long cptr);
    public final static native long DRCMgr_createVioResultsIter(long cptr);
    /**
     * getRuleDecks, getProjRuleDecks, getRuleDeckNames, getCategories and
     * getRelevantVioSpecsForRuleDeck return void and take a second handle, so anything they
     * produce must arrive through the object behind that handle, such as a vector created
     * beforehand.
     */
    public final static native void DRCMgr_getRuleDecks(long cptr, long arg2);
    public final static native void DRCMgr_getProjRuleDecks(long cptr, long arg2);
    public final static native long DRCMgr_findResultEx(long cptr, long arg2, long arg3, String arg4, boolean arg5);
    public final static native void DRCMgr_deleteResult(long cptr, long arg2);
    public final static native void DRCMgr_deleteResultForProject(long cptr, long arg2);
    public final static native void DRCMgr_deleteResultForFloorplan(long cptr, long arg2);
    public final static native void DRCMgr_getRuleDeckNames(long cptr, long arg2);
    public final static native void DRCMgr_getCategories(long cptr, long arg2, boolean arg3);
    public final static native void DRCMgr_getRelevantVioSpecsForRuleDeck(long cptr, long arg2, String arg3, long arg4, boolean arg5);
    public final static native boolean DRCMgr_reportMethodologyViolationSummary(long cptr, long arg2, long arg3);
    /**
     * new_VioResults is the only new_ function here that takes arguments: a String and a handle.
     * The other VioResults functions take the result's handle first. rcVioCount with
     * createRCVioIter, and pblockLimitCount with createPBlockLimitIter, each pair a count with an
     * iterator creator.
     */
    public final static native long new_VioResults(String arg1, long arg2);
    public final static native void delete_VioResults(long cptr);
    public final static native void VioResults_shutDown(long cptr);
    public final static native int VioResults_rcVioCount(long cptr);
    public final static native long VioResults_createRCVioIter(long cptr);
    public final static native long VioResults_getDBContext(long cptr);
    public final static native int VioResults_pblockLimitCount(long cptr);
    public final static native long VioResults_createPBlockLimitIter(long cptr);
    public final static native int VioResults_getMaxLimit(long cptr);
    public final static native void VioResults_addPBlockLimit(long cptr, long arg2);
    public final static native void VioResults_addClockRegionLimit(long cptr, long arg2);
    public final static native void VioResults_addPackageBankLimit(long cptr, long arg2);
    public final static native void VioResults_setVioLimit(long cptr, long arg2, int arg3);
    public final static native void VioResults_setMaxLimit(long cptr, int arg2);
    public final static native void VioResults_enableVio(long cptr, long arg2);
    public final static native String VioResults_getName(long cptr);
    public final static native String VioResults_getCmdLine(long cptr);
    public final static native boolean VioResults_matches(long cptr, long arg2, long arg3, String arg4);
    public final static native boolean VioResults_belongsToFloorplan(long cptr, long arg2);
    public final static native boolean VioResults_getIsProtobuf(long cptr);
    public final static native boolean VioResults_getIsWaived(long cptr);
    public final static native boolean VioResults_vioIsWaived(long cptr, long arg2);
    /**
     * The VioSpec functions read or change one spec through its handle. setEnabled takes two
     * booleans, getMaxReportedNames returns a short, and getDefaultSeverity and canBeLimitedBy use
     * plain ints.
     */
    public final static native String VioSpec_getAbbrev(long cptr);
    public final static native String VioSpec_getFullName(long cptr);
    public final static native String VioSpec_getKey(long cptr);
    public final static native String VioSpec_getRawDescription(long cptr);
    public final static native int VioSpec_getDefaultSeverity(long cptr);
    public final static native int VioSpec_categoryStrCount(long cptr);
    public final static native long VioSpec_createCategoryStrIter(long cptr);
    public final static native boolean VioSpec_canBeLimitedBy(long cptr, int arg2);
    public final static native boolean VioSpec_isEnabled(long cptr);
    public final static native boolean VioSpec_isUserDefined(long cptr);
    public final static native short VioSpec_getMaxReportedNames(long cptr);
    public final static native void VioSpec_setEnabled(long cptr, boolean arg2, boolean arg3);
    /**
     * Most Vio functions come as a count and a createIter pair, one pair per group kind, so a
     * caller can size a list from the count before walking the iterator.
     */
    public final static native long Vio_getVioSpec(long cptr);
    public final static native int Vio_getId(long cptr);
    public final static native int Vio_getSeverity(long cptr);
    public final static native long Vio_getSummaryPBlock(long cptr);
    public final static native long Vio_getSummaryCR(long cptr);
    public final static native long Vio_getSummaryPBank(long cptr);
    public final static native int Vio_stringCount(long cptr);
    public final static native long Vio_createStringIter(long cptr);
    public final static native int Vio_elemGroupCount(long cptr);
    public final static native long Vio_createElemGroupIter(long cptr);
    public final static native int Vio_siteGroupCount(long cptr);
    public final static native long Vio_createSiteGroupIter(long cptr);
    public final static native int Vio_belGroupCount(long cptr);
    public final static native long Vio_createBelGroupIter(long cptr);
    public final static native int Vio_pbankGroupCount(long cptr);
    public final static native long Vio_createPBankGroupIter(long cptr);
    public final static native int Vio_crGroupCount(long cptr);
    public final static native long Vio_createCRGroupIter(long cptr);
    public final static native int Vio_tileGroupCount(long cptr);
    public final static native long Vio_createTileGroupIter(long cptr);
    public final static native int Vio_wireGroupCount(long cptr);
    public final static native long Vio_createWireGroupIter(long cptr);
    public final static native int Vio_pipGroupCount(long cptr);
    public final static native long Vio_createPipGroupIter(long cptr);
    public final static native int Vio_ckGroupCount(long cptr);
    public final static native long Vio_createClockGroupIter(long cptr);
    public final static native int Vio_relatedVioCount(long cptr);
    public final static native long Vio_createRelatedVioIter(long cptr);
    public final static native boolean Vio_isStale(long cptr);
    public final static native String Vio_getStaleSummary(long cptr);
    public final static native String Vio_getStaleDescription(long cptr);
    public final static native long new_VioReportWriter();
    public final static native void delete_VioReportWriter(long cptr);
    /**
     * The two write forms differ only in that _1 takes an extra trailing String, so callers pick
     * the one that matches the arguments they have.
     */
    public final static native void VioReportWriter_write__SWIG_0(long cptr, String arg2, long arg3);
    public final static native void VioReportWriter_write__SWIG_1(long cptr, String arg2, long arg3, String arg4);
    public final static native String RuleDeck_getName(long cptr);
    public final static native boolean RuleDeck_isFactoryRuleDeck(long cptr);
    public final static native void getTclAny(long cptr, long arg1);
}
