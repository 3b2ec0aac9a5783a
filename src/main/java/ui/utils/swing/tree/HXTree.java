/*
 * Wraps whatever model it is given in a quick-filter field's filterable display model, so the tree
 * always shows the filtered view. It also remembers which nodes are expanded as root-to-node
 * chains of node text, so expansion can be saved and reapplied when filters or search text change.
 * It expands and collapses the tree one depth at a time, and it records user clicks,
 * expand/collapse toggles and some keys for STR. The listeners and processEvent store the last
 * mouse event, key event or path in shared fields and then call HSTRUtils.processSTREvent;
 * getRobotCommand builds a command from those fields and resets them.
 */
package ui.utils.swing.tree;

import com.jidesoft.filter.Filter;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTree;

import ui.data.Selectable;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.tree.animation.HAnimatedTreeUI;

/**
 * A {@link JXTree} with quick filtering, expansion state handling and STR recording support.
 */
public class HXTree extends JXTree
	implements
		iResourceComponent,
		iSTRComponent,
		TreeExpansionListener,
		Filterable<QuickTreeFilterField,TreeModel>
{
	/**
	 * Created on first use by getFilterField. Once setModel has run with a non-null model, its
	 * display model is the model the tree actually shows.
	 */
	private HQuickTreeFilterField m_filterField;
	/**
	 * Each entry is the toString chain from the root to one expanded node. saveExpandedState
	 * replaces the whole list, and an empty list makes restoreExpandedState do nothing.
	 */
	private List<String[]> m_expandedState = new ArrayList<>();
	/**
	 * When false, doFind does nothing, so the JXTree find action is switched off.
	 */
	private boolean m_isSearchable = true;
	private HResource m_resource;

	public HXTree(HResource resource)
	{
		_init(resource);
	}

	public HXTree(String name, HResource resource)
	{
		// _init runs first and may name the tree after the resource's enum name; the explicit name
		// set next then overrides that.
		this(resource);

		setName(name);
	}

	public HXTree(String name, TreeModel model, HResource resource)
	{
		this(model,resource);

		setName(name);
	}

	public HXTree(TreeModel model, HResource resource)
	{
		// The JTree constructor passes the model to the overridden setModel, so it is already
		// wrapped by the filter field before _init runs.
		super(model);

		_init(resource);
	}

	@Override
	public Color getSelectionForeground()
	{
		if (HSystem.upgradeLookAndFeel())
		{
			return HColorUtils.getLabelForeground();
		}

		return super.getSelectionForeground();
	}

	@Override
	public HQuickTreeFilterField getFilterField()
	{
		if (m_filterField == null)
		{
			m_filterField = createFilterField();
		}

		return m_filterField;
	}

	@Override
	public void addFilter(Filter filter)
	{
		// Before any non-null model has been set there is no display model, so adding, removing or
		// clearing a filter is silently ignored.
		if (getFilterField().getDisplayTreeModel() != null)
		{
			getFilterField().getDisplayTreeModel().addFilter(filter);
		}
	}

	@Override
	public void removeFilter(Filter filter)
	{
		if (getFilterField().getDisplayTreeModel() != null)
		{
			getFilterField().getDisplayTreeModel().removeFilter(filter);
		}
	}

	@Override
	public void clearFilters()
	{
		if (getFilterField().getDisplayTreeModel() != null)
		{
			getFilterField().getDisplayTreeModel().clearFilters();
		}
	}

	public void saveExpandedState()
	{
		m_expandedState = getExpandedState();
	}

	public void restoreExpandedState()
	{
		// An empty saved list leaves the tree untouched; setExpandedState would otherwise collapse
		// everything first.
		if (!m_expandedState.isEmpty())
		{
			setExpandedState(m_expandedState);
		}
	}

	public void addAnimatedTreeUI()
	{
		setUI(new HAnimatedTreeUI());
	}

	public void setSearchable(boolean isSearchable)
	{
		m_isSearchable = isSearchable;
	}

	@Override
	protected void doFind()
	{
		if (m_isSearchable)
		{
			super.doFind();
		}
	}

	private void _init(HResource resource)
	{
		// Registering itself as expansion listener is what lets treeExpanded and treeCollapsed
		// turn toggle clicks into STR commands.
		addTreeExpansionListener(this);

		setResource(resource);

		setRowHeight(HLookAndFeelUtils.getTreeRowHeight());

		HSTRUtils.registerComponent(this);
	}

	private void setExpandedState(List<String[]> expandedState)
	{
		// The root must be a DefaultMutableTreeNode. Once the filter wraps the model, this is the
		// display model's root.
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)getModel().getRoot();

		if (expandedState != null)
		{
			// Collapsing first means only the stored paths end up expanded. Stored paths whose
			// names no longer resolve are skipped.
			collapseAll();

			for (String[] strPath : expandedState)
			{
				TreePath nodePath = getTreePathFromNames(rootNode, strPath);

				if (nodePath != null)
				{
					expandPath(nodePath);
				}
			}
		}
	}

	/**
	 * Returns a list of string representations of the nodes (from root on down) for all nodes expanded (visible)
	 * starting at the top (the top node is assumed to be visible).
	 *
	 * @return a List of node name paths, one per expanded node
	 */
	public List<String[]> getExpandedState()
	{
		ArrayList<String[]> expandedNodes = new ArrayList<>();

		// With no model an empty list is returned, and restoring that list changes nothing.
		if (getModel() == null)
		{
			return expandedNodes;
		}

		DefaultMutableTreeNode topNode = (DefaultMutableTreeNode)getModel().getRoot();
		// For the root, getPath is a single-element array, so topPath is just the root.
		TreeNode[] nodes = topNode.getPath();
		TreePath topPath = new TreePath(nodes);

		@SuppressWarnings("unchecked")
		Enumeration<TreePath> expNodesEnum = getExpandedDescendants(topPath);

		// JTree returns null rather than an empty enumeration when topPath itself is not expanded.
		// Example: an expanded root R with expanded child A gives [["R"], ["R","A"]].
		while (expNodesEnum != null && expNodesEnum.hasMoreElements())
		{
			TreePath nodePath = expNodesEnum.nextElement();
			String[] strPath = treePathToStringPath(nodePath);
			expandedNodes.add(strPath);
		}

		return expandedNodes;
	}

	public String[] treePathToStringPath(TreePath nodePath)
	{
		// Every path component must be a DefaultMutableTreeNode. Siblings with equal text give
		// equal string paths and cannot be told apart.
		int pathCount = nodePath.getPathCount();
		String[] strPath = new String[pathCount];

		for (int element = 0; element < pathCount; element++)
		{
			Object pathElem = nodePath.getPathComponent(element);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)pathElem;
			String nodeName = node.toString();
			strPath[element] = nodeName;
		}

		return strPath;
	}

	public TreePath getTreePathFromNames(DefaultMutableTreeNode node, String[] strPath)
	{
		int pathCount = strPath.length;
		TreeNode[] nodes = new TreeNode[pathCount];
		TreePath treePath = null;
		boolean found = false;

		// strPath[0] is matched against node itself, then each later name against a child of the
		// last match. Example: {"R","A"} from R matches R, finds child A, matches it at the last
		// index and yields the path R→A. If a child is missing, node becomes null and the loop
		// ends with found still false. An empty array also returns null.
		for (int element = 0; element < pathCount && node != null; element++)
		{
			String nodeName = node.toString();
			String name = strPath[element];

			// Null-safe equality, so a node whose toString is null can match a null name.
			if (nodeName == null ? name == null : nodeName.equals(name))
			{
				nodes[element] = node;

				if (element == pathCount - 1)
				{
					found = true;
					break;
				}

				node = findChild(node, strPath[element+1]);
			}
		}

		if (found)
		{
			treePath = new TreePath(nodes);
		}

		return treePath;
	}

	/**
	 * Returns the first child whose toString equals name, so the first of several equally named
	 * siblings wins, or null if none match.
	 */
	private DefaultMutableTreeNode findChild(DefaultMutableTreeNode parent,
										   String name)
	{
		DefaultMutableTreeNode foundNode = null;

		Enumeration children = parent.children();

		while (children.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
			String nodeName = node.toString();

			if (nodeName.equals(name))
			{
				foundNode = node;
				break;
			}
		}

		return foundNode;
	}

	/**
	 * Determines the tree node at the given location.
	 *
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @return the last component of the path at that location or null if there is no
	 * node at that location.
	 */
	public Object getTreeNodeForLocation(int x, int y)
	{
		TreePath treePath = getPathForLocation(x,y);

		if (treePath == null)
		{
			return null;
		}

		return treePath.getLastPathComponent();
	}

	/**
	 * Recursively expands the given node.
	 * @param node The node to be expanded.
	 * @param isExpandFirstKidOnly If true, only the first child of the node is expanded recursively.
	 */
	public void expandNode(DefaultMutableTreeNode node, boolean isExpandFirstKidOnly)
	{
		if (!isExpandFirstKidOnly)
		{
			expandNode(node);
			return;
		}

		// The one-arg overload expands everything under that first child. The node itself is
		// expanded whether or not it has children.
		int kidCount = node.getChildCount();

		if (kidCount > 1)
		{
			kidCount = 1;
		}

		for (int ii = 0; ii < kidCount; ii++)
		{
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode)node.getChildAt(ii);

			// Children that do not allow children are skipped and not recursed into.
			if (kid.getAllowsChildren())
			{
				expandNode(kid);
			}
		}

		TreePath path = new TreePath(node.getPath());

		if (!isExpanded(path))
		{
			expandPath(path);
		}
	}

	public void expandNode(DefaultMutableTreeNode node)
	{
		// Depth first: every descendant that allows children is expanded before this node itself.
		int kidCount = node.getChildCount();

		for (int i = 0; i < kidCount; i++)
		{
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode)node.getChildAt(i);

			if (kid.getAllowsChildren())
			{
				expandNode(kid);
			}
		}

		TreePath path = new TreePath(node.getPath());

		if (!isExpanded(path))
		{
			expandPath(path);
		}
	}

	public void expandFirstLevel()
	{
		// Only direct children of the root are expanded; their own children keep their state.
		DefaultMutableTreeNode top = (DefaultMutableTreeNode)getModel().getRoot();

		for (int i = 0; i < top.getChildCount(); i++)
		{
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode)top.getChildAt(i);

			TreePath path = new TreePath(kid.getPath());
			expandPath(path);
		}
	}

	public void expandNext()
	{
		// Finds the shallowest depth, as a path count that includes the root, at which a non-leaf
		// node is still collapsed, then expands every non-leaf node at that depth. Example: with
		// the root expanded and its child A collapsed, A's path count is 2, so all non-leaf
		// children of the root are expanded. If nothing collapsed is found below depth 10, the
		// seed 10 is used as the level.
		DefaultMutableTreeNode top = (DefaultMutableTreeNode)getModel().getRoot();
		int level = findHighestCollapsedNode(top, 10);
		expandLevel(top, level);
	}

	/**
	 * Only descends through expanded nodes, so collapsed nodes below a collapsed ancestor are not
	 * counted; the minimum path count found so far is carried through the recursion.
	 */
	private int findHighestCollapsedNode(DefaultMutableTreeNode top, int level)
	{
		int eLevel = level;

		for (int i = 0; i < top.getChildCount(); i++)
		{
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode)top.getChildAt(i);

			if (!kid.isLeaf())
			{
				TreePath path = new TreePath(kid.getPath());

				if (isCollapsed(path))
				{
					int count = path.getPathCount();

					if (count < eLevel)
					{
						eLevel = count;
					}
				}
				else  // Node is expanded
				{
					eLevel = findHighestCollapsedNode(kid, eLevel);
				}
			}
		}

		return eLevel;
	}

	/**
	 * Visits non-leaf nodes above the target depth whatever their expanded state, and stops at the
	 * target depth without visiting the children of nodes there.
	 */
	private void expandLevel(DefaultMutableTreeNode top, int level)
	{
		for (int i = 0; i < top.getChildCount(); i++)
		{
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode)top.getChildAt(i);

			if (!kid.isLeaf())
			{
				TreePath path = new TreePath(kid.getPath());

				if (path.getPathCount() == level)
				{
					expandPath(path);
				}
				else
				{
					expandLevel(kid, level);
				}
			}
		}
	}

	/**
	 * Expands each collapsed non-leaf child of top and recurses into children that are already
	 * expanded.
	 */
	private void expandNext(DefaultMutableTreeNode top)
	{
		for (int i = 0; i < top.getChildCount(); i++)
		{
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode)top.getChildAt(i);

			if (!kid.isLeaf())
			{
				TreePath path = new TreePath(kid.getPath());

				if (isExpanded(path))
				{
					expandNext(kid);
				}
				else
				{
					expandPath(path);
				}
			}
		}
	}

	public void collapseNext()
	{
		// Finds the deepest expanded non-leaf node reachable through expanded nodes and collapses
		// every expanded node at that path count. Example: root→A (2)→B (3), both expanded, gives
		// level 3, so B is collapsed. With nothing expanded the level stays 0; no path count is 0,
		// so nothing collapses.
		DefaultMutableTreeNode top = (DefaultMutableTreeNode)getModel().getRoot();

		int level = findDeepestExpandedNode(top,0);
		collapseLevel(top, level);
	}

	private int findDeepestExpandedNode(DefaultMutableTreeNode top, int level)
	{
		int eLevel = level;

		for (int i = 0; i < top.getChildCount(); i++)
		{
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode)top.getChildAt(i);

			if (!kid.isLeaf())
			{
				TreePath path = new TreePath(kid.getPath());

				if (isExpanded(path))
				{
					int count = path.getPathCount();

					if (count > eLevel)
					{
						eLevel = count;
					}

					eLevel = findDeepestExpandedNode(kid, eLevel);
				}
			}
		}

		return eLevel;
	}

	/**
	 * Nodes at the target depth that are already collapsed fall into the else branch and are
	 * searched further down.
	 */
	private void collapseLevel(DefaultMutableTreeNode top, int level)
	{
		for (int i = 0; i < top.getChildCount(); i++)
		{
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode)top.getChildAt(i);

			if (!kid.isLeaf())
			{
				TreePath path = new TreePath(kid.getPath());

				if (path.getPathCount() == level && isExpanded(path))
				{
					collapsePath(path);
				}
				else
				{
					collapseLevel(kid, level);
				}
			}
		}
	}

	private void collapseNext(DefaultMutableTreeNode top)
	{
		// A collapsed non-leaf child collapses its parent unless that parent is the root, expanded
		// children are recursed into, and a top with only leaf children is collapsed itself.
		boolean allLeaf = true;

		for (int i = 0; i < top.getChildCount(); i++)
		{
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode)top.getChildAt(i);

			if (!kid.isLeaf())
			{
				allLeaf = false;
				TreePath path = new TreePath(kid.getPath());

				if (!isExpanded(path))
				{
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode)kid.getParent();

					if (!parent.equals(getModel().getRoot()))
					{
						collapsePath(new TreePath(parent.getPath()));
					}
				}
				else
				{
					collapseNext(kid);
				}
			}
		}

		if (allLeaf)
		{
			collapsePath(new TreePath(top.getPath()));
		}
	}

	/**
     * Invoked lazily by getFilterField to create the filter field.
     *
     * @return a new {@code HQuickTreeFilterField}
     */
	protected HQuickTreeFilterField createFilterField()
	{
		return new HQuickTreeFilterField();
	}

	@Override
	public void setModel(TreeModel model)
	{
        if (model != null)
        {
        	// After this, getModel returns the filter field's FilterableTreeModel, not the model
        	// passed in. A null model is passed through unwrapped.
        	HQuickTreeFilterField filterField = getFilterField();
            if (filterField != null)
            {
            	filterField.setTreeModel(model);
            	model = filterField.getDisplayTreeModel();
            }
        }

		super.setModel(model);
	}

	@Override
	public void setFiltersApplied(boolean apply)
	{
		// Finish or cancel any edit in progress before the filtered model changes.
		if (isEditing() && !getCellEditor().stopCellEditing())
		{
			getCellEditor().cancelCellEditing();
		}

		FilterableTreeModel model = getFilterField().getDisplayTreeModel();

		if (model != null)
		{
			// Expansion is captured as name paths before the filter toggle and expanded again
			// afterwards, so nodes that are still present keep their state.
			saveExpandedState();
			model.setFiltersApplied(apply);
			restoreExpandedState();
		}
	}

	//************************************************************
	// Filterable Implementation
	//************************************************************

	@Override
	public Collection<Selectable> filterChildren(Selectable parentSelectable)
	{
		return null;
	}

	@Override
	public void searchTextChanged(PropertyChangeEvent evt)
	{
		boolean newValueIsValid = (evt.getNewValue() instanceof String) && Strings.isValid((String)evt.getNewValue());
		boolean oldValueIsValid = (evt.getOldValue() instanceof String) && Strings.isValid((String)evt.getOldValue());

		// State is saved only when the search text changes from empty to non-empty, and restored
		// only when it goes back to empty. Example: "" to "ab" saves and expands all; "ab" to
		// "abc" only expands all; "abc" to "" restores.
		if (newValueIsValid != oldValueIsValid)
		{
			if (newValueIsValid)
			{
				saveExpandedState();
			}
			else
			{
				restoreExpandedState();
			}
		}

		if (newValueIsValid)
		{
			expandAll();
		}
	}

	@Override
	public int getMatchCount()
	{
		// Counts every node in the display model, root included, whose rendered text matches the
		// search text. It is 0 when there is no field, model or root.
		int matchCount = 0;
		HQuickTreeFilterField filterField = getFilterField();
		FilterableTreeModel model = filterField != null ? filterField.getDisplayTreeModel() : null;
		Object root = (model != null) ? (model.getRoot()) : null;

		if (root != null)
		{
			matchCount = countMatchingDescendants(root);
		}

		return matchCount;
	}

	private int countMatchingDescendants(Object node)
	{
		assert node != null;

		int matchCount = 0;
		HQuickTreeFilterField filterField = getFilterField();

		assert filterField != null;

		// Uses the renderer's text through convertElementToString, so a match is judged on what
		// the user sees, not on the node's toString.
		if (filterField.matches(filterField.convertElementToString(node)))
		{
			matchCount++;
		}

		FilterableTreeModel model = filterField.getDisplayTreeModel();

		assert model != null;

		// Recurses only through children the filtered display model currently exposes.
		for (int i = 0; i < model.getChildCount(node); i++)
		{
			matchCount += countMatchingDescendants(model.getChild(node, i));
		}

		return matchCount;
	}

	//************************************************************
	// iResourceComponent Implementation
	//************************************************************

    @Override
	public HResource getResource()
	{
    	return m_resource;
	}

	public void setResource(HResource resource)
	{
		this.m_resource = resource;
		
		// The resource's enum name is used only when the tree has no usable name yet, so an
		// explicit name always wins.
		if (resource!=null && !Strings.isValid(getName()))
		{
			setName(resource.getEnumName());
		}
	}

	//************************************************************
	// iSTRComponent Implementation
	//************************************************************

	private MouseEvent m_lastStrMouseEvent;
	/**
	 * Set by handleExpandControlClick and read by getRobotCommand, which checks them before the
	 * mouse event; _clearSTRVariables resets them.
	 */
	private TreePath m_lastStrTreePathExpanded;
	private TreePath m_lastStrTreePathCollapsed;
	private KeyEvent m_lastStrKeyEvent;
	/**
	 * The last event seen by processEvent. Expansion listeners check it to tell a mouse-press
	 * toggle from other expansions, and it is not reset by _clearSTRVariables.
	 */
	private AWTEvent m_lastStrEvent;
	/**
	 * When true, getRobotCommand builds a drag command instead of a select command.
	 */
	private boolean m_isDragMode;
	/**
	 * The callback handed to HSTRUtils.processSTREvent by the listeners and by
	 * handleExpandControlClick; it stays null until initSTRComponentListener runs.
	 */
	public Runnable m_strRunnable;

    @Override
	public void initSTRComponentListener(final Runnable r)
    {
    	m_strRunnable = r;

    	addMouseListener(new MouseAdapter()
    	{
    		@Override
			public void mousePressed(MouseEvent e)
    		{
    			// Clearing first keeps state left from an earlier event out of this one's command.
    			_clearSTRVariables();

    			if ( SwingUtils.isPopupTrigger(e) )
    			{
    				// Don't clear STR variables till in invokeLater() call!
    				SwingUtilities.invokeLater(() ->
					{
						_clearSTRVariables();

						m_lastStrMouseEvent = e;

						HSTRUtils.processSTREvent(r,false);

						_clearSTRVariables();
					});

    				return;
    			}

    			// Presses that do not land on a row are not recorded.
    			TreePath treePath = getPathForLocation(e.getX(), e.getY());

    			if (treePath == null)
    			{
    				return;
    			}

    			// A double-click press is skipped here; mouseClicked records it instead.
    			if (SwingUtils.isDoubleClick(e))
				{
    				_clearSTRVariables();
					return;
				}

				// getRobotCommand passes this event to the select or drag command.
				m_lastStrMouseEvent = e;

    			HSTRUtils.processSTREvent(r,false);

				_clearSTRVariables();
    		}

    		@Override
			public void mouseClicked(MouseEvent e)
    		{
    			// Only double clicks on a row are recorded here; single presses are handled in
    			// mousePressed.
    			if ( !SwingUtils.isDoubleClick(e) )
    			{
    				return;
    			}

    			TreePath treePath = getPathForLocation(e.getX(), e.getY());

    			if (treePath == null)
    			{
    				return;
    			}

				m_lastStrMouseEvent = e;

    			HSTRUtils.processSTREvent(r,false);
    		}
    	});

    	addKeyListener(new KeyAdapter()
    	{
    		@Override
			public void keyPressed(final KeyEvent e)
    		{
    			// Only Enter, Escape, Up and Down keys are recorded.
    			if (!SwingUtils.isEnterKeyEvent(e) && !SwingUtils.isEscapeKeyEvent(e) && !SwingUtils.isUpOrDownKeyEvent(e))
    			{
    				_clearSTRVariables();
    				return;
    			}

    			_clearSTRVariables();

    			// processFocusOwner runs before any command for this key is built or logged.
    			HSTRUtils.processFocusOwner();

    			String cmd = null;

    			if (SwingUtils.isEnterKeyEvent(e))
    			{
    				cmd = HRobotUtils.generateApplyEnterCommand(HXTree.this, true);
    			}
    			else if (SwingUtils.isEscapeKeyEvent(e))
    			{
    				cmd = HRobotUtils.generateApplyEscapeCommand(HXTree.this, true);
    			}
    			else
    			{
    				// Don't clear STR variables till in invokeLater() call!
    				SwingUtilities.invokeLater(() ->
					{
						_clearSTRVariables();

						m_lastStrKeyEvent = e;

						HSTRUtils.processSTREvent(r,false);

						_clearSTRVariables();
					});
    			}

    			// Only Enter and Escape set cmd. For Up or Down cmd stays null, and recording
    			// happens in the deferred task once the current event has been handled.
    			if (Strings.isValid(cmd))
    			{
    				HSTRUtils.log(HRobotUtils.construct(cmd,null));

    				_clearSTRVariables();
    			}
    		}
    	});
    }

    @Override
	public String getRobotCommand()
    {
    	String cmd;
    	
    	// Priority is expanded path, then collapsed path, then drag, then select. Fields are
    	// cleared afterwards, so a second call with no new event builds a select command from null
    	// events.
    	if (m_lastStrTreePathExpanded != null)
    	{
    		cmd = HRobotUtils.generateExpandTreeCommand(this, m_lastStrTreePathExpanded);
    	}
    	else if (m_lastStrTreePathCollapsed != null)
    	{
    		cmd = HRobotUtils.generateCollapseTreeCommand(this, m_lastStrTreePathCollapsed);
    	}
    	else
    	{
    		if (m_isDragMode)
    		{
        		cmd = HRobotUtils.generateDragTreeCommand(this, m_lastStrMouseEvent);
    		}
    		else
    		{
    			cmd = HRobotUtils.generateSelectTreeCommand(this, m_lastStrMouseEvent, m_lastStrKeyEvent);
    		}
    	}

		_clearSTRVariables();

    	return cmd;
    }

    private void _clearSTRVariables()
    {
    	m_lastStrMouseEvent = null;
    	m_lastStrTreePathExpanded = null;
    	m_lastStrTreePathCollapsed = null;
    	m_lastStrKeyEvent = null;
    	m_isDragMode = false;
    }

	@Override
	public void processEvent(AWTEvent e)
	{
		// Stored before super.processEvent, so expansion listeners fired while this event is
		// handled can see that it was a mouse press.
		m_lastStrEvent = e;

		if (!(e instanceof KeyEvent))
        {
			super.processEvent(e);
            return;
        }

		KeyEvent ke = (KeyEvent)e;

		if (SwingUtils.isControlDown(ke) && ke.getKeyCode()==KeyEvent.VK_A)
		{
			HSTRUtils.processFocusOwner();

			// VK_A is 0x41, which is 'A' as a char, so the command is built for 'a'. The key is
			// still passed to super.processEvent below.
			String cmd = HRobotUtils.generateTypeControlKeyCommand(this,Character.toLowerCase((char)ke.getKeyCode()));

			if (Strings.isValid(cmd))
			{
				HSTRUtils.log(HRobotUtils.construct(cmd,null));
			}
		}

		// Must be last!
        super.processEvent(e);
	}

    //************************************************************
	// TreeExpansionListener Implementation
	//************************************************************

	@Override
	public void treeExpanded(TreeExpansionEvent e)
	{
		// Expansions are ignored unless the last processed event was a mouse press, so
		// programmatic expansions done outside a press are not recorded.
		if (m_lastStrEvent == null)
		{
			return;
		}

		if (!(m_lastStrEvent instanceof MouseEvent))
		{
			return;
		}

		if (!SwingUtils.isMousePressed( (MouseEvent)m_lastStrEvent) )
		{
			return;
		}

		handleExpandControlClick(e.getPath() ,-1,-1);

		// Reset so that a second expansion during the same press is not recorded again.
		m_lastStrEvent = null;
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent e)
	{
		if (m_lastStrEvent == null)
		{
			return;
		}

		if (!(m_lastStrEvent instanceof MouseEvent))
		{
			return;
		}

		if (!SwingUtils.isMousePressed( (MouseEvent)m_lastStrEvent) )
		{
			return;
		}

		handleExpandControlClick(e.getPath(),-1,-1);

		m_lastStrEvent = null;
	}
	
	public void handleExpandControlClick(TreePath path, int mouseX, int mouseY)
	{
		_clearSTRVariables();

		// The path's state has already changed, so an expanded path means it was just expanded.
		if (isExpanded(path))
		{
			m_lastStrTreePathExpanded = path;
		}
		else
		{
			m_lastStrTreePathCollapsed = path;
		}

		// m_strRunnable is null unless initSTRComponentListener has run.
		HSTRUtils.processSTREvent(m_strRunnable,false);

		_clearSTRVariables();
	}

	//************************************************************
	// Tree Filter Implementation
	//************************************************************

	public class HQuickTreeFilterField extends QuickTreeFilterField
	{
		/**
		 * An inner class, so each field is bound to its tree and can use that tree's renderer and
		 * expansion methods.
		 */
		public HQuickTreeFilterField()
		{
			// Override these settings from QuickTreeFilterField
			setMatchesLeafNodeOnly(false);
			setKeepAllChildren(true);
		}

		public boolean matches(String s)
	    {
	        // A null string never matches. Unless the search is case-sensitive the input is
	        // lower-cased first, so "ABC" is compared as "abc".
	        return s!=null && compare(isCaseSensitive() ? s : s.toLowerCase(), getSearchingText());
	    }

		@Override
		public String convertElementToString(Object element)
		{
			TreeCellRenderer cellRenderer = HXTree.this.getCellRenderer();
			// A throwaway render as unselected, collapsed, non-leaf, row 0 and without focus, used
			// only to read the displayed text.
			Component rendererComponent =
				cellRenderer.getTreeCellRendererComponent(
					HXTree.this,	//tree  The JTree that is asking the renderer to paint; can be null
					element, 		//value The value returned by tree.getModel().getChild()
					false,			//selected Whether the node is selected
					false,			//expanded Whether the node is expanded
					false,			//leaf Whether the node is a leaf node
					0,				//row The row index of the node being rendered
					false);			//hasFocus	Whether the node has the focus

			if (rendererComponent instanceof JLabel)
			{
				return ((JLabel)rendererComponent).getText();
			}
			else
			{
				return super.convertElementToString(element);
			}
		}

		@Override
		public void applyFilter(String text)
		{
			// Expansion is captured before filtering and reapplied afterwards by name path. Nodes
			// the new filter drops are skipped, and an empty capture leaves the tree as the filter
			// left it.
			List<String[]> expandedState = HXTree.this.getExpandedState();
			super.applyFilter(text);
			if (!expandedState.isEmpty())
			{
				HXTree.this.setExpandedState(expandedState);
			}
		}
	}
}
