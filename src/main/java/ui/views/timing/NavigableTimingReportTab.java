/*
 * Provides the shared behaviour of tabs that show a TimingResults report as sections picked from a
 * navigation tree. Section panels are kept in a map keyed by section name, and getSection looks
 * them up there; addInfoPanel registers a panel and adds a matching tree node. Captions and tab
 * names come from getDisplayName, which shows the design run's name when the result is that run's
 * timing summary. clearAllSections tears down both the tree and the panels, and cleanup calls it
 * once before the base cleanup.
 */
package ui.views.timing;

import java.io.File;
import java.util.HashMap;

import ui.data.experiment.ExpRun;
import ui.data.timing.NameValuePairsProvider;
import ui.data.timing.TimingResults;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.navigablereport.ReportSectionsHolder;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.StaleAction;

public abstract class NavigableTimingReportTab extends NavigableReportTab
{
    protected HashMap<String, ReportSectionPanel> m_sectionNameToDisplayPanel;
    protected int m_totalItemCount;

    public NavigableTimingReportTab(Object reportObject, NavigableTimingReportsView timingView, boolean isClosable)
    {
        super(reportObject, timingView, isClosable, false);
        // The whole navigation tree is expanded once the base constructor has built it.
        m_navigatorTree.expandAll();
    }

    @Override
    public void setIsFrozen()
    {
        // The report counts as frozen when its result is the design run's own timing summary.
        m_isFrozen = this.isDesignRunsReport(this.getTimingResult().getName());
    }

    @Override
    public boolean isRestored()
    {
        return this.getTimingResult().isProtobuf();
    }

    @Override
    public boolean isElementNotFound()
    {
        return this.getTimingResult().isElementNotFound();
    }

    protected abstract String getViewType();

    @Override
    public String getTabCaption()
    {
        // With report type "Summary" and display name "run1", a frozen or restored report gets the
        // caption "Summary - run1 (saved)".
        final String saved = this.isFrozen() || this.isRestored() ? " (saved)" : "";
        final String tabCaption = this.getReportType() + " - " + this.getDisplayName() + saved;

        return tabCaption;
    }

    @Override
    public String getTabName()
    {
        final String tabName;
        final TimingResults result = this.getTimingResult();

        if (result != null)
        {
            // For example, floorplan tab "fp" and display name "run1" give "fp_run1". Without a
            // result the name is "untitled".
            tabName = this.getFloorplanTab().getName() + "_" + this.getDisplayName();
        }
        else
        {
            tabName = "untitled";
        }
        return tabName;
    }

    public String getDisplayName()
    {
        final String displayName;

        if (this.getTimingResult() == null)
        {
            displayName = "";
        }
        else
        {
            String name = this.getTimingResult().getName();
            // A design run report shows the run's name instead of the result name.
            displayName = this.isDesignRunsReport(name) ? ((ProjectTab) m_reportsView.getBaseTab()).getDesignRun().getName() : name;
        }

        return displayName;
    }

    @Override
    public String getReportName()
    {
        return this.getTimingResultName();
    }

    public NavigableTimingReportsView getTimingReportsView()
    {
        return (NavigableTimingReportsView) m_reportsView;
    }

    @Override
    protected ReportNavigationTree createReportSectionNavigator()
    {
        String tip = "Timing Report Navigation Tree";
        return new TimingReportNavigationTree(this, null, PAResourceItoN.NavigableTimingReportTab_TIMING_REPORT_NAVIGATION_TREE);
    }

    protected HResource getTimingTreeResource()
    {
        String tip = "Timing Report Navigation Tree";
        HResource resource = PAResourceItoN.NavigableTimingReportTab_TIMING_REPORT_NAVIGATION_TREE;
        return resource;
    }

    @Override
    protected ReportSectionsHolder createReportSectionsHolder()
    {
        return new TimingReportSectionsHolder(this);
    }

