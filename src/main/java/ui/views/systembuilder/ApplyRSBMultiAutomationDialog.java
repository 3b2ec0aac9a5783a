package ui.views.systembuilder;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.HFolder;
import ui.data.common.OptGroup;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBEngineEngineMgr;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBRuleMgr;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HXGUIInstMgr;
import ui.frmwork.HXGUIObject;
import ui.frmwork.HXPairStrStr;
import ui.frmwork.HXVectorPairStrStr;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.resource.HResource;
import ui.frmwork.xgui.HXGuiTopPanel;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.TriState;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.titled.TitledHPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTreeRenderer;
import ui.utils.swing.tree.model.HTreeNode;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.task.PlanAheadTab;

/** This class creates a dialog that displays all the available connection/block automation of a RSBSystem.
 * The dialog is displayed as a tree containing the connections in the case of connection automation
 * and the blocks in the case of block automation. 
 * <br><br>
 * Users can select one or more automation options to run automation on a RSBSystem. When an automation option is selected,
 * the corresponding config options panel is displayed on the right. Only one config option panel is displayed at a time.
 * If a user selects multiple automation one after another, the selection is stored but the corresponding rule options for 
 * each automation is not saved unless he selects another automation option.
 * <br><br> If only one automation is shown, it is selected automatically and its config options panel is displayed.
 * <br><br> There is also a "Show Hidden Automation" checkbox option which displays the previously ignored automation option on the tree.
 * Users can select one of these and run automation.
 * <br><br> Once a user selects the required options for various automation, he can click OK to run.
* */
@SuppressWarnings("serial")
public class ApplyRSBMultiAutomationDialog extends BaseMsgDialog {

	private static final String CONNECTION_AUTOMATION_TITLE = "Run Connection Automation";
	private static final String BLOCK_AUTOMATION_TITLE = "Run Block Automation";

	/** Stores the system tab for which the automation is being run.
	 */
	private transient SystemTab m_sysTab;

	/** Stores the RSBSystem for which the automation is being run.
	 */
	private transient RSBSystem m_system;

	/** Flag value that is true for connection automation and false for block automation.
	 */
	private boolean m_isConnection;

	/** Tree having checkbox nodes.
	 */
	private HCheckBoxTree m_tree;

	/** Model responsible for creating the tree structure for the ignored and 
	 * other connection blocks.
	 */
	private DefaultTreeModel m_treeModel;

	/** Stores all the RSBBase objects that have automation.
	 */
	private transient ArrayList<RSBBase> m_objsWithAutomation;

	/** Stores the config options GUI.
	 */
	private JPanel m_automationOptionsPanel;

	/** Hashmap with key as AttrSpec and value as config options GUI component.
	 */
	private transient HashMap<AttrSpec, JComponent> m_currentSpecComps = new HashMap<AttrSpec, JComponent>();

	/** Stores the OptGroup for the currently selected RSBBase object.
	 */
	private transient OptGroup m_currentOptGroup;

	/* Hashmap storing objects and the selected OptGroup for each object*/	
	private transient HashMap<RSBBase, OptGroup> m_previouslySelectedOptGrps = new HashMap<RSBBase, OptGroup>();


	/** Stores the currently selected RSBBase object.
	 */
	private transient RSBBase m_selectedObj;

	/** Panel for the tree.
	 */
	private AbstractSearchablePanel m_searchablePanel;

	/** Toolbar containing the buttons for expand/collapse.
	 */
	private HToolBar m_toolBar;

	/** Panel containing the tree and the toolbar.
	 */
	private JPanel m_treePanel;

	/** Arraylist of all the selected RSBBase objects.
	 */
	private transient ArrayList<RSBBase> m_selectedAutomation = new ArrayList<RSBBase>();

	/* Hashmap storing RSBBase objects and their corresponding HXGuiTopPanel*/
	private transient HashMap<RSBBase, HXGuiTopPanel> m_xguiPanel = new HashMap<RSBBase,HXGuiTopPanel>();

	/* Hashmap storing RSBBase objects and their corresponding HXGUIObject*/
	private transient HashMap<RSBBase, HXGUIObject> m_xguiObjPanel = new HashMap<RSBBase, HXGUIObject>();

	/** Top folder of the tree.
	 */
	private HFolder m_topFolder;

	/** List of currently selected objects in the system tab.
	 */
	private ArrayList<Selectable> m_backup = new ArrayList<Selectable>();

	/** Checkbox for deciding whether to prompt 'Designer Assistance' dialogs for these automation again or not.
	 */
	private HCheckBox m_ignoreAutomation;

	/** List of all the ignored RSBBase objects.
	 */
	private transient ArrayList<RSBBase> m_ignoredObjs = new ArrayList<RSBBase>(); 

	/** Checkbox for showing ignored automation on the tree.
	 */
	private HCheckBox m_showIgnoredAutomation;

	/** Flag value indicating whether to show ignored automation on the tree or not.
	 */
	private boolean m_showIgnoredObjs = false;

	/* List of tree paths of all the selected RSBBase nodes, collected when the tree model is built */
	private ArrayList<TreePath> m_selectedTreePath = new ArrayList<TreePath>();

	/** List of all the RSBBase conflicting with automation.
	 */
	private ArrayList<RSBBase> m_conflictWithPreviousAutomation = new ArrayList<RSBBase>();

	/** Stores each zoom factor and scroll position of system builder views so that 
	 * they can be restored later if user cancels the dialog.
	 */
	transient HashMap<SystemBuilderView,Pair<Point,Float>> m_savePos = new HashMap<SystemBuilderView,Pair<Point,Float>>();

	/** Stores the overlay component used for displaying the config options.
	 */
	private HDefaultOverlayable m_overlay;

	/** Stores the message about an automation with missing options.
	 */
	private String m_missingOptGroup=null;

	/** HXGUIInstMgr object used for storing the xgui objects.
	 */
	private HXGUIInstMgr m_instMgr;

	/* Stores the current state of the tree selection listener (true for on, false for off)*/
	private boolean m_treeSelectionListenerEnabled = true;

