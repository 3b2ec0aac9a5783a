/*
 * Shows the console output of one or more log monitors of a single monitor type. When the list
 * holds more than one monitor, the panel adds a navigator tree in a split pane beside the editor
 * area. Selecting a tree node decides which monitor's editor fills the monitor panel and what the
 * pause button shows. The tree model is built from the experiment graph, and out-of-context runs
 * are nested under a dedicated folder by their source-file parents. resetAll and addMonitor
 * rebuild either the tree or the whole panel, saving and restoring the expanded state and the
 * selection by node names. While m_inCleanup is set, getSelectedMonitor returns null.
 */
package ui.views.experiment;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.RDISelectableType;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.experiment.ExpGraph;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpNodeIter;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMonitor;
import ui.data.experiment.ExpRunMonitor.MonitorType;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.navigablereport.ReportSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.TreeCellImageObserver;
import ui.views.PAViews;
import ui.views.task.PlanAheadTab;
import ui.views.texteditor.PACodeView;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HInputHandler;

class LogPanel extends HPanel {

    /**
     * Label of the folder node that groups out-of-context runs; getOocRoot and addRun both create
     * the folder with this name.
     */
    private final static String oocFolderName = "Out-of-Context Module Runs";

    /**
     * Joined with the monitor type name to form the target id given to the search and copy
     * buttons, so each panel type gets its own id.
     */
    private final static String targetSuffix = "_console_view";

    /**
     * The list passed to the constructor is stored as is, so cleanup clearing it and resetAll
     * removing from it act on the caller's list object.
     */
    private ArrayList<LogMonitor> m_monitorList = new ArrayList<LogMonitor>();

    private HTree m_tree;

    private LogNavigatorPanel m_treePanel;

    private HToolBar m_editorToolBar;

    private JPanel m_monitorPanel;

    private HTitledPanel m_contentPanel;

    private HToolBar m_navigatorToolBar;

    /**
     * Set during teardown so that selection events fired while the tree is emptied find no
     * selected monitor.
     */
    private boolean m_inCleanup;

    private JideButton m_pauseButton;

    protected JideButton m_columnSelectionButton;

    private LogTreeModel m_treeModel;

    private MonitorType m_type;

    /**
     * Created only in multi-monitor mode; updateMonitorPanel keeps its text equal to the selected
     * monitor's name.
     */
    private HLabel m_titleLabel;

    private final PlanAheadTab m_paTab;

    /**
     * The monitor list must be set before init, because the layout choice and the first editor
     * shown both read it.
     */
    public LogPanel(PlanAheadTab paTab, MonitorType type, ArrayList<LogMonitor> list) {
        super(new BorderLayout());
        m_paTab = paTab;
        m_type = type;
        m_monitorList = list;
        init();
    }

    /**
     * Returns null when nothing is selected or the selected monitor has no view, so callers must
     * check before using the editor.
     */
    public HCodeEditor getEditor() {
        if (getSelectedMonitor() != null && getSelectedMonitor().getView() != null) {
            return getSelectedMonitor().getView().getEditor();
        }
        return null;
    }

    private void init() {
        // Clears the flag that cleanup leaves set when resetAll rebuilds the panel through init.
        m_inCleanup = false;
        // The content is built before the navigator, so the first time this runs m_tree is still
        // null and updateMonitorPanel falls back to the first monitor in the list.
        JComponent monitorPanel = createContent();
        if (isMultiMonitor()) {
            // Proportion 0.16 gives the navigator about a sixth of the width and the rest to the
            // monitor editor.
            JideSplitPane splitPane = new ReportSplitPane(1);
            splitPane.add(createNavigator());
            splitPane.add(monitorPanel);
            splitPane.setProportions(new double[] { 0.16 });
            add(splitPane);
        } else {
            add(monitorPanel);
        }
    }

    /**
     * A list of zero or one monitors uses the plain layout without a tree, so adding a second
     * monitor requires a full rebuild through resetAll.
     */
    private boolean isMultiMonitor() {
        return m_monitorList.size() > 1;
    }

    private JComponent createNavigator() {
        // The tree must exist before LogNavigatorPanel wraps it, and the panel must exist before
        // the toolbar, whose search and collapse buttons use the panel and its scroll pane.
        createTree();
        m_treePanel = new LogNavigatorPanel(m_tree);
        createNavigatorToolbar();
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(m_navigatorToolBar, BorderLayout.NORTH);
        panel.add(m_treePanel);
        return panel;
    }

    private void createTreeModel() {
        // A new empty root and model are made on each call, and the model fills itself from the
        // experiment graph.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        m_treeModel = new LogTreeModel(m_paTab, root, m_monitorList, m_type);
    }

