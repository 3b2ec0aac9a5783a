package ui.sdc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.ProjectTab;
import ui.views.constr.xdc.XdcEditorView;

/**
 * Abstract class that must be subclassed and override the methods in the
 * INTERFACE section to create more specific trees for displaying the
 * constraint categories.
 */
public abstract
class AbstractXdcTree extends HTree
{
	/**
	 * The parent view.
	 */
	protected ProjectTab m_projTab;

	/**
	 * The tree model.
	 */
	protected TreeModel m_treeModel;

	/**
	 * Constructor.
	 */
	public AbstractXdcTree(ProjectTab tab, HResource resource)
	{
		// The model is set only after m_projTab is assigned, because createTreeModel in subclasses
		// reads the project tab.
		super((TreeModel) null, resource);

		m_projTab = tab;

		// Goes through the setModel override, so m_treeModel and the JTree model always stay the
		// same object.
		setModel(createTreeModel());
		// Single selection keeps getCurrXdcType meaningful, since it reads only one selection
		// path.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setCellRenderer(createTreeCellRenderer());
		setupMouseHandlers();
		setShowsRootHandles(true);
		setRootVisible(false);
	}

	/**
	 * @return The associated project tab.
	 */
	public ProjectTab getProjectTab()
	{
		return m_projTab;
	}

	public TreeModel getTreeModel()
	{
		return m_treeModel;
	}

	@Override
	public void setModel(TreeModel model)
	{
		// m_treeModel must be assigned before super.setModel, because listeners fired by the JTree
		// may already query it.
		m_treeModel = model;
		super.setModel(m_treeModel);
	}

	/**
	 * Needs to be overridden to construct the tree model.
	 * 
	 * @return The constructed model.
	 */
	protected abstract DefaultTreeModel createTreeModel();

	/**
	 * Factory method for the tree cell renderer.
	 */
	protected abstract HTreeUtils.CellRenderer createTreeCellRenderer();

	// /////////////////////
	// INTERFACE
	// /////////////////////

	/**
	 * Retrieve the Selectable of the given node.
	 * 
	 * @param node
	 * @return The Selectable. Potentially null.
	 */
	public abstract Selectable getSelectable(DefaultMutableTreeNode node);

	/**
	 * @param node
	 * @return Category of the given node.
	 */
	public abstract XdcCategory getXdcCategory(DefaultMutableTreeNode node);

	/**
	 * @param node
	 * @return Constraint of the given node.
	 */
	public abstract SdcConstrI getXdcConstr(DefaultMutableTreeNode node);

	/**
	 * @param cate
	 * @return The node representing the specified category.
	 */
	public abstract DefaultMutableTreeNode getXdcCategoryNode(XdcCategory cate);

	/**
	 * Get the first valid category.
	 */
	public abstract XdcType getFirstXdcType();

	/**
	 * @return The default choice for the category given.
	 */
	public abstract XdcType getDefaultXdcType(XdcCategory category);

	/**
	 * @return The number of constraints in the given category.
	 */
	public abstract int getConstrCount(XdcCategory category);

	/**
	 * @return Get the current category in the tree.
	 */
	public XdcType getCurrXdcType()
	{
		TreeSelectionModel selModel = getSelectionModel();
		if(selModel != null)
		{
			TreePath path = selModel.getSelectionPath();
			if(path != null)
			{
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
				XdcCategory category = getXdcCategory(treeNode);
				// The selected node's category is mapped to its default type, so selecting a
				// constraint node reports its category's type.
				return getDefaultXdcType(category);
			}
		}
		return null;
	}

	/**
	 * Set the specified category in the tree
	 */
	public void setCurrXdcType(XdcType type)
	{
		XdcType currType = getCurrXdcType();
		// This is a reference comparison; the selection is not touched when the type is already
		// current.
		if(currType == type)
			return;

		TreeSelectionModel selModel = getSelectionModel();
		if(selModel != null)
		{
			DefaultMutableTreeNode treeNode = getXdcCategoryNode(type);
			// Types without a node in the tree are ignored quietly, leaving the selection as it
			// was.
			if(treeNode != null)
				selModel.setSelectionPath(new TreePath(treeNode.getPath()));
		}
	}

	// /////////////////////
	// MSGS
	// /////////////////////

	/**
	 * Show the context sensitive popup menu.
	 * 
	 * @param e
	 */
	protected void showPopup(MouseEvent e)
	{
	}

	/**
	 * One left mouse click on tree.
	 * 
	 * @param e
	 */
	protected void leftMousePressed(MouseEvent e)
	{
	}

	/**
	 * One left mouse double click on tree.
	 * 
	 * @param e
	 */
	protected void leftMouseDoubleClicked(MouseEvent e)
	{
		// The node comes from the mouse position, which may be over no node. The subclass's
		// getSelectable then has to cope with null.
		DefaultMutableTreeNode theNode = (DefaultMutableTreeNode) getTreeNode(e);
		Selectable selectable = getSelectable(theNode);
		if(selectable == null)
			return;

		SelectableType type = selectable.getObjectType();
		if(type == RDISelectableType.XDC_COMMANDS)
		{
			XdcCategory category = getXdcCategory(theNode);
			// Only a basic category is itself an XdcType. Otherwise a null type is passed, and the
			// editor creates the constraint with no preset type.
			XdcType xdcType = (category != null && category.isBasic()) ? (XdcType) category : null;
			XdcEditorView.createConstr(m_projTab, xdcType);
		}
	}

	protected void setupMouseHandlers()
	{
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// The popup is checked on both press and release, because platforms differ in
				// which event is the popup trigger.
				if(SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger())
				{
					// The clicked row is made the selection before the popup, so menu actions
					// apply to the row under the mouse.
					adjustActiveSelection(e);
					showPopup(e);
				}
				else if(SwingUtilities.isLeftMouseButton(e))
				{
					leftMousePressed(e);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				if(SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger())
				{
					adjustActiveSelection(e);
					showPopup(e);
				}
			}

			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Any button's double click reaches leftMouseDoubleClicked, so the button depends
				// on SwingUtils.isDoubleClick.
				if(SwingUtils.isDoubleClick(e))
				{
					leftMouseDoubleClicked(e);
				}
			}
		});
	}
}
