/*
 * A Swing panel that shows custom commands as leaf children of a hidden root node in a tree, with
 * add, remove, up and down actions from the combined-panel base. The constructor stores the
 * command set and an edit callback, then init fills the tree from the commands, selects the first
 * row and adds a model listener. Through that listener, every model event runs updateView, which
 * renumbers command positions to match tree order and shows the overlay when the tree is empty.
 * Adding goes through an input popup whose Enter handler checks the name before addRow inserts it,
 * and removal and moves end by calling updateButtons to refresh which buttons are enabled.
 */
package ui.dlg.custom;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.frmwork.cmd.custom.CustomCommand;
import ui.frmwork.cmd.custom.CustomCommands;
import ui.frmwork.str.HSTRUtils;
import ui.resource.RDIResource;
import ui.utils.swing.HInputPopup;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.panel.AbstractCombinedPanel;
import ui.utils.swing.tree.HTree;

public class CustomCommandsList extends AbstractCombinedPanel
{
	/**
	 * Owner component for the delete confirmation dialog in removeRows.
	 */
	private final Component m_parent;
	
	/**
	 * Dialog hooks called after a command is added or removed so the edit fields, shortcuts and
	 * focus follow the tree.
	 */
	private final CustomCommandsDialog.EditCallback m_callback;
	
	/**
	 * Hidden root whose direct children are the command nodes, one per command, in display order.
	 */
	private DefaultMutableTreeNode m_topNode;
	private HTree m_tree;
	private DefaultTreeModel m_treeModel;
	
	private CustomCommands m_customCommands;
	
	/**
	 * Set to true just before the add popup is shown, and set to false once the popup's Enter
	 * handler accepts a name and adds the command.
	 */
	private boolean m_fromPopup;
	
	//==============================================================
	// Constructor
	//==============================================================
	public CustomCommandsList(Component theParent, CustomCommands customCommands, CustomCommandsDialog.EditCallback callback)
	{
		super("Custom Commands", RDIResource.CustomCommandsList_CUSTOM_COMMANDS);
		
		m_parent = theParent;
		
		m_customCommands = customCommands;
		m_callback = callback;
		
		init();
	}
	
	protected void init()
	{
		super.init();
		
		// The tree and model are assigned only in createTree, reached through createMainComponent,
		// so super.init() must run before this fills them.
		_initTreeModel();
		
		updateButtons();
		
		if(m_customCommands.getCommands().size() > 0)
		{
			m_tree.scrollRowToVisible(0);
			m_tree.setSelectionRow(0);
		}
		
		// The listener is added after the initial rows are inserted, so those inserts do not
		// trigger updateView; the explicit call below handles the starting state.
		m_treeModel.addTreeModelListener(new TreeModelListener()
		{
			@Override
			public void treeNodesChanged(TreeModelEvent e)
			{
				updateView();
			}
			
			@Override
			public void treeNodesInserted(TreeModelEvent e)
			{
				updateView();
			}
			
			@Override
			public void treeNodesRemoved(TreeModelEvent e)
			{
				updateView();
			}
			
			@Override
			public void treeStructureChanged(TreeModelEvent e)
			{
				updateView();
			}
		});
		
		updateView();
		
		setPreferredSize(SwingUtils.scaleSize(new Dimension(210, 125)));
	}
	
	private void updateView()
	{
		// The overlay shows only when there are no commands.
		setOverlayVisible(m_topNode.getChildCount() == 0);
		// With a single child nothing is renumbered. With children A, B and C, the loop walks
		// sibling links and sets their positions to 0, 1 and 2.
		if(m_topNode.getChildCount() > 1)
		{
			if(m_topNode.getFirstChild() instanceof DefaultMutableTreeNode)
			{
				DefaultMutableTreeNode child = (DefaultMutableTreeNode)m_topNode.getFirstChild();
				for(int jj = 0; jj < m_topNode.getChildCount(); jj++)
				{
					if(child.getUserObject() != null)
					{
						if(child.getUserObject() instanceof CustomCommand)
						{
							((CustomCommand)child.getUserObject()).setPosition(jj);
						}
					}
					child = child.getNextSibling();
				}
			}
		}
	}
	
	protected JComponent createMainComponent()
	{
		return createTree();
	}
	