    private void createTree() {
        createTreeModel();
        // The tree, its listener and its renderer are made only once; later calls from resetAll
        // just swap in the new model.
        if (m_tree == null) {
            String tip = "Log Navigator";
            m_tree = new HTree(m_treeModel, PAResourceItoN.LogPanel_LOG_NAVIGATOR);
            m_tree.setRootVisible(false);
            m_tree.setShowsRootHandles(true);
            m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            m_tree.expandAll();

            m_tree.addTreeSelectionListener(new TreeSelectionListener() {
                @Override
                public void valueChanged(TreeSelectionEvent e) {
                    // Ignores selections of folder nodes, since those map to no monitor, so the
                    // editor area keeps showing the last monitor.
                    if (getSelectedMonitor() != null) {
                        updateMonitorPanel();
                        updateToolbar();
                    }
                }
            });

            // Registering with the shared manager lets the renderer's per-cell tooltips appear.
            ToolTipManager.sharedInstance().registerComponent(m_tree);
            m_tree.setCellRenderer(new LogTreeCellRenderer());
        } else {
            m_tree.setModel(m_treeModel);
        }
        // Selecting row 0 fires the selection listener, so the editor and toolbar follow the new
        // model. If row 0 is a folder, nothing changes.
        m_tree.setSelectionRow(0);
        m_tree.expandFirstLevel();

    }

    /**
     * Prefers the run name, so run-backed monitors are titled by their run and others by the
     * monitor's own name.
     */
    private String getMonitorNiceName(LogMonitor monitor) {
        ExpRun run = monitor.getRun();
        if (run != null) {
            return run.getName();
        }
        return monitor.getName();
    }

    private HToolBar createNavigatorToolbar() {
        m_navigatorToolBar = new HToolBar(PAViews.LOG, m_paTab);
        m_navigatorToolBar.setOrientation(SwingConstants.HORIZONTAL);

        // The last argument hides the search field at first, and the next line keeps the panel in
        // the same hidden state.
        JideButton searchButton = AbstractSearchablePanel.createSearchButton(m_navigatorToolBar, this, targetSuffix + m_type.getName(), false);
        AbstractSearchablePanel.registerSearchPanel(searchButton, m_treePanel);
        m_treePanel.setSearchPanelShowing(false);

        JideButton collapseAllButton = m_navigatorToolBar.createCollapseAllButton(m_tree, m_treePanel.getScrollPane());
        m_navigatorToolBar.add(collapseAllButton);

        JideButton expandAllButton = m_navigatorToolBar.createExpandAllButton(m_tree);
        m_navigatorToolBar.add(expandAllButton);

        return m_navigatorToolBar;
    }

    private JComponent createContent() {
        // The monitor panel must exist before updateMonitorPanel runs, otherwise no editor would
        // be placed in it.
        m_monitorPanel = new JPanel(new BorderLayout());

        updateMonitorPanel();

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(m_monitorPanel);

        createEditorToolbar();
        String orientation = BorderLayout.NORTH;
        // createEditorToolbar builds the toolbar vertical; it is switched to horizontal here to
        // sit above the editor.
        m_editorToolBar.setOrientation(SwingConstants.HORIZONTAL);
        panel.add(m_editorToolBar, orientation);

        if (isMultiMonitor()) {
            // Only the multi-monitor layout gets a title label, because there the shown editor
            // changes with the tree selection.
            m_titleLabel = m_editorToolBar.createTitle(m_type.getName());
            return panel;
        }

        return panel;
    }

    /**
     * Replaces the editor area's content with the selected monitor's editor and updates the
     * titles. When no monitor is selected but the list is not empty, the current editor is left in
     * place. When the list is empty, a placeholder editor is added.
     */
    private void updateMonitorPanel() {
        LogMonitor monitor = getSelectedMonitor();
        if (monitor != null && m_monitorPanel != null) {
            // Only one editor is shown at a time, so the previous one is removed before the new
            // one is added.
            m_monitorPanel.removeAll();
            m_monitorPanel.add(monitor.getEditor());
            // Revalidate and repaint are needed because the child was swapped after the panel was
            // already laid out.
            m_monitorPanel.revalidate();
            m_monitorPanel.repaint();
            if (m_contentPanel != null) {
                m_contentPanel.setTitle(getMonitorNiceName(monitor));
            }
            if (m_titleLabel != null) {
                m_titleLabel.setText(getMonitorNiceName(monitor));
                SwingUtils.updateLabelWidth(m_titleLabel);
            }
        } else if (m_monitorList.size() == 0) {
            m_monitorPanel.add(getDummyEditor());
        }
    }

    void resetSimMonitor(LogMonitor monitor, FileSet fileSet) {
        // The monitor is reset before the panel refresh, so its editor is swapped in afresh if it
        // changed.
        monitor.reset(fileSet);
        updateMonitorPanel();
    }

