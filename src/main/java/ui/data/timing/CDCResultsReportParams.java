/*
 * Read-only view of a native CDC report parameter set, obtained from
 * CDCResults.getReportCDCParams. Every getter forwards the wrapped pointer to one timingi call and
 * returns its result unchanged, with no caching.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;

// class to provide access to HASTReportCDCParams
public class CDCResultsReportParams extends ThinWrapper
{
	public CDCResultsReportParams(long cPtr)
	{
		// ThinWrapper keeps this pointer as m_cPtr, which every getter below passes to timingi.
		super(cPtr);
	}
	
	public boolean isNoHeader() {return timingi.HASTReportCDCParams_getNoHeader(m_cPtr);}
	public boolean isVerbose() {return timingi.HASTReportCDCParams_getVerbose(m_cPtr);}
	public boolean isSummary() {return timingi.HASTReportCDCParams_getSummary(m_cPtr);}
	public boolean isGuiMode() {return timingi.HASTReportCDCParams_getGuiMode(m_cPtr);}
	
	public String getCommand() {return timingi.HASTReportCDCParams_getCommand(m_cPtr);}
	
	public boolean getAllVioPerEndpoint() {return timingi.HASTReportCDCParams_getAllVioPerEndpoint(m_cPtr);}
	public boolean getShowWaiver() {return timingi.HASTReportCDCParams_getShowWaiver(m_cPtr);}
	public boolean getNoWaiver() {return timingi.HASTReportCDCParams_getNoWaiver(m_cPtr);}
	public boolean getWaived() {return timingi.HASTReportCDCParams_getWaived(m_cPtr);}
	public boolean getInternalWaived() {return timingi.HASTReportCDCParams_getInternalWaived(m_cPtr);}
	public boolean getInternalWaivedOnly() {return timingi.HASTReportCDCParams_getInternalWaivedOnly(m_cPtr);}
}
