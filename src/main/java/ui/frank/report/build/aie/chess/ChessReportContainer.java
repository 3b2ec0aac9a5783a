/*
 * Shows a ChessReport as a navigation tree with one summary section per core and, under it, that
 * core's log section, all log sections sharing a single LogPanel. init rebuilds the section-name
 * maps, tree nodes and section panels from the report's cores, and rebuild reruns it while keeping
 * expanded and selected paths. Selecting a node retargets the shared LogPanel to the chosen core's
 * log and, for summary sections, puts the core's AIE array tile in the shared selection. Events
 * from the summary-file database and the selection manager drive tree selection and repaint, so
 * listeners are installed in the constructor and removed in cleanup.
 */
package ui.frank.report.build.aie.chess;

import com.sun.javafx.application.PlatformImpl;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;

import javafx.util.Pair;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.report.build.aie.chess.log.LogPanel;
import ui.frank.report.build.aie.chess.log.LogReport;
import ui.frank.report.build.aie.chess.summary.SummaryPanel;
import ui.frank.report.build.aie.chess.summary.SummaryReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportContainer;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.icon.HIcon;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.TreeCellImageObserver;
import ui.views.BaseTab;

public class ChessReportContainer extends NavigableReportTab implements IFrankReportContainer, HEventListener {

    private final ChessReport report;
    /**
     * Filled during init and registered with the sections holder once all nodes exist.
     */
    private HashMap<String, ReportSectionPanel> sectionNameToDisplayPanel;
    /**
     * Lets showSelectedSection tell a log section from a summary section and find the core whose
     * log to load.
     */
    private HashMap<String, Core> logSectionNameToCore;
    /**
     * Created from the first core that has a log and reused for every log section afterwards.
     */
    private LogPanel logPanel;
    /**
     * Fetched lazily from the Frank tab; cleared by uninstallListeners so the next getSelection
     * fetches it again.
     */
    private SelectionMgr selection;

    public ChessReportContainer(final ChessReport report) {
        super(report, true);
        this.report = report;
        installListeners();
    }

    @Override public Container getContainer() {
        return this;
    }

    @Override public FrankReport getReport() {
        return report;
    }

    @Override public void installListeners() {
        FrankUtils.getSummaryFileDatabase().addEventListener(this);
        getSelection().addEventListener(this);
    }