	private JComponent createTree()
	{
		m_topNode = new DefaultMutableTreeNode("ROOT");
		
		String tip = "Tree";
		m_tree = new HTree(createTreeModel(m_topNode), RDIResource.CustomCommandsList_TREE);
		m_tree.setRootVisible(false);
		m_tree.setShowsRootHandles(false);
		m_tree.expandAll();
		m_tree.setCellRenderer(new TreeRenderer());
		
		return m_tree;
	}
	
	/**
	 * Shows a command node with the command's small icon and the text "display name (unique
	 * name)", for example "Build (build_all)". Other nodes keep the default label.
	 */
	private static class TreeRenderer extends DefaultTreeCellRenderer
	{
		/**
		 * Constructor.
		 */
		public TreeRenderer()
		{
			super();
		}
		
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			Object obj = node.getUserObject();
			if((obj != null) && obj instanceof CustomCommand)
			{
				CustomCommand customCommand = (CustomCommand)obj;
				setIcon(customCommand.getSmallIcon());
				setText(customCommand.getDisplayName() + " (" + customCommand.getUniqueImmutableName() + ")");
			}
			return this;
		}
	}
	
	private DefaultTreeModel createTreeModel(DefaultMutableTreeNode rootNode)
	{
		m_treeModel = new DefaultTreeModel(rootNode);
		return m_treeModel;
	}
	
	private void _initTreeModel()
	{
		for(CustomCommand cmd : m_customCommands.getCommands())
		{
			addRow(cmd);
		}
	}
	
	protected boolean showEditButton()
	{
		return false;
	}
	
	protected void onAddButton()
	{
		_addRow();
	}
	
	protected String getAddButtonName()
	{
		return "Add Command";
	}
	
	protected void onRemoveButton()
	{
		removeRows();
	}
	
	protected void onUpButton()
	{
		upRows();
	}
	
	protected void onDownButton()
	{
		downRows();
	}
	
	protected int getSelectedIndex()
	{
		return 0;
	}
	
	protected int getSelectionCount()
	{
		return m_tree.getSelectionModel().getSelectionCount();
	}
	
	protected DefaultMutableTreeNode getTopNode()
	{
		return m_topNode;
	}
	
	protected HTree getTree()
	{
		return m_tree;
	}
	
	protected int getElementCount()
	{
		return 0;
	}
	
	protected void updateButtons()
	{
		// Add stays enabled here; _addRow disables it while its popup is open.
		getAddButton().setEnabled(true);
		
		int selectionCount = getSelectionCount();
		if(getRemoveButton() != null)
		{
			getRemoveButton().setEnabled(selectionCount != 0);
		}
		if(getUpButton() != null)
		{
			// Up is disabled only when there is no selection, only one row, or the single selected
			// row is the first. With rows 0 to 3, selecting just row 0 disables it, but selecting
			// rows 0 and 2 leaves it on, and upRows then skips row 0.
			boolean enable = (selectionCount != 1) || (m_tree.getSelectionModel().getMinSelectionRow() != 0);
			enable = enable && (selectionCount != 0) && (m_tree.getRowCount() > 1);
			getUpButton().setEnabled(enable);
		}
		if(getDownButton() != null)
		{
			// Same rule as Up, mirrored: a single selection on the last child, at index child
			// count minus one, disables Down.
			boolean enable = (selectionCount != 1) || (m_tree.getSelectionModel().getMaxSelectionRow() != (m_treeModel.getChildCount(m_topNode) - 1));
			enable = enable && (selectionCount != 0) && (m_tree.getRowCount() > 1);
			getDownButton().setEnabled(enable);
		}
	}
	
	protected boolean findCommandName(final String name, final CustomCommand cmdToSkip)
	{
		return findCommandName(name, cmdToSkip, false);
	}
	
	/**
	 * Walks from the first leaf along sibling links, which visits every command because all
	 * commands are direct children of the root. With no children the first leaf is the root
	 * itself, which holds no CustomCommand and has no sibling, so the result is false. cmdToSkip
	 * lets a command be checked without matching itself.
	 */
	protected boolean findCommandName(final String name, final CustomCommand cmdToSkip, boolean findByMenuName)
	{
		DefaultMutableTreeNode leaf = m_topNode.getFirstLeaf();
		while(leaf != null)
		{
			CustomCommand cmd = (leaf.getUserObject() instanceof CustomCommand) ? (CustomCommand)leaf.getUserObject() : null;
			if((cmd != null) && ((cmdToSkip == null) || !cmd.equals(cmdToSkip)))
			{
				if(findByMenuName)
				{
					if(cmd.getDisplayName().equals(name))
					{
						return true;
					}
				}
				else if(cmd.getUniqueImmutableName().equals(name))
				{
					return true;
				}
			}
			leaf = leaf.getNextSibling();
		}
		
		return false;
	}
	
	/**
	 * Matches on display name rather than identity and returns the first such node, or null when
	 * none matches.
	 */
	protected DefaultMutableTreeNode findCommandNode(CustomCommand command)
	{
		DefaultMutableTreeNode mainNode = m_topNode.getFirstLeaf();
		while(mainNode != null)
		{
			CustomCommand cmd = (mainNode.getUserObject() instanceof CustomCommand) ? (CustomCommand)mainNode.getUserObject() : null;
			
			if((cmd != null) && cmd.getDisplayName().equals(command.getDisplayName()))
			{
				return mainNode;
			}
			
			mainNode = mainNode.getNextSibling();
		}
		
		return null;
	}
	
	protected CustomCommand getSelectedCommand()
	{
		// Returns null for no selection and for multiple selections, so callers only ever edit one
		// command.
		if(m_tree.getSelectionCount() != 1)
		{
			return null;
		}
		
		TreeSelectionModel selectionModel = m_tree.getSelectionModel();
		TreePath treePath = selectionModel.getSelectionPath();
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
		
		CustomCommand cmd = (CustomCommand)treeNode.getUserObject();
		return cmd;
	}
	
	private void _addRow()
	{
		String tip = "Enter a unique command name. Press ENTER to add the command, ESC to Cancel";
		final HInputPopup popup = new HInputPopup("Enter a unique command name", "Press ENTER to add the command, ESC to Cancel", "", "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_:", Integer.MAX_VALUE, RDIResource.CustomCommandsList_ENTER_UNIQUE_COMMAND_NAME_PRESS_ENTER);
		final HToolBarButton addButton = getAddButton();
		// Add stays disabled while the popup is open and is turned back on after a successful add.
		addButton.setEnabled(false);
		popup.addPopupMenuListener(new PopupMenuListener()
		{
			public void popupMenuWillBecomeVisible(PopupMenuEvent e)
			{
			}
			
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
			{
			}
			
			public void popupMenuCanceled(PopupMenuEvent e)
			{
			}
		});
		popup.addPropertyChangeListener(new CustomCommandsDialog.EnableAddButton(addButton, popup));
		popup.setOwner(addButton);
		popup.setReturnFocusToOwner(false);
		popup.removeExcludedComponent(addButton);
		
		Point point = addButton.getLocationOnScreen();
		
		popup.getTextField().setName("CustomCommandsDialog.text_field_add_row");
		new HSTRUtils.TextFieldSTRRecorder(popup.getTextField());
		// Enter handler: the name is trimmed and then checked in order for inner spaces, a clash
		// with any unique name, then a clash with any display name. Each failure turns the status
		// label red, sets its text and returns, so the popup stays open for another try.
		popup.getTextField().addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				JTextField textField = (JTextField)e.getSource();
				String text = textField.getText();
				if((text != null) && (text.trim().length() > 0))
				{
					popup.getStatusLabel().setForeground(null);
					
					String name = text.trim();
					
					if(name.contains(" "))
					{
						String tip = "Command name cannot contain spaces.";
						String msg = "Command name cannot contain spaces.";
						popup.getStatusLabel().setForeground(Color.RED);
						popup.getStatusLabel().setText(msg);
						popup.getStatusLabel().setToolTipText(HToolTipUtils.processToolTipText(RDIResource.CustomCommandsList_COMMAND_NAME_CANNOT_CONTAIN_SPACES));
						return;
					}
					
					if(findCommandName(name, null))
					{
						String tip = "Command name already defined.";
						String msg = "Name is already defined.";
						popup.getStatusLabel().setForeground(Color.RED);
						popup.getStatusLabel().setText(msg);
						popup.getStatusLabel().setToolTipText(HToolTipUtils.processToolTipText(RDIResource.CustomCommandsList_COMMAND_NAME_ALREADY_DEFINED));
						return;
					}
					
					// Both checks are needed because the new command uses the same text as its
					// unique name and its display name.
					if(findCommandName(name, null, true))
					{
						String tip = "Command name matches an existing menu name.";
						String msg = "Name matches an existing menu name.";
						popup.getStatusLabel().setForeground(Color.RED);
						popup.getStatusLabel().setText(msg);
						popup.getStatusLabel().setToolTipText(HToolTipUtils.processToolTipText(RDIResource.CustomCommandsList_COMMAND_NAME_MATCHES_EXISTING_MENU));
						return;
					}
					
					m_fromPopup = false;
					
					CustomCommand cmd = new CustomCommand(name);
					cmd.setUniqueImmutableName(name);
					cmd.setDisplayName(name);
					
					addRow(cmd);
					
					// Refreshes the dialog only after the row exists, so the callbacks see the new
					// selection.
					m_callback.initShortcuts(false);
					m_callback.updateEditFields();
					m_callback.updateFocus();
					
					addButton.setEnabled(true);
					popup.hidePopup();  // hide
				}
				else
				{
					String tip = "The name is empty";
					popup.getStatusLabel().setForeground(Color.RED);
					popup.getStatusLabel().setText(tip);
					HToolTipUtils.setToolTipText(popup.getStatusLabel(), RDIResource.CustomCommandsList_NAME_EMPTY);
					// no hide!
				}
			}
		});
		
		popup.setTimeout(0);
		m_fromPopup = true;
		// Places the popup above the Add button, 10 pixels clear of it: a button top at y 500 with
		// a popup height of 80 gives y 410.
		popup.showPopup(point.x, point.y - 10 - popup.getPreferredSize().height);
	}
	
	protected boolean fromPopup()
	{
		return m_fromPopup;
	}
	
	protected void setFromPopup(boolean fromPopup)
	{
		m_fromPopup = fromPopup;
	}
	
	protected void addRow(CustomCommand cmd)
	{
		// The child count before insertion is the new row's index and also its toolbar key: with
		// three commands the new one gets key "3" at index 3.
		int row = m_topNode.getChildCount();  // get size before add
		
		cmd.setToolbarKey(Integer.toString(row));
		
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(cmd);
		// insertNodeInto fires a nodes-inserted event, so the listener reruns updateView and
		// assigns the new command's position.
		m_treeModel.insertNodeInto(node, m_topNode, row);
		
		TreeNode[] nodes = node.getPath();
		m_tree.setSelectionPath(new TreePath(nodes));
		
		m_tree.scrollRowToVisible(row);
		m_tree.expandAll();
	}
	
	private void removeRows()
	{
		String tip = "OK to delete the selected commands?";
		String msg;
		if(m_tree.getSelectionCount() == 1)
		{
			msg = "OK to delete the selected command?";
		}
		else
		{
			// Builds the prompt from the count, for example "OK to delete the 3 selected
			// commands?" for three.
			msg = "OK to delete the " + m_tree.getSelectionCount() + " selected commands?";
		}
		
		int answer = HOptionPane.showConfirmDialog(m_parent, msg, "Delete Custom Commands", JOptionPane.OK_CANCEL_OPTION);
		if(answer == JOptionPane.OK_OPTION)
		{
			// For a single selection the edit fields are refreshed before the node is removed.
			if(m_tree.getSelectionCount() == 1)
			{
				m_callback.updateEditFields();
			}
			TreeSelectionModel selectionModel = m_tree.getSelectionModel();
			TreePath[] treePaths = selectionModel.getSelectionPaths();
			for(TreePath treePath : treePaths)
			{
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
				if(treeNode.isLeaf())
				{
					// removeFromParent changes the nodes without model events, so the single
					// reload below tells the tree and, through the listener, renumbers positions.
					// Each removed command is also dropped from m_customCommands.
					treeNode.removeFromParent();
					
					Object object = treeNode.getUserObject();
					if(object instanceof CustomCommand)
					{
						m_customCommands.remove((CustomCommand)object);
					}
				}
			}
			m_treeModel.reload();
		}
		
		// Runs on Cancel as well, so button states match the current selection.
		updateButtons();
	}
	
	protected void upRows()
	{
		TreeSelectionModel selectionModel = m_tree.getSelectionModel();
		ArrayList<Integer> toMove = new ArrayList<Integer>();
		
		TreePath[] treePaths = selectionModel.getSelectionPaths();
		for(TreePath treePath : treePaths)
		{
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
			// Indices are collected first and the selection cleared, because moving nodes would
			// make the selected paths stale. The top row cannot move up and is left out.
			if(treeNode.isLeaf())
			{
				int ndx = m_treeModel.getIndexOfChild(m_topNode, treeNode);
				if(ndx != 0)
				{
					toMove.add(ndx);
				}
			}
		}
		m_tree.clearSelection();
		
		if(toMove.isEmpty())
		{
			updateButtons();
			return;
		}
		
		Collections.sort(toMove);
		Integer index;
		for(Iterator<Integer> it = toMove.iterator(); it.hasNext(); )
		{
			index = it.next();
			MutableTreeNode obj = (MutableTreeNode)m_treeModel.getChild(m_topNode, index);
			// The node is re-inserted with its stored index minus one, so this relies on the
			// indices in toMove running from lowest to highest, as sorted above; a node at index 0
			// is never in the list.
			obj.removeFromParent();
			m_topNode.insert(obj, index - 1);
		}
		// Inserts made straight on the node fire no model events; this notifies the tree and,
		// through the listener, reruns updateView so positions follow the new order.
		m_treeModel.nodeStructureChanged(m_topNode);
		
		// Each moved node is reselected one row higher. With [A,B,C,D] and rows 1 and 2 selected,
		// B goes to 0 giving [B,A,C,D], then C goes to 1 giving [B,C,A,D], and rows 0 and 1 are
		// selected.
		index = toMove.get(0);
		int si = Math.max(0, index - 1);
		m_tree.setSelectionInterval(si, si);
		if(toMove.size() > 1)
		{
			int ndx = 0;
			for(int ii = 1; ii < toMove.size(); ii++)
			{
				ndx = Math.max(0, toMove.get(ii) - 1);
				m_tree.addSelectionInterval(ndx, ndx);
			}
		}
		
		updateButtons();
	}
	
	protected void downRows()
	{
		TreeSelectionModel selectionModel = m_tree.getSelectionModel();
		ArrayList<Integer> toMove = new ArrayList<Integer>();
		
		TreePath[] treePaths = selectionModel.getSelectionPaths();
		for(TreePath treePath : treePaths)
		{
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
			if(treeNode.isLeaf())
			{
				int ndx = m_treeModel.getIndexOfChild(m_topNode, treeNode);
				// The last child cannot move down and is left out.
				if(ndx < (m_treeModel.getChildCount(m_topNode) - 1))
				{
					toMove.add(ndx);
				}
			}
		}
		m_tree.clearSelection();
		
		if(toMove.isEmpty())
		{
			updateButtons();
			return;
		}
		
		Collections.sort(toMove);
		Integer index;
		// Nodes are moved from the highest index down, so a node being pushed down never lands on
		// one still waiting to move. With [A,B,C,D] and rows 1 and 2 selected, C goes to 3 giving
		// [A,B,D,C], then B goes to 2 giving [A,D,B,C].
		for(index = (toMove.size() - 1); index != -1; index--)
		{
			int ndx = toMove.get(index);
			MutableTreeNode obj = (MutableTreeNode)m_treeModel.getChild(m_topNode, ndx);
			obj.removeFromParent();
			m_topNode.insert(obj, ndx + 1);
		}
		m_treeModel.nodeStructureChanged(m_topNode);
		
		// Each moved node is reselected one row lower, so the example above ends with rows 2 and 3
		// selected.
		index = toMove.get(0);
		int si = Math.max(0, index + 1);
		m_tree.setSelectionInterval(si, si);
		if(toMove.size() > 1)
		{
			int ndx = 0;
			for(int ii = 1; ii < toMove.size(); ii++)
			{
				ndx = Math.max(0, toMove.get(ii) + 1);
				m_tree.addSelectionInterval(ndx, ndx);
			}
		}
		
		updateButtons();
	}
}
