/*
 * Builds the Swing panel for a flexml graph report: a toolbar on top and, below it, an options
 * split pane wrapping a loading overlay over the graph component and a properties panel. The
 * constructor sets the shared fields and then calls init, which builds graph data from the
 * report's flexml data, then the graph component, then the graph model (mapped or plain by report
 * type), then the toolbar and options pane. It then registers with the selection manager and the
 * project. Selection events refresh the properties panel, and three preference keys trigger a
 * rebuild of data and graph. Zoom and fit calls are forwarded to the graph model, and cleanup
 * unregisters the listeners and releases data and graph.
 */
package ui.frank.report.flexml.graph;

import com.jidesoft.swing.JideButton;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.utils.ItemEventArgs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.flexml.FlexmlConnection;
import ui.frank.model.flexml.FlexmlData;
import ui.frank.model.flexml.FlexmlObject;
import ui.frank.model.flexml.FlexmlOperator;
import ui.frank.model.flexml.FlexmlPort;
import ui.frank.model.flexml.FlexmlProperty;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.util.FrankHelperUtil;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.yfiles.view.HGraphWorldView;
import ui.views.cmdhandler.graphicalview.selection.ISelectionFitter;

public class FlexmlGraphContainer extends FrankReportContainer implements ZoomSupport, ISelectionFitter, HEventListener {
    /**
     * Passed to the zoom, select-area, collapse-all and expand-all buttons created in
     * createToolBar.
     */
    private static final String SHORTCUT_SUFFIX = "_flexml_graph";
    private FlexmlGraphView m_view;
    private FlexmlGraph m_graph;
    private FlexmlGraphComponent m_graphComp;
    private FlexmlGraphData m_graphData;
    private final FlexmlData m_flexmlData;
    private HDefaultOverlayable m_overlay;
    private JideButton m_zoomInButton;
    private JideButton m_zoomOutButton;
    private JideButton m_zoomFitButton;
    private HToggleButton m_autoFitSelectionButton;
    private HToggleButton m_selectAreaButton;
    private HToolBarButton m_collapseAllButton;
    private HToolBarButton m_expandAllButton;
    private HToggleButton m_optionsButton;
    private HToolBarButton m_detailsButton;
    /**
     * True only while ExpandCollapseAction runs expandAll or collapseAll, so group events fired
     * during that call reach the graph flagged as part of a bulk operation.
     */
    private boolean m_expandingAll = false;
    private boolean m_collapsingAll = false;
    private OptionsViewSplitPane m_optionsSplitPane;
    private FlexmlGraphOptionsPanel m_optionsPanel;
    private HSplitPane m_graphPropSplitPane;
    private JPanel m_graphPanel;
    private JPanel m_topContentPanel;
    private JPanel m_graphContainer;
    private FlexmlGraphPropertiesPanel m_propPanel;
    private PASelectionMgr m_selection;

    /**
     * Fields are assigned before init because init reads m_flexmlData in initData, m_view in
     * createPanel and m_selection when registering. showProperties runs last because it moves
     * panels that init creates.
     */
    public FlexmlGraphContainer(FlexmlGraphReport report, FlexmlGraphView view) {
        super(report);

        this.m_view = view;
        this.m_flexmlData = report.getFlexmlData();
        m_selection = FrankUtils.getFrankTab().getSelection();

        init();

        showProperties(getShowPropertiesPreference());
    }