    /**
     * Selected paths and expansion state are captured by node names before updateTree replaces the
     * model, then matched back by name; paths whose nodes no longer exist are skipped. Each
     * setSelectionPath replaces the selection, so the last restorable path ends up selected.
     */
    @Override public void rebuild() {
        ArrayList<String[]> selectedState = getNavigatorTree().getSelectedState();
        getNavigatorTree().saveExpandedState();

        updateTree();

        getNavigatorTree().restoreExpandedState();
        if (selectedState != null) {
            for (String[] path : selectedState) {
                TreePath treePath = getNavigatorTree().getTreePathFromNames(
                        (DefaultMutableTreeNode) getNavigatorTree().getModel().getRoot(), path);
                if (treePath != null) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
                    if (node != null) {
                        getNavigatorTree().setSelectionPath(new TreePath(node.getPath()));
                    }
                }
            }
        }
    }

    @Override public void uninstallListeners() {
        FrankUtils.getSummaryFileDatabase().removeEventListener(this);
        if (selection != null) {
            selection.removeEventListener(this);
        }
        selection = null;
    }

    @Override public void viewClosing() {
    }

    @Override public String getTabName() {
        return FrankViewType.CHESS_REPORT.getName();
    }

    /**
     * Clears old panels and tree content first, since this runs again on every rebuild. Each core
     * adds its summary node under the root and its log node under that summary node.
     */
    @Override protected ReportNavigationTreeNode init() {
        getSectionNameToDisplayPanel().clear();
        getSectionsHolder().cleanup();

        getNavigatorTree().clear();
        getNavigatorTree().setCellRenderer(new TreeNodeCellRenderer());

        ReportNavigationTreeNode rootNode = new ReportNavigationTreeNode(new ReportSectionInfo(
                "Report Contents", (String) null), true);

        ((ChessReport) getReportObject()).getCores().forEach(core -> {
            final ChessTreeNode summaryNode = addSummaryNode(rootNode, core);
            addLogNode(core, summaryNode);
        });

        // Panels are registered only after every core is processed; because all log sections map
        // to the same LogPanel, that panel is added once per log section name.
        getSectionNameToDisplayPanel().forEach((key, value) -> getSectionsHolder().addSection(key, value));
        ReportNavigationTreeModel model = getNavigatorTree().getNavigationTreeModel();
        if (model != null) {
            model.nodeStructureChanged(rootNode);
        }

        return rootNode;
    }

    /**
     * A summary node whose core is running shows an animated icon; the observer is told the row so
     * the animation repaints there, and the row is removed from it once the core stops.
     */
    private class TreeNodeCellRenderer extends HTreeUtils.CellRenderer {

        private final ImageIcon runningIcon = HIcon.RUN_RUNNING.createLargeIcon();
        private final TreeCellImageObserver observer = new TreeCellImageObserver(runningIcon);

        public TreeNodeCellRenderer() {
        }

        @Override public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                                boolean expanded, boolean leaf, int row,
                                                                boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            if (value instanceof ChessTreeNode) {
                final ChessTreeNode node = (ChessTreeNode) value;
                if (node.getReport() instanceof SummaryReport) {
                    final SummaryReport summaryReport = (SummaryReport) node.getReport();
                    if (summaryReport.getCore().isRunning()) {
                        setIcon(runningIcon);
                        observer.set((HTree) tree, row);
                    } else {
                        setIcon(node.getIcon());
                        observer.remove(row);
                    }
                } else {
                    setIcon(node.getIcon());
                }
            }
            return this;
        }
    }

    private void updateTree() {
        ReportNavigationTreeNode navigationRoot = init();
        if (navigationRoot != null) {
            m_navigatorTree.setModel(new ReportNavigationTreeModel(navigationRoot, true));
        }
    }

    /**
     * Does nothing when the core has no log. The first log seen creates the shared LogPanel; later
     * logs only map their section name to it.
     */
    private void addLogNode(final Core core, final ChessTreeNode summaryNode) {
        final LogReport logReport = core.getLogReport();
        if (logReport != null) {
            getLogSectionNameToCore().put(logReport.getSectionName(), core);

            if (logPanel == null) {
                logPanel = new LogPanel((ChessReport) getReport(), logReport);
            }

            getSectionNameToDisplayPanel().put(logReport.getSectionName(), logPanel);

            final ChessTreeNode node = new ChessTreeNode(logReport,
                    new ReportSectionInfo(logReport.getSectionName(), "Log"), false);
            summaryNode.add(node);
        }
    }

    /**
     * Returns null when the core has no summary report, in which case no summary node is added.
     */
    private ChessTreeNode addSummaryNode(final ReportNavigationTreeNode rootNode, final Core core) {

        final SummaryReport summaryReport = core.getSummaryReport();
        if (summaryReport != null) {
            final SummaryPanel sectionPanel = new SummaryPanel(summaryReport);
            getSectionNameToDisplayPanel().put(summaryReport.getSectionName(), sectionPanel);

            final ChessTreeNode node = new ChessTreeNode(
                    summaryReport, new ReportSectionInfo(summaryReport.getSectionName(), summaryReport.getName()), true);
            rootNode.add(node);
            return node;
        }

        return null;
    }

    @Override public String getReportName() {
        return getTabName();
    }

    @Override protected String getReportType() {
        return null;
    }

    public LogPanel getLogPanel() {
        return logPanel;
    }

    @Override public void valueChanged(final TreeSelectionEvent e) {
        if (getNavigatorTree() != null) {
            // m_previousNode is the node that was selected before. When leaving a log node, its
            // scroll position is saved on the JavaFX thread before the new section is shown.
            // Otherwise the new section is shown directly.
            if (m_previousNode instanceof ChessTreeNode
                    && ((ChessTreeNode) m_previousNode).getReport() instanceof LogReport) {
                PlatformImpl.startup(() -> {
                    getLogPanel().saveCurrentScrollPosition();
                    showSelectedSection();
                });
            } else {
                showSelectedSection();
            }
        }

        // Undo information is saved for every selection change, even when no navigator tree
        // exists.
        saveUndoInfo(e);
    }

    /**
     * For a log section, the shared LogPanel is first loaded with that core's log and its toolbars
     * refreshed, then the section is shown. For a summary section, the selection is replaced by
     * the core's AIE array tile so other views follow the tree.
     */
    private void showSelectedSection() {
        final String currSectionName = getNavigatorTree().getCurrentSectionName();
        if (currSectionName != null) {
            final Core core = getLogSectionNameToCore().get(currSectionName);
            if (core != null) {
                getLogPanel().setLogReport(core.getLogReport());
                getLogPanel().setSectionDisplayName(core.getLogReport().getSectionName());
                // force update toolbar (update the LogReport object associated to the toolbar)
                getLogPanel().setHtmlFxViewerText();
                getLogPanel().updateToolBar();
                getLogPanel().updateFindToolBar();
            }

            getSectionsHolder().showSection(currSectionName);

            if (getSectionsHolder().getCurrentSection() instanceof SummaryPanel) {
                final FrankReport report = ((SummaryPanel) getSectionsHolder().getCurrentSection()).getReport();
                if (report instanceof SummaryReport) {
                    getSelection().clearSelections(this);
                    getSelection().add(((SummaryReport) report).getAieArrayTile(), this);
                }
            }
        }
    }

    private HashMap<String, ReportSectionPanel> getSectionNameToDisplayPanel() {
        if (sectionNameToDisplayPanel == null) {
            sectionNameToDisplayPanel = new HashMap<>();
        }
        return sectionNameToDisplayPanel;
    }

    private HashMap<String, Core> getLogSectionNameToCore() {
        if (logSectionNameToCore == null) {
            logSectionNameToCore = new HashMap<>();
        }
        return logSectionNameToCore;
    }

    @Override public BaseTab getBaseTab() {
        return FrankUtils.getFrankTab();
    }

    @Override protected ReportNavigationHolder createReportNavigationHolder(
            final ReportNavigationTree reportNavigationTree) {
        return new ProfileNavigationHolder(this, reportNavigationTree);
    }

    /**
     * Searches the whole tree from the root for a node with this section name; an unknown name
     * changes nothing.
     */
    public void setSelectionPath(final String sectionName) {
        final ReportNavigationTreeNode root = getNavigatorTree().getRootNode();
        final ReportNavigationTreeNode node = getNavigatorTree().findNodeWithSectionName(root, sectionName);
        if (node != null) {
            getNavigatorTree().setSelectionPath(new TreePath(node.getPath()));
        }
    }

    /**
     * Event 7 carrying an AieArrayTile selects the section named after the tile. Event 536, fired
     * by ChessReport.updateStatuses, repaints the tree so status icons refresh. Event 539 carries
     * a pair of summary file and section name and is acted on only when the file is this report's.
     */
    @Override public void handleEvent(final HEvent event) {
        switch (event.getType()) {
            case 7:
                if (event.getObject() instanceof AieArrayTile) {
                    setSelectionPath(((AieArrayTile) event.getObject()).getName());
                }
                break;
            case 536:
                getNavigatorTree().repaint();
                break;
            case 539:
                final Pair<SummaryFile, String> selectionPair = (Pair<SummaryFile, String>) event.getObject();
                if (selectionPair.getKey().equals(getReport().getSummaryFile())) {
                    setSelectionPath(selectionPair.getValue());
                }
                break;
        }
    }

    /**
     * Panels are cleaned before listeners are removed and before the superclass cleanup runs.
     */
    @Override public void cleanup() {
        getSectionNameToDisplayPanel().values().forEach(ReportSectionPanel::cleanup);
        uninstallListeners();
        super.cleanup();
    }

    /**
     * Cached after the first call until uninstallListeners resets it.
     */
    public SelectionMgr getSelection() {
        if (selection == null) {
            selection = FrankUtils.getFrankTab().getSelection();
        }

        return selection;
    }

    private static class ProfileNavigationHolder extends ReportNavigationHolder {

        ProfileNavigationHolder(final NavigableReportTab navigableReportTab,
                                final ReportNavigationTree reportNavigationTree) {
            super(navigableReportTab, reportNavigationTree);
        }

        /**
         * Builds a horizontal toolbar holding the search button and the expand and collapse
         * buttons.
         */
        @Override protected HToolBar createToolbar() {
            m_toolBar = new HToolBar(FrankViewType.CHESS_REPORT, getNavigableReportTab().getBaseTab());

            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

            addSearchButton(FrankViewType.CHESS_REPORT.getCaption());
            addExpandCollapseButtons();

            return m_toolBar;
        }
    }

    /**
     * Tree node that carries the summary or log report it shows; the renderer and valueChanged
     * test that report's type to tell the two kinds of node apart. Name, type, info and icon all
     * come from the wrapped report.
     */
    private static class ChessTreeNode extends ReportNavigationTreeNode implements Selectable {
        private final FrankReport report;

        ChessTreeNode(final FrankReport report, final ReportSectionInfo info, boolean allowsChildren) {
            super(info, allowsChildren);
            this.report = report;
        }

        public String getSelectableName(final Object contextObj) {
            return this.report.getName();
        }

        @Override public SelectableType getObjectType() {
            return this.report.getObjectType();
        }

        @Override public String getTypeName() {
            return this.report.getName();
        }

        @Override public String getInfo(boolean html) {
            return this.report.getInfo(html);
        }

        @Override public String getName() {
            return this.report.getName();
        }

        @Override public Icon getIcon() {
            return this.report.getIcon();
        }

        public FrankReport getReport() {
            return report;
        }
    }
}
