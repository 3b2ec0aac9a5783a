/*
 * Shows the design hierarchy of a system tab as a searchable tree in a movable popup, with tree
 * selection tied to the tab's SelectionMgr. The tree is rooted at the system when the view's top
 * design is the root, otherwise at that design's parent. Its size is read from the preference
 * "RSB_DESIGN_TREE_IN_POPUP_SIZE" on construction and written back when the popup is hidden.
 */
package ui.views.systembuilder;

import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import ui.data.SelectionMgr;
import ui.data.systembuilder.RSBDesign;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.views.PAViews;

public class SystemTreePopup extends JidePopup
{
	// data
	private SystemTab m_sysTab ;
	private HTree m_tree;
	private DefaultTreeModel m_treeModel;
	private DefaultMutableTreeNode m_topNode;
	private SystemBuilderView m_systemView;
	private HToolBar m_toolBar;
	private HScrollPane m_scrollPane;
	private AbstractSearchablePanel m_searchablePanel;
	private SelectionMgr m_selection;
	
	public SystemTreePopup(SystemTab tab,SystemBuilderView view)
	{
		m_sysTab = tab ;
		m_systemView = view;
		setMovable(true);
		setBackToOriginalInsets(new Insets(0,0,0,0));
		init();
		// set pref
		String dmStr = UserPreferences.sharedInstance().getPreference("RSB_DESIGN_TREE_IN_POPUP_SIZE","285 150");
		ArrayList<String> arr = Strings.tokenizeString(dmStr, " ");
		if(arr.size() == 2) {
			try {
				int wid = Integer.parseInt(arr.get(0));
				int height = Integer.parseInt(arr.get(1));
				if(wid > 50 && height> 50 && wid < 2000 && height < 2000)
					setPreferredSize(new Dimension(wid,height));
			} catch (NumberFormatException e) {
			}
		}
		
	}
	
	private void init()
	{		
		setBorder(SwingUtils.createEmptyBorder());
		setLayout(new BorderLayout(2,2));
		// The top design must be known before init builds the tree, since it decides the root
		// node.
		RSBDesign design = m_systemView.getTopDesign();
		if(design.isRoot()) 
		    m_topNode = new DefaultMutableTreeNode(m_sysTab.getSystem());
		else
		    m_topNode = new DefaultMutableTreeNode(design.getParent());
		// The system fills the children under m_topNode, starting from the top design.
		m_sysTab.getSystem().initTree(design,m_topNode);
		
		m_treeModel = new DefaultTreeModel(m_topNode);
		String tip = "Design Hierarchy Tree";
		m_tree = new HTree(m_treeModel,PAResourceQtoS.SystemTreePopup_DESIGN_HIERARCHY_TREE)
		{
			// Tree resources are released once the tree leaves the component hierarchy.
			public void removeNotify()
			{
				super.removeNotify();
				m_tree.cleanup();				
			}
		};

		m_selection = m_sysTab.getSelection();
		m_scrollPane = new HScrollPane(m_tree);
		m_scrollPane.setMinimumSize(new Dimension(100,100));
		// The initializer block puts the scroll pane inside the panel, and searching filters
		// m_tree.
		m_searchablePanel = new AbstractSearchablePanel(PAResourceQtoS.SystemTreePopup_DESIGN_HIERARCHY_TREE) {
			{
				add(m_scrollPane);
			}
			@Override
			public Filterable getFilterable() {
				return m_tree;
			}	
		};
		
		// Must run after m_searchablePanel exists, because the search button is bound to it.
		createToolbar();
		
		setFocusable(true);
		setDefaultFocusComponent(this);
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Each time the popup gains focus, the search button is created again through the
				// overload taking a trailing true.
				AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar, SystemTreePopup.this,
						"_system_hierarchy", true);
			}		
		});
        add(m_searchablePanel,BorderLayout.CENTER);
        m_tree.setupSelection(m_selection, this);
        // Restricts tree selection to contiguous ranges.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
		m_tree.setCellRenderer(new SystemTreeView.TreeRenderer(m_sysTab));
		m_tree.setLargeModel(true);		
	}
	
	private void createToolbar() {
		m_toolBar = new HToolBar(PAViews.SYSTEM_HIERARCHY, m_sysTab);
		m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
		AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar, SystemTreePopup.this,
				"_system_hierarchy");
	}
	
	public void hidePopupImmediately(boolean cancelled)
	{
	    // Only sizes above 50 in both dimensions are saved, e.g. 400x300 is stored as "400 300";
	    // sizes of 2000 or more are saved but rejected on the next load.
	    m_systemView.setShowFindPopup(false);
	    Dimension dm = getSize();
	    if(dm.width >50 && dm.height > 50)
	        UserPreferences.sharedInstance().setPreference("RSB_DESIGN_TREE_IN_POPUP_SIZE", dm.width + " " + dm.height);
		super.hidePopupImmediately(cancelled);
	}

}