    /**
     * Order matters: m_overlay must exist before createToolBar, whose updateToolBar reads it, and
     * m_graphData must exist before both createGraph and updateToolBar, which calls canFold on it.
     */
    private void init() {
        setLayout(new BorderLayout());

        m_topContentPanel = new JPanel(new BorderLayout());

        // The overlay covers the top content panel; setShowOverlay toggles the loading component
        // added here.
        m_overlay = new HDefaultOverlayable(m_topContentPanel);
        m_overlay.addOverlayComponent(createOverlayComponent());

        initData();

        m_graphPanel = createPanel();

        m_graphPropSplitPane = new HSplitPane(JSplitPane.HORIZONTAL_SPLIT);

        m_graphContainer = new JPanel(new BorderLayout());
        m_graphContainer.add(m_graphPanel);
        m_graphPropSplitPane.add(m_graphContainer);

        JPanel propPanel = createPropertiesPanel();
        m_graphPropSplitPane.add(propPanel);
        m_graphPropSplitPane.setShowGripper(true);
        m_graphPropSplitPane.setProportionalLayout(true);
        // The graph side gets 70% of the split width and the properties panel the remaining 30%.
        double proportions[] = new double[]{0.7};
        m_graphPropSplitPane.setProportions(proportions);
        m_topContentPanel.add(m_graphPropSplitPane, BorderLayout.CENTER);

        createGraph();

        HToolBar toolbar = createToolBar();

        add(toolbar, BorderLayout.NORTH);

        // The override returns early when the state is unchanged. When opening with a visible
        // width, it places the divider so the last child, the options panel, gets its preferred
        // width. With a width of 1000 and a preferred width of 250, the divider lands at 750.
        m_optionsSplitPane = new OptionsViewSplitPane(getView().getBaseTab()) {
            @Override
            public void setOpened(boolean opened) {
                if (isOpened() == opened)
                    return;

                super.setOpened(opened);

                final Component options = getComponent(getComponentCount() - 1);

                if (opened && getVisibleRect().width > 0)
                    setDividerLocation(getDivider(), getVisibleRect().width - options.getPreferredSize().width);
            }
        };
        add(m_optionsSplitPane);

        m_optionsPanel = new FlexmlGraphOptionsPanel(m_optionsSplitPane, this);
        // The options pane starts closed, and the options toggle button flips it from then on.
        m_optionsSplitPane.setOptionViewPanels(m_optionsPanel, m_overlay);
        m_optionsSplitPane.setOpened(false);

        // The graph bounds are fitted only after every panel has been added.
        if (m_graph != null)
            m_graph.fitGraphBounds();

        // cleanup removes both of these registrations.
        m_selection.addEventListener(this);
        FrankUtils.getProject().addEventListener(this);
    }

    private JPanel createPropertiesPanel() {
        // The supplier always hands the panel this container's single, final flexml data object.
        m_propPanel = new FlexmlGraphPropertiesPanel(() -> m_flexmlData);
        return m_propPanel;
    }

    /**
     * A Swing component has one parent, so adding m_graphPanel to one container removes it from
     * the other. Both adds use the BorderLayout center slot, which swaps content in place. The
     * preference is stored first, so the popup and the next construction see the new state.
     */
    private void showProperties(boolean enable) {
        setShowPropertiesPreference(enable);
        if (enable) {
            m_graphContainer.add(m_graphPanel);
            m_topContentPanel.add(m_graphPropSplitPane);
        } else {
            m_topContentPanel.remove(m_graphPropSplitPane);
            m_topContentPanel.add(m_graphPanel);
        }
        m_graphPropSplitPane.repaint();
        revalidate();
    }

    /**
     * The preference defaults to true, so properties are shown until a user turns them off.
     */
    private boolean getShowPropertiesPreference() {
        return UserPreferences.sharedInstance().getPreference("FLEXML_GRAPH_REPORT_SHOW_PROPERTY", true);
    }

    private void setShowPropertiesPreference(boolean enable) {
        UserPreferences.sharedInstance().setPreference("FLEXML_GRAPH_REPORT_SHOW_PROPERTY", enable);
    }

    /**
     * Builds the loading view shown while the overlay is visible: a grey label over an
     * indeterminate bar, sized through scaleSize at 120 by 8 with a 10-unit gap between them.
     */
    private JPanel createOverlayComponent() {
        final JPanel progPanel = new JPanel();
        progPanel.setBackground(HColorUtils.getDefaultPanelBackground());
        BoxLayout layout = new BoxLayout(progPanel, BoxLayout.Y_AXIS);
        progPanel.setLayout(layout);

        JLabel label = new JLabel("Loading graph data. Please wait...");
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setAlignmentX(Component.CENTER_ALIGNMENT);
        label.setForeground(Color.gray);

        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        progressBar.setBorderPainted(false);
        progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
        progressBar.setPreferredSize(new Dimension(SwingUtils.scaleSize(120.0F), SwingUtils.scaleSize(8.0F)));

        progPanel.add(label);
        progPanel.add(Box.createVerticalStrut(SwingUtils.scaleSize(10.0F)));
        progPanel.add(progressBar);

        return progPanel;
    }

