/*
 * Navigation tree node that adds a changeable worst warning severity, which the check timing tree
 * renderer turns into an icon; the constructor passes false for the superclass's third flag.
 */
package ui.views.timing.checktiming;

import ui.data.timing.CheckTimingResult;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.views.timing.TimingReportNavigationTreeNode;

public class CheckTimingReportNavigationTreeNode extends TimingReportNavigationTreeNode{
	private CheckTimingResult.WarningSeverity m_worstSeverity;

	public CheckTimingReportNavigationTreeNode (ReportSectionInfo sectionInfo, boolean allowsChildren, CheckTimingResult.WarningSeverity worstSeverity) {
		super(sectionInfo, allowsChildren, false);
		m_worstSeverity = worstSeverity;
	}

	public CheckTimingResult.WarningSeverity getWorstSeverity() {
		return m_worstSeverity;
	}

	/**
	 * Group nodes are created with UNKNOWN and raised here once all their children are built,
	 * because only then is the worst child severity known.
	 */
	public void setWorstSeverity(CheckTimingResult.WarningSeverity worstSeverity) {
		this.m_worstSeverity = worstSeverity;
	}
}
