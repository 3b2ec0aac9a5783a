/*
 * Shows a report strategy's report specs as a tree of flow steps, each holding its specs as
 * leaves, and lets the user add, remove or edit specs when the strategy is user-defined.
 * buildSpecMap turns the strategy into the ordered step list m_flowSteps, and
 * createReportsTreeModel turns that list into the tree, so after a strategy switch, a confirmed
 * add, a delete or setRun the code runs buildSpecMap first and rebuildReportsTree second. Toolbar
 * buttons, a Delete key binding and a right-click menu all send command strings to
 * actionPerformed, which dispatches them and then refreshes button enablement. applyChanges pushes
 * a newly chosen strategy to the run as a Tcl command.
 */
package ui.dlg.experiment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.cmd.CommandsProcessor;
import ui.data.common.collection.StringIter;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpFlowStep;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpReportSpec;
import ui.data.experiment.ExpReportSpecIter;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.data.experiment.Strategy;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.option.ReportStrategyComboBox;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.task.PlanAheadTab;

/**
 * The panel is the action listener for its own toolbar buttons, key binding and popup items, so
 * their command strings must match the cases in actionPerformed.
 */
public class ReportConfigsPanel extends JPanel implements ActionListener {
	
	private static final String TITLE = "Report Configs";
	private final PropertyChangeListener m_propListener;
	
	private DefaultTreeModel m_reportsTreeModel;
	private HScrollPane m_reportScrollPane;
	/**
	 * Hidden root of the tree; its children are step nodes and their children are spec leaves, and
	 * it is replaced on each rebuild.
	 */
	private DefaultMutableTreeNode m_topReportNode;
	private HTree m_reportsTree;
	private Strategy m_strategy;
	/**
	 * Ordered steps whose specs are shown; filled by buildSpecMap and read by
	 * createReportsTreeModel.
	 */
	private ArrayList<ExpFlowStep> m_flowSteps;
	private JPanel m_reportsPanel;
	private HToolBar m_toolBar;
	/**
	 * Stays null when the panel is built from a Strategy alone; applyChanges reads it whenever
	 * m_strategy is set, so it needs a run there.
	 */
	private ExpRun m_run = null;

	private JLabel m_stratLabel;
	
	/**
	 * Holds the strategy combo in the centre and the save button on the east.
	 */
	private JPanel m_stratTreeCBPanel = new JPanel(new BorderLayout(7,7));
	private GridPanel m_northPanel = new GridPanel(true, new Insets(6, 4, 4, 4));
	private ReportStrategyComboBox m_reportStrategyCB;
	/**
	 * Wraps the scroll pane and shows NO_REPORT over it when no step node has any spec child.
	 */
	private HDefaultOverlayable m_overlayReports;
	
	private static final String NO_REPORT = "No Report.";
	private static final String EDIT = "EDIT";
	
//============================================================
	/**
	 * Constructor for flow step default report strategy
	 * @param strat
	 * @param propListener
	 */
	public ReportConfigsPanel(Strategy strat, PropertyChangeListener propListener) {
		// Used with a bare strategy: the reports area gets a titled border and m_run stays null.
		super(new BorderLayout());
		m_strategy = strat;
		m_propListener = propListener;
		init(true);
	}
	
	/**
	 * Constructor for flow step report strategy
	 * @param run
	 * @param propListener
	 */
	public ReportConfigsPanel(ExpRun run, PropertyChangeListener propListener) {
		// Used with a run: the strategy comes from the run and no title border is drawn.
		super(new BorderLayout(7,7));
		m_run = run;
		m_strategy = run.getReportStrategy();
		m_propListener = propListener;
		init(false);
	}

	private void init(boolean createTitle) {
		// The list must exist before createReportsPanel, because buildSpecMap clears it rather
		// than creating it.
		m_flowSteps = new ArrayList<>();
		JPanel rPanel = createReportsPanel(createTitle);
		add(rPanel, BorderLayout.CENTER);
		updateOverlay();
	}
	
