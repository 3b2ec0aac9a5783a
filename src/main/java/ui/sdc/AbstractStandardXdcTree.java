/*
 * Shows the design's constraint categories as a standard hierarchy, built by
 * XdcCategoryStandardHierarchy.createTreeModel from the project tab's design. Each lookup method
 * unwraps the installed model to that hierarchy's TreeModel and delegates to it. The renderer
 * draws constraint nodes with the project's selection state and icon, and category folders with an
 * icon from getXdcCategoryIcon. Subclasses adjust the result by overriding isAllowConstrs,
 * isShowCount and getXdcCategoryIcon.
 */
package ui.sdc;

import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.ProjectTab;

/**
 * Base class for the SDC trees (standard category hierarchy view).
 */
public abstract
class AbstractStandardXdcTree extends AbstractXdcTree
{
	/**
	 * Constructor.
	 */
    public AbstractStandardXdcTree(ProjectTab tab, HResource resource)
	{
		// The superclass constructor calls createTreeModel and createTreeCellRenderer, so both run
		// before any field initialisers of this class or its subclasses.
		super(tab,resource);
	}

    /**
     * Passed as the second flag to createTreeModel; a subclass overrides it to change what the
     * built model contains.
     */
    public boolean isAllowConstrs()
    {
		return true;
	}

    protected boolean isShowCount()
    {
		return true;
	}

    /**
     * The renderer uses this value as the folder icon, so the default null draws category folders
     * without an icon.
     */
    protected Icon getXdcCategoryIcon(XdcCategory category)
    {
		return null;
	}

    public XdcCategoryStandardHierarchy.TreeModel getRawTreeModel()
	{
    	// m_treeModel may be a wrapper around the real model; this looks through any wrappers for
    	// the hierarchy's TreeModel, so the lookups below reach it.
    	TreeModel model = TreeModelWrapperUtils.getActualTreeModel(m_treeModel, XdcCategoryStandardHierarchy.TreeModel.class);

		return (XdcCategoryStandardHierarchy.TreeModel) model;
	}

	/**
	 * Constructs the tree model.
	 *
	 * @return The constructed model.
	 */
	@Override
    protected DefaultTreeModel createTreeModel()
	{
		// Runs inside the superclass constructor. getProjectTab works here because m_projTab is
		// assigned before setModel(createTreeModel()) is called.
		return XdcCategoryStandardHierarchy.createTreeModel(getProjectTab().getDesign(), isAllowConstrs(), isShowCount());
	}

	@Override
    protected HTreeUtils.CellRenderer createTreeCellRenderer()
	{
    	// The renderer is an inner class, so it reads this tree's m_projTab and calls its
    	// getXdcCategoryIcon override.
    	return new TreeCellRenderer();
    }

	// /////////////////////
	// INTERFACE
	// /////////////////////

	/**
	 * Retrieve the Selectable of the given node.
	 *
	 * @param node
	 * @return The Selectable. Potentially null.
	 */
	@Override
    public Selectable getSelectable(DefaultMutableTreeNode node)
	{
		return getRawTreeModel().getSelectable(node);
	}

	@Override
	public XdcCategory getXdcCategory(DefaultMutableTreeNode node)
	{
		return getRawTreeModel().getXdcCategory(node);
	}

    @Override
	public SdcConstrI getXdcConstr(DefaultMutableTreeNode node)
    {
		return getRawTreeModel().getConstr(node);
	}

	@Override
    public DefaultMutableTreeNode getXdcCategoryNode(XdcCategory cate)
	{
		return getRawTreeModel().getXdcCategoryNode(cate);
	}

	/**
	 * Get the first valid category.
	 */
	@Override
    public XdcType getFirstXdcType()
	{
		return getRawTreeModel().getFirstXdcType();
	}

    @Override
    public XdcType getDefaultXdcType(XdcCategory category)
	{
		return getRawTreeModel().getDefaultXdcType(category);
	}

    /**
     * @return The number of constraints in the given category.
     */
    @Override
    public int getConstrCount(XdcCategory category)
    {
		return getRawTreeModel().getConstrCount(category);
	}

	/**
	 * @return All the categories in the model.
	 */
    public Collection<XdcCategory> getAllXdcCategories()
	{
		return getRawTreeModel().getAllXdcCategories();
	}

	/**
	 * @return All the types in the specified category.
	 */
    public ArrayList<XdcType> getXdcTypes(XdcCategory category)
	{
		return getRawTreeModel().getXdcTypes(category);
	}

	/**
	 * @return All categories that are ancestors of the given one.
	 */
	public Collection<XdcCategory> getAllAncestorCategories(XdcCategory category, boolean includeSelf)
	{
		return getRawTreeModel().getAllAncestorCategories(category, includeSelf);
	}

    public class TreeCellRenderer extends HTreeUtils.CellRenderer
    {
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
           DefaultMutableTreeNode theNode = (DefaultMutableTreeNode) value;
           Object userObj;
           Icon icon = null;
           boolean enable = true;
           StringBuilder displayText = new StringBuilder();

           userObj = theNode.getUserObject();
           if (userObj instanceof SdcConstrI)
           {
              SdcConstrI constr = ((SdcConstrI) userObj);
              // The highlight follows the project's selection rather than the JTree flag, so a
              // constraint selected elsewhere is also drawn as selected here.
              selected = m_projTab.getSelection().isSelected(constr);
              icon = m_projTab.getIconForObject(constr, true);
              // Constraints generated automatically by the timer are drawn disabled.
              enable = ! constr.isTimerAutoGenerated();
              displayText.append(constr.getName());
           }
           else if (userObj instanceof XdcCategoryStandardHierarchy.CategoryFolder)
           {
        	  XdcCategoryStandardHierarchy.CategoryFolder folder = ((XdcCategoryStandardHierarchy.CategoryFolder) userObj);
              icon = getXdcCategoryIcon(folder.getCategory());
              enable = true;
              displayText.append(folder.toString());
           }

           // hasFocus is passed as false, so no focus border is drawn. The icon and text set below
           // then replace what the default rendering produced.
           super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, false);
           setIcon(icon);
           String newText = displayText.toString();
           // For a user object that is neither a constraint nor a folder, displayText stays empty.
           // The label is then cleared, unless the default text was already empty.
           if (!(newText == null || newText.equals(getText())))
              setText(newText);

           // Runs after the final text is set, so it acts on the text that is shown.
           SwingUtils.setTextInParensGray(this);
           setEnabled(enable);

           return this;
 		}
  	}
}
