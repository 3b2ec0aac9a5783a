package ui.utils.swing.navigablereport;

import java.awt.BorderLayout;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.swing.panel.HPanel;

/**
 * This class supports a report navigation tree panel for a NavigableReportTab.
 * <p>
 * This navigation panel contains a tree control that shows outlined lists of section names to get to relevant report data sections.
 * 
 */
public class ReportNavigator extends HPanel {
	/**
	 * Pointer to report tab this navigator is for. This may be null.
	 * <p>
	 * This is set once which means that a navigator can only be for one report tab.
	 */
	protected NavigableReportTab m_reportTab;

	/** This is the tree component that controls navigation in this navigator, and displays it. */
	protected ReportNavigationTree m_navigationTree;

	public ReportNavigator(NavigableReportTab reportTab, ReportNavigationTreeModel treeModel) {
		this(reportTab, treeModel, true);
	}

	/**
	 * Constructor to link this navigator panel to the passed tab.
	 * <p>
	 * If no tree model is passed in, a default one is created.
	 * 
	 * @param reportTab
	 *            - may be null
	 */
	public ReportNavigator(NavigableReportTab reportTab, ReportNavigationTreeModel treeModel, boolean showItemCount) {
		m_reportTab = reportTab;

		// Create the navigation tree component
		String tip = "Report Navigation Tree";
		// The tree is created before setModel, and createNavigationTree is overridable, so an
		// override runs before the model is chosen.
		m_navigationTree = createNavigationTree(treeModel, showItemCount, RDIResource.ReportNavigator_REPORT_NAVIGATION_TREE);

		//Create the model if one wasn't passed in
		setModel(treeModel == null ? createNavigationTreeModel() : treeModel);

		//Some settings
		TreeSelectionModel selModel = m_navigationTree.getSelectionModel();
		// Repeats the single-selection mode already set by the tree constructor, so it still holds
		// if createNavigationTree returns a tree that sets another mode.
		selModel.setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

		this.add(m_navigationTree, BorderLayout.CENTER);
	}

	protected ReportNavigationTreeModel createNavigationTreeModel() {
		// The root allows children and the model asks allowsChildren, so leaves are nodes that do
		// not allow children rather than nodes that merely have none.
		ReportNavigationTreeNode rootNode = new ReportNavigationTreeNode(new ReportSectionInfo("Report Contents"), true);
		return new ReportNavigationTreeModel(rootNode, true);
	}

	/**
	 * Create the tree to use for navigation here.
	 * <p>
	 * Subclasses can override this as needed.
	 * 
	 * @return navigation tree
	 */
	protected ReportNavigationTree createNavigationTree(ReportNavigationTreeModel treeModel, boolean showItemCount, HResource styleResource) {
		return new ReportNavigationTree(m_reportTab, treeModel, showItemCount, styleResource);
	}

	/**
	 * Get the ReportSectionNavigationTree model object being used for this panel.
	 * 
	 * @return null if none
	 */
	protected DefaultTreeModel getNavigationTreeModel() {
		return m_navigationTree.getNavigationTreeModel();
	}

	/**
	 * Set the navigation tree model.
	 * 
	 * @param model
	 */
	public void setModel(DefaultTreeModel model) {
		m_navigationTree.setModel(model);
	}

	/**
	 * Flag on whether this panel contains any sections.
	 * 
	 * @return true is empty in terms of no sections.
	 */
	public boolean isEmpty() {
		return (m_navigationTree == null || m_navigationTree.isEmpty());
	}

	/**
	 * Clear out everything from this navigation panel.
	 * <p>
	 * This leaves the tree set to a null model.
	 */
	public void clear() {
		// With a null model, getNavigationTreeModel and getRootNode return null and isEmpty
		// reports true.
		m_navigationTree.setModel(null);
	}

}
