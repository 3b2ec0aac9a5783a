/*
 * Shows a dialog that lists clock nets of the current netlist so the user can pick one as a clock
 * domain, optionally for a set of nets that still lack one. Changing the clock type combo or the
 * hierarchical check box calls find(), which runs a long task that issues a show_objects Tcl
 * command under a fresh random result name. The matching SHOW_OBJECTS event comes back through
 * handleTclEvent, which collects, sorts and optionally region-filters the nets and rebuilds the
 * tree. endTask reports an empty result when no matching event arrived. Selection and expansion
 * listeners extend the selection to bus children, with a flag guarding against re-entry.
 */
package ui.dlg.debug;

import com.jidesoft.swing.JideBorderLayout;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.common.Sorter;
import ui.data.common.collection.StringVector;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.NetVector;
import ui.data.signal.Signal;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTreePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Design;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class PickClockDomainNetDialog extends BaseMsgDialog implements HTclEventListener
{
	
	/**
	 * Suffix passed to the search button and to both shortcut buttons in createToolbar.
	 */
	private static final String SHORTCUT_SUFFIX = "_find_net_dialog";
	/**
	 * Wrapped around the selected clock type caption in _init and updateMessagePanel; selecting
	 * LOCAL_CLOCK gives "<HTML>The list below contains 'LOCAL_CLOCK' nets.<BR>..." followed by the
	 * suffix.
	 */
	private static final String CLK_MSG_PREFIX = "<HTML>The list below contains '"; 
	private static final String CLK_MSG_SUFFIX = "' nets.<BR>To see other types of clock nets use the drop-down button.";
	AbstractButton m_searchButton;
	
	/**
	 * Clock net types offered in the combo. Each caption equals its constant name and is inserted
	 * verbatim into the TYPE filter of the get_nets command. ALL_CLOCK must stay last, because
	 * isLastItemSelected treats the last entry as an OR of the other three types instead of using
	 * its caption.
	 */
	public enum ClockType
	{
		GLOBAL_CLOCK ("GLOBAL_CLOCK"),
		LOCAL_CLOCK ("LOCAL_CLOCK"),
		REGIONAL_CLOCK ("REGIONAL_CLOCK"),
		ALL_CLOCK ("ALL_CLOCK");

		private String m_caption;
		ClockType (String caption)
		{
			m_caption = caption;
		}
		public String getCaption ()
		{
			return m_caption;
		}
		@Override
		public String toString()
		{
			return getCaption();
		}
	};
	private transient ProjectTab m_projTab;
	/**
	 * Results of the latest matching SHOW_OBJECTS event, sorted and possibly region-filtered;
	 * addNets casts every element to AHNet.
	 */
	private Collection<Selectable> m_objs;
	private HTreeNode m_foundItemsTopTreeNode;
	private ClockNetTreePanel m_foundItemsPanel;
	private HTree m_foundItemsTree;
	/**
	 * Per-tree item counts shown in the panel border. The found-items tree gets its entry in
	 * createActionContent, and addNetsToTree unboxes that entry, so it must exist before any nets
	 * are added.
	 */
	private HashMap<HTree, Integer> m_itemCount;
	/**
	 * Paths added since the last notifyModelChanged, which selects and then clears them.
	 */
	private HashMap<HTree, ArrayList<TreePath>> m_addedItems;
	/**
	 * True while this class adds selection paths itself, so updateSelection, fired again by those
	 * additions, returns at once instead of recursing.
	 */
	private boolean m_updateSelection = false;
	/**
	 * Nets that still need a clock domain; when non-empty, an extra instruction is appended to the
	 * info message.
	 */
	private Collection<Selectable> m_needClockNets;
	private ClockTypeComboBox m_clkTypeCombo;
	/**
	 * Result name of the current search, set each time a FindClockDomainTask is created; events
	 * carrying any other name are ignored.
	 */
	private String m_findName;
	private transient Design m_design;
	private String m_clkMsg;
	/**
	 * Instruction text about nets lacking a clock domain, built once in createNeedClockPanel and
	 * re-appended by updateMessagePanel.
	 */
	private String m_clkMsg2;
	/**
	 * Reset in runTask and set when a matching event is handled; if it is still false at endTask,
	 * nothing came back.
	 */
	private boolean m_hasTclEvent = false;
	/**
	 * Optional routed net; when set, found nets are narrowed to those DebugCoreMgr keeps for its
	 * region.
	 */
	private AHNet m_filterByNet;
	private HCheckBox m_hierSearchCheck;
	private transient Sorter<Selectable> m_sorter;
	/**
	 * Cached so that updateMessagePanel can change the text after the dialog is built.
	 */
	private HMultilinePanel m_infoPanel = null;
	
	public PickClockDomainNetDialog(ProjectTab projTab, String title, String pickItemsLabel, Collection<Selectable> pickedItems)
	{
		this(projTab, title, pickItemsLabel, null, pickedItems);
	}
	
	public PickClockDomainNetDialog(ProjectTab projTab, String title, String pickItemsLabel, AHNet filterByNet, Collection<Selectable> pickedItems)
	{
		super(projTab.getTopLevelFrame(), title);

		m_projTab = projTab;
		m_design = m_projTab.getDesign();
		m_needClockNets = pickedItems;
		m_filterByNet = filterByNet;
		m_itemCount = new HashMap<HTree, Integer>();
		m_addedItems = new HashMap<HTree, ArrayList<TreePath>>();
		// Sorts netlist elements by their full hierarchical name, so nets are ordered by complete
		// path rather than by the default element name.
		m_sorter = new Sorter<Selectable>()
		{
			@Override
			protected String getElementName(Selectable obj)
			{
				if (obj instanceof AHElement)
				{
					return m_projTab.getNetlist().getHierName((AHElement) obj);
				}
				return super.getElementName(obj);
			}
		};

		// The Tcl listener is added last, after every field handleTclEvent reads has been built.
		_init();
		addTclListeneres();
	}
	
	@Override
	public Dimension getPreferredSize ()
	{
		return new Dimension(550, 400);
	}
	
	private void _init()
	{
		m_hierSearchCheck = new ClockNetCheckBox("Search hierarchically", true, PAResourceOtoP.PickClockDomainNetDialog_SEARCH_HIERARCHICALLY);
		m_clkTypeCombo = new ClockTypeComboBox();
		// The initial message uses the combo's first entry; createNeedClockPanel then appends its
		// instruction.
		m_clkMsg = CLK_MSG_PREFIX + m_clkTypeCombo.getSelectedValue() + CLK_MSG_SUFFIX;
		if (m_needClockNets != null && m_needClockNets.size() > 0)
		{
			createNeedClockPanel();
		}
		init();
	}
	
	public void addTclListeneres()
	{
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		// Registers for SHOW_OBJECTS events; the dialog stays registered until removeTclListeners
		// is called.
		broker.addListener(RDITclEventType.SHOW_OBJECTS, null, this);
	}
	
	public void removeTclListeners()
	{
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.removeAllListeners(this);
	}
	
	/**
	 * Returns the user object of the selected node when it is a Selectable, or null when nothing
	 * is selected or the node holds something else.
	 */
	public Selectable getPickedItem()
	{
		TreePath path = m_foundItemsTree.getSelectionPath();
		if (path != null)
		{
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
			Object object = treeNode.getUserObject();
			if (object instanceof Selectable)
			{
				return (Selectable) object;
			}
		}
		return null;
	}
	
	@Override
	protected String getInfoText()
	{
		return m_clkMsg;
	}
	
	@Override
	protected HMultilinePanel getInfoComponent(String text)
	{
		// Built on the first call only. Later calls return the same panel whatever text is passed,
		// and updateMessagePanel sets the text on it directly.
		if (m_infoPanel == null)
		{
			m_infoPanel =  super.getInfoComponent(text);
		}
		return m_infoPanel;
	}
	
	@Override
	protected Component createActionContent()
	{
		// Creating the panel also creates m_foundItemsTree and its root node, so it must come
		// before the tree is used below, including the map entries keyed by the tree.
		m_foundItemsPanel = new ClockNetTreePanel(m_projTab);
		JScrollPane foundItemsScrollPane = new HScrollPane(m_foundItemsTree);
		foundItemsScrollPane.getViewport().setBackground(m_foundItemsTree.getBackground());
		m_foundItemsPanel.add(foundItemsScrollPane, JideBorderLayout.CENTER);
		
		m_addedItems.put(m_foundItemsTree, new ArrayList<TreePath>());
		
		ToolTipManager.sharedInstance().registerComponent(m_foundItemsTree);

		m_itemCount.put(m_foundItemsTree, 0);

		m_foundItemsPanel.setPreferredSize(SwingUtils.scaleSize(400, 400));
		
		JPanel panel = new JPanel(new JideBorderLayout());
		panel.add(m_foundItemsPanel, JideBorderLayout.CENTER);
		// createToolbar wires its buttons to m_foundItemsPanel, so it is called only after the
		// panel exists.
		panel.add(createToolbar(), JideBorderLayout.NORTH);
		
		AbstractSearchablePanel.registerSearchPanel(m_searchButton, m_foundItemsPanel);
		
		return panel;
	}
	
	/**
	 * Rebuilds the info text from the selected clock type and re-appends the need-clock
	 * instruction when nets need one; before the info panel exists, only m_clkMsg is updated.
	 */
	private void updateMessagePanel()
	{
		m_clkMsg = CLK_MSG_PREFIX + m_clkTypeCombo.getSelectedValue() + CLK_MSG_SUFFIX;
		if (m_needClockNets != null && m_needClockNets.size() > 0)
		{
			m_clkMsg = m_clkMsg + m_clkMsg2;
		}
		if (m_infoPanel != null)
		{ 
			m_infoPanel.setText(m_clkMsg);
		}
	}
	
	/**
	 * Requires m_needClockNets to be non-empty. With one net, that net is cast to AHNet and named
	 * by its hierarchical path. With 3 nets, the text says "There are 3 net(s)" and asks for one
	 * clock to apply to all of them.
	 */
	private void createNeedClockPanel()
	{
		int count = m_needClockNets.size();
		if (count == 1) 
		{
			m_clkMsg2 = "<BR>Please select a clock domain for net '" + m_projTab.getNetlist().getHierName((AHNet) m_needClockNets.iterator().next() ) + "'";
		}
		else
		{
			m_clkMsg2 = "<BR>There are " + count + " net(s) that do not have a clock domain selection. Please select a clock net from the list below to apply to all " + count + " net(s). If you want to select different clock domains foreach net, click Cancel and follow the instructions in the wizard.</HTML>"; 
		}
		m_clkMsg = m_clkMsg + m_clkMsg2;
	}
	
	private Component createComboCheckBox()
	{
		Box box = Box.createHorizontalBox();
		box.add(Box.createHorizontalStrut(10));
		box.add(m_clkTypeCombo);
		box.add(m_hierSearchCheck);
		return box;
	}
	
    private HToolBar createToolbar()
    {
    	HToolBar toolBar = new HToolBar("", null, null);
    	toolBar.setPaintBackground(false);
    	 
    	// create the search button
        m_searchButton = AbstractSearchablePanel.createSearchButton(toolBar, m_foundItemsPanel, SHORTCUT_SUFFIX);
        
        // Create the Expand/Collpase all
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		// Both buttons share one ExpandCollapseAction, which tells them apart by action command.
		toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceOtoP.PickClockDomainNetDialog_COLLAPSE_ALL, m_foundItemsPanel, expandCollapse, SHORTCUT_SUFFIX);
		toolBar.createShortcutButton("expand_all", "Expand All", PAResourceOtoP.PickClockDomainNetDialog_EXPAND_ALL, m_foundItemsPanel, expandCollapse, SHORTCUT_SUFFIX);
		
		// add the combo and checkbox
		toolBar.getCommandBar(0).add(createComboCheckBox());
		
		return toolBar;
    }
	
	/**
	 * Creating the task assigns a new m_findName, then the progress dialog runs it; this happens
	 * on every combo or check box change.
	 */
	public void find()
	{
		FindClockDomainTask task = new FindClockDomainTask();
		ProgressDialog progressDialog = new ProgressDialog(this, task);
		progressDialog.startLongTask();
	}
	
	@Override
	public boolean checkBackgroundProgressBar()
	{
		// Reports no background progress bar unless a long task is actually running; otherwise
		// defers to the base dialog.
		if (!HSystem.isLongTaskReallyRunning())
		{
			return false;
		}
		return super.checkBackgroundProgressBar();
	}
	
	/**
	 * Replaces the tree contents with m_objs. It clears the root and resets the count before
	 * adding, so counts don't accumulate across searches.
	 */
	private void addToFoundItemsList()
	{
		m_foundItemsTopTreeNode.removeAllChildren();
		m_itemCount.put(m_foundItemsTree, 0);
		addNetsToTree(m_objs, m_foundItemsTree);
	}
	
	/**
	 * Adds the nets as top-level nodes, adds their number to the tree's stored count, then
	 * refreshes the border title and the model. For example, a stored count of 0 plus 5 new nets
	 * gives the title "Clock Domain Nets (5)".
	 */
	public int addNetsToTree(Collection<Selectable> col, HTree tree)
	{
		int count = addNets(col, tree);
		Integer intCount = m_itemCount.get(tree);
		m_itemCount.put(tree, intCount + count);
		updateCountLabels();
		notifyModelChanged(tree);
		return count;
	}
	
	private int addNets(Collection<Selectable> nets, HTree tree)
	{
		// The count is the collection size, so every element is expected to become exactly one
		// node.
		int count = nets.size();
		DefaultMutableTreeNode topNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
		ArrayList<TreePath> paths = m_addedItems.get(tree);
		
		for (Selectable sel : nets)
		{
			AHNet net = (AHNet) sel;
			// Leaf nodes, since allowsChildren is false; each new path is recorded so
			// notifyModelChanged can select it.
			DefaultMutableTreeNode node = new ItemsTreeNode(net, false);
			topNode.add(node);
			TreePath tp = new TreePath(node.getPath());
			paths.add(tp);
		}
		
		return count;
	}
	
	/**
	 * Tells the unwrapped model that the whole structure under the root changed. It then adds the
	 * recorded paths to the selection with the guard flag set, so updateSelection ignores the
	 * resulting events.
	 */
	private void notifyModelChanged(HTree tree)
	{
		DefaultTreeModel model = getDefaultTreeModel(tree);
		DefaultMutableTreeNode topNode = (DefaultMutableTreeNode) model.getRoot();
		model.nodeStructureChanged(topNode);
		
		ArrayList<TreePath> paths = m_addedItems.get(tree);
		if (paths.size() > 0)
		{
			TreePath[] pathArray = new TreePath[paths.size()];
			pathArray = paths.toArray(pathArray);
			m_updateSelection = true;
			tree.addSelectionPaths(pathArray);
			m_updateSelection = false;
			paths.clear();
		}
		
		paths.clear();
	}
	
	/**
	 * Walks child nodes depth-first, descending into bus nodes and collecting every other
	 * Selectable user object; the bus objects themselves are not collected.
	 */
	private void getItemsFromTree(DefaultMutableTreeNode parentNode, ArrayList<Selectable> sel)
	{
		Enumeration iter = parentNode.children();
		while (iter.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) iter.nextElement();
			Object obj = (Object) node.getUserObject();
			if (obj instanceof AHBus)
			{
				getItemsFromTree(node, sel);
			}
			else if (obj instanceof Selectable)
			{
				sel.add((Selectable) obj);
			}
		}
	}
	
	private void updateCountLabels()
	{
		// The title reads the count stored for the found-items tree.
		m_foundItemsPanel.setBorder(new HTitledBorder("Clock Domain Nets" + " (" + String.valueOf(m_itemCount.get(m_foundItemsTree)) + ")"));
	}
	
	/**
	 * Called on expansion. If the expanded node is itself selected, all its direct children are
	 * added to the selection, with the guard flag set around the call.
	 */
	private void AddChildSelection(HTree tree, TreePath expandedPath)
	{
		if (tree.getSelectionModel().isPathSelected(expandedPath))
		{
			ArrayList<TreePath> treePaths = new ArrayList<TreePath>();
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) expandedPath.getLastPathComponent();
			Enumeration iter = treeNode.children();
			while (iter.hasMoreElements())
			{
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) iter.nextElement();
				TreePath tp = new TreePath(child.getPath());
				treePaths.add(tp);
			}
			
			if (treePaths.size() > 0)
			{
				TreePath[] pathArray = new TreePath[treePaths.size()];
				pathArray = treePaths.toArray(pathArray);
				
				m_updateSelection = true;
				tree.addSelectionPaths(pathArray);
				m_updateSelection = false;
			}
		}
	}
	
	/**
	 * Runs on every selection change. For each selected bus node that is expanded, its children
	 * are added to the selection; collapsed buses add nothing. The batch is applied only when it
	 * holds between 1 and 999 paths, so a very large bus leaves the selection unchanged.
	 */
	private void updateSelection(HTree tree)
	{
		if (m_updateSelection)
		{
			return;
		}
		TreePath[] paths = tree.getSelectionPaths();
		if (paths == null)
		{
			return;
		}
		ArrayList<TreePath> treePaths = new ArrayList<TreePath>();
		ArrayList<TreePath> pathsToAdd = new ArrayList<TreePath>();
		for (TreePath path : paths)
		{
			boolean isExpanded = tree.isExpanded(path);
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
			Object object = treeNode.getUserObject();
			// select the children of expanded bus nodes
			if (object instanceof AHBus)
			{
				Enumeration iter = treeNode.children();
				while (iter.hasMoreElements())
				{
					DefaultMutableTreeNode child = (DefaultMutableTreeNode) iter.nextElement();
					TreePath tp = new TreePath(child.getPath());
					if (isExpanded)
					{
						pathsToAdd.add(tp);
					}
				}
			}
		}
		
		for (TreePath path : pathsToAdd)
		{
			treePaths.add(path);
		}

		if (treePaths.size() > 0 && treePaths.size() < 1000)
		{
			TreePath[] pathArray = new TreePath[treePaths.size()];
			pathArray = treePaths.toArray(pathArray);

			m_updateSelection = true;
			tree.addSelectionPaths(pathArray);
			m_updateSelection = false;
		}
	}
	
	/**
	 * Takes effect on the next matching SHOW_OBJECTS event; the current tree contents are not
	 * re-filtered.
	 */
	public void updateFilterByNet(AHNet filterByNet)
	{
		m_filterByNet = filterByNet;
	}
	
	@Override
	public void handleTclEvent(HTclEvent event)
	{
		RDITclEventType eventType = (RDITclEventType) event.getType();
		
		if (eventType == RDITclEventType.SHOW_OBJECTS)
		{
			// Option strings come from data pointer 1; a last option that does not start with "-"
			// is read as the result name.
			StringVector opt = new StringVector(event.getDataCPtr(1), false);
			ArrayList<String> options = opt.getAllStrings();
			if (options.size() > 0 && !options.get(options.size() - 1).startsWith("-"))
			{
				// Events from other show_objects calls, or any arriving before a search has set a
				// name, are ignored.
				if (m_findName == null || m_findName.compareTo(options.get(options.size() - 1)) != 0)
				{
					return;
				}
				
				// Marks that a matching event arrived, so endTask does not report an empty result
				// a second time.
				m_hasTclEvent = true;

				HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());
				m_objs = new ArrayList<Selectable>();
				
				HTclAnyIter iter = vec.createIter();
				SelectableType seltype = null;
				while (iter.hasNext())
				{
					Selectable sel = iter.next().getSelectable(m_design);
					if (sel == null)
					{
						continue;
					}
					
					// A terminal is replaced by its signal when the design's signal tree has one;
					// otherwise the terminal itself is kept.
					if (sel instanceof Terminal)
					{
						Signal sig = m_design.getSignalTree().getSignal((Terminal) sel);
						if (sig != null)
						{
							sel = sig;
						}
					}
					
					// The first object fixes the expected type. A later object of a different type
					// writes an error string into the vector at data pointer 2 and empties the
					// result, which then takes the "Nothing found" branch.
					if (seltype == null)
					{
						seltype = sel.getObjectType();
					}
					else if (!seltype.equals(sel.getObjectType())) // found multiple objects
					{
						StringVector retVal = new StringVector(event.getDataCPtr(2), false);
						retVal.pushBack("Multiple object types found. Please supply objects of one type to display.");
						m_objs.clear();
						break;
					}
					
					m_objs.add(sel);
				}
				
				if (m_objs.size() > 0)
				{
					// Sorting works on a copy, and the sorter's result becomes m_objs.
					ArrayList<Selectable> sortedObjs = new ArrayList<Selectable>(m_objs);
					m_objs = m_sorter.sort(sortedObjs);
					
					//filter clocks against specified routed net
					NetVector netVector = new NetVector();
					for (Selectable selectable : m_objs) 
					{	
						if(selectable instanceof AHNet)
						{
							netVector.pushBack ((AHNet)selectable);
						}
					}
					
			        DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());				
					
					// When a filter net is set and at least one net was found,
					// filterClocksInNetRegion narrows netVector and its nets replace m_objs;
					// otherwise the sorted list is used unchanged.
					if(netVector.size() > 0 &&   m_filterByNet != null)
					{
						mgr.filterClocksInNetRegion(m_filterByNet,netVector);
						m_objs = (Collection<Selectable>) (Collection) netVector.getAllNets();
					}
					
					addToFoundItemsList();
				}
				else
				{
					// An empty result still clears the tree before the message is shown.
					addToFoundItemsList();
					String caption = m_clkTypeCombo.getSelectedValue();
					String msg = "Nothing found for: " + caption;
					HOptionPane.showMessageDialog(this, msg, "Find", HOptionPane.INFORMATION_MESSAGE);
				}
			}
		}
	}
	
	private DefaultTreeModel getDefaultTreeModel(HTree tree)
	{
		// The tree model may sit inside JIDE filtering or sorting wrappers; this unwraps it to the
		// DefaultTreeModel underneath, so nodeStructureChanged reaches the real model.
		return (DefaultTreeModel) TreeModelWrapperUtils.getActualTreeModel(tree.getModel(),
				DefaultTreeModel.class);
	}
	
	/**
	 * Long task behind find(). Its constructor picks the result name, runTask issues the Tcl
	 * command, and endTask handles the case where no matching event came back. It cannot be
	 * cancelled.
	 */
	private class FindClockDomainTask extends MsgLongTask 
	{			
		public FindClockDomainTask() 
		{
			// The random suffix gives each search a distinct name, such as "CLK_NET0.731...", so
			// handleTclEvent can tell its own event from earlier or unrelated ones.
			m_findName = "CLK_NET" + Math.random();
		}
		@Override
		public String getTaskTitle()
		{
			return "Find Nets as Clock Domains";
		}
	
		@Override
		public String getTaskInitialMessage() 
		{
			return "Finding Nets as Clock Domains...";
		}
	
		@Override
		public boolean canCancelTask()
		{
			return false;
		}
		
		@Override
		public void runTask() throws CommandFailedException 
		{
			// Clears results from the previous search and resets the event flag before issuing the
			// new command.
			if (m_objs != null)
			{
				m_objs.clear();
			}
			m_hasTclEvent = false;
			CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
	        DebugCoreMgr coreMgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
	        coreMgr.setFindResultName(m_findName);
	        
	        // With hierarchical search checked and GLOBAL_CLOCK selected, the command becomes
	        // show_objects -name CLK_NET0.5 [get_nets -hierarchical -filter {TYPE ==
	        // "GLOBAL_CLOCK"}].
	        String sCmd = "show_objects -name " + m_findName + " [get_nets " + (m_hierSearchCheck.isSelected() ? "-hierarchical " : "") + "-filter {TYPE == \"";
	        // The last combo entry is not a net type itself, so it expands to an OR of the three
	        // real types.
	        if (m_clkTypeCombo.isLastItemSelected())
	        {
	        	sCmd += "GLOBAL_CLOCK\" || TYPE == \"LOCAL_CLOCK\" || TYPE == \"REGIONAL_CLOCK\"}]"; 
	        }
	        else
	        {
	        	sCmd += m_clkTypeCombo.getSelectedValue() + "\"}]";	
	        }
	        cmdProc.execDontEchoTclCommand(sCmd);
		}
		
		@Override
		public void endTask(int state) 
		{
	    	// With no matching event, the tree is emptied, the count reset and the user told that
	    	// nothing was found.
	    	if (!m_hasTclEvent)
	    	{
	    		// there are no objects found clear the list
	    		m_foundItemsTopTreeNode.removeAllChildren();
	    		m_itemCount.put(m_foundItemsTree, 0);
	    		updateCountLabels();
	    		notifyModelChanged(m_foundItemsTree);
	    		String caption = m_clkTypeCombo.getSelectedValue();
	    		String msg = "Nothing found for: " + caption;
	    		HOptionPane.showMessageDialog(PickClockDomainNetDialog.this, msg, "Find", HOptionPane.INFORMATION_MESSAGE);
	    	}
	    	// Runs in every case, so the info text names the current clock type.
	    	updateMessagePanel();
		}
	}
	
	/**
	 * Tree node labelled with the element's full hierarchical name at top level, but with the
	 * plain user-object text when its parent holds a bus.
	 */
	private class ItemsTreeNode extends DefaultMutableTreeNode
	{
		public ItemsTreeNode(Object userObject, boolean allowsChildren)
		{
			super(userObject, allowsChildren);
		}
		
		@Override
		public String toString()
		{
			Object obj = getUserObject();
			if (obj != null && obj instanceof AHElement)
			{
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) getParent();
				
				if (parentNode != null && parentNode.getUserObject() instanceof AHBus)
				{
					return super.toString();
				}

				return m_projTab.getNetlist().getHierName((AHElement) obj);
			}
			return super.toString();
		}
	}
	
	/**
	 * Draws every node with the clock icon. A bus label gets its child count appended, so a bus
	 * with 4 children shows " (4)", and the parenthesized part is grayed.
	 */
	private class TreeRenderer extends HTreeUtils.CellRenderer
	{
	    @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	    {
	    	DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
	    	Selectable s = (Selectable) node.getUserObject();
	      
	    	super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	    	// set the icon
	    	setIcon(HIcon.CLOCK.getIcon( ));
	    	return this;
	    }
	    
	    @Override
		protected void customizeStyledLabel (JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	    {
	    	super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);
	    	DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
	    	Selectable s = (Selectable) node.getUserObject();
	    	String str = getText();
	    	if(s instanceof AHBus)
	    	{
	    		str += " (" + node.getChildCount() + ")";
	    		setText(str);
	    	}
	    	SwingUtils.setTextInParensGray(this);
	    }
	}
	
	/**
	 * Reruns the search whenever it is toggled, so the results follow the hierarchical setting.
	 */
	private class ClockNetCheckBox extends HCheckBox implements ActionListener
	{
		public ClockNetCheckBox(String caption, boolean checked, HResource resource)
		{
			super(caption, checked, resource);
			addActionListener(this);
		}
		
		@Override
		public void actionPerformed(ActionEvent event)
		{
			find();
		}
	}
	
	private class ClockTypeComboBox extends HComboBox implements ActionListener
	{
		String tip = "Select a Clock Domain type";
		public ClockTypeComboBox()
		{
			super(PAResourceOtoP.PickClockDomainNetDialog_SELECT_CLOCK_DOMAIN_TYPE);
			init();
		}
		
		/**
		 * Fills the combo from ClockType in declaration order and selects the first entry before
		 * the listener is attached, so filling it does not start a search.
		 */
		public void init()
		{
			removeAllItems();
			for (ClockType type : ClockType.values())
			{
				addItem(type);
			}
			setSelectedIndex(0);
    		addActionListener(this);
    	}
		@Override
		public Dimension getPreferredSize()
		{
			// Fixed width of 120 with the default height.
			return new Dimension(120, super.getPreferredSize().height);
		}
		@Override
		public void actionPerformed(ActionEvent event)
		{
			// The message is updated before find, so the text names the new type while the search
			// runs.
			updateMessagePanel();
			find();
		}
		
		/**
		 * True when the last ClockType entry, ALL_CLOCK, is selected.
		 */
		public boolean isLastItemSelected() 
		{
			return getSelectedIndex() == getItemCount()-1;
		}
	}
	
	/**
	 * Shared by both toolbar buttons: the "expand_all" command expands the whole tree, and any
	 * other command collapses it.
	 */
	private class ExpandCollapseAction extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if ("expand_all".equals(e.getActionCommand()))
			{
				m_foundItemsTree.expandAll();
			}
			else
			{
				m_foundItemsTree.collapseAll();
			}
		}
	}
	
	/**
	 * Panel hosting the found-items tree. Its constructor creates the root node, the model and the
	 * tree, which the dialog's fields then point to.
	 */
	private class ClockNetTreePanel extends PASelectableTreePanel
	{
		String tip = "Clock Domain Nets Tree";
		public ClockNetTreePanel(ProjectTab projTab)
		{
			super(projTab, PAResourceOtoP.PickClockDomainNetDialog_CLOCK_DOMAIN_NETS_TREE);
			createTreeModel();
			setBorder(new HTitledBorder("Clock Domain Nets"));
		}
		
		private void createTreeModel()
		{
			// The root holds the project and is hidden; nets become its direct children.
			m_foundItemsTopTreeNode = new HTreeNode(m_projTab.getProject(), true);
			m_treeModel = new HTreeModel<>(m_foundItemsTopTreeNode);
			setModel(m_treeModel);
			
			_initTree( );    
		}
		
		public void _initTree()
		{
			m_foundItemsTree = new HTree( m_treeModel, getResource( ) ) {
				// Labels come from node.toString, so the tree shows ItemsTreeNode's hierarchical
				// naming.
				@Override
				public String getNodeName(DefaultMutableTreeNode node,
						boolean isSelected, boolean hasFocus) {
					return node.toString( );
				}
			};

			m_foundItemsTree.setCellRenderer(new TreeRenderer());
			m_foundItemsTree.setRootVisible(false);
			m_foundItemsTree.setShowsRootHandles(true);
			// Single selection, which getPickedItem relies on when it reads one selection path.
			m_foundItemsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			m_foundItemsTree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener()
			{
				@Override
				public void valueChanged(TreeSelectionEvent e)
				{
					updateSelection(m_foundItemsTree);
				}
			});

			m_foundItemsTree.addTreeExpansionListener(new TreeExpansionListener()
			{
				@Override
				public void treeExpanded(TreeExpansionEvent event)
				{
					AddChildSelection(m_foundItemsTree, event.getPath());
				}

				@Override
				public void treeCollapsed(TreeExpansionEvent event)
				{
				}
			});
		}
		
		/**
		 * Left empty, so the tree's popup menu gets no items from this panel.
		 */
		@Override
		protected void initPopup(JPopupMenu popup)
		{
		}
		
		@Override
		public Filterable getFilterable()
		{
			// The search panel filters this tree.
			return m_foundItemsTree;
		}
	}
}