    protected void addInfoPanel(TimingReportNavigationTreeNode rootNode, NameValuePairsProvider pairs)
    {
        ReportSectionPanel headerPanel = new NameValuePairsSectionPanel(this.getFloorplanTab(), "General Information", pairs);
        // The panel is stored under its section name, so a later panel with the same name replaces
        // it unless uniqueSectionName is used first.
        m_sectionNameToDisplayPanel.put(headerPanel.getSectionName(), headerPanel);
        TimingReportNavigationTreeNode node = new TimingReportNavigationTreeNode(new ReportSectionInfo(headerPanel.getSectionName(),
                (Integer) null), false, false, true);
        rootNode.add(node);
    }

    @Override
    public ReportSectionPanel getSection(String sectionName)
    {
        return m_sectionNameToDisplayPanel.get(sectionName);
    }

    /**
     * Adds " (n)" until the name is free. If "Paths" is taken, it tries "Paths (0)", then "Paths
     * (1)", and so on. After "Paths (999)" the counter reaches 1000 and that name is returned
     * whether free or not.
     */
    public static String uniqueSectionName(String sectionName, HashMap<String, ReportSectionPanel> sectionToDisplayPanel)
    {
        String uniqueName = sectionName;
        int id = 0;
        while (sectionToDisplayPanel.get(uniqueName) != null && id < 1000)
        {
            uniqueName = sectionName + " (" + (id++) + ")";
        }

        return uniqueName;
    }

    public FloorplanTab getFloorplanTab()
    {
        return this.getTimingReportsView().getFloorplanTab();
    }

    public TimingResults getTimingResult()
    {
        return m_reportObject != null && m_reportObject instanceof TimingResults ? (TimingResults) m_reportObject : null;
    }

    public String getTimingResultName()
    {
        TimingResults result = this.getTimingResult();
        return result != null ? this.getTimingResult().getName() : "";
    }

    public boolean isDesignRunsReport(String name)
    {
        ExpRun run = ((ProjectTab) m_reportsView.getBaseTab()).getDesignRun();
        // The result name is compared with the base file name of the run's timing summary, with
        // ".rpx" removed. For example, ".../impl_timing.rpx" gives "impl_timing". Without a design
        // run the answer is false.
        return run != null && name.equals(new File(run.getTimingSummaryRpx()).getName().replace(".rpx", ""));
    }

    public TimingResults.Type getTimingResultType()
    {
        TimingResults result = this.getTimingResult();
        // Falls back to NO_RESULTS when the report object is not a TimingResults.
        return result != null ? result.getType() : TimingResults.Type.NO_RESULTS;
    }

    public int getTotalItemCount()
    {
        return m_totalItemCount;
    }

    protected void clearAllSections()
    {
        // Tree nodes are removed first. Then each panel is cleaned up before the map and the tree
        // are emptied.
        ReportNavigationTreeNode rootNode = m_navigatorTree.getRootNode();
        if (rootNode != null)
        {
            rootNode.removeAllChildren();
        }

        for (ReportSectionPanel reportSectionPanel : m_sectionNameToDisplayPanel.values())
        {
            reportSectionPanel.cleanup();
        }
        m_sectionNameToDisplayPanel.clear();
        m_navigatorTree.clear();
    }

    @Override
    public void rerunReport()
    {
        ((TimingResultsView) m_reportsView).rerunTimingReport(this);
    }

    @Override
    protected StaleAction createStaleAction()
    {
        String tip = "Report is out of date because timing data has been modified.";
        return new StaleAction("Report is out of date because timing data has been modified.", PAResourceItoN.NavigableTimingReportTab_REPORT_OUT_OF_DATE_BECAUSE_TIMING);
    }

    @Override
    public void cleanup()
    {
        // The report object is cleared first, so a second cleanup returns right away.
        // m_isCleaningUp is true only while sections and the base tab are being torn down.
        if (m_reportObject == null)
        {
            return;
        }

        m_reportObject = null;
        m_isCleaningUp = true;

        this.clearAllSections();
        m_sectionNameToDisplayPanel = null;

        super.cleanup();

        m_isCleaningUp = false;
    }
}