	/** Constructor for JDialog.
	 * 
	 * @param parent Parent Component of the ApplyRSBMultiAutomationDialog.
	 * @param systemTab The System Tab owning the designTool.
	 * @param isConnection Indicates whether it is a Connection Automation or not.
	 * @param objs List of all the RSBBase objects with automation.
	 */
	public ApplyRSBMultiAutomationDialog(Component parent, SystemTab systemTab, boolean isConnection, ArrayList<RSBBase> objs)  {
		super(parent, (isConnection ? CONNECTION_AUTOMATION_TITLE : BLOCK_AUTOMATION_TITLE));
		m_sysTab = systemTab;
		m_system=systemTab.getSystem();
		m_instMgr = HXGUIInstMgr.getXGUIMgr();
		m_isConnection = isConnection;
		m_objsWithAutomation = objs;
		// An ignored object is kept only if it is also in objs. Any ignored object that the user
		// has selected in the system tab is dropped from the ignored list in the loop below, so it
		// is shown and counted as selected.
		for (RSBBase base : m_system.getRootBlock().getIgnoredAutomation(m_system, !isConnection)) {
			if (objs.contains(base))
				m_ignoredObjs.add(base);
		}
		for (Selectable sel : m_sysTab.getSelection().getSelectionList()) {
			if ((sel instanceof RSBBase)) {
				RSBBase obj = (RSBBase) sel;
				if (m_objsWithAutomation.contains(obj))
					m_selectedAutomation.add(obj);
				m_ignoredObjs.remove(obj);
			}
		}
		// When exactly one automation exists, it is preselected even if the system tab does not
		// select it.
		if (m_objsWithAutomation.size() == 1 && !m_selectedAutomation.contains(m_objsWithAutomation.get(0)))
			m_selectedAutomation.add(m_objsWithAutomation.get(0));
		// Hidden automation starts out shown only when every automation is ignored. Otherwise the
		// tree would open empty.
		m_showIgnoredObjs = m_ignoredObjs.size() == m_objsWithAutomation.size();

		// Zoom and scroll of every view are saved before anything changes. Selecting tree nodes
		// replaces the tab selection, which can move the views, and restoreSelection puts these
		// values back.
		for (SystemBuilderView view: m_sysTab.getWorkspace().getSystemBuilderViews()) {
			Point pt = view.getScrollPos();
			Float zoom=view.getScaleFactor();
			m_savePos.put(view,new Pair<Point,Float>(pt,zoom));
		}
		m_backup.addAll(m_sysTab.getSelection().getAllSelectedObjects());
		// createPanels is expected to call createActionContent, which builds the tree model and
		// fills m_selectedTreePath. updateButtons returns early if the OK button does not exist
		// yet.
		createPanels();
		updateButtons();
	}

