/*
 * Declares native access to query suggestions: int getters supply named constants from native
 * code, RqsSuggUtils_designStateToString turns a stage value into text, and the RqsSuggInstance
 * calls read and update one suggestion through its native handle, with getTclAnyForSuggestion
 * writing a suggestion into a stream handle.
 */
package ui.data.reports;

public class rqs_suggestioni {

    /**
     * Each getter fetches one constant held only in native code, so comparisons should use these
     * results rather than copied int values.
     */
    public final static native int get_RqsSuggUtils_CURRENT_RUN();
    public final static native int get_RqsSuggUtils_DISK_FILE();
    public final static native int get_RqsSuggUtils_UNKNOWN_SOURCE();
    public final static native int get_RqsSuggUtils_AUTO();
    public final static native int get_RqsSuggUtils_MANUAL();
    public final static native int get_RqsSuggUtils_NO_TYPE();
    public final static native int get_RqsSuggUtils_TYPE2_XDC();
    public final static native int get_RqsSuggUtils_TYPE2_TCL();
    public final static native int get_RqsSuggUtils_TYPE2_SWITCH();
    public final static native int get_RqsSuggUtils_TYPE2_DIRECTIVE();
    public final static native int get_RqsSuggUtils_NO_TYPE2();
    public final static native int get_RqsSuggUtils_UTILIZATION();
    public final static native int get_RqsSuggUtils_CONGESTION();
    public final static native int get_RqsSuggUtils_TIMING();
    public final static native int get_RqsSuggUtils_CLOCKING();
    public final static native int get_RqsSuggUtils_XDC();
    public final static native int get_RqsSuggUtils_STRATEGY();
    public final static native int get_RqsSuggUtils_NO_CATEGORY();
    public final static native int get_RqsSuggUtils_NO_STAGE();
    public final static native int get_RqsSuggUtils_SYNTH();
    public final static native int get_RqsSuggUtils_PREOPT();
    public final static native int get_RqsSuggUtils_PREPLACE();
    public final static native int get_RqsSuggUtils_PLACE();
    public final static native int get_RqsSuggUtils_POSTPLACE_PHYOPT();
    public final static native int get_RqsSuggUtils_ROUTE();
    public final static native int get_RqsSuggUtils_POSTROUTE_PHYOPT();
    public final static native int get_RqsSuggUtils_PRE_SYNTH_XDC();
    public final static native int get_RqsSuggUtils_PRE_SYNTH_TCL();
    public final static native int get_RqsSuggUtils_PRE_IMPL_TCL();
    public final static native int get_RqsSuggUtils_PRE_IMPL_XDC();
    public final static native int get_RqsSuggUtils_IMPL_COMMON_TCL();
    public final static native int get_RqsSuggUtils_IMPL_COMMON_XDC();
    public final static native int get_RqsSuggUtils_NO_FILE();

    /**
     * Takes an int named stage and returns its text from native code.
     */
    public final static native String RqsSuggUtils_designStateToString(int stage);

    public final static native void delete_RqsSuggInstance(long m_cPtr);
    /**
     * Each RqsSuggInstance call takes the suggestion handle first; the string getters return what
     * native code holds, such as commands, IDs, comments, file names and descriptions.
     */
    public final static native String RqsSuggInstance_getCmd(long m_cPtr);
    public final static native String RqsSuggInstance_getPostCmd(long m_cPtr);
    public final static native String RqsSuggInstance_getID(long m_cPtr);
    public final static native String RqsSuggInstance_getBaseSuggID(long m_cPtr);
    public final static native String RqsSuggInstance_getHeaderComment(long m_cPtr);
    public final static native String RqsSuggInstance_getFooterComment(long m_cPtr);
    public final static native String RqsSuggInstance_getParentID(long m_cPtr);
    public final static native boolean RqsSuggInstance_isEnabled(long m_cPtr);
    /**
     * setEnabled and setApplied are the only setters declared; every other RqsSuggInstance call is
     * a getter or the delete.
     */
    public final static native void RqsSuggInstance_setEnabled(long m_cPtr, boolean setting);
    public final static native boolean RqsSuggInstance_isApplied(long m_cPtr);
    public final static native void RqsSuggInstance_setApplied(long m_cPtr, boolean setting);
    public final static native String RqsSuggInstance_getTargetFileName(long m_cPtr);
    /**
     * Score, type, type2, source, category, generated-at and applicable stage come back as ints;
     * getCategoryStr, getSourceStr and getGeneratedAtStr give text forms of some of these.
     */
    public final static native int RqsSuggInstance_getRQAScore(long m_cPtr);
    public final static native int RqsSuggInstance_getType(long m_cPtr);
    public final static native int RqsSuggInstance_getType2(long m_cPtr);
    public final static native int RqsSuggInstance_getSource(long m_cPtr);
    public final static native String RqsSuggInstance_getSummary(long m_cPtr);
    public final static native String RqsSuggInstance_getDesc(long m_cPtr);
    public final static native String RqsSuggInstance_getCategoryStr(long m_cPtr);
    public final static native String RqsSuggInstance_getShortName(long m_cPtr);
    public final static native int RqsSuggInstance_getCategory(long m_cPtr);
    public final static native String RqsSuggInstance_getRunStep(long m_cPtr);
    public final static native String RqsSuggInstance_getPrintableStr(long m_cPtr);
    public final static native boolean RqsSuggInstance_getIncrFriendly(long m_cPtr);
    /**
     * Reads one recommended switch by index, while getRecommendedSwitches returns them as a single
     * string.
     */
    public final static native String RqsSuggInstance_getRecommendedSwitch(long m_cPtr, int idx);
    public final static native String RqsSuggInstance_getRecommendedSwitches(long m_cPtr);
    public final static native String RqsSuggInstance_getGeneratedAtStr(long m_cPtr);
    public final static native int RqsSuggInstance_getGeneratedAt(long m_cPtr);
    public final static native String RqsSuggInstance_getSourceStr(long m_cPtr);
    public final static native String RqsSuggInstance_getSourceFile(long m_cPtr);
    public final static native int RqsSuggInstance_getStageApplicable(long m_cPtr);

    /**
     * Returns nothing; output goes into the stream behind strStream, as with
     * getTclAnyForDataflowPath.
     */
    public final static native void getTclAnyForSuggestion(long suggObj, long strStream);
}
