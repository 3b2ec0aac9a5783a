/*
 * A tree node for generic profile sections that passes its section info and child permission to
 * ProfileSummaryNavigationTreeNode unchanged.
 */
package ui.frank.report.run.profilesummary;

import ui.utils.swing.navigablereport.ReportSectionInfo;

public class ProfileGenericNavigationTreeNode extends ProfileSummaryNavigationTreeNode {
    /**
     * Constructor
     *
     * @param info
     * @param allowsChildren
     */
    public ProfileGenericNavigationTreeNode(ReportSectionInfo info, boolean allowsChildren) {
        super(info, allowsChildren);
    }
}