	@Override
	protected Component createActionContent() {
		initTreeModel();
		JPanel panel = new JPanel(new BorderLayout(5,5));

		JideSplitPane splitPane = new HSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
		String tip = "Checkbox Tree";
		m_tree = new SelectAutomationTree(PAResourceAtoD.ApplyRSBMultiAutomationDialog_CHECKBOX_TREE,m_treeModel);
		m_tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				TreePath path = e.getNewLeadSelectionPath();
				if (path != null && m_treeSelectionListenerEnabled) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
					if (node.getUserObject() instanceof RSBBase) {
						// Selecting an automation node also selects the same object in the system
						// tab. The tab's earlier selection is kept in m_backup and restored on OK
						// or Cancel.
						m_sysTab.getSelection().replace((Selectable)node.getUserObject(), this);
					}
					// Invalid values in the currently shown options panel block the move to
					// another node, and the old selection is put back. Folder nodes always have
					// children, so they show the info panel instead of an options panel.
					if (checkCurrentOptGroup()) {
						if (node.getChildCount() != 0)
							showInfoPanel();
						else
							showAutomationPanel((RSBBase)node.getUserObject());
					}
					else {
						m_treeSelectionListenerEnabled = false;
						try {
							m_tree.setSelectionPath(e.getOldLeadSelectionPath());
						}
						finally {
							m_treeSelectionListenerEnabled = true;
						}
					}
				}
			}
		});
		m_tree.addStateChangeListener(new VetoableChangeListener() {
			public void vetoableChange(PropertyChangeEvent evt) 
					throws PropertyVetoException {
				// The state-change event carries the node's TreePath as its propagation id. Only
				// leaves are mapped to selected automation, so checking a folder only counts
				// through the state changes of its leaves.
				TreePath path = (TreePath) evt.getPropagationId(); 

				DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
				// Only leaf nodes are assumed to hold an RSBBase. A block node that has port or
				// interface children is a folder here, so its own check state is not tracked.
				if (node.getChildCount() == 0)
					updateSelected((RSBBase) node.getUserObject(), evt.getNewValue().equals(TriState.True));
			}
		});

		m_searchablePanel = new AbstractSearchablePanel(PAResourceAtoD.ApplyRSBMultiAutomationDialog_CHECKBOX_TREE) {
			{
				add(new HScrollPane(m_tree));
			}

			@Override
			public Filterable getFilterable() {
				return m_tree;
			}
		};

		createToolbar();

		m_treePanel = new JPanel(new BorderLayout());
		m_treePanel.add(SwingUtils.createPanelWithToolBar(m_toolBar, m_searchablePanel),BorderLayout.CENTER);

		m_automationOptionsPanel = new JPanel(new BorderLayout(5, 5));
		SwingUtils.setPreferredWidth(m_automationOptionsPanel,
				SwingUtils.scaleSize(700.f));

		//Overlay over m_automationOptionsPanel.
		m_overlay = new HDefaultOverlayable(m_automationOptionsPanel);
		m_overlay.setBackground(HColorUtils.getDefaultPanelBackground());
		String label = "Select "+(m_isConnection ? "an interface pin" : "a block")+" on the left panel " +
				"to view its options";
		m_overlay.setOverlayText(label);
		m_overlay.setOverlayVisible(true);

		Border border = HBorderUtils.createScrollPaneBorder();
		m_overlay.setBorder(BorderFactory.createCompoundBorder(border,SwingUtils.createEmptyBorder(10, 10, 10, 10)));
		splitPane.add(m_treePanel, JideBoxLayout.FLEXIBLE);
		splitPane.add(m_overlay,JideBoxLayout.FLEXIBLE);

		panel.add(splitPane,BorderLayout.CENTER);

		JPanel checkBoxPanel = new JPanel(new BorderLayout());

		m_ignoreAutomation = new HCheckBox("Do not show Designer Assistance bar for these " +
				"automation again",false, PAResourceAtoD.ApplyRSBMultiAutomationDialog_DO_NOT_SHOW_DESIGNER_ASSISTANCE_BAR);
		m_ignoreAutomation.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				updateButtons();
			}
		});
		checkBoxPanel.add(m_ignoreAutomation, BorderLayout.NORTH);

		// The "show hidden" checkbox exists only when something is ignored. updateModel
		// dereferences it, so it must only be reached from this checkbox's listener.
		if (m_ignoredObjs.size() > 0) {
			tip = "Show hidden automation";
			m_showIgnoredAutomation = new HCheckBox("Show '"+m_ignoredObjs.size()+"' hidden automation", m_showIgnoredObjs, PAResourceAtoD.ApplyRSBMultiAutomationDialog_SHOW_HIDDEN_AUTOMATION);
			checkBoxPanel.add(m_showIgnoredAutomation,BorderLayout.SOUTH);
			m_showIgnoredAutomation.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateModel();
				}
			});
		}

		//On startup, set the selected paths.
		for (TreePath path : m_selectedTreePath) {
			m_tree.setState(path, TriState.True);
			if (m_selectedTreePath.size() == 1)
				m_tree.getSelectionModel().setSelectionPath(path);
		}
		m_selectedTreePath.clear();
		return panel;
	}

	/** Retrieves the paths of all the leaf nodes of the tree.
	 * 
	 * @return List of the paths of all the leaf nodes.
	 */
	private ArrayList<TreePath> getSelectedPaths() {
		ArrayList<TreePath> pathSet = new ArrayList<TreePath>();
		getAllLeafPaths(m_tree,null,pathSet);
		return pathSet;
	}

	/** Recursively looks for the leaf node children of the parent and adds them to list.
	 * 
	 * @param tree Tree to search.
	 * @param parent Path to start from, or null for the root.
	 * @param list List receiving the leaf paths.
	 */
	private void getAllLeafPaths(JTree tree, TreePath parent, ArrayList<TreePath> list) {
		TreeModel model = tree.getModel();
		Object root = model.getRoot();
		if (parent == null)
			parent = new TreePath(root);
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		// The contains checks keep each leaf path in the list only once. A leaf child is added
		// here and would be seen again by the recursive call on its own path.
		if (node.isLeaf() && !list.contains(parent)) {
			list.add(parent);
			return;
		}
		Enumeration e = node.children();
		while (e.hasMoreElements()) {
			TreeNode n = (TreeNode) e.nextElement();
			TreePath path = parent.pathByAddingChild(n);
			if (n.isLeaf() && !list.contains(path))
				list.add(path);
			getAllLeafPaths(tree, path, list);
		}
	}

	/** Updates the model and the corresponding GUI.
	 * Clears and creates the tree again.
	 */
	private void updateModel() {
		m_showIgnoredObjs = m_showIgnoredAutomation.isSelected();
		// Hiding the ignored automation also unselects any of it, so OK will not run automation
		// that is no longer visible.
		if (!m_showIgnoredObjs)
			m_selectedAutomation.removeAll(m_ignoredObjs);
		// initTreeModel rebuilds the nodes, so the expanded state is saved before and restored
		// after. The check states are then set again from the paths the rebuild collected.
		m_tree.saveExpandedState();
		initTreeModel();
		m_tree.restoreExpandedState();
		for (TreePath path : m_selectedTreePath)
			m_tree.setState(path, TriState.True);
		updateButtons();
	}

	/** Creates the toolbar containing the buttons
	 * Search, Collapse All and Expand All.
	 */
	private void createToolbar () {
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ("expand_all".equals(ae.getActionCommand()) || "collapse_all".equals(ae.getActionCommand())) {
					boolean expand = "expand_all".equals(ae.getActionCommand());
					TreePath rootPath = new TreePath(m_tree.getModel().getRoot());
					HTreeUtils.setExpansionState(m_tree, rootPath, expand);
					// Collapse-all still keeps the root expanded, so the top-level folders stay
					// visible.
					if (expand == false) {
						m_tree.expandPath(rootPath);
					}
				}
			}
		};

		m_toolBar = new HToolBar("ApplyRSBMultiAutomationDialog",null,null,SwingConstants.VERTICAL);
		AbstractSearchablePanel.createSearchButton(m_searchablePanel,m_toolBar,m_treePanel, "_rsb_multi_run_automation_dlg");
		m_toolBar.createCollapseAllButtonWithCustomAction(listener,m_treePanel, "_rsb_multi_run_automation_dlg");
		m_toolBar.createExpandAllButtonWithCustomAction(listener,m_treePanel, "_rsb_multi_run_automation_dlg");
	}

	@Override
	protected String getInfoText() {
		String txt1 = "Automatically make connections in your design by checking the boxes of " +
				"the interfaces to connect. Select an interface on the left to display its " +
				"configuration options on the right.";
		String txt2= "Automatically make connections in your design by checking the boxes of " +
				"the blocks to connect. Select a block on the left to display its " +
				"configuration options on the right.";
		return (m_isConnection ? txt1 : txt2);
	}

	/** Initializes the model that is used to create the connection/block automation tree. */
	private void initTreeModel() {
		// This is a snapshot, so later changes to m_selectedAutomation do not affect which nodes
		// are marked during this build.
		ArrayList<RSBBase> selectedObjs = new ArrayList<RSBBase>();
		selectedObjs.addAll(m_selectedAutomation);
		m_selectedTreePath.clear();

		HTreeNode root;

		// The model and its root folder are created once. Later calls reuse the root and only
		// replace its children, so the tree keeps the same model instance.
		if (m_treeModel == null) {
			// Cached GUI rule objects are dropped before the first build. initXguiObjPanelMap then
			// fetches them for the visible objects that do not have one yet.
			m_instMgr.deleteGUIRuleObjs();
			String tip = "All Automation selected";
			m_topFolder= new HFolder(RDISelectableType.NONE,"All Automation ("+
					m_selectedAutomation.size()+" out of "+m_objsWithAutomation.size()+" selected)");
			m_topFolder.setShowIcon(false);
			root = new HTreeNode(m_topFolder);
			m_treeModel = new DefaultTreeModel(root);
		}
		else {
			root = (HTreeNode)m_treeModel.getRoot();
		}

		root.removeAllChildren();

		HTreeNode extPortsNode  = null;
		HTreeNode extIntfPortsNode = null;
		HTreeNode intfFolderNode = null;
		HashMap<RSBBlock,HTreeNode> parentNodes = new HashMap<RSBBlock, HTreeNode>();
		HashMap<RSBBlock,HTreeNode> parentIntfNodes = new HashMap<RSBBlock, HTreeNode>();
		boolean hasNets = false;
		boolean hasIntfNets = false;

		ArrayList<HTreeNode> selectedNodes = new ArrayList<HTreeNode>();

		for (RSBBase base : m_objsWithAutomation) {
			if (!m_showIgnoredObjs && m_ignoredObjs.contains(base))
				continue;
			if ((base instanceof RSBExternalInterface)) {
				if (extIntfPortsNode == null)
					extIntfPortsNode = new HTreeNode(new HFolder(RDISelectableType.NONE,"External Interface"));
				HTreeNode node = new HTreeNode(base);
				extIntfPortsNode.add(node);
				if (selectedObjs.contains(base))
					selectedNodes.add(node);

				node.getTreePath();
			}
			else if ((base instanceof RSBExternalPort)) {
				if (extPortsNode == null)
					extPortsNode = new HTreeNode(new HFolder(RDISelectableType.NONE,"External Ports"));
				HTreeNode node = new HTreeNode(base);
				extPortsNode.add(node);
				if (selectedObjs.contains(base))
					selectedNodes.add(node);
			}
			else if (((base instanceof RSBBlockPort) || (base instanceof RSBBlockInterface) 
					|| (base instanceof RSBBlock))) {
				RSBBlock blk;
				if (base instanceof RSBBlockPort) {
					blk = ((RSBBlockPort)base).getParent();
				}
				else if (base instanceof RSBBlockInterface) {
					blk = ((RSBBlockInterface)base).getParent();
				}
				else {
					blk = (RSBBlock)base;
				}

				HTreeNode blkNode = parentNodes.get(blk);
				if (blkNode == null) {
					ArrayList<RSBBlock> arr= new ArrayList<RSBBlock>();

					// The loop walks up the block hierarchy (block, its parent design, that
					// design's block) until it reaches a block that already has a node or a
					// top-level block. arr ends up ordered from the topmost missing block down to
					// blk. For example, for C inside B inside top-level A with no nodes yet, arr
					// is [A, B, C].
					while (blk!= null && parentNodes.get(blk)==null) {
						arr.add(0,blk);
						if (blk.getParent().isRoot())
							break;
						blk=blk.getParent().getParent();
					}
					for (RSBBlock sel : arr) {
						HTreeNode node = new HTreeNode(sel);
						parentNodes.put(sel, node);
						// A top-level block hangs off the root. Any other block hangs off its
						// enclosing block's node, which was created earlier in this pass because
						// arr is ordered top-down.
						if (sel.getParent().isRoot())
							root.add(node);
						else
							parentNodes.get(sel.getParent().getParent()).add(node);
					}
					// The last entry in arr is the original block, so this is its node. If no node
					// had to be created, the node was found in the map above.
					blkNode = parentNodes.get(arr.get(arr.size()-1));
				}
				if ((base instanceof RSBBlock)) {
					// An RSBBlock with automation is the block node itself, with no extra leaf. It
					// counts as a leaf only when no port or interface of it also has automation.
					if (selectedObjs.contains(base))
						selectedNodes.add(parentNodes.get((RSBBlock)base));
				}
				else {
					HTreeNode node = new HTreeNode(base);
					blkNode.add(node);
					if (selectedObjs.contains(base))
						selectedNodes.add(node);
				}
			}
			else if (((base instanceof RSBInterfaceConnection) || (base instanceof RSBNet))) {
				RSBDesign parent;
				if ((base instanceof RSBInterfaceConnection))  {
					parent = ((RSBInterfaceConnection)base).getParent();
					hasIntfNets=true;
				}
				else {
					parent = ((RSBNet)base).getParent();
					hasNets=true;
				}

				if (intfFolderNode == null) {
					HFolder intfNetFolder = new HFolder(RDISelectableType.NONE,"Interface and Net Connections");
					intfFolderNode = new HTreeNode(intfNetFolder);
				}

				HTreeNode intfNode = new HTreeNode(base);
				// Connections in the root design go directly in the folder. Connections in nested
				// designs go under a separate hierarchy of block nodes, parentIntfNodes, which is
				// kept apart from the block tree.
				if (parent.equals(m_system.getRootDesign())) {
					intfFolderNode.add(intfNode);
				}
				else {
					RSBHierarchicalBlock blk= parent.getParent();
					HTreeNode blkNode = parentIntfNodes.get(blk);
					if (blkNode == null) {
						ArrayList<RSBBlock> arr= new ArrayList<RSBBlock>();

						while (blk!= null && parentIntfNodes.get(blk)==null) {
							arr.add(0,blk);
							if (blk.getParent().isRoot())
								break;
							blk=blk.getParent().getParent();
						}

						for (RSBBlock sel : arr) {
							HTreeNode node = new HTreeNode(sel);
							parentIntfNodes.put(sel, node);
							if (sel.getParent().isRoot()) 
								intfFolderNode.add(node);
							else
								parentIntfNodes.get(sel.getParent().getParent()).add(node);
						}
						blkNode = parentIntfNodes.get(arr.get(arr.size()-1));
					}
					blkNode.add(intfNode);
				}
				if (selectedObjs.contains(base))
					selectedNodes.add(intfNode);
			}
		}
		if (intfFolderNode != null) {
			// The shared folder is renamed when only one kind of connection is present.
			if (!hasNets || !hasIntfNets) {
				if (hasNets)
					intfFolderNode.setUserObject(new HFolder(RDISelectableType.NONE,"Net Connections"));
				else
					intfFolderNode.setUserObject(new HFolder(RDISelectableType.NONE,"Interface Connections"));
			}
		}
		// root.sort orders the block nodes first. The special folders are then inserted at index 0
		// in reverse order, so the final order is External Interface, External Ports, connections,
		// then the blocks.
		root.sort();
		if (intfFolderNode != null) {
			intfFolderNode.sort();
			root.insert(intfFolderNode,0);
		}
		if (extPortsNode != null) {
			root.insert(extPortsNode,0);
			extPortsNode.sort();
		}
		if (extIntfPortsNode != null) {
			extIntfPortsNode.sort();
			root.insert(extIntfPortsNode,0);
		}

		// Paths are taken only after all inserts and sorts, because moving a node changes its
		// path.
		for (HTreeNode node : selectedNodes) {
			m_selectedTreePath .add(node.getTreePath());
		}
		// Before the tree exists (the first call from createActionContent), nothing needs a
		// structure-change event.
		if (m_tree != null) {
			m_treeModel.nodeStructureChanged((DefaultMutableTreeNode)m_treeModel.getRoot());
		}
		initXguiObjPanelMap();
	}

	private void initXguiObjPanelMap() {
		RSBRuleMgr ruleMgr=RSBEngineEngineMgr.getGlobal(m_system).getEngineMgr().getRuleMgr();
		for (RSBBase base : m_objsWithAutomation) {
			// Only visible objects that the rule manager allows to use XGUI get an XGUI object.
			// The presence of a key in m_xguiObjPanel is what later decides between the XGUI path
			// and the AttrSpec path.
			if ((!m_showIgnoredObjs && m_ignoredObjs.contains(base)) || (!ruleMgr.canUseXGUI(base)) || m_xguiObjPanel.containsKey(base))
				continue;
			m_xguiObjPanel.put(base, ruleMgr.getXGUIObject(base));
		}
	}

	/** Updates the selected automation according to the tree node value.
	 * @param base RSBBase object whose value is updated.
	 * @param isSelected True to add it to the list of seleced objects and false to remove it.
	 */
	private void updateSelected(RSBBase base, boolean isSelected) {
		if (isSelected) {
			if (!m_selectedAutomation.contains(base))
				m_selectedAutomation.add(base);
		}
		else
			m_selectedAutomation.remove(base);
		updateButtons();
	}

	/** Updates the state (enable/disable) of OK button and the strings of Checkboxes
	 * according to the tree selection.
	 */
	private void updateButtons() {
		if (getOKButton() == null) return;
		// OK is also enabled with nothing selected if the ignore box is checked, so the user can
		// just hide the remaining automation.
		getOKButton().setEnabled(m_selectedAutomation.size() > 0 || m_ignoreAutomation.isSelected());

		int shownAutomation = m_objsWithAutomation.size();
		if (!m_showIgnoredObjs)
			shownAutomation = m_objsWithAutomation.size() - m_ignoredObjs.size();

		// With a single visible automation and nothing shown yet, that node is selected. The
		// selection listener then opens its options panel.
		if (shownAutomation == 1 && m_selectedObj == null) {
			// Need to select the only object. Since only itself in the tree!
			TreePath path;
			for (RSBBase base : m_objsWithAutomation) {
				if (m_ignoredObjs.contains(base) && !m_showIgnoredObjs) {
					continue;
				}
				path = findTreePath((HTreeNode)m_treeModel.getRoot(),(Selectable)base);
				m_tree.getSelectionModel().setSelectionPath(path);
			}
		}
		m_topFolder.setName("All Automation ("+m_selectedAutomation.size()+" out of "+shownAutomation+" selected)");

		// This counts items that are neither selected nor already ignored. When it is 0 there is
		// nothing left to ignore, so the checkbox is disabled. With an ignored object selected it
		// can go negative, which also disables it.
		int remaining = m_objsWithAutomation.size()-m_selectedAutomation.size()-m_ignoredObjs.size();
		if (m_selectedAutomation.size() > 0) {
			if (remaining > 0)
				m_ignoreAutomation.setText("Do not prompt 'Designer Assistance' for the remaining '"+
						(shownAutomation-m_selectedAutomation.size())+"' automation");
		}
		else {
			m_ignoreAutomation.setText("Do not prompt 'Designer Assistance' for these automation");
		}
		if (remaining == 0) {
			m_ignoreAutomation.setText("Do not prompt 'Designer Assistance' ");
		}
		m_ignoreAutomation.setEnabled(remaining>0);
	}

	private RSBBase getRSBBase(OptGroup optGroup){
		// This is a reverse lookup from the current OptGroup to its object. It returns null when
		// m_currentOptGroup is null or was never stored, for example for XGUI objects whose group
		// was null.
		for(Map.Entry<RSBBase, OptGroup> baseOptGroupEntry : m_previouslySelectedOptGrps.entrySet()){
			if((optGroup != null && baseOptGroupEntry != null) && optGroup.equals(baseOptGroupEntry.getValue()))
				return baseOptGroupEntry.getKey();
		}
		return null;
	}

	/** Checks whether the current selected RSBBase object has the correct options
	 *  (if the value is valid) and returns true. If not, it displays the error dialog
	 *  and returns false.
	 *  @return True if the current selected RSBBase object has the correct options.
	 */
	private boolean checkCurrentOptGroup() {
		RSBBase currentRSBBase = m_selectedObj != null ? m_selectedObj : getRSBBase(m_currentOptGroup);
		// XGUI objects are validated by their controller, and only the first error is shown. Other
		// objects have only their INTEGER fields checked here, for being empty, a number and
		// within the spec's range.
		if(m_xguiObjPanel.containsKey(currentRSBBase)){
			HXGUIObject hxguiObject = m_xguiObjPanel.get(currentRSBBase); 
			StringVector allErrMsgs= new StringVector();
			hxguiObject.getController().getAllParamErrorMessages(allErrMsgs);
			String errorMessage = allErrMsgs.getFirstString();


			if(Strings.isValid(errorMessage)){
				HOptionPane.showMessageDialog(this,errorMessage, "Invalid option" , HOptionPane.WARNING_MESSAGE);
				return false;
			}
		} else {
			for (AttrSpec spec : m_currentSpecComps.keySet()) {
				int type = spec.getAttrType();
				if (type == Attr.INTEGER) {
					HTextField tf = (HTextField)m_currentSpecComps.get(spec);
					String str = tf.getText().trim();
					String msg="";
					if (str.isEmpty()) {
						msg= "Value for '"+spec.getDescription()+"' cannot be empty.";
					}
					else { try {
						int val = Integer.parseInt(str);
						// The range is enforced only when the spec defines one. Both bounds are
						// inclusive.
						if (spec.isRangeSet() && (val < spec.getLowIntRange() || val > spec.getHighIntRange()))
							msg = "Invalid value '"+str+"' for '"+spec.getDescription()+"'. Valid range is between "+spec.getLowIntRange()+" and "+spec.getHighIntRange()+".";
					}
					catch (NumberFormatException e) {
						msg="Invalid number '"+str+"' for '"+spec.getDescription()+"'.";
					} }
					if (msg.length() > 0) {
						HOptionPane.showMessageDialog(this, msg, "Invalid option", HOptionPane.WARNING_MESSAGE);
						tf.requestFocus();
						return false;
					}
				}
			}
		}
		return true;
	}

	/** Save the retrieved values of the text field/ComboBox/Check box of the previously
	 * selected RSBBase object.
	 */
	private void saveSelectedObj() {
		if (m_currentOptGroup != null) {
			for (AttrSpec spec : m_currentSpecComps.keySet()) {
				int type = spec.getAttrType();
				if (type == Attr.STRING) {
					JComponent comp = m_currentSpecComps.get(spec);
					if (comp instanceof HComboBox) {
						HComboBox box = (HComboBox)comp;
						m_currentOptGroup.setStringVal(spec, (String)box.getSelectedItem());
					}
				}
				if (type == Attr.BOOLEAN) {
					HCheckBox cb = (HCheckBox)m_currentSpecComps.get(spec);
					m_currentOptGroup.setBoolVal(spec, cb.isSelected());
				}
				if (type == Attr.INTEGER) {
					HTextField tf = (HTextField)m_currentSpecComps.get(spec);
					// This relies on checkCurrentOptGroup having passed for the same fields.
					// Otherwise parseInt throws on an empty or non-numeric value. HEX fields and
					// STRING text fields are not written back.
					m_currentOptGroup.setIntVal(spec, Integer.parseInt(tf.getText().trim()));
				}
			}
		}
	}

	/** Displays the information panel on startup or when folder is selected.
	 */
	private void showInfoPanel() {
		m_automationOptionsPanel.removeAll();
		m_automationOptionsPanel.revalidate();
		m_overlay.setOverlayVisible(true);
		m_selectedObj=null;
		repaint();
	}

	/** Displays the automation panel containing the config options and also desciption of the automation.
	 * @param base RSBBase object whose automation panel is dislayed.
	 */
	private void showAutomationPanel(RSBBase base) {
		// Re-selecting the shown object keeps its current, unsaved widgets instead of rebuilding
		// them.
		if (base.equals(m_selectedObj))
			return;
		// The outgoing object's widget values are written into its OptGroup before
		// m_currentOptGroup is replaced.
		saveSelectedObj();
		RSBRuleMgr ruleMgr=RSBEngineEngineMgr.getGlobal(m_system).getEngineMgr().getRuleMgr();
		ArrayList<String> rulenames = new ArrayList<String>();
		ArrayList<String> ruleids = new ArrayList<String>();
		ruleMgr.canApplyRule(base, rulenames,ruleids);
		m_currentOptGroup = m_previouslySelectedOptGrps.get(base);
		m_currentSpecComps.clear();
		String title= "Missing Options";
		String invalidOption = title;
		if (m_currentOptGroup == null) {
			// This assumes canApplyRule returned at least one rule id. Only the first rule is used
			// for options, resource names and the description.
			m_currentOptGroup =RSBEngineEngineMgr.getGlobal(m_system).getEngineMgr().getRuleMgr().getRuleOptions(base, ruleids.get(0));
			if (m_currentOptGroup==null) {
				if (!ruleMgr.canUseXGUI(base)) {
					invalidOption = "'"+base.getFullName()+"' block does not have options for rule '"+
							ruleids.get(0)+"'.";
					HOptionPane.showMessageDialog(this,invalidOption,
							title, HOptionPane.ERROR_MESSAGE);
				}
			}
			else
				m_previouslySelectedOptGrps.put(base, m_currentOptGroup);
		}
		m_selectedObj = base;

		ScrollableGridPanel scrollable = new ScrollableGridPanel(false, new Insets(3, 3, 3, 3));
		scrollable.getScrollPane().setBorder(SwingUtils.createTitledBorder("Options"));
		GridPanel m_gp = scrollable.getGridPanel();

		if (ruleMgr.canUseXGUI(base)) {
			HXGUIObject xguiObj = m_xguiObjPanel.get(base);
			if(xguiObj != null) {
				HXGuiTopPanel topPanel;
				// One top panel is built per object and reused, so XGUI edits survive switching
				// between nodes.
				if(m_xguiPanel.get(base) == null) {
					topPanel = new HXGuiTopPanel(m_xguiObjPanel.get(base));
					m_xguiPanel.put(base, topPanel);
				} else {
					topPanel = m_xguiPanel.get(base);
				}
				m_gp.addComponent(0,0,topPanel,true);
			}
		} else {
			int gridx = 0;
			int gridy = 0;
			if (m_currentOptGroup != null) {
				for (AttrSpec spec : m_currentOptGroup.getAttrSpecs()) {
					int type = spec.getAttrType();
					String descr = spec.getDescription()+":";
					HResource res = new OptItemResource(ruleids.get(0)+"_"+spec.getName());
					String name = res.getEnumName();
					ArrayList<String> validValues = new ArrayList<String>();
					if (type == Attr.STRING) {
						StringIter iter = spec.createStringRangeIter();
						while (iter.hasNext())
							validValues.add(iter.next());
						if (validValues.size() >1 && !spec.isReadOnly()) {
							String tip = "Current Opt Group Combobox";
							final HComboBox strCB= m_gp.createComboBox(gridx,gridy, descr , PAResourceAtoD.ApplyRSBMultiAutomationDialog_CURRENT_OPT_GROUP_COMBOBOX,
									validValues.iterator(),false,false);
							String selectVal = m_currentOptGroup.getStringVal(spec);

							// Short current values get a fixed prototype, so the combo box does
							// not shrink to a narrow width. The listener below then sizes it to
							// each newly chosen value.
							if(selectVal.length() < 10) {
								strCB.setPrototypeDisplayValue("Select Value");
							}

							strCB.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent e) {
									strCB.setPrototypeDisplayValue(strCB.getSelectedValue());
								}
							});

							strCB.setName(name);
							m_gp.createLabel(2, gridy++, "", true);
							strCB.setSelectedItem(selectVal);
							m_currentSpecComps.put(spec,strCB);
						}
						else {
							String tip = "Current Opt Group Text Field";
							HTextField tf = m_gp.createTextField(gridx, gridy++, descr, 
									m_currentOptGroup.getCurrentAttrValue(spec), PAResourceAtoD.ApplyRSBMultiAutomationDialog_CURRENT_OPT_GROUP_TEXT_FIELD,
									!spec.isReadOnly() && validValues.size() == 0, true);
							tf.setName(name);
							m_currentSpecComps.put(spec,tf);
						}
					}
					else if (type == Attr.BOOLEAN) {
						String tip = "Current Opt Group Checkbox";
						m_gp.createLabel(gridx,gridy,descr,false);
						HCheckBox cb = m_gp.createCheckBox(gridx+1, gridy, "", m_currentOptGroup.getBoolVal(spec), PAResourceAtoD.ApplyRSBMultiAutomationDialog_CURRENT_OPT_GROUP_CHECKBOX,
								!spec.isReadOnly(),false);
						cb.setName(name);
						m_gp.createLabel(2, gridy++, "", true);
						m_currentSpecComps.put(spec,cb);
					}
					else if (type == Attr.INTEGER) {
						String tip = "Current Opt Group Text Field Integer Type";
						HTextField tf = m_gp.createTextField(gridx,gridy++,descr,
								m_currentOptGroup.getCurrentAttrValue(spec), PAResourceAtoD.ApplyRSBMultiAutomationDialog_CURRENT_OPT_GROUP_TEXT_FIELD_INTEGER, !spec.isReadOnly(),true);
						tf.setName(name);
						m_currentSpecComps.put(spec,tf);
					}
					else if (type == Attr.HEX) {
						String tip = "Current Opt Group Text Field Hex Type";
						HTextField hexTF = m_gp.createTextField(gridx,gridy++,descr,
								m_currentOptGroup.getHexVal(spec), PAResourceAtoD.ApplyRSBMultiAutomationDialog_CURRENT_OPT_GROUP_TEXT_FIELD_HEX_TYPE, !spec.isReadOnly(),true);
						hexTF.setName(name);
						m_currentSpecComps.put(spec,hexTF);

					}
				}
				// This runs after all widgets are built and their initial values set, so setting
				// those values does not mark the object as selected. Any later edit checks the
				// object's box.
				for (JComponent comp : m_currentSpecComps.values()) { //JComponent because both HCheckBox and HComboBox are JComponent.
					if (comp instanceof HComboBox) {
						((HComboBox)comp).addActionListener(new ActionListener() {

							@Override
							public void actionPerformed(ActionEvent e) {
								selectedCurrentAutomation();	
							}
						});
					}
					else if (comp instanceof HTextField) {
						comp.addKeyListener(new KeyAdapter() {

							@Override
							public void keyTyped(KeyEvent e) {
								selectedCurrentAutomation();
							}
						});
					}
					else if (comp instanceof HCheckBox) {
						((HCheckBox)comp).addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								selectedCurrentAutomation();
							}
						});
					}
				}
			}
		}
		JPanel descrPanel = new TitledHPanel("Description", new BorderLayout (5,5));
		String descrString = RSBEngineEngineMgr.getGlobal(m_system).getEngineMgr().getRuleMgr().getRuleDescription(base, ruleids.get(0));
		if (descrString.length() == 0 && m_currentOptGroup != null) {
			descrString = m_currentOptGroup.getOptGrpPrettyDisplayName();
		}

		// When neither the rule nor the option group gives a description, the "Missing Options"
		// text or the block-specific error text is shown instead.
		HMultilinePanel descr = new HMultilinePanel (((descrString.length() != 0 ? descrString.trim() : invalidOption)));
		descr.setBorder(SwingUtils.createEmptyBorder(3, 0, 7, 0));
		descrPanel.add(descr, BorderLayout.CENTER);

		m_overlay.setOverlayVisible(false);
		m_automationOptionsPanel.removeAll();
		Border border = HBorderUtils.createScrollPaneBorder();
		m_automationOptionsPanel.setBorder(BorderFactory.createCompoundBorder(border,
				SwingUtils.createEmptyBorder(7, 7, 7, 7)));
		m_automationOptionsPanel.add(descrPanel, BorderLayout.NORTH);
		m_automationOptionsPanel.add(scrollable, BorderLayout.CENTER);
		m_automationOptionsPanel.revalidate();
		this.invalidate();
	}

	/** Selects the automation when user selects any of the fields in the GUI.
	 */
	private void selectedCurrentAutomation() {
		if (!m_selectedAutomation.contains(m_selectedObj)) {
			TreePath path = findTreePath((HTreeNode)m_treeModel.getRoot(),(Selectable)m_selectedObj);
			m_tree.setState(path, TriState.True);
			updateButtons();
		}
	}

	/** Recursively finds the TreePath of the HTreeNode containing sel as its userObject.
	 * @param top HTreeNode from which the search should start.
	 * @param sel RSBBase object for which the treepath is required.
	 * @return TreePath of the HTreeNode under top containing the sel object, or null if none.
	 */
	private TreePath findTreePath(HTreeNode top, Selectable sel) {
		// This is a depth-first search that returns the first node whose user object equals sel,
		// or null. It does not look at top itself.
		for (int i=0;i<top.getChildCount();++i) {
			HTreeNode node = (HTreeNode)top.getChildAt(i);
			if (node.getUserObject().equals(sel))
				return node.getTreePath();
			if (node.getChildCount() > 0) {
				TreePath path = findTreePath(node,sel);
				if (path != null)
					return path;
			}
		}
		return null;
	}

	/** Restore previous selection in the system tab and also the zoom factor and scroll position
	 *  in the system builder views.
	 */
	private void restoreSelection() {
		// The selection is restored before the views' zoom and scroll, because changing the
		// selection may scroll the views.
		m_sysTab.getSelection().replace(m_backup.iterator(),this);
		for (SystemBuilderView view : m_savePos.keySet()) {
			view.setScaleFactor(m_savePos.get(view).getObj2());
			view.setScrollPos(m_savePos.get(view).getObj1());
		}
	}

	@Override
	public void onCancel() {
		for (RSBBase base : m_objsWithAutomation) {
			if(m_xguiObjPanel.containsKey(base)){
				m_xguiObjPanel.remove(base);
			}
			if(m_xguiPanel.containsKey(base)) {
				m_xguiPanel.get(base).removeListeners();
				m_xguiPanel.remove(base);
			}
		}
		// GUI rule objects are discarded before the dialog closes, so abandoned XGUI edits are not
		// kept.
		m_instMgr.deleteGUIRuleObjs();
		super.onCancel();
		restoreSelection();
	}

	/** Applies the automation for all the selected RSBBase objects with their respective OptGroups.
	 * If there are any errors, then it shows them inside a MsgDialog containing the critical messages.
	 */
	@Override
	public void onOK() {
		if (!checkCurrentOptGroup())
			return;
		saveSelectedObj();
		boolean isIgnoreAutomation = m_ignoreAutomation.isSelected();
		for (RSBBase base : m_objsWithAutomation) {
			// With the ignore box checked, every unselected automation is marked ignored. Selected
			// ones are always un-ignored, so running an automation brings it back.
			if (!m_selectedAutomation.contains(base) && isIgnoreAutomation) {
				m_system.getRootBlock().setIgnoreAutomation(m_system, base);
			}
			else if (m_selectedAutomation.contains(base)) {
				m_system.getRootBlock().unsetIgnoreAutomation(m_system, base);
			}
		}

		super.onOK();
		restoreSelection();
		// Objects are run in tree order, not in the order they were checked. This walk happens
		// after the dialog closes, but it reads the tree model, which still exists.
		ArrayList<TreePath> paths = getSelectedPaths();
		final ArrayList<RSBBase> selctions = new ArrayList<RSBBase>();
		for (TreePath path : paths) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
			if (node.getUserObject() instanceof RSBBase)
				selctions.add((RSBBase) node.getUserObject());
		}
		// Several automations run as one command group. The group is opened in runTask and closed
		// in endTask.
		final boolean isStartGroup = m_selectedAutomation.size() > 1;
		final CmdMsgListener msgListener = new CmdMsgListener(true);
		LongTask longTask = new LongTask () {
			@Override
			public String getTaskTitle() {
				return getTitle();
			}

			@Override
			public String getTaskInitialMessage() {
				return "Running automation...";
			}

			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException {
				CommandsProcessor.sharedInstance().startSourceCommand();
				if (isStartGroup) 
					CommandsProcessor.sharedInstance().startCommandGroup();
				
				ArrayList<String> allRules = new ArrayList<>();
				ArrayList<RSBBase> allObjs = new ArrayList<>();
				ArrayList<OptGroup> allOpt = new ArrayList<>();
				StringVector paramsList=new StringVector();

				for (RSBBase base : selctions) {

					if (!m_selectedAutomation.contains(base))
						continue;
					OptGroup grp = m_previouslySelectedOptGrps.get(base);
					RSBRuleMgr ruleMgr=RSBEngineEngineMgr.getGlobal(m_system).getEngineMgr().getRuleMgr();
					ArrayList<String> rulenames = new ArrayList<String>();
					ArrayList<String> ruleids = new ArrayList<String>();
					boolean canRun = ruleMgr.canApplyRule(base, rulenames,ruleids);
					if(canRun) {
						// "NA" is the value for non-XGUI objects. XGUI objects send only the
						// parameters the user changed, each as " name {value}", and an empty
						// string when nothing changed.
						String params=new String("NA");
						if(m_xguiObjPanel.containsKey(base)){
							params="";
							HXVectorPairStrStr changedParamList= new HXVectorPairStrStr();
							m_xguiObjPanel.get(base).getController().getChangedUserParamList(changedParamList);
							if(!changedParamList.isEmpty()){
								for(int i=0; i<changedParamList.size(); i++){
									HXPairStrStr pair = changedParamList.get(i);
									params += " "+pair.getFirst()+" {"+pair.getSecond()+"}";
								}
							}
							if(m_xguiPanel.containsKey(base)) {
								m_xguiPanel.get(base).removeListeners();
							}
							m_xguiObjPanel.remove(base);
						} else {
							if (grp == null)
								grp = RSBEngineEngineMgr.getGlobal(m_system).getEngineMgr().getRuleMgr().getRuleOptions(base, ruleids.get(0));
							if (grp==null) {
								m_missingOptGroup = "'"+base.getFullName()+"' does not have options for rule '"+
										ruleids.get(0)+"'.";
								// An object without options is skipped, and only the last such
								// message is kept for endTask to show.
								continue;
							}
						}
						allRules.add(ruleids.get(0));
						allObjs.add(base);
						allOpt.add(grp);					
						paramsList.pushBack(params);
					}
					else
						m_conflictWithPreviousAutomation.add(base);
				}
				// The message listener is registered only when something runs. endTask removes it
				// either way.
				if (allObjs.size()>0) {
					MsgMgr.sharedInstance().addMsgListener(msgListener);
					RSBCommands.appyBdAutomationAll(m_sysTab.getProject(), m_system, allObjs, allRules,allOpt,m_conflictWithPreviousAutomation, paramsList); 
				}
			}

			@Override
			public void endTask(int state) {
				// endTask undoes runTask: it finishes the source command, removes the listener,
				// drops the GUI rule objects and closes the group if one was opened.
				CommandsProcessor.sharedInstance().finishSourceCommand();
				MsgMgr.sharedInstance().removeMsgListener(msgListener);
				m_instMgr.deleteGUIRuleObjs();
				if (isStartGroup) 
					CommandsProcessor.sharedInstance().finishCommandGroup();
				if (isIgnoreAutomation)
					m_system.updateListeners();
				if (m_missingOptGroup != null) {
					HOptionPane.showMessageDialog(m_sysTab.getTopLevelFrame(),m_missingOptGroup,
							"Missing Automation Options", HOptionPane.ERROR_MESSAGE);
					m_missingOptGroup=null;
				}
				if (msgListener.hasMessages()) {
					final MsgDialog dlg = new MsgDialog(m_sysTab.getTopLevelFrame(),m_sysTab.getPlanAheadTab(),"SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW",msgListener);
					// The message dialog is shown later, on the event queue, so it opens after the
					// progress dialog has finished.
					SwingUtilities.invokeLater(()->dlg.showDialog());
				}
			}

			@Override
			public boolean isIndeterminate() {
				return true;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return false;
			}
		};

		ProgressDialog dlg = new ProgressDialog(getParent(), longTask);
		dlg.startLongTask();
	}

	/** This is JDialog that displays all the Critical Messages encountered during automation run.
	 */
	public class MsgDialog extends CmdMsgDialog {

		/** Constructor for MsgDialog.
		 * 
		 * @param parent Parent Component of the msg dialog.
		 * @param pTab PlanAheadTab 
		 * @param userPreference User preference for the disabling checkbox.
		 * @param msgListener CmdMsgListener object from which the messages are retrieved.
		 * @throws HeadlessException
		 */
		public MsgDialog(Component parent, PlanAheadTab pTab,
				String userPreference, CmdMsgListener msgListener)
						throws HeadlessException {
			super(parent, "Critical Messages", pTab, userPreference,
					msgListener, PAResourceAtoD.ApplyRSBMultiAutomationDialog_CRITICAL_MESSAGES);
			updateCancelButton();
		}

		@Override
		protected void initErrorString() {
			m_errorStr = getErrorPreamble (true,false)+ " while running "+(m_isConnection ? "connection" : "block")+" automation.";
		}

		@Override
		protected void updateCancelButton() {
			m_cancelButton.setVisible(false);
		}

	}

	/** Resource for an option item of an OptGroup.
	 */
	private static class OptItemResource implements HResource {
		private String m_key;
		public OptItemResource(String key) {
			// Colons in the rule id and option name are replaced with underscores in the key. For
			// example, "a:b_c" becomes "pa.OptGroup_a_b_c".
			m_key = "pa.OptGroup_"+key.replace(':', '_');
		}
		@Override
		public String getKey() {
			return m_key;
		}

		@Override
		public String getDescription() {
			return HResourceUtils.getDescription(this);
		}

		@Override
		public String getEnumName() {
			return m_key;
		}
	}

	/** Tree with checkbox nodes and list of selected nodes.
	 */
	private class SelectAutomationTree extends HCheckBoxTree {

		/**
		 * Check states are kept by TreePath. This depends on the path equality of the rebuilt
		 * nodes, so updateModel sets the states again after each rebuild.
		 */
		private HashMap<TreePath, Object> m_states = new HashMap<TreePath, Object>();

		/** Constructor for SelectAutomationTree. 
		 * 
		 * @param resource HResource of the tree.
		 * @param model DefaultTreeModel for the tree.
		 */
		private SelectAutomationTree(HResource resource, DefaultTreeModel model) {
			super(resource);
			setCellRenderer(new SelectAutomationTreeRenderer(this));
			setDefaultState(TriState.False);
			setStateModel(new HTree.IStateModel() {

				@Override
				public Object get(TreePath path) {
					return m_states.get(path);
				}

				@Override
				public Object put(TreePath path, Object state) {
					// Null states are rejected, so a missing map entry always means the default
					// state, False.
					if (state == null) throw new NullPointerException("state is null");
					return m_states.put(path, state);
				}

				@Override
				public void clear() {
					m_states.clear();
				}
			});
			setModel(model);
			expandAll();
			setRootVisible(true);
			setShowsRootHandles(true);
			getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}
	}

	/** Renderer used for the automation tree.
	 */
	private class SelectAutomationTreeRenderer extends HCheckBoxTreeRenderer.CheckBoxLabelTreeRenderer {
		/** Constructor for SelectAutomationTreeRenderer.
		 * 
		 * @param tree SelectAutomationTree.
		 */
		public SelectAutomationTreeRenderer(HCheckBoxTree tree) {
			super(tree);
		}

		@Override
		public Icon getIcon(Object value, boolean expanded, boolean leaf, int row) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			Icon icn=null;
			if (node.getUserObject() instanceof RSBBase) {
				icn = m_sysTab.getHIconForObject((Selectable)node.getUserObject()).getSmallIcon();
			}
			return (icn);
		}

		@Override
		public String getText(Object value, boolean expanded, boolean leaf, int row) {
			String txt = super.getText(value, expanded, leaf, row);
			return (txt);
		}

	}
}
