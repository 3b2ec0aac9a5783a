package ui.views.genericreports;

import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;

/**
 * A section of a generic report in its navigation tree; sections may hold sub-sections.
 */
public class GenericReportNavigationNode extends ReportNavigationTreeNode
{
    public GenericReportNavigationNode(ReportSectionInfo info)
    {
        // The true flag goes with sections holding sub-section nodes.
        super(info, true);
    }
}
