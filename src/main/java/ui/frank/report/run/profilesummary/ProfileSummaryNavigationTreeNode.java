/*
 * Tree node for the profile summary navigator that carries a failing flag beside its section info;
 * addNode sets it on a failing section's node and its parent, and the navigator's renderer reads
 * it to choose an error icon.
 */
package ui.frank.report.run.profilesummary;

import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;

public class ProfileSummaryNavigationTreeNode extends ReportNavigationTreeNode {
	
	private boolean m_isFailing;

	public ProfileSummaryNavigationTreeNode(ReportSectionInfo sectionInfo, boolean allowsChildren) {
		this(sectionInfo, allowsChildren, false);
	}
	
	/**
	 * The flag defaults to false through the two-argument constructor.
	 */
	public ProfileSummaryNavigationTreeNode(ReportSectionInfo sectionInfo, boolean allowsChildren, boolean isFailing) {
		super(sectionInfo, allowsChildren);
		setFailing(isFailing);
	}
	
	public void setFailing(boolean failing) {
		m_isFailing = failing;
	}
	
	public boolean isFailing() {
		return m_isFailing;
	}


}
