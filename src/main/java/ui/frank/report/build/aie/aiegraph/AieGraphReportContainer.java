/*
 * Builds the Swing panel for the AIE graph report. It has a toolbar on top and an options split
 * pane that holds an options panel beside an overlayable graph area. The chosen GroupBy decides
 * which AieGraphData subclass wraps the compiler solution. initData builds that data, createGraph
 * hands it to AieGraph, and updateToolBar then enables the controls. The view combo and a project
 * FIFO event rerun this same sequence through updateGraph. Zoom and selection-fit calls are
 * forwarded to AieGraph and do nothing while it is null. The container registers as a project
 * event listener in init and unregisters in cleanup.
 */
package ui.frank.report.build.aie.aiegraph;

import com.jidesoft.swing.JideButton;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.utils.ItemEventArgs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.build.aie.aiegraph.data.AieGraphData;
import ui.frank.report.build.aie.aiegraph.data.AieGraphDataSubGraph;
import ui.frank.report.build.aie.aiegraph.data.AieGraphDataTableTiles;
import ui.frank.report.build.aie.aiegraph.data.AieGraphDataTiles;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.helper.HComboBoxRenderer;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.yfiles.view.HGraphWorldView;
import ui.views.cmdhandler.graphicalview.selection.ISelectionFitter;

/**
 * This class instantiates and initializes the component associated with the
 * graph in the AIE graph report.
 */