    /**
     * Any earlier data object is cleaned up before it is replaced. On the first call from init the
     * field is still null and nothing is released.
     */
    private void initData() {
        if (m_graphData != null)
            m_graphData.cleanup();

        m_graphData = new FlexmlGraphData(m_flexmlData);
    }

    /**
     * In incognito mode an empty panel is returned and m_graphComp stays null, and createGraph
     * passes that null to the graph constructor. Otherwise the group expand and collapse listeners
     * are routed through this container so the bulk flags can be added.
     */
    private JPanel createPanel() {
        JPanel panel = new HPanel(new BorderLayout());

        if (getReport().isIncognitoMode())
            return panel;

        /* Graph Component */
        m_graphComp = new FlexmlGraphComponent(m_view);
        m_graphComp.setLimitZoomIn(true);
        m_graphComp.setAllowEdgeSelected(true);

        m_graphComp.getNavigationInputMode().addGroupExpandedListener(this::onGroupExpanded);
        m_graphComp.getNavigationInputMode().addGroupCollapsedListener(this::onGroupCollapsed);

        JLayeredPane layeredPane = new JLayeredPane();
        panel.add(layeredPane, BorderLayout.CENTER);

        // Create world view for showing entire graph
        HGraphWorldView worldView = new HGraphWorldView(m_graphComp, layeredPane);
        m_graphComp.initWorldView(worldView);

        layeredPane.setLayout(new BorderLayout());
        layeredPane.add(m_graphComp);

        return panel;
    }

    /**
     * The first call picks FlexmlMappedGraph or FlexmlGraph from the report type. Later calls
     * reuse that object and only feed it new data, so the graph class is fixed for the container's
     * life.
     */
    private void createGraph() {
        if (m_graph == null) {
            if (isMappedGraph())
                m_graph = new FlexmlMappedGraph(m_graphData, m_graphComp, this);
            else
                m_graph = new FlexmlGraph(m_graphData, m_graphComp, this);
        } else
            m_graph.updateGraph(m_graphData);
    }

    /**
     * The overridden modeUpdated keeps the select-area toggle in step with the frank tab's tool
     * mode. The null check covers mode notifications that arrive before the toggle is created
     * further down, since the listener is registered first.
     */
    private HToolBar createToolBar() {

        HToolBar toolBar = new HToolBar(FrankViewType.AIE_GRAPH_REPORT, getReport().getMainWindow().getActiveBaseTab()) {
            @Override
            public void modeUpdated(ToolMode newMode) {
                if (m_selectAreaButton != null)
                    m_selectAreaButton.setSelected(newMode == RDIToolMode.SELECT_AREA_MODE);
            }
        };
        FrankUtils.getFrankTab().addModeListener(toolBar);

        m_zoomInButton = toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, SHORTCUT_SUFFIX);

        toolBar.addSeparator();

