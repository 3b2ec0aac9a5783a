/*
 * Tree node for one report section. It displays the section's display name and records whether the
 * section carries an info message, which is given at construction.
 */
package ui.views.designAnalysis;

import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;

class RDANavigationNode extends ReportNavigationTreeNode {
	private boolean m_hasInfoMessage;
	
	public RDANavigationNode(ReportSectionInfo info, boolean hasInfoMessage) {
		super(info, true);
		m_hasInfoMessage = hasInfoMessage;
	}
	
	@Override
	public String toString() {
		return getSectionDisplayName();
	}
	
	public boolean hasInfoMessage() {
		return m_hasInfoMessage;
	}
}