public class AieGraphReportContainer extends FrankReportContainer implements ZoomSupport, ISelectionFitter,
		HEventListener {
	/*****************************
	 * Private Constants & Enums *
	 *****************************/

	private static final String SHORTCUT_SUFFIX = "_aie_graph";

	/**
	 * Each constant pairs the string saved in user preferences with the label the view combo
	 * shows.
	 */
	private enum GroupBy {
		SUBGRAPH("Subgraph", "Subgraph View"),
		TILE("Tile", "Partition View"),
		TABLE("Table", "Tile View"),
		NONE("None", "Flat View");

		private final String m_name;
		private final String m_desc;

		private GroupBy(String name, String desc) {
			m_name = name;
			m_desc = desc;
		}

		/**
		 * Matches on the stored name, not the constant name, so "Tile" returns TILE. An unknown
		 * string, including null, falls back to SUBGRAPH.
		 */
		public static GroupBy get(String pref) {
			for (GroupBy e : values()) {
				if (e.getName().equals(pref)) {
					return e;
				}
			}
			return GroupBy.SUBGRAPH;
		}

		/**
		 * Keeps declaration order and drops TABLE when there is no mapping and TILE when there are
		 * no partitions. For example, with no partitions and with a mapping, the result is
		 * SUBGRAPH, TABLE, NONE.
		 */
		public static GroupBy[] getValues(boolean canGroupByPartition, boolean hasMapping) {
			ArrayList<GroupBy> values = new ArrayList<GroupBy>();
			for (int i = 0; i < GroupBy.values().length; i++) {
				if (!(GroupBy.values()[i].equals(TABLE) && !hasMapping)) {
					if (!(GroupBy.values()[i].equals(TILE) && !canGroupByPartition)) {
						values.add(GroupBy.values()[i]);
					}
				}
			}
			return values.toArray(new GroupBy[values.size()]);
		}

		public String getName() {
			return m_name;
		}

		public String getDescription() {
			return m_desc;
		}
	}

	/**********************
	 * Private Attributes *
	 **********************/

	private AieGraphReportView m_view;

	private AieCompilerSolution m_compileSol;

	private AieGraph m_graph;

	private AieGraphComponent m_graphComp;

	/**
	 * Replaced on every grouping change; initData cleans up the previous instance before building
	 * the new one.
	 */
	private AieGraphData m_data;

	private GroupBy m_groupBy;

	private HDefaultOverlayable m_overlay;

	private JideButton m_zoomInButton;

	private JideButton m_zoomOutButton;

	private JideButton m_zoomFitButton;

	private HToggleButton m_autoFitSelectionButton;

	private HToggleButton m_selectAreaButton;

	private HToolBarButton m_collapseAllButton;

	private HToolBarButton m_expandAllButton;

	private HToggleButton m_showTableButton;

	private HComboBox m_viewCombo;

	private HToggleButton m_optionsButton;

	/**
	 * True only while ExpandCollapseAction runs expandAll, so onGroupExpanded can tell AieGraph
	 * that the expansion is part of a bulk operation.
	 */
	private boolean m_expandingAll = false;

	private boolean m_collapsingAll = false;

	private OptionsViewSplitPane m_optionsSplitPane;

	private AieGraphOptionsPanel m_optionsPanel;

	/****************
	 * Constructors *
	 ****************/

	public AieGraphReportContainer(FrankReport report, AieGraphReportView view) {
		// The solution must be set before getGroupByPref, which checks its partitions and mapping.
		// m_groupBy must be set before init, because initData switches on it.
		super(report);
		m_view = view;
		m_compileSol = m_view.getCompilerSolution();
		m_groupBy = getGroupByPref();
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
		JPanel topPanel = new JPanel(new BorderLayout());
		// The overlay wraps the graph panel, and its overlay component is the loading indicator
		// that setShowOverlay toggles.
		m_overlay = new HDefaultOverlayable(topPanel);
		m_overlay.addOverlayComponent(createOverlayComponent());
		// Data is built before the graph and the toolbar, because createGraph passes it to
		// AieGraph and updateToolBar reads m_data.canFold().
		initData();
		JPanel panel = createPanel();
		topPanel.add(panel, BorderLayout.CENTER);
		// Runs after createPanel so that AieGraph receives the graph component, which stays null
		// in incognito mode.
		createGraph();
		HToolBar toolbar = createToolBar();
		add(toolbar, BorderLayout.NORTH);
		// The override ignores calls that would not change the state. When the pane opens while
		// visible, it places the divider so the last child, the options component, gets its
		// preferred width. For example, a visible width of 1000 and a preferred width of 250 put
		// the divider at 750.
		m_optionsSplitPane = new OptionsViewSplitPane(getView().getBaseTab()) {

			@Override
			public void setOpened(boolean opened) {
				if (isOpened() == opened) {
					return;
				}
				super.setOpened(opened);
				Component options = getComponent(getComponentCount() - 1);
				if (opened && getVisibleRect().width > 0) {
					setDividerLocation(getDivider(),
							getVisibleRect().width - options.getPreferredSize().width);
				}
			}

		};
		add(m_optionsSplitPane);
		m_optionsPanel = new AieGraphOptionsPanel(m_optionsSplitPane, this);
		// The options panel sits beside the overlayed graph area and starts closed.
		m_optionsSplitPane.setOptionViewPanels(m_optionsPanel, m_overlay);
		m_optionsSplitPane.setOpened(false);
		if (m_graph != null) {
			m_graph.fitGraphBounds();
		}
		// Registers for project events. cleanup() removes this listener.
		FrankUtils.getProject().addEventListener(this);
	}

	/**
	 * Centered gray label above an indeterminate progress bar, with sizes scaled by SwingUtils for
	 * display scaling.
	 */
	private JPanel createOverlayComponent() {
		JPanel progPanel = new JPanel();
		progPanel.setBackground(HColorUtils.getDefaultPanelBackground());
		BoxLayout layout = new BoxLayout(progPanel, BoxLayout.Y_AXIS);
		progPanel.setLayout(layout);
		JLabel label = new JLabel("Loading graph data. Please wait...");
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setAlignmentX(0.5f);
		label.setForeground(Color.gray);
		JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		progressBar.setBorderPainted(false);
		progressBar.setAlignmentX(0.5f);
		progressBar.setPreferredSize(new Dimension(SwingUtils.scaleSize(120.f), SwingUtils.scaleSize(8.f)));
		progPanel.add(label);
		progPanel.add(Box.createVerticalStrut(SwingUtils.scaleSize(10.f)));
		progPanel.add(progressBar);
		return progPanel;
	}

	/**
	 * NONE and any other value fall through to the ungrouped base AieGraphData.
	 */
	private void initData() {
		if (m_data != null) {
			m_data.cleanup();
		}
		switch (m_groupBy) {
		case SUBGRAPH:
			m_data = new AieGraphDataSubGraph(m_compileSol);
			break;
		case TILE:
			m_data = new AieGraphDataTiles(m_compileSol);
			break;
		case TABLE:
			m_data = new AieGraphDataTableTiles(m_compileSol);
			break;
		default:
			m_data = new AieGraphData(m_compileSol);
			break;
		}
	}

	private JPanel createPanel() {
		JPanel panel = new HPanel(new BorderLayout());
		// In incognito mode no graph component is created, so m_graphComp stays null. cleanup()
		// then returns early and skips the rest of its teardown.
		if (getReport().isIncognitoMode()) {
			return panel;
		}
		// The expand and collapse listeners registered here route every group fold change through
		// onGroupExpanded and onGroupCollapsed.
		m_graphComp = new AieGraphComponent(m_view);
		m_graphComp.setLimitZoomIn(true);
		m_graphComp.setAllowEdgeSelected(true);
		m_graphComp.getNavigationInputMode().addGroupExpandedListener(this::onGroupExpanded);
		m_graphComp.getNavigationInputMode().addGroupCollapsedListener(this::onGroupCollapsed);
		JLayeredPane layeredPane = new JLayeredPane();
		panel.add(layeredPane, BorderLayout.CENTER);
		// The world view is given both the graph component and the layered pane that holds it.
		HGraphWorldView ww = new HGraphWorldView(m_graphComp, layeredPane);
		m_graphComp.initWorldView(ww);
		layeredPane.setLayout(new BorderLayout());
		layeredPane.add(m_graphComp);
		return panel;
	}

	/**
	 * Creates AIE graph.
	 */
	private void createGraph() {
		// The first call constructs the graph; later calls feed the new data to the existing
		// AieGraph instead of replacing it.
		if (m_graph == null) {
			m_graph = new AieGraph(m_data, m_graphComp, this);
		} else {
			m_graph.updateGraph(m_data);
		}
	}

	/**
	 * Creates a tool bar for this report.
	 * 
	 * @return a tool bar for this report.
	 */
	private HToolBar createToolBar() {
		// The toolbar subclass keeps the select-area toggle in sync with the tab's tool mode. The
		// null check covers mode updates that arrive before that button is assigned below.
		HToolBar toolBar = new HToolBar(FrankViewType.AIE_GRAPH_REPORT, getReport().getMainWindow().getActiveBaseTab()) {

			@Override
			public void modeUpdated(ToolMode newMode) {
				if (m_selectAreaButton != null) {
					m_selectAreaButton.setSelected(newMode == RDIToolMode.SELECT_AREA_MODE);
				}
			}

		};
		FrankUtils.getFrankTab().addModeListener(toolBar);
		// Every command and shortcut button gets SHORTCUT_SUFFIX, which ties its shortcut to this
		// report.
		m_zoomInButton = toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, SHORTCUT_SUFFIX);
		toolBar.addSeparator();
		m_zoomOutButton = toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, SHORTCUT_SUFFIX);
		toolBar.addSeparator();
		m_zoomFitButton = toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, SHORTCUT_SUFFIX);
		toolBar.addSeparator();
		m_selectAreaButton = toolBar.createCommandToggleButton(PACommandNames.SELECT_AREA, this, SHORTCUT_SUFFIX);
		toolBar.addSeparator();
		// The button's state comes from a stored preference. The listener writes the new state
		// back and applies auto-fit at once.
		m_autoFitSelectionButton = toolBar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION,
				"AUTO_FIT_SELECTION_AIE_GRAPH_VIEW", false, false);
		m_autoFitSelectionButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				UserPreferences.sharedInstance().setPreference("AUTO_FIT_SELECTION_AIE_GRAPH_VIEW",
						m_autoFitSelectionButton.isSelected());

				processAutoFitSelection();
			}
		});
		toolBar.addSeparator();
		// One action serves both buttons and tells them apart by the action command "expand_all".
		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		m_collapseAllButton = toolBar.createShortcutButton("collapse_all", "Collapse All",
				FrankResource.AieGraphReportContainer_COLLAPSE_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
		toolBar.addSeparator();
		m_expandAllButton = toolBar.createShortcutButton("expand_all", "Expand All",
				FrankResource.AieGraphReportContainer_EXPAND_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
		toolBar.addSeparator();
		m_showTableButton = toolBar.createBooleanButton("Info", "Show tables",
				FrankResource.AieGraphReportContainer_SHOW_TABLES, true);
		// setAction reconfigures the button from the action's properties, so the icon is set
		// afterwards. Toggling shows or hides the view's info panel.
		m_showTableButton.setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_view.showInfoPanel(m_showTableButton.isSelected());
			}
		});
		m_showTableButton.setIcon(HIcon.INFORMATION.getIcon());

		toolBar.addSeparator();
		String tip = "View Combo";
		// The combo offers only the groupings the solution supports. The initial selection is set
		// before the listener is added, so it does not trigger a rebuild.
		m_viewCombo = new HComboBox(getGroupByValues(), (HResource) null);
		m_viewCombo.setSelectedItem(getGroupByPref());
		m_viewCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Saves the choice as the preference, then rebuilds the data, graph and toolbar
				// state.
				GroupBy selectedItem = (GroupBy) m_viewCombo.getSelectedItem();
				setGroupBy(selectedItem);
				updateGraph();
			}
		});
		// The combo shows each grouping's description, such as "Partition View" for TILE, instead
		// of its default text.
		m_viewCombo.setRenderer(new HComboBoxRenderer(m_viewCombo) {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof GroupBy) {
					setText(((GroupBy) value).getDescription());
				}
				return this;
			}
		});
		JPanel comboPanel = new JPanel(new BorderLayout());
		comboPanel.setOpaque(false);
		comboPanel.setBorder(SwingUtils.createEmptyBorder(2, 0, 1, 0));
		comboPanel.add(m_viewCombo);
		toolBar.getFirstCommandBar().add(comboPanel);

		m_optionsButton = toolBar.createSettingsToggleButton();
		m_optionsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The split pane is created in init only after this toolbar, hence the null guard.
				if (m_optionsSplitPane != null) {
					m_optionsSplitPane.setOpened(!m_optionsSplitPane.isOpened());
				}
			}
		});

		// Sets the initial enabled state; m_data must already exist here.
		updateToolBar();
		return toolBar;
	}

	private GroupBy[] getGroupByValues() {
		return GroupBy.getValues(canGroupByPartition(), m_compileSol.hasMapping());
	}

	/**
	 * Every control is disabled while the loading overlay is visible. Expand and collapse also
	 * require that the current data can fold. Each null check covers a control that has not been
	 * created yet.
	 */
	public void updateToolBar() {
		if (m_zoomInButton != null) {
			m_zoomInButton.setEnabled(!m_overlay.isOverlayVisible());
		}

		if (m_zoomOutButton != null) {
			m_zoomOutButton.setEnabled(!m_overlay.isOverlayVisible());
		}

		if (m_zoomFitButton != null) {
			m_zoomFitButton.setEnabled(!m_overlay.isOverlayVisible());
		}

		if (m_autoFitSelectionButton != null) {
			m_autoFitSelectionButton.setEnabled(!m_overlay.isOverlayVisible());
		}

		if (m_selectAreaButton != null) {
			m_selectAreaButton.setEnabled(!m_overlay.isOverlayVisible());
		}

		if (m_showTableButton != null) {
			m_showTableButton.setEnabled(!m_overlay.isOverlayVisible());
		}

		if (m_viewCombo != null) {
			m_viewCombo.setEnabled(!m_overlay.isOverlayVisible());
		}

		if (m_expandAllButton != null) {
			m_expandAllButton.setEnabled(m_data.canFold() && !m_overlay.isOverlayVisible());
		}

		if (m_collapseAllButton != null) {
			m_collapseAllButton.setEnabled(m_data.canFold() && !m_overlay.isOverlayVisible());
		}
	}

	private boolean canGroupByPartition() {
		// False when there is no solution or it has no partitions.
		return m_compileSol != null && m_compileSol.getPartitions().size() > 0;
	}

	private boolean isGroupByTile() {
		return m_groupBy.equals(GroupBy.TILE);
	}

	private boolean isGroupBySubgraph() {
		return m_groupBy.equals(GroupBy.SUBGRAPH);
	}

	private boolean isGroupByTable() {
		// True only when TABLE is chosen and the solution has no partitions.
		return !canGroupByPartition() && m_groupBy.equals(GroupBy.TABLE);
	}

	/**
	 * Helper method that stores the given grouping as the group by preference and
	 * sets {@code m_groupBy} to it.
	 * 
	 * @param value the grouping to be used.
	 */
	private void setGroupBy(GroupBy value) {
		// Stores the name string, the form GroupBy.get reads back.
		UserPreferences.sharedInstance().setPreference("FRANK_AIE_GRAPH_GROUP_BY", value.getName());
		m_groupBy = value;
	}

	/**
	 * Helper method that retrieves the currently saved group by preference,
	 * adjusted to what the compiler solution supports.
	 * 
	 * @return the grouping to be used.
	 */
	private GroupBy getGroupByPref() {
		// Defaults to SUBGRAPH when no preference is stored.
		String pref = UserPreferences.sharedInstance().getPreference("FRANK_AIE_GRAPH_GROUP_BY",
				GroupBy.SUBGRAPH.getName());

		GroupBy groupBy = GroupBy.get(pref);

		// Adjusts the stored choice to what the solution supports. TABLE becomes TILE when
		// partitions exist, and TILE becomes TABLE when they don't. TABLE becomes NONE when there
		// is no mapping. For example, with no partitions and no mapping a stored TILE ends up as
		// NONE.
		return groupBy.equals(GroupBy.TABLE) && canGroupByPartition()
				? GroupBy.TILE
				: groupBy.equals(GroupBy.TILE) && !canGroupByPartition()
						? (m_compileSol.hasMapping() ? GroupBy.TABLE : GroupBy.NONE)
						: groupBy.equals(GroupBy.TABLE) && !m_compileSol.hasMapping() ? GroupBy.NONE : groupBy;
	}

	/**
	 * Shows or hides the loading overlay, then refreshes the toolbar so that the controls are
	 * disabled while loading.
	 */
	void setShowOverlay(boolean enable) {
		m_overlay.setOverlayVisible(enable);
		updateToolBar();
	}

	/**
	 * Order matters: new data first, then the graph is updated from it, then the toolbar reads
	 * canFold from it.
	 */
	private void updateGraph() {
		initData();
		createGraph();
		updateToolBar();
	}

	/*******************************
	 * HEventListener Util Methods *
	 *******************************/

	@Override
	public void handleEvent(HEvent event) {
		// Only type 542 carrying "AIE_GRAPH_SHOW_FIFOS" is handled. The options panel is always
		// refreshed, but the graph is rebuilt only when the current data has FIFOs.
		switch (event.getType()) {
		case 542:
			Object object = event.getObject();
			if (object != null && object.equals("AIE_GRAPH_SHOW_FIFOS")) {
				m_optionsPanel.update();
				if (m_data.hasFifos()) {
					updateGraph();
				}
			}
			break;
		}
	}

	/*******************
	 * Cleanup Methods *
	 *******************/

	@Override
	public void cleanup() {
		FrankUtils.removeEventListenerFromProject(this);
		// Returns after removing the project listener when no graph component exists, as in
		// incognito mode.
		if (m_graphComp == null) {
			return;
		}
		if (m_data != null) {
			m_data.cleanup();
		}
		if (m_graph != null) {
			m_graph.cleanup();
		}
		// The field is cleared before the component's own cleanup runs, so anything that reads
		// m_graphComp during that cleanup sees null.
		AieGraphComponent toClean = m_graphComp;
		m_graphComp = null;
		toClean.cleanup();
		m_graphComp = null;
		m_graph = null;
		m_data = null;
		m_compileSol = null;
		// Child components are removed before the superclass cleanup.
		removeAll();
		super.cleanup();
	}

	/*******************************
	 * ZoomSupport Interface Util Methods *
	 *******************************/

	@Override
	public boolean canZoomIn() {
		// Each zoom query returns false, and each zoom action does nothing, once cleanup or
		// incognito mode leaves m_graph null.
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
		if (m_graph != null) {
			m_graph.zoomIn();
		}
	}

	@Override
	public void zoomOut() {
		if (m_graph != null) {
			m_graph.zoomOut();
		}
	}

	@Override
	public void zoomFit() {
		if (m_graph != null) {
			m_graph.zoomFit();
		}
	}

	@Override
	public void zoomArea() {
		if (m_graph != null) {
			m_graph.zoomArea();
		}
	}

	/******************************************
	 * Selection Fitting Methods *
	 ******************************************/

	public boolean canFitSelection() {
		// The fit methods follow the same rule as zoom: false or no-op without a graph.
		return m_graph != null && m_graph.canFitSelection();
	}

	public void fitSelection() {
		if (m_graph != null) {
			m_graph.fitSelection();
		}
	}

	@Override
	public void processAutoFitSelection() {
		if (m_graph != null) {
			m_graph.processAutoFitSelection();
		}
	}

	public boolean canFitHighlight() {
		return m_graph != null && m_graph.canFitHighlight();
	}

	public void fitHighlight() {
		if (m_graph != null) {
			m_graph.fitHighlight();
		}
	}

	/******************************************
	 * Graph Event Listener Methods *
	 ******************************************/

	private void onGroupExpanded(Object source, ItemEventArgs<INode> event) {
		// Passes the bulk flag so AieGraph can tell a single user expansion from one caused by
		// expandAll.
		if (m_graph != null) {
			m_graph.onGroupExpanded(source, event, m_expandingAll);
		}
	}

	private void onGroupCollapsed(Object source, ItemEventArgs<INode> event) {
		if (m_graph != null) {
			m_graph.onGroupCollapsed(source, event, m_collapsingAll);
		}
	}

	/**
	 * Applies a fixed grouping and rebuilds the graph. When groupByPartition is set, its label
	 * reads "Group by Partition" instead of the description.
	 */
	private class GroupByAction extends AbstractAction {
		private final GroupBy m_value;

		public GroupByAction(GroupBy value, boolean groupByPartition) {
			m_value = value;
			String name = groupByPartition ? "Group by Partition" : value.getDescription();
			putValue(Action.NAME, name);
			putValue(Action.ACTION_COMMAND_KEY, name);
			putValue(Action.SHORT_DESCRIPTION, name);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			setGroupBy(m_value);
			updateGraph();
		}

	}

	private class ExpandCollapseAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The flag is raised only for the duration of the bulk call, so the group listeners
			// fired during it see true. Layout is then applied once for the whole batch.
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