	private JPanel createNorthPanel() {
		int gridy = 0;
		m_stratLabel = m_northPanel.createLabel(0, gridy, "Strategy: ", false);
		createStrategyCombo();
		m_northPanel.addComponent(1, gridy, m_stratTreeCBPanel, true);
		
		m_stratLabel.setDisplayedMnemonic('S');
		return m_northPanel;
	}
	
	private Component createStrategyCombo() {
		// Flow type comes from the run when there is one, otherwise from the strategy's flow; with
		// neither a run nor a strategy nothing is built and null is returned.
		int flowType = ExpInfo.UNKNOWN_EXPTYPE;
		if (m_run != null) {
			flowType = m_run.getInfo().getFlowType();
		}else if (m_run != null || m_strategy == null) {
			return null;
		} else {
			flowType = m_strategy.getFlow().getFlowType();
		}
		
		// Clearing first keeps repeated calls from stacking several combos and buttons in the same
		// panel.
		m_stratTreeCBPanel.removeAll();
		String tip = "Choose Report Strategy";
		
		m_reportStrategyCB = new ReportStrategyComboBox(flowType, PAResourceQtoS.ReportConfigsPanel_CHOOSE_REPORT_STRATEGY) {
			
			@Override
			public void strategyChangedEvent(boolean isUseGoldenOptions) {
				// Selection changes in the combo are forwarded to strategyChangedAction, which
				// rebuilds the tree when the strategy really changed.
				strategyChangedAction(isUseGoldenOptions);
			}
			
			@Override
			public boolean isModified(ExpReportStrategy strat) {
				return super.isModified(strat);
			}
		};
		
		if (m_reportStrategyCB != null) {
			// The cast requires m_strategy to be an ExpReportStrategy at this point.
			m_reportStrategyCB.setSelectedStrategy((ExpReportStrategy)m_strategy);
			m_stratTreeCBPanel.add(m_reportStrategyCB, BorderLayout.CENTER);
			m_stratTreeCBPanel.revalidate();

			m_stratLabel.setLabelFor(m_reportStrategyCB);
			m_stratLabel.setVisible(true);
		} else {
			m_stratLabel.setVisible(false);
		}
		
		tip = "Save Report Strategy As...";
		HJideButton	btn = new HJideButton(HIcon.SAVE.getIcon(), tip, PAResourceQtoS.ReportConfigsPanel_SAVE_REPORT_STRATEGY_AS);
		btn.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}
		});
		m_stratTreeCBPanel.add(btn,BorderLayout.EAST);
		
		return m_stratTreeCBPanel;
	}
	
	/**
	 * Only stores the strategy; the tree changes only when buildSpecMap and rebuildReportsTree run
	 * afterwards.
	 */
	public void setStrategy(Strategy strat) {
		m_strategy = strat;
	}
	
	
	private void createToolbar() {
		m_toolBar = new HToolBar(TITLE, this, null);
		
		// The check refuses nodes whose user object is a String, which here is only the "Reports"
		// root, so collapsing all keeps the step nodes visible.
		m_toolBar.createCollapseAllButton(m_reportsTree, m_reportScrollPane, new HTreeUtils.CollapsibleCheck() {
			@Override
			public boolean canCollapse(DefaultMutableTreeNode node) {
				Object obj = node.getUserObject();
				return !(obj instanceof String );
			}
		}, 0, this, "_strategy_options_page" );
		m_toolBar.createExpandAllButton(m_reportsTree, this, "_reports_panel");
		HToolBarButton	button2 = m_toolBar.createButton("new", "Add Report", PAResourceQtoS.ReportConfigsPanel_ADD_REPORT);
		button2.setMnemonic('A');
		button2 = m_toolBar.createButton("remove",HIcon.REMOVE_ROW, "Remove Report", PAResourceQtoS.ReportConfigsPanel_REMOVE_REPORT);
		// Bound with WHEN_IN_FOCUSED_WINDOW, so Delete anywhere in the window sends "remove" even
		// when the button has no focus.
		button2.registerKeyboardAction(this, "remove", KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW);
		button2 = m_toolBar.createButton(EDIT, HIcon.EDIT, "Edit Report", PAResourceQtoS.ReportConfigsPanel_EDIT_REPORT);
	}

	private void updateToolbar() {
		
		// Each button follows its can* check; this runs after every action and on every rebuild
		// through setupReportSelection.
		m_toolBar.enableButton("remove", canDelete());
		m_toolBar.enableButton(EDIT, canEdit());
		m_toolBar.enableButton("new",canAdd());
	}
	
	private JPanel createReportsPanel(boolean createTitle) {
		m_reportsPanel = new JPanel(new BorderLayout());

		// Order matters: the tree model reads m_flowSteps, the toolbar's collapse and expand
		// buttons need the tree and scroll pane, and listenToMice needs the tree.
		buildSpecMap();
		createReportsTree();
		createToolbar();
		listenToMice();

		if(createTitle) 
			m_reportsPanel.setBorder( SwingUtils.createTitledBorderNoIndent( "Reports" ));
		m_reportsPanel.add(SwingUtils.createPanelWithToolBar(m_toolBar, m_reportScrollPane), BorderLayout.CENTER );
		
		return m_reportsPanel;
	}
	
	private void createReportsTree() {
		// A fresh root on every call means a rebuild starts from an empty tree rather than adding
		// to the old nodes.
		m_topReportNode = new DefaultMutableTreeNode("Reports", true);
		String tip = "Run Strategies Tree";
		
		// The tree is created without a model; createReportsTreeModel attaches one once the nodes
		// exist.
		m_reportsTree = new HTree((TreeModel)null, PAResourceQtoS.ReportConfigsPanel_RUN_STRATEGIES_TREE);
		createReportsTreeModel();
		
		m_reportsTree.setRootVisible(false);
		m_reportsTree.setShowsRootHandles(true);
		m_reportsTree.setCellRenderer(new ReportsStrategyTreeRenderer());
		m_reportsTree.expandAll();

		m_reportScrollPane = new HScrollPane(m_reportsTree);
		m_overlayReports = new HDefaultOverlayable(m_reportScrollPane,false);
		m_overlayReports.setOverlayText(NO_REPORT);
		
		// Starts with the first spec leaf selected, if there is one.
		selectFirstReportType();
	}
	
	private void createReportTypesTree(ExpFlowStep flowStep, DefaultMutableTreeNode stepNode) {
			DefaultMutableTreeNode firstChild = null;
			// One leaf per spec, in iterator order, created with allowsChildren false; when the
			// iterator is null the step node gets no children and hasReportSpecNode treats it as
			// empty.
			ExpReportSpecIter specIter = ((ExpReportStrategy)m_strategy).createReportSpecIter(flowStep.getFSId());
			if (specIter != null) {
				while(specIter.hasNext()) {
					ExpReportSpec reportSpec = specIter.next();
					DefaultMutableTreeNode specNode = new DefaultMutableTreeNode(reportSpec,false);
					stepNode.add(specNode);
					if (firstChild == null) {
						firstChild = specNode;
					}
				}
			}
	}
	
	/**
	 * Collects only spec leaves from the selection and ignores step nodes; returns an empty list
	 * when nothing is selected.
	 */
	private AbstractList<ExpReportSpec> getSelectedReportTypes() {
		ArrayList<ExpReportSpec> reportTypes = new ArrayList<>();
		
		TreeSelectionModel  sm = m_reportsTree.getSelectionModel();
		TreePath[] paths = sm.getSelectionPaths();
		if (paths == null) return  reportTypes;
		
		for (TreePath path : paths) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
			Object obj = node.getUserObject();
			if (obj instanceof ExpReportSpec) {
				reportTypes.add((ExpReportSpec)obj);
			}
		}

		return reportTypes;
	}
	
	/**
	 * Looks only at the first selected path: a spec leaf yields its parent step, a step yields
	 * itself, and anything else, such as the root, yields null.
	 */
	private ExpFlowStep getSelectedStep() {
		new ArrayList<>();
		
		TreeSelectionModel  sm = m_reportsTree.getSelectionModel();
		TreePath[] paths = sm.getSelectionPaths();
		if (paths == null) return  null;
		
		TreePath firstSelectedPath = paths[0];
		
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)firstSelectedPath.getLastPathComponent();
		Object obj = node.getUserObject();
		if (obj instanceof ExpReportSpec) {
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
			return	(ExpFlowStep)parent.getUserObject();
		} else if (obj instanceof ExpFlowStep) {
			return	(ExpFlowStep)obj;
		}else {
			return  null;
		}
	}
	
	/**
	 * An incomplete pair (null pair, step or spec) counts as already contained
	 * when the collection is not empty.
	 */
	private boolean containsPair(Collection<Pair<ExpFlowStep,ExpReportSpec>> reportSets, Pair<ExpFlowStep,ExpReportSpec> pairObj) {
		// An empty or null collection never contains anything; otherwise the scan compares both
		// members with equals, so (S,A) matches only a stored pair of step S and spec A.
		if (reportSets == null || reportSets.size() < 1) return false;
		
		ExpFlowStep step = null;
		ExpReportSpec spec = null;
		if (pairObj == null) return true;

		step = pairObj.getFirst();
		if (step == null) return true;
		spec = pairObj.getSecond();
		if (spec == null) return true;

		for (Pair<ExpFlowStep,ExpReportSpec> thePair : reportSets) {
			if (thePair.getFirst().equals(step) && thePair.getSecond().equals(spec))
				return true;
		}
		
		return false;
	}

	/**
	 * A selected spec gives one pair, and a selected step gives a pair for each of its spec
	 * children. For example, with step S holding specs A and B, selecting both S and A yields
	 * (S,A) and (S,B) once each, because duplicates are skipped.
	 */
	private AbstractList<Pair<ExpFlowStep,ExpReportSpec>> getSelectedReportSets() {
		ArrayList<Pair<ExpFlowStep,ExpReportSpec>> reportTypes = new ArrayList<>();
		
		TreeSelectionModel  sm = m_reportsTree.getSelectionModel();
		TreePath[] paths = sm.getSelectionPaths();
		if (paths == null) return  reportTypes;
		
		for (TreePath path : paths) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
			Object obj = node.getUserObject();
			if (obj instanceof ExpReportSpec) {
				DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
				Object step = parent.getUserObject();
				if (step instanceof ExpFlowStep) {
					Pair<ExpFlowStep,ExpReportSpec> reportSet = new Pair<ExpFlowStep,ExpReportSpec>((ExpFlowStep)step, (ExpReportSpec)obj);
					if (! containsPair(reportTypes,reportSet)) {
						reportTypes.add(reportSet);
					}
				}
			} else if (obj instanceof ExpFlowStep) {
				int childCount = node.getChildCount();
				for (int i=0; i < childCount; i++) {
					DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
					Object childObj = child.getUserObject();
					if (childObj instanceof ExpReportSpec) {
						Pair<ExpFlowStep,ExpReportSpec> reportSet = new Pair<ExpFlowStep,ExpReportSpec>((ExpFlowStep)obj, (ExpReportSpec)childObj);
						if (! containsPair(reportTypes,reportSet)) {
							reportTypes.add(reportSet);
						}
					}
				}
			}
		}
		
		return reportTypes;
	}

	
	public  boolean isModified() {
		// Requires a non-null m_strategy; a built-in strategy is never reported as modified.
		if (!m_strategy.isUserDefined()) return false;
		
		new ArrayList<>();
		
		return false;
	}
	
	private void setupReportSelection(ExpFlowStep step, ExpReportSpec reportSpec) {
		// Discontiguous selection lets the user pick specs under several steps at once, which
		// getSelectedReportSets and deleteReport depend on.
		m_reportsTree.getSelectionModel().setSelectionMode(	
				TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION	);
		
		// The tree object is new on each rebuild, so the listener has to be added again here.
		m_reportsTree.getSelectionModel().addTreeSelectionListener( new TreeSelectionListener() {
			public void valueChanged( TreeSelectionEvent e ) {
				getSelectedReportTypes();			
			}

		} );
		
		updateToolbar();
		
		// Restores the requested step or spec; when neither is found, the first spec in the tree
		// is selected instead.
		DefaultMutableTreeNode selNode = getNodeOf(step,reportSpec);
		if (selNode != null) {
			selNode.getUserObject();
			selectNode(selNode);
		} else {
			selectFirstReportType();
		}			
	}
	
	/**
	 * The step is matched among the root's children with equals. A null spec returns the step
	 * node, and a spec not found under that step also falls back to the step node, so callers can
	 * still select the step after its spec is gone.
	 */
	private DefaultMutableTreeNode getNodeOf(ExpFlowStep step, ExpReportSpec reportSpec) {
		DefaultMutableTreeNode stepNode = null;
		if (step == null) return null;
		
		Enumeration chilluns = m_topReportNode.children();
		while (chilluns.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)chilluns.nextElement();
			Object obj = node.getUserObject();
			if (obj instanceof ExpFlowStep && step.equals(obj)) {
				stepNode = node;
				break;
			}
		}
		
		if (reportSpec == null) return stepNode;
		if (stepNode == null) return null;
		
		chilluns = stepNode.children();
		while (chilluns.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)chilluns.nextElement();
			Object obj = node.getUserObject();
			if (obj instanceof ExpReportSpec && reportSpec.equals(obj)) {
				return node;
			}
		}

		if (stepNode != null) {
			return stepNode;
		} else {
			return null;
		}
	}

	private void selectNode(DefaultMutableTreeNode node) {
		if (node == null) return;
		// Clearing first leaves exactly one selected path.
		m_reportsTree.getSelectionModel().clearSelection();
		TreePath path = new TreePath(node.getPath());
		m_reportsTree.getSelectionModel().addSelectionPath(path);
		
		m_reportsTree.expandAndScrollTo(node,m_reportScrollPane);
		// The deferred call runs after the tree has resized, so the horizontal scroll bar is reset
		// to 0 on the final layout.
		SwingUtilities.invokeLater( ()-> { // (Swing) invoke later to let Tree make itself right size first and fit all columns,
											// otherwise Horizontal Scroll still not 0
			m_reportScrollPane.getHorizontalScrollBar().setValue( 0 );
			repaint();
			} );
	}
	
	private void selectFirstReportType() {

		// depthFirstEnumeration visits in postorder, so the first spec leaf met is the first spec
		// of the first step that has any.
		Enumeration chilluns = m_topReportNode.depthFirstEnumeration();
		while (chilluns.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)chilluns.nextElement();
			Object obj = node.getUserObject();
			if (obj instanceof ExpReportSpec) {
				selectNode(node);				
				return;
			}
		}
	}
	
	private void createReportsTreeModel() {
		// With asksAllowsChildren true, step nodes show as folders even when empty, while spec
		// leaves, created with allowsChildren false, show as leaves.
		m_reportsTreeModel = new DefaultTreeModel(m_topReportNode, true);
		// Without a strategy the model holds only the hidden root.
		if (m_strategy != null) {
			for (ExpFlowStep step : m_flowSteps) {
				DefaultMutableTreeNode stepNode = new DefaultMutableTreeNode(step, true);
				m_topReportNode.add(stepNode);
				createReportTypesTree(step,stepNode);
			}
		}
		if (m_reportsTree != null)
			m_reportsTree.setModel(m_reportsTreeModel);
	}
	
	private void listenToMice() {
		// Called again on every rebuild because each rebuild creates a new tree.
		m_reportsTree.addMouseListener( new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// The menu appears only on a right click while the strategy is user-defined, and
				// it is rebuilt on every press so that item enablement reflects the current state.
				if (SwingUtilities.isRightMouseButton(e) && m_strategy != null && m_strategy.isUserDefined()) {
					JPopupMenu p = new HPopupMenu();
					HMenuItem item = new HMenuItem("Add Report...", HIcon.ADD, PAResourceQtoS.ReportConfigsPanel_ADD_REPORT );
					// Popup items reuse the toolbar's command strings, so both routes go through
					// the same actionPerformed cases.
					item.setActionCommand("new");
					item.addActionListener(ReportConfigsPanel.this);
					item.setAccelerator( KeyStroke.getKeyStroke(	KeyEvent.VK_A, 
							InputEvent.ALT_MASK ) );
					p.add(item);

					item	= new HMenuItem("Remove Report", HIcon.REMOVE_ROW, PAResourceQtoS.ReportConfigsPanel_REMOVE_REPORT);
					item.addActionListener(ReportConfigsPanel.this);
					item.setActionCommand("remove");
					item.setEnabled(canDelete());
					item.setAccelerator( KeyStroke.getKeyStroke(	KeyEvent.VK_DELETE, 
							0) );
					p.add(item);

					item = new HMenuItem("Edit Report", HIcon.EDIT, PAResourceQtoS.ReportConfigsPanel_EDIT_REPORT);
					item.addActionListener(ReportConfigsPanel.this);
					item.setActionCommand(EDIT);
					item.setEnabled(canEdit());
					p.add(item);

					
					SwingUtils.showPopup( p, m_reportsTree, e);
				}
			}

		} );
	}

	public void strategyChangedAction(boolean isUseGoldenOption) {
		
		ExpReportStrategy selectedStrat = m_reportStrategyCB.getSelectedStrategy();	     
		// Returns early when nothing is selected or when the reports tree has not been built yet.
		if ((selectedStrat == null) || (m_reportScrollPane == null))	return;
		
		// The tree is rebuilt only when equalsTo says the chosen strategy differs;
		// strategyOrOptionsModified runs in either case.
		if (!selectedStrat.equalsTo(m_strategy)) {
			m_strategy	= selectedStrat;
			buildSpecMap();
			rebuildReportsTree(null,null);
		}
		
		strategyOrOptionsModified();			
	}
	
	public void buildSpecMap() {
		// A null strategy leaves the list unchanged.
		if (m_strategy != null) {
			m_flowSteps.clear();
			
			ExpReportStrategy reportStrategy = (ExpReportStrategy)m_strategy;
			ExpFlow flow = reportStrategy.getFlow();
			// Step IDs come from the strategy; empty or invalid IDs and IDs the flow cannot
			// resolve are skipped.
			StringIter stepIter = reportStrategy.createFlowStepIter();
			while (stepIter.hasNext()) {
				String stepFSId = stepIter.next();
				if (Strings.isValid(stepFSId)) {
					ExpFlowStep flowStep = flow.getFlowStepForFSId(stepFSId);
					if (flowStep != null) {
						m_flowSteps.add(flowStep);
					}
				}
			}

			if (m_flowSteps == null) {
				m_flowSteps = new ArrayList<>();
			}

			// If no step survives, the first default step is added so that the tree still has a
			// step to add reports to. For example, a strategy with no steps gives a list holding
			// only that default step.
			if (m_flowSteps.size() == 0) {
				ArrayList<ExpFlowStep> defaultFlowSteps= ExpReportUtils.getDefaultFlowSteps(reportStrategy);
				if (defaultFlowSteps != null && defaultFlowSteps.size() > 0) {
					m_flowSteps.add(defaultFlowSteps.get(0));
				}					
			}
		}
		
	}
	
	public boolean hasReportConfigs() {
		// True as soon as there is one step, even one without any specs.
		return m_flowSteps != null && m_flowSteps.size() > 0;
	}
	
	/**
	 * Callers run buildSpecMap first, since the new tree is built from m_flowSteps. The old
	 * components are torn down, the tree, root, model, scroll pane and overlay are recreated, and
	 * the step/spec pair is used to restore the selection.
	 */
	public void rebuildReportsTree(ExpFlowStep step, ExpReportSpec reportSpec) {

		removeOptionPanelProperties();
		m_reportsTree.removeAll();
		m_reportScrollPane.removeAll();
		m_reportsPanel.removeAll();
		m_reportsPanel.revalidate();
		createReportsTree();
		// The reused toolbar is placed above the new overlay, which wraps the new scroll pane.
		m_reportsPanel.add( SwingUtils.createPanelWithToolBar(m_toolBar, m_overlayReports), BorderLayout.CENTER );
		
		setupReportSelection(step,reportSpec);
		updateOverlay();
		listenToMice();
		m_reportsPanel.revalidate();

	}

	private void updateOverlay() {
		// Left untouched when there is no strategy; otherwise the overlay is visible exactly when
		// no step has a spec child.
		if (m_overlayReports != null && m_strategy != null) {
			m_overlayReports.setOverlayVisible(!hasReportSpecNode());
		}
	}
	
	private boolean hasReportSpecNode() {
		
		if (m_topReportNode != null) {
			// Only the root's direct children are checked, which covers every step node in this
			// two-level tree.
			Enumeration chilluns = m_topReportNode.children();
			while (chilluns.hasMoreElements()) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)chilluns.nextElement();
				Object obj = node.getUserObject();
				if (obj instanceof ExpFlowStep) {
					if (node.getChildCount() > 0) return true;
				}
			}
		}
		
		return false;
	}

	private void removeOptionPanelProperties() {
		stopOptionsEditing();
		
		new ArrayList<>();
	}

	
	public void stopOptionsEditing() {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

		// Unknown commands fall through to default, and updateToolbar still runs after the switch.
		switch( cmd ) 
		{
			case "new":
				addReport();
				break;
			case "remove":
				deleteReport();
				break;
			case EDIT:
				editReportSpec();
				break;
			case "collapse_all":
				HTreeUtils.collapseAll( m_reportsTree, m_reportScrollPane, new HTreeUtils.CollapsibleCheck() {
					@Override
					public boolean canCollapse(DefaultMutableTreeNode node) {
						return true;
					}
				} );
				break;
			case "expand_all":
				HTreeUtils.expandAll( m_reportsTree, new HTreeUtils.ExpandableCheck() {
					@Override
					public boolean canExpand(DefaultMutableTreeNode node) {
						return true;
					}
				} );
				break;
			default:
				break;
		}
		updateToolbar();
	}

	public boolean canAdd() {
		if (m_strategy == null) return false;
		return m_strategy.isUserDefined();
	}

	public boolean canDelete() {
		if (m_strategy == null) return false;
		// Delete needs both a user-defined strategy and at least one report in it.
		return m_strategy.isUserDefined() && ExpReportUtils.reportCount(m_strategy) > 0;
	}
	
	public boolean canEdit() {
		if (m_strategy == null) return false;
		return m_strategy.isUserDefined();
	}

	private void addReport() {
		
		// Adding needs a user-defined strategy and at least one step in m_flowSteps.
		if (m_strategy != null && m_strategy.isUserDefined()) {
			if (m_flowSteps != null && m_flowSteps.size() > 0 ) {
				ExpReportStrategy rptStrat = (ExpReportStrategy)m_strategy;
				ArrayList<ExpFlowStep> defaultFlowSteps = ExpReportUtils.getDefaultFlowSteps(rptStrat);
				
				// The dialog is offered the strategy's default steps, or the shown steps when
				// there are no defaults.
				AddReportSpecDialog dialog = new AddReportSpecDialog(this, (defaultFlowSteps.size() == 0 ? m_flowSteps : defaultFlowSteps), rptStrat);
				
				AbstractList<Pair<ExpFlowStep, ExpReportSpec>> selectedReportSets = getSelectedReportSets();
				ExpFlowStep selFlowStep = null;
				ExpReportSpec selReportSpec = null;
				// The first selected pair preselects a step and spec in the dialog.
				if (selectedReportSets != null && selectedReportSets.size() > 0)  {
					selFlowStep = (ExpFlowStep)selectedReportSets.get(0).getObj1();
					selReportSpec = (ExpReportSpec)selectedReportSets.get(0).getObj2();
					dialog.setFlowStep(selFlowStep,selReportSpec);
				}
				dialog.showDialog();
				if (dialog.isOK()) {
					buildSpecMap();
					// After OK, only the step is reselected; with a null spec, getNodeOf returns
					// the step node.
					rebuildReportsTree(selFlowStep,null);
				}
			}
		}
		
	}
	
	private void deleteReport() {
		int rptCount = 0;
		if (m_strategy != null && m_strategy.isUserDefined()) {
			if (m_strategy instanceof ExpReportStrategy) {
				ExpReportStrategy rptStrat = (ExpReportStrategy)m_strategy;
				// The report count is kept in rptCount for the check against the size of the
				// selection.
				if ((rptCount = ExpReportUtils.reportCount(m_strategy)) > 0 ) {
					AbstractList<Pair<ExpFlowStep, ExpReportSpec>> reportSets = getSelectedReportSets();
					// The step is read before anything is removed, while the selected nodes still
					// match the strategy.
					ExpFlowStep selectedStep = getSelectedStep();
					if (reportSets != null && reportSets.size() > 0) {
						// Selecting more pairs than the strategy has reports, for example three
						// pairs against two reports, only shows a message and removes nothing.
						if (reportSets.size() > rptCount) {
							String msg = "Please select less reports to be deleted.\n";
							HOptionPane.showMessageDialog(this, msg, "Delete Report", JOptionPane.OK_OPTION);
						} else {
							ExpReportSpec firstSpec = null;
							for (Pair<ExpFlowStep, ExpReportSpec> pair : reportSets) {
								if (firstSpec == null)
									firstSpec = pair.getObj2();
								// Each spec is removed from the strategy under its step's FSId;
								// the tree is rebuilt once after the loop.
								rptStrat.removeSpec(pair.getObj1().getFSId(),pair.getObj2());
							}
							buildSpecMap();
							// The first removed spec no longer exists, so getNodeOf falls back to
							// the selected step's node.
							rebuildReportsTree(selectedStep,firstSpec);
						}
					}
				}
			}
			
		}
		
	}


	private void editReportSpec() {
		if (m_strategy != null && m_strategy.isUserDefined()) {
			if (m_flowSteps != null && m_flowSteps.size() > 0 ) {
				ExpReportStrategy rptStrat = (ExpReportStrategy)m_strategy;
				AbstractList<Pair<ExpFlowStep, ExpReportSpec>> selectedReportSets = getSelectedReportSets();
				ArrayList<ExpFlowStep> flowSteps = new ArrayList<>();
				ExpReportSpec selReportSpec = null;
				// Only the first selected pair is edited; with nothing selected no dialog opens,
				// and the tree is not rebuilt afterwards.
				if (selectedReportSets != null && selectedReportSets.size() > 0)  {
					flowSteps.add((ExpFlowStep)selectedReportSets.get(0).getObj1());
					selReportSpec = (ExpReportSpec)selectedReportSets.get(0).getObj2();
				}
				
				if (flowSteps.size() == 1) {
					AddReportSpecDialog dialog = new EditReportSpecDialog(this, rptStrat, flowSteps, selReportSpec);
					dialog.showDialog();
				}
			}
		}
		
	}

	/**
	 * Update this tree according to the new run
	 * @param run
	 */
	public void setRun(ExpRun run) {
		// Requires a non-null run; the rebuild happens only after construction, once the scroll
		// pane exists.
		m_run = run;
		m_strategy = m_run.getReportStrategy();
		if (m_reportScrollPane != null) {
			buildSpecMap();
			rebuildReportsTree(null,null);
		}
	}

	public void refresh(PlanAheadTab tab, ExpRun run) {
		// The tab argument is not used; this is setRun under another name.
		setRun(run);		
	}
	
	public void strategyOrOptionsModified() {
	}
	
	public void applyChanges() {
		// A command is issued only when the chosen strategy differs from the run's current one.
		if (m_strategy != null && !m_strategy.equalsTo(m_run.getReportStrategy()) ) {
			// Braces make Tcl take the strategy name literally, spaces included. For example,
			// strategy "My Rpt" and run "r1" give set_property report_strategy {My Rpt} [get_runs
			// r1].
			String tclCmd  = "set_property report_strategy {" + m_strategy.getName() + "} [get_runs " + m_run.getName() + "]";
			
			CommandsProcessor.sharedInstance().execTclCommand(tclCmd);
		}
	}
}
