/*
 * Declares the native lint interface used by HARTLintRptMgr. HARTLintInterf calls are static
 * operations keyed by a rule ID string, an option string or an entry index. HARTLintRptMgr calls
 * take the report manager pointer first and, for per-entry data, an index. The native side holds
 * all report state; Java passes only handles, indices and strings.
 */
package ui.data.linter;

/**
 * HARTLint Java interface
 */
public class linteri {
	/**
	 * Takes an entry index with no manager pointer, unlike the report-manager calls below.
	 */
	public final static native void HARTLintInterf_waiveObj(int index, boolean waiveObj);
	public final static native String HARTLintInterf_getShortHelp(String ruleID);
	public final static native void HARTLintInterf_init();
	public final static native String HARTLintInterf_getRuleName(String ruleID);
	/**
	 * These validators check waiver option strings and rule IDs, returning true when native code
	 * accepts them.
	 */
	public final static native boolean HARTLintInterf_isValidOption_RtlName(String rtlName);
	public final static native boolean HARTLintInterf_isValidOption_RtlHierarchy(String rtlHier);
	public final static native boolean HARTLintInterf_isValidRuleId(String ruleID);	
	
	/**
	 * Returns the manager pointer that every other HARTLintRptMgr call here expects as its first
	 * argument.
	 */
	public final static native long HARTLintRptMgr_getInstance();
	public final static native long HARTLintRptMgr_ruleCategories(long objPtr);
	/**
	 * These take an int named rule rather than an entry index.
	 */
	public final static native String HARTLintRptMgr_longHelp(long objPtr, int rule);
	public final static native String HARTLintRptMgr_longHelp2(long objPtr, int rule);
	public final static native String HARTLintRptMgr_ruleID(long objPtr, int index);
	public final static native String HARTLintRptMgr_rtlName(long objPtr, int index);
	public final static native String HARTLintRptMgr_rtlHier(long objPtr, int index);
	public final static native String HARTLintRptMgr_msgBody(long objPtr, int index);
	public final static native String HARTLintRptMgr_fileName(long objPtr, int index);
	public final static native int HARTLintRptMgr_lineNum(long objPtr, int index);
	public final static native String HARTLintRptMgr_waiver_option_rtl_name(long objPtr, int index);
	public final static native String HARTLintRptMgr_waiver_option_rtl_hierarchy(long objPtr, int index);
	public final static native String HARTLintRptMgr_waiver_option_rtl_file(long objPtr, int index);	
	public final static native void HARTLintRptMgr_cleanup(long objPtr);
	public final static native int HARTLintRptMgr_createLintOutput(long objPtr);
	public final static native boolean HARTLintRptMgr_isWaived(long objPtr, int index);	
	public final static native boolean HARTLintRptMgr_isHidden(long objPtr, int index);	
}
