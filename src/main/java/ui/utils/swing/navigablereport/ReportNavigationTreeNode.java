package ui.utils.swing.navigablereport;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.icon.HIcon;

/**
 * This is a custom node for navigation trees.
 * <p>
 * This groups a section name String with an item count that can be displayed for the section and which may represent the number of
 * items documented in a section.
 * 
 */
public class ReportNavigationTreeNode extends DefaultMutableTreeNode {
	/** An optional object that this node can carry as its parent object. */
	private Object m_parentObject;

	public ReportNavigationTreeNode(ReportSectionInfo userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
	}

	public ReportSectionInfo getReportSectionInfo() {
		return (ReportSectionInfo) getUserObject();
	}

	/** Set the report section info for this node. */
	public void setReportSectionInfo(ReportSectionInfo reportSectionInfo) {
		setUserObject(reportSectionInfo);
	}

	/** Flag on whether item count for this node is valid or not. */
	public boolean isItemCountValid() {
		ReportSectionInfo info = getReportSectionInfo();
		return (info != null && info.isItemCountValid());
	}

	/**
	 * Get the section item count associated with this node.
	 * <p>
	 * This is the count of items in the section this node represents, and may be null if not applicable.
	 * 
	 * @return Long sectionItemCount
	 */
	public Long getSectionItemCount() {
		ReportSectionInfo info = getReportSectionInfo();
		return info == null ? null : info.getSectionItemCount();
	}

	/**
	 * Get section name for this node
	 * 
	 * @return null if not found
	 */
	public String getSectionName() {
		ReportSectionInfo info = getReportSectionInfo();
		return info == null ? null : info.getSectionName();
	}

	/**
	 * Get section display name for this node
	 * 
	 * @return null if not found
	 */
	public String getSectionDisplayName() {
		ReportSectionInfo info = getReportSectionInfo();
		return info == null ? null : info.getDisplayName();
	}

	@Override
	public String toString() {
		return getSectionDisplayName();
	}

	/**
	 * Get icon associated with nodes that have no children.
	 * <p>
	 * This method may be replaced to return a custom icon for these nodes.
	 */
	public Icon getIcon() {
		if (isLeaf()) {
			return HIcon.REPORT_OBJECT.getSmallIcon();
		} else {
			return null;
		}
	}

	/*************************************************************************************************************************
	 * Item count updating stuff
	 ************************************************************************************************************************/

	/**
	 * This calculates item count for the passed node from the child leafs.
	 * <p>
	 * This does not automatically update any item count values or fire any model node change events.
	 * 
	 * @return summed itemCount of all descendant leafs with a valid item count, else 0 if none.
	 */
	public static long calcNodeItemCountFromLeafs(ReportNavigationTreeNode node) {
		if (node == null) {
			return 0;
		}

		if (node.isLeaf()) {
			if (node.isItemCountValid()) {
				// The valid check makes the Long non-null here, so unboxing cannot fail.
				return node.getSectionItemCount();
			} else {
				return 0;
			}
		}

		// The sum is held in an int, so totals above Integer.MAX_VALUE overflow when each child
		// sum is added back.
		int count = 0;
		for (int i = 0; i < node.getChildCount(); i++) {
			ReportNavigationTreeNode childNode = (ReportNavigationTreeNode) node.getChildAt(i);
			long childNodeItemCount = calcNodeItemCountFromLeafs(childNode);
			// Child sums are never negative since counts are checked non-negative, so this test
			// always passes.
			if (childNodeItemCount >= 0) {
				count += childNodeItemCount;
			}
		}

		return count;
	}

	/**
	 * Whether or not this node has a parent.
	 * 
	 * @return true if parent is not null
	 */
	public boolean hasParent() {
		return getParent() != null;
	}

	/** Whether or not the parent of this node is the root. */
	public boolean isRootParent() {
		// A parent that is not a ReportNavigationTreeNode causes a ClassCastException.
		return getParent() != null && ((ReportNavigationTreeNode) getParent()).isRoot();
	}

	/*****************************************************************************************************************
	 * Java object support stuff
	 ****************************************************************************************************************/

	/**
	 * An optional parent object only set in the nodes.
	 * 
	 * @return parent object, may be null
	 */
	public Object getParentObject() {
		return m_parentObject;
	}

	public void setParentObject(Object parentObject) {
		m_parentObject = parentObject;
	}

	/*****************************************************************************************************************
	 * Utility stuff
	 ****************************************************************************************************************/

	/**
	 * Update item counts for the passed node and all nodes below it from the leaf node values.
	 * <p>
	 * If a node doesn't have a valid item count, then it is not set or updated.
	 */
	public static void updateItemCountsFromLeafs(ReportNavigationTreeNode topNode) {
		if (topNode == null) {
			return;
		}

		// Update this node
		ReportSectionInfo info = topNode.getReportSectionInfo();
		if (info != null && info.isItemCountValid()) {
			// A node is updated only if it already has a valid count, so nodes with a null count
			// stay unset and shown without a count. Each node recomputes its subtree from the
			// leaves, so the whole walk is quadratic in depth.
			info.setSectionItemCount(ReportNavigationTreeNode.calcNodeItemCountFromLeafs(topNode));
		}

		// Recurse to the bottom
		Enumeration children = topNode.children();
		while (children.hasMoreElements()) {
			updateItemCountsFromLeafs((ReportNavigationTreeNode) children.nextElement());
		}
	}

}
