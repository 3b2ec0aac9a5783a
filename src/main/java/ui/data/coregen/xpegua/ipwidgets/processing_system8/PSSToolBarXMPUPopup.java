/*
 * Vertical toolbar for a selectable tree-table popup, holding Collapse All and Expand All
 * shortcuts that share one ExpandCollapseAction instance. The panel is assigned to
 * m_treeTablePanel by hand before buildToolBar runs, because the base constructor used here takes
 * only the parent.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.resource.PAResourceOtoP;

public class PSSToolBarXMPUPopup extends PSSToolBar {

	public PSSToolBarXMPUPopup(SelectableTreeTablePanel table, JComponent parent) {
		super (parent);
		m_treeTablePanel = table;
		buildToolBar();
	}

	@Override
	protected void buildToolBar() {
		//Add orientation vertical
		setOrientation(SwingConstants.VERTICAL);
		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		createShortcutButton("collapse_all", "Collapse All", PAResourceOtoP.PSSToolBarXMPUPopup_COLLAPSE_ALL, m_parent, expandCollapse, "_browser_view");
		createShortcutButton("expand_all", "Expand All", PAResourceOtoP.PSSToolBarXMPUPopup_EXPAND_ALL, m_parent, expandCollapse, "_browser_view");
		addSeparator();
		updatePSToolbar();
	}

}