    LogMonitor getSelectedMonitor() {
        // Checked first, so no tree or list access happens while monitors are being cleaned.
        if (m_inCleanup) {
            return null;
        }
        if (m_tree != null) {
            // The lead path is used because the tree allows single selection only.
            TreePath selection = m_tree.getSelectionModel().getLeadSelectionPath();
            if (selection != null) {
                return getLogMonitor(selection);
            }
        }
        // Used when there is no tree or no selection, so a single-monitor panel always reports its
        // only monitor, or null if the list is empty.
        return m_monitorList.size() > 0 ? m_monitorList.get(0) : null;
    }

    private LogMonitor getLogMonitor(TreePath path) {
        // Folder nodes hold an HFolder or other objects, and for these the method returns null.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        Object userObject = node.getUserObject();
        if (userObject instanceof LogMonitor) {
            return (LogMonitor) userObject;
        }
        return null;
    }

    boolean hasMonitor(LogMonitor monitor) {
        return m_monitorList.contains(monitor);
    }

    void printStarted(LogMonitor monitor) {
        if (m_tree != null) {
            // Only rows currently visible in the tree are searched, so a monitor under a collapsed
            // folder yields -1.
            int row = getRowForObject(monitor);
            // Scrolling before selecting brings the monitor whose output is starting into view.
            // Selecting it also switches the editor through the selection listener.
            m_tree.scrollRowToVisible(row);
            m_tree.setSelectionRow(row);
        }
    }

    private int getRowForObject(LogMonitor obj) {
        if (m_tree != null) {
            int rowCount = m_tree.getRowCount();
            for (int row = 0; row < rowCount; row++) {
                LogMonitor monitor = getLogMonitor(m_tree.getPathForRow(row));
                // Checks identity first and then equals, so a null target matches a row whose node
                // holds no monitor.
                if (monitor == obj || (obj != null && obj.equals(monitor))) {
                    return row;
                }
            }
        }
        return -1;
    }

    ExpRunMonitor getRunMonitor(ExpRun run) {
        LogMonitor monitor = getLogMonitor(run);
        if (monitor != null) {
            return monitor.getMonitor();
        }
        return null;
    }

    /**
     * Only synthesis run nodes are looked up; other run kinds and non-run nodes give null.
     */
    LogMonitor getLogMonitor(ExpNode node) {
        if (node.isRunNode()) {
            ExpRun run = node.getRun();
            if (run.isSynthesis()) {
                return getLogMonitor(run);
            }
        }
        return null;
    }

    LogMonitor getLogMonitor(ExpRun run) {
        // Takes the first monitor whose run equals the given run, in list order. Monitors without
        // a run are skipped.
        for (LogMonitor monitor : m_monitorList) {
            ExpRun monitorRun = monitor.getRun();
            if (monitorRun != null && monitorRun.equals(run)) {
                return monitor;
            }
        }
        return null;
    }

    MonitorType getType() {
        return m_type;
    }

    ArrayList<LogMonitor> getLogMonitors() {
        // Returns the live list, which resetAll may later replace with a different list object.
        return m_monitorList;
    }

