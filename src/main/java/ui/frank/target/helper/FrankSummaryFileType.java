/*
 * Lists the kinds of summary file a target can be loaded from, each with a predicate that is true
 * for exactly one constant.
 */
package ui.frank.target.helper;

public enum FrankSummaryFileType {

    COMPILE_SUMMARY, LINK_SUMMARY, COMPILE_AND_LINK_SUMMARY, RUN_SUMMARY, AIE_COMPILE_SUMMARY, AIE_RUN_SUMMARY,
    FLEXML_SUMMARY,PACKAGE_SUMMARY;

    public boolean isCompileSummary() {
        return (this == COMPILE_SUMMARY);
    }

    public boolean isLinkSummary() {
        return (this == LINK_SUMMARY);
    }

    /**
     * Build here means only the combined compile-and-link constant; COMPILE_SUMMARY and
     * LINK_SUMMARY each answer false.
     */
    public boolean isBuildSummary() {
        return (this == COMPILE_AND_LINK_SUMMARY);
    }

    public boolean isRunSummary() {
        return (this == RUN_SUMMARY);
    }

    public boolean isAieCompileSummary() {
        return (this == AIE_COMPILE_SUMMARY);
    }

    public boolean isAieRunSummary() {
        return (this == AIE_RUN_SUMMARY);
    }
    
    public boolean isPackageSummary() {
        return (this == PACKAGE_SUMMARY);
    }
    
    public boolean isFlexmlSummary() {
    	return (this == FLEXML_SUMMARY);
    }
}