        m_zoomOutButton = toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, SHORTCUT_SUFFIX);

        toolBar.addSeparator();

        m_zoomFitButton = toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, SHORTCUT_SUFFIX);

        toolBar.addSeparator();

        m_selectAreaButton = toolBar.createCommandToggleButton(PACommandNames.SELECT_AREA, this, SHORTCUT_SUFFIX);

        toolBar.addSeparator();

        // The toggle's state is kept under this preference key with a default of false. The
        // listener writes the new state back and applies auto-fit at once.
        m_autoFitSelectionButton = toolBar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION, "AUTO_FIT_SELECTION_FLEXML_GRAPH_VIEW", false, false);
        m_autoFitSelectionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                UserPreferences.sharedInstance().setPreference("AUTO_FIT_SELECTION_FLEXML_GRAPH_VIEW", m_autoFitSelectionButton.isSelected());
                processAutoFitSelection();
            }
        });

        toolBar.addSeparator();

        // One action instance serves both buttons; it treats the command "expand_all" as expand
        // and any other command as collapse.
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();

        m_collapseAllButton = toolBar.createShortcutButton("collapse_all", "Collapse All", FrankResource.AieGraphReportContainer_COLLAPSE_ALL, null, expandCollapse, SHORTCUT_SUFFIX);

        toolBar.addSeparator();

        m_expandAllButton = toolBar.createShortcutButton("expand_all", "Expand All", FrankResource.AieGraphReportContainer_EXPAND_ALL, null, expandCollapse, SHORTCUT_SUFFIX);

        toolBar.addSeparator();

        String tip = "Show Details...";
        m_detailsButton = toolBar.createButton("Info", HIcon.INFORMATION, tip, (HResource) null);
        m_detailsButton.setIcon(HIcon.createCornerArrowOverlayIcon(HIcon.INFORMATION.getIcon()));
        // invokeLater defers the popup until the button's click handling is done. The synthetic
        // click at x 0 and y equal to the button height anchors the popup at the button's lower
        // left corner.
        m_detailsButton.addActionListener((e) -> {
            SwingUtilities.invokeLater(() -> {
                MouseEvent me = new MouseEvent(m_detailsButton, MouseEvent.MOUSE_CLICKED, 0, 0, 0, m_detailsButton.getHeight(), 1, false);
                showContentPopup(me);
            });
        });

        m_optionsButton = toolBar.createSettingsToggleButton();
        m_optionsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_optionsSplitPane != null)
                    m_optionsSplitPane.setOpened(!m_optionsSplitPane.isOpened());
            }
        });

        updateToolBar();

        return toolBar;
    }

    /**
     * Each check item is initialised from the current state and its listener toggles that state,
     * so the popup always reflects the latest choice.
     */
    private void showContentPopup(MouseEvent me) {
        Point pt = MouseInfo.getPointerInfo().getLocation();
        pt.x -= 5;
        pt.y -= 5;

        JPopupMenu popup = new HPopupMenu();

        HCheckBoxMenuItem item = new HCheckBoxMenuItem("Show Properties", (HResource) null);
        item.setSelected(getShowPropertiesPreference());
        item.addActionListener((e) -> showProperties(!getShowPropertiesPreference()));
        popup.add(item);

        item = new HCheckBoxMenuItem("Show Table", (HResource) null);
        item.setSelected(m_view.isShowingInfoPanel());
        item.addActionListener((e) -> m_view.showInfoPanel(!m_view.isShowingInfoPanel()));
        popup.add(item);

        SwingUtils.showPopup(popup, me);
    }

    /**
     * Every listed button is disabled while the loading overlay shows. Expand all and collapse all
     * also need the graph data to report that it can fold. The options toggle is never changed
     * here.
     */
    public void updateToolBar() {
        if (m_zoomInButton != null)
            m_zoomInButton.setEnabled(!m_overlay.isOverlayVisible());
        if (m_zoomOutButton != null)
            m_zoomOutButton.setEnabled(!m_overlay.isOverlayVisible());
        if (m_zoomFitButton != null)
            m_zoomFitButton.setEnabled(!m_overlay.isOverlayVisible());

        if (m_autoFitSelectionButton != null)
            m_autoFitSelectionButton.setEnabled(!m_overlay.isOverlayVisible());
        if (m_selectAreaButton != null)
            m_selectAreaButton.setEnabled(!m_overlay.isOverlayVisible());

        if (m_detailsButton != null)
            m_detailsButton.setEnabled(!m_overlay.isOverlayVisible());

        if (m_expandAllButton != null)
            m_expandAllButton.setEnabled(m_graphData.canFold() && !m_overlay.isOverlayVisible());
        if (m_collapseAllButton != null)
            m_collapseAllButton.setEnabled(m_graphData.canFold() && !m_overlay.isOverlayVisible());
    }

    /**
     * Shows or hides the loading overlay and refreshes the toolbar so the buttons follow it.
     */
    void setShowOverlay(boolean enable) {
        m_overlay.setOverlayVisible(enable);
        updateToolBar();
    }

    /**
     * Rebuilds the data from the same flexml source, pushes it into the existing graph and
     * refreshes the toolbar, whose fold buttons depend on the new data.
     */
    private void updateGraph() {
        initData();

        createGraph();

        updateToolBar();
    }

    public void updateLayout() {
        m_graph.applyLayout(false);
    }

    /**
     * Type 7 refreshes the properties panel from the selected objects of the eight listed flexml
     * types and repaints. Type 544 rebuilds only when its object is one of the three preference
     * keys. Every other type is ignored.
     */
    @Override
    public void handleEvent(HEvent event) {
        switch (event.getType()) {
            case 7:
                SelectableType[] types = {
                        FrankSelectableType.FRANK_FLEXML_DESIGN,
                        FrankSelectableType.FRANK_FLEXML_CONNECTION,
                        FrankSelectableType.FRANK_FLEXML_LAYER,
                        FrankSelectableType.FRANK_FLEXML_OPERATOR,
                        FrankSelectableType.FRANK_FLEXML_PORT,
                        FrankSelectableType.FRANK_FLEXML_BLOCK,
                        FrankSelectableType.FRANK_FLEXML_BLOCK_PORT,
                        FrankSelectableType.FRANK_FLEXML_DATA_TRANSFER,
                };
                m_propPanel.update(getSelection().findObjects(types));

                repaint();
                break;
            case 544:
                Object object = event.getObject();
                if (object != null && (object.equals("FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE") ||
                        object.equals("FRANK_SHOW_FLEXML_GRAPH_TENSOR_INFO_PREFERENCE") ||
                        object.equals("FRANK_SHOW_FLEXML_GRAPH_PORT_NAME_PREFERENCE"))) {
                    m_optionsPanel.update();
                    updateGraph();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Listeners are removed before data and graph are released, so handleEvent cannot rebuild into
     * objects being torn down.
     */
    @Override
    public void cleanup() {
        if (m_selection != null)
            m_selection.removeEventListener(this);
        FrankUtils.removeEventListenerFromProject(this);

        if (m_graphData != null)
            m_graphData.cleanup();
        if (m_graph != null)
            m_graph.cleanup();

        removeAll();
    }

    private PASelectionMgr getSelection() {
        return m_selection;
    }

    /**
     * Each zoom and fit query returns false while there is no graph, and each action does nothing
     * then.
     */
    @Override
    public boolean canZoomIn() {
        return m_graph != null && m_graph.canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return m_graph != null && m_graph.canZoomOut();
    }

    @Override
    public boolean canZoom() {
        return m_graph != null && m_graph.canZoom();
    }

    @Override
    public void zoomIn() {
        if (m_graph != null)
            m_graph.zoomIn();
    }

    @Override
    public void zoomOut() {
        if (m_graph != null)
            m_graph.zoomOut();
    }

    @Override
    public void zoomFit() {
        if (m_graph != null)
            m_graph.zoomFit();
    }

    @Override
    public void zoomArea() {
        if (m_graph != null)
            m_graph.zoomArea();
    }

    public boolean canFitSelection() {
        return m_graph != null && m_graph.canFitSelection();
    }

    public void fitSelection() {
        if (m_graph != null)
            m_graph.fitSelection();
    }

    @Override
    public void processAutoFitSelection() {
        if (m_graph != null)
            m_graph.processAutoFitSelection();
    }

    public boolean canFitHighlight() {
        return m_graph != null && m_graph.canFitHighlight();
    }

    public void fitHighlight() {
        if (m_graph != null)
            m_graph.fitHighlight();
    }

    /**
     * Passes the bulk-expand flag along so the graph can tell an expand-all pass from a single
     * group toggle.
     */
    private void onGroupExpanded(Object source, ItemEventArgs<INode> event) {
        if (m_graph != null)
            m_graph.onGroupExpanded(source, event, m_expandingAll);
    }

    private void onGroupCollapsed(Object source, ItemEventArgs<INode> event) {
        if (m_graph != null)
            m_graph.onGroupCollapsed(source, event, m_collapsingAll);
    }

    public boolean isMappedGraph() {
        return getReport().getObjectType().equals(RDISelectableType.FRANK_FLEXML_MAPPED_GRAPH_REPORT);
    }

    /**
     * For a connection, the properties of its from and to ports are appended after its own, looked
     * up by id in the current graph data, and ports that are not found are skipped. Anything that
     * is not a FlexmlObject yields an empty string.
     */
    public String getDetailedInfo(Selectable s) {
        String info = "";

        if (s instanceof FlexmlObject obj) {
            ArrayList<FlexmlProperty> list = new ArrayList<>(obj.getProperties());

            if ((Object) obj instanceof FlexmlConnection && m_graphData != null) {
                FlexmlPort fromPort = m_graphData.getPort(((FlexmlConnection) (Object) obj).getFromPortId());
                if (fromPort != null)
                    list.addAll(fromPort.getProperties());

                FlexmlPort toPort = m_graphData.getPort(((FlexmlConnection) (Object) obj).getToPortId());
                if (toPort != null)
                    list.addAll(toPort.getProperties());
            }

            FlexmlGraphPropertiesPanel.orderForNesting(list);

            info = buildProps(list);
        }

        return info;
    }

    /**
     * Turns properties into detail lines. Flat properties become "name:value". Nested ones print a
     * bold heading for each enclosing level, then "name: value" for the leaf. Headings at level 0
     * are preceded by a line break. labelStack holds the headings already printed on the current
     * path, so a heading repeated by the next property is not printed again. Hidden properties are
     * skipped unless flexml debug is on.
     */
    private String buildProps(ArrayList<FlexmlProperty> list) {
        String info = "";
        Stack<String> labelStack = new Stack<>();

        for (FlexmlProperty prop : list) {
            if (prop.isHidden() && !HSystem.showFlexmlDebug())
                continue;

            String propName = prop.getName();
            int levelCount = FlexmlGraphPropertiesPanel.getLevel(propName);
            // A null value prints as an empty string rather than "null".
            String value = prop.getValue() != null ? prop.getValue().toString() : "";

            if (levelCount > 1) {
                for (int level = 0; level < levelCount; level++) {
                    String prefix = FlexmlGraphPropertiesPanel.getLevelPrefix(level, propName);

                    if (level == levelCount - 1) {
                        info = FrankHelperUtil.appendDetails(info, FlexmlGraphPropertiesPanel.getName(propName) + ": " + value);
                    } else {
                        String option = FlexmlGraphPropertiesPanel.getName(prefix);
                        String newLine = level == 0 ? "<br>" : "";

                        // Stack.search gives the 1-based distance from the top, or -1 when absent,
                        // so size minus search is the item's 0-based position from the bottom when
                        // present. A mismatch with level means a new branch starts at this depth.
                        if (labelStack.size() > level) {
                            if (labelStack.size() - labelStack.search(option) != level) {

                                String label = option;
                                // Pops headings until the one for the current depth sits at its
                                // own position, or the stack is empty. With stack [A, B] and a new
                                // property under A then C: at level 1, C is absent, 2 minus -1 is
                                // 3, which is not 1, so B is popped. The next label is A, where 1
                                // minus 1 is 0, which matches level 0, so the loop stops. C is
                                // then printed and pushed, giving [A, C].
                                for (int sl = level; (labelStack.size() - labelStack.search(label) != sl) && !labelStack.isEmpty(); sl--, label = FlexmlGraphPropertiesPanel.getName(FlexmlGraphPropertiesPanel.getLevelPrefix(sl, propName))) {
                                    labelStack.pop();
                                }

                                info = FrankHelperUtil.appendDetails(info, newLine + "<b>" + option + "</b>");
                                labelStack.push(option);
                            }
                        } else {
                            info = FrankHelperUtil.appendDetails(info, newLine + "<b>" + option + "</b>");
                            labelStack.push(option);
                        }
                    }
                }
            } else {
                info = FrankHelperUtil.appendDetails(info, propName + ":" + value);
            }
        }
        return info;
    }

    /**
     * Selectables that are not FlexmlObjects are ignored. Results are appended in input order, and
     * matches repeated across selectables stay in the list as duplicates.
     */
    public ArrayList<Selectable> getXprobeObjects(Collection<Selectable> selectables) {
        ArrayList<Selectable> objList = new ArrayList<>();
        // Operator selections look up the operators at the same location; other selections look up the blocks there.

        selectables.stream().filter(s -> s instanceof FlexmlObject).forEach(s -> {
            Set<FlexmlObject> objs = (s instanceof FlexmlOperator) ? m_flexmlData.findLocationOperators(((FlexmlObject) s).getLocation()) : m_flexmlData.findLocationBlock(((FlexmlObject) s).getLocation());
            objList.addAll(objs);
        });

        return objList;
    }

    /**
     * Each flag is set only around the bulk call, so group events fired inside it are marked as
     * bulk. The layout is then applied once at the end rather than after each group.
     */
    private class ExpandCollapseAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            if ("expand_all".equals(e.getActionCommand())) {
                m_expandingAll = true;
                m_graph.expandAll();
                m_expandingAll = false;
            } else {
                m_collapsingAll = true;
                m_graph.collapseAll();
                m_collapsingAll = false;
            }
            m_graph.applyLayout(false);
        }
    }

}