    private void createEditorToolbar() {
        // Toolbar buttons are wired to whichever monitor is selected when they are pressed, not to
        // a fixed editor.
        m_editorToolBar = new HToolBar(PAViews.LOG, m_paTab);
        m_editorToolBar.setOrientation(SwingConstants.VERTICAL);

        ActionListener findListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                HCodeEditor editor = getEditor();
                if (editor == null) {
                    return;
                }
                // The toggle button alternates between opening and closing the find bar. Any other
                // source, such as a shortcut, always opens it.
                if (e.getSource() instanceof HToggleButton) {
                    boolean searching = editor.isFindOn();
                    if (searching) {
                        editor.closeFind();
                    } else {
                        editor.find();
                    }
                } else {
                    editor.find();
                }
            }
        };

        ActionListener copyListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Checks for an editor first, so the copy does nothing when no monitor view
                // exists.
                if (getEditor() != null) {
                    getEditor().clipboardCopy();
                }
            }
        };

        String tip = "Find";
        HToggleButton findButton = m_editorToolBar.createBooleanButton("find", tip, PAResourceItoN.LogPanel_FIND, false);
        findButton.setIcon(HIcon.FIND_IN_TEXT.getIcon());
        findButton.addActionListener(findListener);

        tip = "Pause output";
        m_pauseButton = m_editorToolBar.createBooleanButton("pause", tip, PAResourceItoN.LogPanel_PAUSE_OUTPUT, false);

        tip = "Copy";
        // The copy button has no resource of its own and uses the same per-type target id as the
        // search button.
        m_editorToolBar.createShortcutButton("copy", tip, (HResource) null, this, copyListener, targetSuffix + m_type.getName());

        m_pauseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The pause state applies only to the monitor selected now; updateToolbar copies
                // each newly selected monitor's state back onto the button.
                boolean pause = m_pauseButton.isSelected();
                LogMonitor monitor = getSelectedMonitor();
                if (monitor != null) {
                    monitor.setPause(pause);
                }
            }
        });

        m_columnSelectionButton = createColumnSelectionButton();
        m_editorToolBar.add(m_columnSelectionButton);

        if (getEditor() != null) {
            // The listener is attached only to the editor selected when the toolbar is built, but
            // it reads the current editor each time it fires.
            getEditor().addPropertyChangeListener("columnSelectionEnabled", new PropertyChangeListener() {

                @Override
                public void propertyChange(final PropertyChangeEvent evt) {
                    if (m_columnSelectionButton != null) {
                        HCodeEditor codeEditor = getEditor();
                        if (codeEditor != null) {
                            boolean columnSelectionState = codeEditor.getColumnSelectionState();
                            m_columnSelectionButton.setSelected(columnSelectionState);
                        }
                    }
                }
            });
        }
    }

    protected HToggleButton createColumnSelectionButton() {
        // The button starts unselected when there is no editor yet and otherwise matches the
        // editor's column selection state.
        boolean check = false;
        if (getEditor() != null) {
            check = getEditor().getColumnSelectionState();
        }
        String tip = "Toggle column selection mode";
        HToggleButton columnSelectionButton = new HToggleButton(HInputHandler.COLUMN_SELECTION,
                                                                PAResourceItoN.LogPanel_TOGGLE_COLUMN_SELECTION_MODE);
        columnSelectionButton.setSelected(check);
        return columnSelectionButton;
    }

    public void updateToolbar() {
        LogMonitor monitor = getSelectedMonitor();
        // Keeps the pause toggle in step with the selected monitor after a selection change.
        if (monitor != null && m_pauseButton != null) {
            m_pauseButton.setSelected(monitor.isPaused());
        }
        if (m_editorToolBar != null) {
            // Separators are refreshed on both toolbars because the visible buttons may change
            // with the selection.
            m_editorToolBar.updateSeparators();
        }
        if (m_navigatorToolBar != null) {
            m_navigatorToolBar.updateSeparators();
        }
    }

    public boolean isPaused() {
        LogMonitor monitor = getSelectedMonitor();
        // Reports false when there is no monitor or no pause button, so callers treat that as not
        // paused.
        if (monitor != null && m_pauseButton != null) {
            return monitor.isPaused();
        }
        return false;
    }

    /**
     * Replaces the monitor list, cleans up monitors that are no longer in it, and rebuilds the
     * view. If the panel is already multi-monitor and the new list has more than one entry, only
     * the tree is rebuilt. Otherwise the whole panel is rebuilt through init. Example: a single
     * panel holding A receives [A,B] from addMonitor; it takes the second path, removes A and B
     * from the old list so cleanup does not destroy A, and then init builds the split pane.
     */
    void resetAll(ArrayList<LogMonitor> monitors) {
        // The selection is saved as node names because the tree nodes are recreated and old paths
        // would no longer match.
        String[] selected = saveTreeState();
        if (isMultiMonitor() && monitors.size() > 1) {
            m_inCleanup = true;
            if (m_treeModel != null) {
                m_treeModel.cleanup();
                // The structure event is fired while m_inCleanup is set, so the selection change
                // it causes reads no monitor.
                m_treeModel.nodeStructureChanged(m_treeModel.getRoot());
            }
            // After this removal the old list holds only the monitors being dropped, and only
            // those are cleaned next.
            m_monitorList.removeAll(monitors);
            // for runs which are unloaded, delete their monitors:
            for (LogMonitor monitor : m_monitorList) {
                monitor.cleanup();
            }
            m_monitorList = monitors;
            createTree();
            m_inCleanup = false;
        } else {
            removeAll();
            // Kept monitors are removed from the old list first, because cleanup cleans and clears
            // everything left in it.
            for (LogMonitor m : monitors) {
                m_monitorList.remove(m);
            }
            // cleanup leaves m_inCleanup set; the init call below clears it.
            cleanup();
            m_monitorList = monitors;
            init();
        }
        restoreTreeState(selected);
        // Runs after the restore so the editor area matches the restored selection, or the first
        // monitor when there is none.
        updateMonitorPanel();
    }

    private void restoreTreeState(String[] selected) {
        if (m_tree != null) {
            m_tree.restoreExpandedState();

            if (selected != null) {
                // The saved names are looked up again under the new model's root to find the
                // matching node.
                TreePath treePath = m_tree.getTreePathFromNames(m_treeModel.getRoot(), selected);
                m_tree.addSelectionPath(treePath);
            }
        }
    }

    private String[] saveTreeState() {
        String[] selected = null;

        if (m_tree != null) {
            // Expansion is recorded by the tree itself, and restoreTreeState asks the tree to
            // reapply it.
            m_tree.saveExpandedState();

            TreePath selectionPath = m_tree.getSelectionPath();
            if (selectionPath != null) {
                // Returns null when there is no tree or nothing is selected, and restoreTreeState
                // then keeps the selection made by createTree.
                selected = m_tree.getStringArrayForTreePath(selectionPath);
            }
        }
        return selected;
    }

    void resetRun(ExpRun run) {
        LogMonitor logMonitor = getLogMonitor(run);
        // Runs without a monitor are ignored.
        if (logMonitor != null) {
            logMonitor.reset(run);
        }
    }

    void addMonitor(LogMonitor monitor) {
        // With a tree already present, the monitor is added to both the list and the model. The
        // model fires a structure change from the root, so expansion and selection are saved
        // before and restored after.
        if (isMultiMonitor()) {
            String[] selected = saveTreeState();
            m_monitorList.add(monitor);
            m_treeModel.addMonitor(monitor);
            restoreTreeState(selected);
        } else {
            //A monitor is already present
            //So convert to multi monitor type
            ArrayList<LogMonitor> monitors = new ArrayList<LogMonitor>();
            monitors.addAll(m_monitorList);
            monitors.add(monitor);
            resetAll(monitors);
        }
    }

    @Override
    public void cleanup() {
        // Set first so that the structure event fired below sees no selected monitor.
        m_inCleanup = true;
        if (m_treeModel != null) {
            m_treeModel.cleanup();
            m_treeModel.nodeStructureChanged(m_treeModel.getRoot());
        }
        for (LogMonitor monitor : m_monitorList) {
            monitor.cleanup();
        }
        m_monitorList.clear();
        // The editor toolbar always exists once init has run, while the navigator toolbar exists
        // only in multi-monitor mode.
        m_editorToolBar.cleanup();
        if (m_navigatorToolBar != null) {
            m_navigatorToolBar.cleanup();
        }
    }

    public void detachAllSynthMonitors() {
        // Only synthesis panels detach their run monitors, and every monitor in such a panel is
        // expected to have one.
        if (m_type.equals(MonitorType.SYNTHESIS)) {
            for (LogMonitor monitor : m_monitorList) {
                monitor.getMonitor().detach();
            }
        }
    }

    /* Placeholder editor shown while there is no monitor */
    public Component getDummyEditor() {
        // Builds a new read-only-style editor each time it is called, with line numbers hidden and
        // status changes disabled, to fill the panel when there is no monitor.
        PACodeView codeView = new PACodeView(m_paTab, "", false, false, false);
        String tip = "Monitor";
        codeView.createEditor("Monitor", false, PAResourceItoN.LogPanel_MONITOR);
        HCodeEditor editor = codeView.getEditor();
        editor.setStatusChangingEnabled(false);
        editor.setLineNumberVisible(false);
        return editor;
    }

    /**
     * Builds the navigator's tree of monitors. Plain runs go under the root, out-of-context runs
     * go under one folder, and in the PR flow child implementation runs go under the first root
     * child. Group nodes of the experiment graph become folders.
     */
    private static class LogTreeModel extends DefaultTreeModel {

        /**
         * Created lazily the first time an out-of-context run or group needs a home. cleanup
         * resets it.
         */
        private DefaultMutableTreeNode m_oocNode;

        /**
         * Folder nodes keyed by source-file full path, reused so that runs sharing an ancestor
         * file share one folder.
         */
        private HashMap<String, DefaultMutableTreeNode> m_parentNodes = new HashMap<String, DefaultMutableTreeNode>();

        /**
         * Nodes of parent synthesis runs, keyed by run. addRun skips a run already found here,
         * because its node was made while placing an earlier child.
         */
        private HashMap<ExpRun, DefaultMutableTreeNode> m_parentRunNodes = new HashMap<ExpRun, DefaultMutableTreeNode>();

        /**
         * Maps a source-file path to its runs. It is set only by the first constructor; when null,
         * getParentRun always returns null.
         */
        private HashMap<String, List<ExpRun>> m_src2Run;

        private ArrayList<LogMonitor> m_mList;

        private PlanAheadTab m_tab;

        /**
         * Graph nodes already visited, so a node reachable from more than one parent gets only one
         * tree node.
         */
        private HashSet<ExpNode> m_nodes;

        private MonitorType m_type;

        public LogTreeModel(DefaultMutableTreeNode root, ArrayList<LogMonitor> monitorList, HashMap<String, List<ExpRun>> mapSrcRun) {
            // Builds the tree from the monitor list and source-to-run map instead of from the
            // experiment graph.
            super(root);
            m_src2Run = mapSrcRun;
            m_mList = monitorList;
            m_nodes = new HashSet<ExpNode>();
            init(monitorList);
        }

        public LogTreeModel(PlanAheadTab tab, DefaultMutableTreeNode root, ArrayList<LogMonitor> monitorList, MonitorType type) {
            // Builds the tree by walking the experiment graph of the tab's project.
            super(root);
            m_mList = monitorList;
            m_tab = tab;
            m_nodes = new HashSet<ExpNode>();
            m_type = type;
            initGraph();
        }

        @Override
        public DefaultMutableTreeNode getRoot() {
            // The root is always a DefaultMutableTreeNode, since both constructors pass one.
            return (DefaultMutableTreeNode) root;
        }

        private void init(ArrayList<LogMonitor> monitorList) {
            for (LogMonitor monitor : monitorList) {
                // Events are not fired because the model is still being built and has no tree
                // listening yet.
                addMonitor(monitor, false);
            }
        }

        private void initGraph() {
            m_nodes.clear();
            // Walks only the root nodes here; out-of-context branches and group folders descend
            // through addChildrenNodes.
            ExpGraph graph = m_tab.getProject().getRunMgr().getExpGraph(m_tab, false);
            for (ExpNodeIter iter = graph.createRootNodeIter(); iter.hasNext();) {
                ExpNode childExpNode = (ExpNode) iter.next();
                if (m_nodes.contains(childExpNode)) {
                    continue;
                }

                m_nodes.add(childExpNode);
                if (childExpNode.isRunNode()) {
                    ExpRun run = childExpNode.getRun();
                    LogMonitor logMonitor = getLogMonitor(run);
                    if (logMonitor != null) {
                        // An out-of-context run at the top level goes under the out-of-context
                        // folder, and its child runs nest beneath it. Other runs go through
                        // addMonitor.
                        if (run.isOOCRun()) {
                            DefaultMutableTreeNode childTreeNode = addNode(getOocRoot(), logMonitor);
                            addChildrenNodes(childTreeNode, childExpNode);
                        } else {
                            addMonitor(logMonitor, false);
                        }
                    }

                    // In the PR flow, the current implementation run's child runs are also added.
                    // addRun then places them under the first root child.
                    if (m_tab.getProject().isPRFlow() && m_tab.getProject().isCurrentImplRun(run)) {
                        for (ExpRun child : m_tab.getProject().getCurrImplRun().getChildRuns(m_tab.getProject())) {
                            LogMonitor childLogMonitor = getLogMonitor(child);
                            if (childLogMonitor != null) {
                                addMonitor(childLogMonitor, false);
                            }
                        }
                    }
                } else if (!childExpNode.isDummyRunNode() && (m_type == null || m_type != MonitorType.IMPLEMENTATION)) {
                    if (m_oocNode == null) {
                        getOocRoot();
                    }
                    ExpGroupTreeNode groupTreeNode = new ExpGroupTreeNode(childExpNode);
                    m_oocNode.add(groupTreeNode);
                    addChildrenNodes(groupTreeNode, childExpNode);
                }
            }
        }

        /**
         * Recursively copies a graph subtree under the given tree node. Only out-of-context runs
         * that have a monitor become nodes, and a run without one drops its whole subtree. Every
         * non-dummy group becomes a folder, even if it ends up empty.
         */
        private void addChildrenNodes(DefaultMutableTreeNode parentTreeNode, ExpNode parentExpNode) {
            for (ExpNodeIter iter = parentExpNode.createChildNodeIter(); iter.hasNext();) {
                ExpNode childExpNode = (ExpNode) iter.next();
                if (m_nodes.contains(childExpNode)) {
                    continue;
                }
                m_nodes.add(childExpNode);

                if (childExpNode.isRunNode()) {
                    ExpRun run = childExpNode.getRun();
                    LogMonitor logMonitor = getLogMonitor(run);
                    if (logMonitor != null && run.isOOCRun()) {
                        DefaultMutableTreeNode childTreeNode = addNode(parentTreeNode, logMonitor);
                        addChildrenNodes(childTreeNode, childExpNode);
                    }
                } else if (!childExpNode.isDummyRunNode()) {
                    ExpGroupTreeNode groupTreeNode = new ExpGroupTreeNode(childExpNode);
                    parentTreeNode.add(groupTreeNode);
                    addChildrenNodes(groupTreeNode, childExpNode);
                }
            }
        }

        /**
         * Returns the first synthesis run listed for the source file, or null when the run, the
         * map or the entry is missing.
         */
        private ExpRun getParentRun(String keySF, ExpRun run) {
            if (run != null && m_src2Run != null) {
                // The map or its entry can be missing; only a synthesis run in the list counts as the
                // parent.
                ArrayList<ExpRun> listRuns = (ArrayList<ExpRun>) m_src2Run.get(keySF); //can be null
                if (listRuns != null) {
                    for (ExpRun pRun : listRuns) {
                        if (pRun.isSynthesis()) {
                            return pRun;
                        }
                    }
                }
            }
            return null;
        }

        public void addMonitor(LogMonitor monitor) {
            // The public form fires a structure change, because the tree is already showing this
            // model.
            addMonitor(monitor, true);
        }

        private void addMonitor(LogMonitor monitor, boolean fireEvent) {
            // Monitors without a run have nothing to place them by, so they go directly under the
            // root.
            ExpRun run = monitor.getRun();
            if (run != null) {
                addRun(monitor);
            } else {
                addNode(getRoot(), monitor);
            }

            if (fireEvent) {
                nodeStructureChanged(getRoot());
            }
        }

        private LogMonitor getLogMonitor(ExpRun run) {
            // Same search as the panel's lookup, but over the model's own reference to the list.
            for (LogMonitor monitor : m_mList) {
                ExpRun monitorRun = monitor.getRun();
                if (monitorRun != null && monitorRun.equals(run)) {
                    return monitor;
                }
            }
            return null;
        }

        private DefaultMutableTreeNode getOocNode(ExpRun run) {
            // Only out-of-context runs are searched for, and only once the out-of-context folder
            // exists.
            if (m_oocNode != null && run != null && run.isOOCRun()) {
                return findNodeInParent(m_oocNode, run);
            }
            return null;
        }

        DefaultMutableTreeNode findNodeInParent(DefaultMutableTreeNode parent, ExpRun run) {
            if (run == null) {
                return null;
            }

            // depthFirstEnumeration also visits the parent itself last, so the parent node can
            // match too.
            Enumeration<?> en = parent.depthFirstEnumeration();

            while (en.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) en.nextElement();
                Object obj = node.getUserObject();
                if (obj instanceof LogMonitor) {
                    LogMonitor lm = (LogMonitor) obj;
                    ExpRunMonitor runMonitor = lm.getMonitor();
                    // Matches through the run of the monitor's ExpRunMonitor rather than the
                    // monitor's own run.
                    if (runMonitor != null && run.equals(runMonitor.getRun())) {
                        return node;
                    }
                }
            }
            return null;
        }

        public DefaultMutableTreeNode getOocRoot() {
            if (m_oocNode == null) {
                // Added under the root once and reused for every later out-of-context run and
                // group.
                m_oocNode = new DefaultMutableTreeNode(new HFolder(RDISelectableType.NONE, oocFolderName));
                getRoot().add(m_oocNode);
            }
            return m_oocNode;
        }

        /**
         * Places a monitor's node by run kind. For an out-of-context run with a parent source
         * file, the parent chain is walked upward, with index 0 as the nearest parent. Each level
         * gets a cached folder, the node of its parent synthesis run, or a new folder named after
         * the file. The chain is then attached from the top down under the out-of-context folder,
         * and the monitor is put under the nearest parent. Example: with parents B then A, the map
         * holds 0→B and 1→A; A goes under the folder, B under A, and the monitor under B.
         */
        private void addRun(LogMonitor monitor) {
            ExpRun run = monitor.getRun();
            if (run == null || m_parentRunNodes.get(run) != null) {
                return;
            }
            if (run.isOOCRun()) {
                if (m_oocNode == null) {
                    m_oocNode = new DefaultMutableTreeNode(new HFolder(RDISelectableType.NONE, oocFolderName));
                    getRoot().add(m_oocNode);
                }
                SrcFile parentSF = run.getBlockRunParent();
                //Check if exist a structure of folders
                if (parentSF != null) {
                    int idxParent = 0;
                    //find all parents and check if they exist
                    HashMap<Integer, DefaultMutableTreeNode> oocParentNodes = new HashMap<Integer, DefaultMutableTreeNode>();
                    while (parentSF != null) {
                        String filePath = parentSF.getFullPath();
                        DefaultMutableTreeNode parentNode = m_parentNodes.get(filePath);
                        if (parentNode == null) {
                            ExpRun parentRun = getParentRun(filePath, run); //can be null
                            if (parentRun != null) {
                                parentNode = m_parentRunNodes.get(parentRun);
                                if (parentNode == null) {
                                    parentNode = getOocNode(parentRun);
                                    if (parentNode == null) {
                                        parentNode = new DefaultMutableTreeNode(getLogMonitor(parentRun));
                                    }
                                    m_parentRunNodes.put(parentRun, parentNode);
                                }
                            } else {
                                String folderName = parentSF.getName();
                                // A file named "top.v" yields folder "top"; a name with no dot
                                // after its first character gets no folder at this level.
                                if (folderName.lastIndexOf(".") > 0) {
                                    folderName = folderName.substring(0, folderName.lastIndexOf("."));
                                    parentNode = new DefaultMutableTreeNode(new HFolder(RDISelectableType.NONE, folderName));
                                    m_parentNodes.put(filePath, parentNode);
                                }
                            }
                        }
                        oocParentNodes.put(idxParent++, parentNode);
                        parentSF = parentSF.getParentScrFile();
                    }
                    //Create a Tree structure

                    DefaultMutableTreeNode parentOocNode = m_oocNode;
                    idxParent--;
                    for (int i = idxParent; i >= 0; i--) { //range [2,1,0]
                        DefaultMutableTreeNode nodeP = oocParentNodes.get(i);
                        // Skips nodes already attached, so runs that share ancestors reuse one
                        // branch instead of adding it twice.
                        if (!parentOocNode.isNodeChild(nodeP)) {
                            parentOocNode.add(nodeP);
                        }
                        parentOocNode = nodeP;
                    }
                    addNode(oocParentNodes.get(0), monitor);
                } else {
                    addNode(m_oocNode, monitor);
                }
            } else if (m_tab.getProject().isPRFlow() && run.isChildImplRun()) {
                //For a PR the CI monitors are under the current ModularImpl monitor
                if (this.getChildCount(getRoot()) > 0 && this.getChild(getRoot(), 0) != null) {
                    // Placed under the first root child if there is one, else at the root.
                    addNode((DefaultMutableTreeNode) this.getChild(getRoot(), 0), monitor);
                } else {
                    addNode(getRoot(), monitor);
                }
            } else {
                addNode(getRoot(), monitor);
            }
        }

        /**
         * Adds without firing events, so callers that change a visible tree must fire
         * nodeStructureChanged themselves.
         */
        public DefaultMutableTreeNode addNode(DefaultMutableTreeNode parent, LogMonitor monitor) {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(monitor);
            parent.add(node);
            return node;
        }

        public void cleanup() {
            // Drops the references to the run map and monitor list and empties the tree, so the
            // model cannot be refilled afterwards; the panel builds a new model instead.
            m_src2Run = null;
            m_mList = null;
            m_parentNodes.clear();
            getRoot().removeAllChildren();
            m_oocNode = null;
        }
    }//LogTreeModel

    /**
     * Gives monitor nodes the monitor's name and an icon showing whether it is printing, has
     * output, or is empty. Other nodes keep the base rendering.
     */
    private class LogTreeCellRenderer extends HTreeUtils.CellRenderer {

        /**
         * Read once per renderer, so a change to this parameter applies only to a tree built
         * afterwards.
         */
        private boolean m_showGif = ParamMgr.sharedInstance().getValueAsBool("gui.animateIcons");

        private final ImageIcon m_printingIcon = HIcon.LOG_RUNNING.getSmallIcon();

        /**
         * Tracks the animated printing icon so the tree cell showing it can be repainted as frames
         * change.
         */
        private final TreeCellImageObserver m_observer = new TreeCellImageObserver(m_printingIcon);

        public LogTreeCellRenderer() {
            super();
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // Passes false for focus, so the base renderer draws every cell as unfocused.
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, false);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            Object userObject = node.getUserObject();
            if (userObject instanceof LogMonitor) {
                setIcon(null);
                LogMonitor monitor = (LogMonitor) userObject;
                setText(getMonitorNiceName(monitor));

                if (m_showGif) {
                    // Points the shared observer at this tree and row so the animation repaints
                    // the cell being drawn.
                    m_observer.set(m_tree, row);
                }

                Icon icon = HIcon.LOG_EMPTY.getSmallIcon();
                // A monitor counts as printing while it prints or while its run is still running.
                // It then shows the animated icon, or the half icon when animation is off. A
                // monitor that is not printing shows the full icon when it has output and the
                // empty icon otherwise.
                boolean isPrinting = monitor.isPrinting() || (monitor.getRun() != null && monitor.getRun().isRunning());
                if (isPrinting) {
                    icon = m_showGif ? m_printingIcon : HIcon.LOG_HALF.getSmallIcon();
                } else if (!monitor.isEmpty()) {
                    icon = HIcon.LOG_FULL.getSmallIcon();
                }

                setIcon(icon);
            }
            return this;
        }
    }

    /**
     * Wraps the navigator tree in a scroll pane and exposes the tree as what the panel's search
     * filters.
     */
    private static class LogNavigatorPanel extends AbstractSearchablePanel {

        private final HTree m_tree;

        private final HScrollPane m_scrollPane;

        private LogNavigatorPanel(HTree tree) {
            super(tree.getResource());
            m_tree = tree;
            m_scrollPane = new HScrollPane(tree);
            add(m_scrollPane);
        }

        public HScrollPane getScrollPane() {
            return m_scrollPane;
        }

        @Override
        public Filterable getFilterable() {
            return m_tree;
        }

    }

    /**
     * Folder node for a graph node that is not a run, named after that graph node.
     */
    private static class ExpGroupTreeNode extends DefaultMutableTreeNode {

        public ExpGroupTreeNode(ExpNode node) {
            super(new HFolder(RDISelectableType.NONE, node.getName()));
        }
    }
}
