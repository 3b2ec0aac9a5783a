/*
 * Builds the horizontal toolbar above a generic report's section tree. The toolbar is registered
 * under the generic-reports view and the report tab's base tab. It then gets a search button and
 * expand and collapse buttons.
 */
package ui.views.genericreports;

import javax.swing.SwingConstants;

import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;

/**
 * The section tree of a generic report tab with its toolbar: search, expand and collapse.
 */
public class GenericReportNavigationHolder extends ReportNavigationHolder
{
    private static final String SHORTCUT_SUFFIX = "_generic_report_navigation_table";

    public GenericReportNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree)
    {
        super(navigableReportTab, reportNavigationTree);
    }

    @Override
    protected HToolBar createToolbar()
    {
        // m_toolBar is an inherited field. It is assigned here before the add calls below, and the
        // same object is returned at the end.
        m_toolBar = new HToolBar(PAViews.GENERIC_REPORTS_RESULTS, getNavigableReportTab().getBaseTab());
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
        addSearchButton(SHORTCUT_SUFFIX);
        addExpandCollapseButtons();
        return m_toolBar;
    }
}
