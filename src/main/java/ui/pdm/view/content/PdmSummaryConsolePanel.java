/*
 * A section content panel for the summary node, built with no owning section panel.
 */
package ui.pdm.view.content;

import ui.pdm.protobuf.PDM;
import ui.pdm.util.PdmConstant;
import ui.views.BaseTab;

public class PdmSummaryConsolePanel extends PdmSectionContentPanel {

	public PdmSummaryConsolePanel(BaseTab baseTab, PDM.PdmSummaryPanelData summaryPanelData) {
		super(baseTab, null, summaryPanelData.getNode(), PdmConstant.PDM_VIEW_TYPE.REPORT_SECTION_PANEL);
	}

}
