/*
 * Shows the system design hierarchy as a tree in a dockable internal frame, and takes row
 * highlighting from a shared selection manager rather than from Swing's own selection state. The
 * tree model and root node are obtained from the tab's RSBSystem, and node lookups are delegated
 * back to it. Selection events of type 1 queue matching objects, and an event of type 7 expands
 * and scrolls to the queued objects, then empties the queue. The system notifies the view before
 * and after a change, and the view saves and restores its expansion state around that change,
 * ignoring selection clearing in between. A right click builds a context menu from the current
 * selection.
 */
package ui.views.systembuilder;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.cmd.CommandsProcessor;
import ui.data.PASelectableType;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBReposBlock;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.model.SelectableTreeSelectionModel;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class SystemTreeView extends HInternalFrame
		implements HEventListener, HTclEventListener, RSBSystem.UpdateListener {
	private HTree m_tree;
	private transient SystemTab m_projTab;
	private HScrollPane m_scrollPane;
	private AbstractSearchablePanel m_searchablePanel;
	private JideButton m_autoScrollButton;
	/**
	 * Comes from the tab and serves as both the source of highlight state and an event source;
	 * this view's listener is removed again in cleanup.
	 */
	private transient SelectionMgr m_selection;

	/**
	 * Filled from type 1 selection events and consumed by expandNodes on a type 7 event;
	 * handleEvent never lets it grow past MAX_EXPAND entries.
	 */
	private ArrayList<Selectable> m_expandTreeNodes = new ArrayList<Selectable>();
	/**
	 * The collapse veto compares against this root, so it must be the same node object the shared
	 * model uses.
	 */
	private DefaultMutableTreeNode m_topTreeNode;
	private DefaultTreeModel m_treeModel;
	private static final int MAX_EXPAND = 100;
	/**
	 * False between the before and after notifications of an RSBSystem change; while false, the
	 * custom selection model ignores clearSelection and removeSelectionPaths.
	 */
	private boolean m_adjustSelection = true;
	private HCheckBox m_autoScrollCheckBox;

	public SystemTreeView(SystemTab sysTab) {
		super(PAViews.SYSTEM_HIERARCHY, sysTab);

		// Root and model belong to the design's system, so this view displays a model owned
		// elsewhere rather than building its own.
		m_topTreeNode = sysTab.getDesign().getSystem().getTopTreeNode();
		m_treeModel = sysTab.getDesign().getSystem().getTreeModel();

		String tip = "System Tree"; //$NON-NLS-1$
		m_tree = new HTree(m_treeModel, PAResourceQtoS.SystemTreeView_SYSTEM_TREE);
		m_projTab = sysTab;

		m_selection = m_projTab.getSelection();

		m_scrollPane = new HScrollPane(m_tree);
		m_scrollPane.setMinimumSize(new Dimension(100, 100));
		SwingUtils.setEmptyBorder(m_scrollPane);

		// Both the anonymous panel's initializer and getFilterable use m_scrollPane and m_tree, so
		// those must be built first; the search is run against the tree.
		add(m_searchablePanel = new AbstractSearchablePanel(PAResourceQtoS.SystemTreeView_SYSTEM_TREE) {
			{
				add(m_scrollPane);
			}
			public Filterable getFilterable() {
				return m_tree;
			}
		});
		// Runs after m_searchablePanel, m_tree and m_scrollPane are assigned, because the search
		// and collapse-all buttons are wired to them.
		createToolbar();
		add(m_toolBar, BorderLayout.NORTH);

		// After the tree is tied to the selection manager, its selection model is replaced with
		// one whose isRowSelected asks that manager.
		m_tree.setupSelection(m_selection, this);
		// new Selectable specific toggle selection model
		m_tree.setSelectionModel(new SystemTreeSelectionModel(m_tree));
		m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
		m_tree.setCellRenderer(new TreeRenderer(m_projTab));
		m_tree.setLargeModel(true);
		// Selection events arrive in handleEvent.
		m_selection.addEventListener(this);

		m_tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// The active selection is adjusted before showPopup because showPopup reads the
				// active selected object to decide which items to offer.
				if (SwingUtilities.isRightMouseButton(e)) {
					m_tree.adjustActiveSelection(e);
					showPopup(e);
				}
			}

			public void mouseClicked(MouseEvent e) {
				// The menu is built with no object list, and openSelectedItem is used to open
				// whatever is currently selected.
				if (SwingUtils.isDoubleClick(e)) {
					SystemBuilderMenu menu = new SystemBuilderMenu(m_projTab, null);
					menu.openSelectedItem();
				}
			}
		});

		m_tree.addTreeWillExpandListener(new javax.swing.event.TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
			}

			// Collapsing the root is vetoed, so the top level always stays expanded; expansion is
			// never vetoed.
			public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
				if (event.getPath().getLastPathComponent().equals(m_topTreeNode))
					throw new ExpandVetoException(event);
			}
		});
		// Registers for notifyRSBSystemChange calls around system changes.
		m_projTab.getSystem().addListener(this);
	}

	/**
	 * Can return null for an object that has no node; callers such as scrollTo and expandNodes
	 * check for this.
	 */
	public DefaultMutableTreeNode findTreeNode(Selectable obj) {
		return m_projTab.getDesign().getSystem().findTreeNode(obj);
	}

	/**
	 * Returns null when the node's user object is not a Selectable; isRowSelected passes that
	 * value straight to the selection manager.
	 */
	public Selectable getSelectableForPath(TreePath path) {
		DefaultMutableTreeNode netsNode = (DefaultMutableTreeNode) path.getLastPathComponent();
		if (netsNode.getUserObject() instanceof Selectable)
			return (Selectable) netsNode.getUserObject();
		else
			return null;
	}

	/**
	 * Empty means the root has no children, even if the system itself holds other data.
	 */
	public boolean isEmpty() {
		return m_topTreeNode.getChildCount() == 0;
	}

	public void updateDockableFrame(DockableFrame frame) {
		frame.setTabTitle("Design"); //$NON-NLS-1$
		super.updateDockableFrame(frame);

	}

	private void createToolbar() {
		m_toolBar = new HToolBar(PAViews.SYSTEM_HIERARCHY, m_baseTab);
		AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar, this, "_system_hierarchy"); //$NON-NLS-1$
		m_toolBar.createCollapseAllButton(m_tree, m_scrollPane, this, "_system_hierarchy"); //$NON-NLS-1$

		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				boolean scroll = false;
				if (source instanceof HToggleButton) {
					scroll = (!((HToggleButton) source).isSelected());
				} else if (source instanceof HCheckBoxMenuItem) {
					scroll = ((HCheckBoxMenuItem) source).isSelected();
				}
				if (scroll) {
					SelectionMgr sel = m_selection;
					if (sel.getNumOfObjects() == 0)
						return;

					Selectable active = (Selectable) sel.getActiveSelectedObject();
					if (scrollTo(active))
						return;

					Collection obj = sel.getAllSelectedObjects();
					for (Object obj1 : obj) {
						Selectable s = (Selectable) obj1;
						if (scrollTo(s))
							return;
					}
				}
			}
		};
		// Adds a toolbar button bound to the open-hierarchy-block command, with this view as its
		// context.
		m_toolBar.createCommandButton(PACommandNames.OPEN_HIERARCHY_BLOCK, this, "_system_hierarchy"); //$NON-NLS-1$

		String tip = "Auto scroll check box"; //$NON-NLS-1$
		ArrayList<HCheckBox> checkboxList = new ArrayList<HCheckBox>();
		// Starts checked, so auto-scroll is on by default; handleEvent reads this box, and its
		// action scrolls at once when it is turned on.
		m_autoScrollCheckBox = new HCheckBox(new AutoScrollCBAction(), PAResourceQtoS.SystemTreeView_AUTO_SCROLL_CHECK_BOX);
		m_autoScrollCheckBox.setSelected(true);
		checkboxList.add(m_autoScrollCheckBox);
		m_toolBar.createSettingsToggleButtonWithPopup(checkboxList);
	}

	/**
	 * Returns true only when obj is non-null and has a tree node, which lets callers try the
	 * active object first and fall back to the other selected objects.
	 */
	private boolean scrollTo(Selectable obj) {
		if (obj != null) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) findTreeNode(obj);

			if (treeNode != null) {
				m_tree.expandAndScrollTo(treeNode, m_scrollPane);
				return true;
			}
		}
		return false;
	}

	/**
	 * Type 1 events only record objects and type 7 events do the expansion, so a batch of
	 * selection events causes a single expand and scroll.
	 */
	public void handleEvent(HEvent event) {
		int eventType = event.getType();

		if (eventType == 1) {
			Object source = event.getSource();
			boolean autoScroll = true;
			// A non-null auto-scroll button takes precedence over the checkbox; if neither exists,
			// auto-scroll stays on.
			if (m_autoScrollButton != null) {
				autoScroll = m_autoScrollButton.isSelected();
			} else if (m_autoScrollCheckBox != null) {
				autoScroll = m_autoScrollCheckBox.isSelected();
			}

			// Events are ignored when the queue is full, when this view raised the selection
			// itself, or when auto-scroll is off.
			if (m_expandTreeNodes.size() >= MAX_EXPAND || source == this || !autoScroll) {
				return;
			}
			// Unchecked cast: the event object is taken to be a collection of Selectable.
			Collection<Selectable> arr = (Collection<Selectable>) event.getObject();
			for (Selectable object : arr) {

				SelectableType objType = object.getObjectType();
				// The check is repeated for each item so that a single large event cannot overfill
				// the queue; with 95 queued and 10 matching objects, only 5 are added.
				if (m_expandTreeNodes.size() >= MAX_EXPAND) {
					break;
				}
				// Only these seven object types are queued; objects of any other type in the event
				// are skipped.
				if ((objType == PASelectableType.RSB_BLOCK || objType == PASelectableType.RSB_NET
						|| objType == PASelectableType.RSB_INTERFACE_CONN
						|| objType == PASelectableType.RSB_EXTERNAL_INTERFACE
						|| objType == PASelectableType.RSB_BLOCK_INTERFACE || objType == PASelectableType.RSB_BLOCK_PORT
						|| objType == PASelectableType.RSB_EXTERNAL_PORT)) {
					m_expandTreeNodes.add(object);
				}
			}

		} else if (eventType == 7) {
			expandNodes();
			// Cleared only after expandNodes has read it, so the next batch starts empty.
			m_expandTreeNodes.clear();
			updateToolbar();
			repaint();
		}
	}

	public void handleTclEvent(HTclEvent event) {
	}

	/**
	 * The calls must come in pairs: a before call without a matching after call would leave
	 * selection clearing disabled and the saved expansion state unrestored.
	 */
	public void notifyRSBSystemChange(boolean isBefore) {
		if (isBefore) {
			m_adjustSelection = false;
			m_tree.saveExpandedState();
		} else {
			m_adjustSelection = true;
			m_tree.restoreExpandedState();
		}
	}

	/**
	 * makeVisible expands every ancestor of each found node. Objects without a node are skipped
	 * and do not count toward the limit. The view scrolls first to the first node found and then
	 * to the active object's node, so the active object is the one left in view when it has a
	 * node.
	 */
	private void expandNodes() {
		DefaultMutableTreeNode firstNode = null;
		int count = 0;
		for (Selectable sel : m_expandTreeNodes) {
			DefaultMutableTreeNode treeNode = findTreeNode(sel);
			if (treeNode == null)
				continue;
			if (firstNode == null)
				firstNode = treeNode;
			TreeNode[] nodes = treeNode.getPath();
			TreePath path = new TreePath(nodes);
			m_tree.makeVisible(path);
			// Post-increment: the loop stops only after MAX_EXPAND + 2 paths have been made
			// visible.
			if (count++ > MAX_EXPAND)
				break;
		}
		if (firstNode != null) {
			scrollToNode(firstNode);
			scrollToActive();
		}
		updateToolbar();
	}

	private void scrollToNode(DefaultMutableTreeNode treeNode) {
		m_tree.expandAndScrollTo(treeNode, m_scrollPane);
	}

	/**
	 * Scrolls only when the active object maps to a node; otherwise the earlier scroll position is
	 * kept.
	 */
	private void scrollToActive() {
		Selectable active = (Selectable) m_selection.getActiveSelectedObject();
		DefaultMutableTreeNode node = findTreeNode(active);
		if (node != null) {
			scrollToNode(node);
		}
	}

	/**
	 * Row highlighting is taken from the outer view's selection manager, so a row counts as
	 * selected exactly when its Selectable is selected there.
	 */
	class SystemTreeSelectionModel extends SelectableTreeSelectionModel {
		public SystemTreeSelectionModel(HTree tree) {
			super(tree);
		}

		public boolean isRowSelected(int row) {
			// The inherited m_tree is read through get() and may yield null, in which case no row
			// counts as selected.
			HTree tree = m_tree.get();
			if (tree != null) {
				TreePath path = tree.getPathForRow(row);
				if (path == null) {
					return false;
				}
				Selectable sel = getSelectableForPath(path);
				return SystemTreeView.this.m_selection.isSelected(sel);
			}
			return false;
		}

		/**
		 * Suppressed while a system change is in progress, so Swing-driven clears do not reach the
		 * shared selection.
		 */
		public void clearSelection() {
			if (m_adjustSelection)
				super.clearSelection();
		}

		public void removeSelectionPaths(TreePath[] paths) {
			if (m_adjustSelection)
				super.removeSelectionPaths(paths);
		}

	}

	/**
	 * Items are added in a fixed order, which sets the menu order. Most editing items are left out
	 * for a scoped block design, and the menu works on those selected objects that have one of the
	 * listed types.
	 */
	private void showPopup(MouseEvent e) {
		RSBSystem sys = m_projTab.getSystem();
		boolean isScopedBD = sys.isScopedBD();
		JPopupMenu popupMenu = new HPopupMenu();

		SelectableType[] types = new SelectableType[] { PASelectableType.RSB_BLOCK, PASelectableType.RSB_BLOCK_INTERFACE,
				PASelectableType.RSB_EXTERNAL_INTERFACE, PASelectableType.RSB_BLOCK_PORT, PASelectableType.RSB_EXTERNAL_PORT,
				PASelectableType.RSB_INTERFACE_CONN, PASelectableType.RSB_HIERBLOCK, PASelectableType.RSB_SYSTEM,
				PASelectableType.RSB_NET };
		SelectionMgr selection = m_projTab.getSelection();
		Collection<Selectable> objs = selection.findObjects(types);
		SystemBuilderMenu menu = new SystemBuilderMenu(m_projTab, objs);

		popupMenu.add(menu.getProperties());

		if (!isScopedBD) {
			popupMenu.add(menu.getDelete());
		}

		popupMenu.addSeparator();

		Selectable activeSel = (Selectable) selection.getActiveSelectedObject();

		HMenuItem makeExternal = menu.getMakeExternal();
		if (makeExternal.isEnabled() && !isScopedBD) {
			popupMenu.add(makeExternal);
		}

		// Apply Rule is offered only when no long task is running, the Tcl event loop is running,
		// and the active object is a non-hierarchical block, a block interface or a base port.
		if (!isScopedBD && !HSystem.isLongTaskRunning() && CommandsProcessor.sharedInstance().isTclEventLoopRunning() && ((activeSel != null
				&& activeSel instanceof RSBBlock && !(activeSel instanceof RSBHierarchicalBlock))
				|| activeSel instanceof RSBBlockInterface || activeSel instanceof RSBBasePort)) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> rules = new ArrayList<String>();
			// canApplyRule fills the two lists; only the first name and the first rule go into the
			// menu item.
			if (sys.getRuleMgr().canApplyRule((RSBBase) activeSel, names, rules)) {
				popupMenu.add(menu.getApplyRuleMenu((RSBBase) activeSel, names.get(0), rules.get(0)));
			}
		}

		// Ports, interfaces and nets get connect and disconnect items, but the hierarchical-pin
		// disconnect is left out for nets.
		if (!isScopedBD && activeSel != null
				&& (activeSel instanceof RSBBasePort || activeSel instanceof RSBBaseInterface || activeSel instanceof RSBNet)) {
			popupMenu.add(menu.getMakeConnection());
			popupMenu.add(menu.getDisconnectPin());
			if (!(activeSel instanceof RSBNet))
				popupMenu.add(menu.getDisconnectHierPin());
		}

		HMenuItem gotoSource = menu.getGotoSource();
		if (gotoSource.isVisible()) {
			popupMenu.add(gotoSource);
		}

		RSBReposBlock reposBlk = null;
		if (activeSel != null && activeSel instanceof RSBReposBlock)
			reposBlk = (RSBReposBlock) activeSel;
		// Repository blocks get dive-in and refresh items instead of the generic open item, which
		// is added only when the menu returns one.
		if (reposBlk != null) {
			if (reposBlk.canOpenAsBD()) {
				popupMenu.add(menu.getDiveInNewWindow());
			}
			if (reposBlk.isReferenceBDBlk() || reposBlk.isReferenceBlk()) {
				popupMenu.add(menu.getRefreshBlocks());
			}
		} else {
			HMenuItem item = menu.getOpenBlockItem();
			if (item != null) {
				popupMenu.add(item);
			}
		}

		if (activeSel instanceof RSBBlock && ((RSBBlock) activeSel).hasXpiceGUI()) {
			popupMenu.add(menu.getCustomizeBlockItem());
		}

		// Ungroup needs a hierarchical block without a custom GUI whose design holds at least one
		// block.
		if (!isScopedBD && activeSel instanceof RSBHierarchicalBlock
				&& !((RSBHierarchicalBlock) activeSel).hasXpiceGUI()
				&& ((RSBHierarchicalBlock) activeSel).getDesign().getAllBlocks().size() > 0) {
			popupMenu.add(menu.getUngroupCellsItem());
		}

		// should not bring toggle net option for vsi system
		if (!isScopedBD && (selection.hasType(PASelectableType.RSB_NET) || selection.hasType(PASelectableType.RSB_INTERFACE_CONN))
				&& (!HSystem.isSystemViewMode() || !sys.isVsiSystem())) {
			popupMenu.add(menu.getmarkDebugNet());
			popupMenu.add(menu.unMarkDebugNet());
		}

		// should not bring toggle sim option for vsi system
		if (!isScopedBD && selection.hasType(PASelectableType.RSB_INTERFACE_CONN)
				&& (!HSystem.isSystemViewMode() || !sys.isVsiSystem())) {
			popupMenu.add(menu.getMarkSim());
			popupMenu.add(menu.getUnmarkSim());
		}

		//vsi system trace menu
		if (HSystem.isSystemViewMode() && !isScopedBD && selection.hasType(PASelectableType.RSB_INTERFACE_CONN)) {
			popupMenu.add(menu.getToggleTrace());
			popupMenu.add(menu.getVsiHDLAttributeMenu());
		}

		// The associate-ELF item is offered when the block's VLNV contains the substring
		// ":microblaze".
		if (!isScopedBD && activeSel != null && (activeSel instanceof RSBBlock)
				&& ((RSBBlock) activeSel).getVLNV().contains(":microblaze")) {
			popupMenu.add(menu.getAssocElfFile());
		}

		// topDesign defaults to the root design and is narrowed to the design that encloses the
		// active object, so new hierarchies, ports and interfaces are created there.
		if (!isScopedBD) {
			RSBDesign topDesign = sys.getRootDesign();

			if (activeSel != null
					&& (activeSel.getObjectType().equals(PASelectableType.RSB_EXTERNAL_INTERFACES)
							|| activeSel.getObjectType().equals(PASelectableType.RSB_EXTERNAL_PORTS)
							|| activeSel.getObjectType().equals(PASelectableType.RSB_INTERFACE_CONNS)
							|| activeSel.getObjectType().equals(PASelectableType.RSB_NETS))) {
				// The node two levels up the path is the active node's parent; for a three-node
				// path this is index 1, and the greater-than-2 check keeps the root out of reach.
				TreePath path = m_tree.getPathForRow(m_tree.getRowForObject(activeSel));
				if (path != null && path.getPathCount() > 2) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getPathComponent(path.getPathCount() - 2);
					if (node.getUserObject() instanceof RSBHierarchicalBlock)
						topDesign = ((RSBHierarchicalBlock) node.getUserObject()).getDesign();
				}
			} else if (activeSel != null
					&& (activeSel.getObjectType().equals(PASelectableType.RSB_BLOCK_PORT)
							|| activeSel.getObjectType().equals(PASelectableType.RSB_BLOCK_INTERFACE)
							|| activeSel.getObjectType().equals(PASelectableType.RSB_INTERFACE_CONN)
							|| activeSel.getObjectType().equals(PASelectableType.RSB_NET))) {
				// Here the grandparent is used; for a four-node path, index 1 is the node just
				// below the root.
				TreePath path = m_tree.getPathForRow(m_tree.getRowForObject(activeSel));
				if (path != null && path.getPathCount() > 3) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getPathComponent(path.getPathCount() - 3);
					if (node.getUserObject() instanceof RSBHierarchicalBlock)
						topDesign = ((RSBHierarchicalBlock) node.getUserObject()).getDesign();
				}
			} else if (activeSel != null && activeSel instanceof RSBHierarchicalBlock
					&& !((RSBHierarchicalBlock) activeSel).hasXpiceGUI()) {
				topDesign = ((RSBHierarchicalBlock) activeSel).getDesign();
			} else if (activeSel != null && activeSel instanceof RSBBlock) {
				topDesign = ((RSBBlock) activeSel).getParent();
			}

			if (activeSel instanceof RSBBlock) {
				HMenuItem openExample = menu.getOpenExampleItem();
				if (openExample.isEnabled()) {
					popupMenu.add(openExample);
					popupMenu.addSeparator();
				}
			}

			HMenuItem partitionMenu = menu.getCreatePartition();
			if (partitionMenu.isEnabled())
				popupMenu.add(partitionMenu);

			HMenuItem blockContainerMenuItem = menu.getCreateBlockContainer();
			if (blockContainerMenuItem.isEnabled()) {
				popupMenu.add(blockContainerMenuItem);
			}

			// The port item is left out when the active object is an interface, and the interface
			// item is left out when it is a port.
			popupMenu.add(menu.getNewHierarchyItem(sys, topDesign));
			if (!isScopedBD) {
				if (activeSel == null || !(activeSel instanceof RSBBaseInterface)) {
					popupMenu.add(menu.getCreatePortItem(sys, topDesign, null));
				}

				if (activeSel == null || !(activeSel instanceof RSBBasePort)) {
					popupMenu.add(menu.getCreateIntferfaceItem(sys, topDesign, null));
				}
			}
			popupMenu.add(menu.getValidateDesignItem());
		}

		// An empty menu is never shown.
		if (popupMenu.getComponentCount() > 0)
			SwingUtils.showPopup(popupMenu, m_tree, e);
	}

	/**
	 * Listeners are removed before super.cleanup so that no further events reach this view.
	 */
	public void cleanup() {
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		m_selection.removeEventListener(this);
		super.cleanup();
	}

	/**
	 * Passes the selection manager's state as the selected flag instead of Swing's, puts the tab's
	 * icon in place of the default one, and shows a block interface's display name when it differs
	 * from its name.
	 */
	public static class TreeRenderer extends HTreeUtils.ShiftedCellRenderer {
		private SystemTab m_projTab;

		public TreeRenderer(SystemTab tab) {
			m_projTab = tab;
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
				int row, boolean hasFocus) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Selectable s = (Selectable) node.getUserObject();
			PASelectionMgr selection = m_projTab.getSelection();
			// With no selection manager, no node renders as selected.
			boolean isSelected = selection != null && selection.isSelected(s);

			super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
			Icon icon = getIcon();
			Icon objIcon = getIconForObject(value);
			if (objIcon != null) {
				icon = objIcon;
			}
			setIcon(icon);

			if (s instanceof RSBBlockInterface) {
				RSBBlockInterface intf = (RSBBlockInterface) s;
				String display = intf.getDisplayName();
				if (!display.equals(intf.getName())) {
					this.setText(display);
				}
			}
			return this;
		}

		/**
		 * Returns null for folders so the default icon from the superclass is kept.
		 */
		public Icon getIconForObject(Object value) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) value;
			Selectable object = (Selectable) treeNode.getUserObject();
			if (object instanceof HFolder) {
				return null;
			}
			return m_projTab.getIconForObject(object, true);
		}

		/**
		 * Non-hierarchical blocks get their text from the project's IP manager when a project is
		 * present; the gray styling of text in parentheses is applied afterward, so it also covers
		 * that replaced text.
		 */
		protected void customizeStyledLabel(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Selectable s = (Selectable) node.getUserObject();

			if (s instanceof RSBBlock && !(s instanceof RSBHierarchicalBlock)) {
				RSBBlock blk = (RSBBlock) s;
				if (m_projTab != null && m_projTab.getProject() != null)
					setText(blk.getDisplayText(m_projTab.getProject().getIPMgr()));
			}
			SwingUtils.setTextInParensGray(this);
		}
	}

	/**
	 * When the checkbox is turned on, scrolls at once to the active object, falling back to the
	 * first selected object that has a node; does nothing when the box is off or nothing is
	 * selected.
	 */
	private class AutoScrollCBAction extends AbstractAction {
		public AutoScrollCBAction() {
			this.putValue(NAME, "Scroll to selected objects"); //$NON-NLS-1$
			this.putValue(ACTION_COMMAND_KEY, "autoscroll_to_selection"); //$NON-NLS-1$
			this.putValue(SHORT_DESCRIPTION, "Scroll to selected objects"); //$NON-NLS-1$
			this.putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(HToolBar.AUTOSCROLL_TO_SELECTION_RESOURCE));
		}

		public void actionPerformed(ActionEvent e) {
			if (m_autoScrollCheckBox != null && m_autoScrollCheckBox.isSelected()) {
				SelectionMgr sel = m_projTab.getSelection();
				if (sel.getNumOfObjects() == 0)
					return;

				Selectable activeSelectable = (Selectable) sel.getActiveSelectedObject();
				if (scrollTo(activeSelectable))
					return;

				Collection obj = sel.getAllSelectedObjects();
				for (Object obj1 : obj) {
					Selectable s = (Selectable) obj1;
					if (scrollTo(s))
						return;
				}
			}
		}
	}
}
