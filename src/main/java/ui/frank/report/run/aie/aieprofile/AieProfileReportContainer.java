/*
 * A navigable report tab for an AIE profile report. It builds a navigation tree with one branch
 * per processor found in the report's files. Each branch holds a summary panel and a Function
 * Reports branch with one panel per remaining section. Panels are created while the tree is built
 * and then registered with the sections holder. Selecting a branch jumps to its first leaf. The
 * inner holder supplies a horizontal toolbar with search and expand and collapse buttons. The
 * listener, rebuild and closing hooks do nothing.
 */
package ui.frank.report.run.aie.aieprofile;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportContainer;
import ui.frank.report.helper.sectionpanel.FrankReportSectionPanel;
import ui.frank.report.run.aie.aieprofile.helper.AieProfileSection;
import ui.frank.report.run.aie.aieprofile.helper.AieProfileUtils;
import ui.frank.report.run.aie.aieprofile.ui.AieProfileSectionPanel;
import ui.frank.report.run.aie.aieprofile.ui.AieProfileSummarySectionPanel;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.BaseTab;

public class AieProfileReportContainer extends NavigableReportTab implements IFrankReportContainer
{
    /**
     * Null until the constructor body runs after super(...). Code reached earlier goes through
     * getProfileReport, which falls back to AieProfileUtils.
     */
    private AieProfileReport            m_report;
    /**
     * Created on the first build and cleared on each rebuild. It holds the panels in creation
     * order, which is also the order they are added to the sections holder.
     */
    private List<FrankReportSectionPanel> m_sectionPanelsList;

    public AieProfileReportContainer(AieProfileReport report)
    {
        super(report, true);

        m_report = report;
    }

