/*
 * Navigation tree tied to a GenericReportTab. The constructor accepts only that tab type, so
 * getGenericReportTab can cast the inherited m_reportTab back to it.
 */
package ui.views.genericreports;

import ui.frmwork.resource.HResource;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;

/**
 * The section tree of a generic report tab.
 */
public class GenericReportNavigationTree extends ReportNavigationTree
{
    public GenericReportNavigationTree(GenericReportTab reportTab, ReportNavigationTreeModel model, HResource resource)
    {
        super(reportTab, model, resource);
    }

    public GenericReportTab getGenericReportTab()
    {
        // The cast holds only while m_reportTab is the tab handed to the constructor.
        return (GenericReportTab) m_reportTab;
    }
}
