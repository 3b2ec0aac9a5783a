/*
 * Reads lint report entries from a native report manager by integer index: each getter passes
 * m_cPtr and the index to the matching native call, so entries are addressed by position and the
 * wrapper keeps no copies. createLintOutput and cleanup act on the whole native report rather than
 * one entry.
 */
package ui.data.linter;

import ui.data.common.ThinWrapper;

/**
 * Wrapper class for HARTLintRptMgr
 */
public class HARTLintRptMgr extends ThinWrapper {

	public HARTLintRptMgr(long cPtr) {
		super(cPtr);
	}
	
	/**
	 * Returns the native instance pointer from a static call; this object's m_cPtr is not used.
	 */
	public long getInstance() {
		return linteri.HARTLintRptMgr_getInstance();
	}
	
	public String ruleID(int index) {
		return linteri.HARTLintRptMgr_ruleID(m_cPtr, index);
	}
	
	public String getRtlName(int index) {
		return linteri.HARTLintRptMgr_rtlName(m_cPtr, index);
	}
	
	public String getRtlHier(int index) {
		return linteri.HARTLintRptMgr_rtlHier(m_cPtr, index);
	}
	
	public String getMsgBody(int index) {
		return linteri.HARTLintRptMgr_msgBody(m_cPtr, index);
	}
	
	public String getFileName(int index) {
		return linteri.HARTLintRptMgr_fileName(m_cPtr, index);
	}
	
	public int getLineNumber(int index) {
		return linteri.HARTLintRptMgr_lineNum(m_cPtr, index);
	}
	
	/**
	 * The waiver-option getters each return one per-entry string from their own native call,
	 * separate from the plain name, hierarchy and file getters.
	 */
	public String getWaiverOptionRtlName(int index) {
		return linteri.HARTLintRptMgr_waiver_option_rtl_name(m_cPtr, index);
	}
	
	public String getWaiverOptionRtlHierarchy(int index) {
		return linteri.HARTLintRptMgr_waiver_option_rtl_hierarchy(m_cPtr, index);
	}
	
	public String getWaiverOptionRtlFile(int index) {
		return linteri.HARTLintRptMgr_waiver_option_rtl_file(m_cPtr, index);
	}
	
	public void cleanup() {
		linteri.HARTLintRptMgr_cleanup(m_cPtr);
	}
	
	public int createLintOutput() {
		return linteri.HARTLintRptMgr_createLintOutput(m_cPtr);
	}
}
