/*
 * Supplies the case-analysis constraint: the SET_CASE_ANALYSIS id used by the base class's RTL
 * validity check and an XdcSetCaseAnalysisDialog that the base class caches and shows.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetCaseAnalysisDialog;
import ui.views.FloorplanTab;

public class XdcSetCaseAnalysisHandler extends XdcCreationCommandHandler {

	public XdcSetCaseAnalysisHandler(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_CASE_ANALYSIS.getId();
	}
	
	@Override
	public String getHandlerName() {
		return "XdcSetCaseAnalysis";
	}
		
	@Override
	protected BaseDialog createDialog() {
		return new XdcSetCaseAnalysisDialog(m_fpTab);
	}

}