    @Override
    protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree)
    {
        return new _NavigationHolder(this, reportNavigationTree);
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportContainer#getBaseTab()
     *
     */
    @Override
    public BaseTab getBaseTab()
    {
        return FrankUtils.getFrankTab();
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportContainer#getContainer()
     *
     */
    @Override
    public Container getContainer()
    {
        return this;
    }

    @Override
    protected double getSplitPaneProportions()
    {
        return .24;
    }

    public AieProfileReport getProfileReport()
    {
        // The fallback applies only before the constructor body has assigned m_report.
        return (m_report != null ? m_report : AieProfileUtils.getReport(this));
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportContainer#getReport()
     *
     */
    @Override
    public FrankReport getReport()
    {
        return m_report;
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportContainer#getReportName()
     *
     */
    @Override
    public String getReportName()
    {
        // The report name is the tab name, which is a fixed view-type name, so every container of
        // this kind reports the same name.
        return getTabName();
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportContainer#getReportType()
     *
     */
    @Override
    public String getReportType()
    {
        return FrankViewType.AIE_PROFILE_REPORT.getName();
    }

    public List<FrankReportSectionPanel> getSectionPanelsList()
    {
        // The list itself is returned, not a copy, so callers see later rebuilds and can change
        // its contents.
        return m_sectionPanelsList;
    }

    /**
     *
     * @see ui.utils.swing.navigablereport.NavigableReportTab#getTabName()
     *
     */
    @Override
    public String getTabName()
    {
        return FrankViewType.AIE_PROFILE_REPORT.getName();
    }

    /**
     *
     * @see ui.utils.swing.navigablereport.NavigableReportTab#init()
     *
     */
    @Override
    protected ReportNavigationTreeNode init()
    {
        // The tree is rebuilt on each call. It can return null when the report's task is cancelled
        // partway through.
        return _createGui();
    }

    /**
     *
     * @see ui.views.BaseTabInterface#installListeners()
     *
     */
    @Override
    public void installListeners()
    {
    }

    /**
     *
     * @see ui.views.BaseTabInterface#rebuild()
     *
     */
    @Override
    public void rebuild()
    {
    }

    /**
     *
     * @see ui.views.PANTab#uninstallListeners()
     *
     */
    @Override
    public void uninstallListeners()
    {
    }

    /**
     *
     * @see ui.views.PANTab#viewClosing()
     *
     */
    @Override
    public void viewClosing()
    {
    }

    private void _addSection(ReportNavigationTreeNode parentNode, String processor, AieProfileSection section)
    {
        // The processor name is appended to the section's name, which makes the section name
        // unique per processor. The section object is renamed while its panel is created, then its
        // original name is restored.
        String baseSectionName = section.getSectionName();
        // Example: base name Calls with processor core0 gives Calls-core0 as the section id, while
        // the tree node shows the section's display name.
        String sectionName = baseSectionName + "-" + processor;
        section.setSectionName(sectionName);

        ReportNavigationTreeNode node = new ReportNavigationTreeNode(
                new ReportSectionInfo(sectionName, section.getDisplayName()), false);

        // Add this panel
        if (section == AieProfileSection.SUMMARY) {
            // The summary section gets a summary panel that does not take the tree node. Every
            // other section gets a detail panel that is given its node.
            m_sectionPanelsList.add(new AieProfileSummarySectionPanel(getProfileReport(), section, processor));
        } else {
            AieProfileSectionPanel sectionPanel = new AieProfileSectionPanel(getProfileReport(), section, processor, node);
            m_sectionPanelsList.add(sectionPanel);
        }

        // Restoring the name matters because the section is an enum constant shared by every
        // processor and container. Without it, the next processor would produce Calls-core0-core1.
        section.setSectionName(baseSectionName);

        parentNode.add(node);
    }

    private ReportNavigationTreeNode _createGui()
    {
        if (m_sectionPanelsList == null) {
            // Created only on the first build, and later builds reuse and clear it.
            m_sectionPanelsList = new ArrayList<>(20);
        }

        ReportNavigationTreeNode rootNode = new ReportNavigationTreeNode(
                new ReportSectionInfo("Report Contents", (String) null), true);

        // Clearing the list and the sections holder drops the panels from an earlier build, so a
        // rebuild does not register duplicates.
        rootNode.removeAllChildren();
        m_sectionPanelsList.clear();
        m_sectionsHolder.cleanup();

        // Processors come from AieProfileUtils over the report's filtered files. A cancel is
        // checked before each processor and each section, and returns null with the list only
        // partly filled.
        for (String processor : AieProfileUtils.getAllProcessors(getProfileReport(), getProfileReport().getFiles())) {
            if (getProfileReport().isCancelTask()) {
                return null;
            }

            ReportNavigationTreeNode processorNode = new ReportNavigationTreeNode(new ReportSectionInfo(processor),
                    true);

            rootNode.add(processorNode);

            // Add the summary section for this processor
            _addSection(processorNode, processor, AieProfileSection.SUMMARY);

            ReportNavigationTreeNode functionsNode = new ReportNavigationTreeNode(
                    new ReportSectionInfo("Function Reports"), true);
            processorNode.add(functionsNode);

            // Add functions
            for (AieProfileSection section : AieProfileSection.values()) {
                if (getProfileReport().isCancelTask()) {
                    return null;
                }

                if (section == AieProfileSection.SUMMARY) {
                    // The summary section was already added above.
                    continue;
                }

                _addSection(functionsNode, processor, section);
            }
        }

        // Add all created sections to the sections holder
        for (ReportSectionPanel panel : m_sectionPanelsList) {
            // Panels are registered only after the whole tree is built, in the same order they
            // were created.
            m_sectionsHolder.addSection(panel);
        }

        // Notify tree model that the whole tree structure has changed.
        ReportNavigationTreeModel model = m_navigatorTree.getNavigationTreeModel();

        // On a build where the model is still null, no structure-change event is fired.
        if (model != null) {
            model.nodeStructureChanged(rootNode);
        }

        // Add tree-specific (report tab) selection listeners and other init code
        m_navigatorTree.addTreeSelectionListener(e -> {
            // Selecting a processor or Function Reports branch moves the selection to its first
            // leaf, so a section panel is shown. Empty and leaf selections are left alone.
            TreePath path = m_navigatorTree.getSelectionPath();
            DefaultMutableTreeNode node = HTreeUtils.getNode(path);

            if (node == null) {
                return;
            }

            if (node.isLeaf()) {
                return;
            }

            // Any exception thrown while moving the selection is swallowed and not reported.
            try {
                HTreeUtils.selectFirstLeaf(m_navigatorTree, node);
            } catch (Exception ex) {
                // Intentionally left blank.
            }
        });

        // Expanding all rows makes every processor and section node visible once the tree is
        // built.
        m_navigatorTree.expandAll(true);

        return rootNode;
    }

    private class _NavigationHolder extends ReportNavigationHolder
    {
        private _NavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree)
        {
            super(navigableReportTab, reportNavigationTree);
        }

        @Override
        protected HToolBar createToolbar()
        {
            // The toolbar is horizontal, and its buttons are added in order: search first, then
            // expand and collapse.
            m_toolBar = new HToolBar(FrankViewType.AIE_PROFILE_REPORT, getNavigableReportTab().getBaseTab());
            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

            // Search related
            addSearchButton(FrankViewType.AIE_PROFILE_REPORT.getCaption());

            // Expand/Collapse related
            addExpandCollapseButtons();

            return m_toolBar;
        }
    }
}
