/*
 * Shows a floorplan's metric specs as a tree inside an internal frame, grouped into one folder per
 * resolution, and ties each row's highlight to the tab's shared selection manager. The constructor
 * fills the tree model before the tree is built. It then wraps the tree in a searchable scroll
 * panel, adds a toolbar, and registers for floorplan events; cleanup undoes that registration.
 * Right-clicking a row adjusts the selection and then opens a popup menu for the selected metric
 * specs.
 */
package ui.views.metric;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.metrics.MetricMgr;
import ui.data.metrics.MetricSpec;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.menu.HPopupMenu;
import ui.menu.MetricSpecMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class MetricTreeView extends HInternalFrame implements HEventListener {

    private HTree m_tree;
    private AbstractSearchablePanel m_searchablePanel;
    /**
     * Root node holds the shared MetricMgr as its user object; it is never drawn because the root
     * is hidden, so resolution folders appear as top-level rows.
     */
    private DefaultMutableTreeNode m_topNode;
    
    private transient MetricMgr m_mgr = MetricMgr.sharedInstance();
    private DefaultTreeModel m_model;

    private JScrollPane m_scrollPane;

    private transient Floorplan m_floorplan;

    private transient FloorplanTab m_fpTab;

	private transient SelectionMgr m_selection;

    public MetricTreeView(FloorplanTab tab) {
        super(PAViews.METRICS, tab);
        m_fpTab = tab;
        m_floorplan = tab.getFloorplan();
        m_selection = tab.getSelection();
        m_topNode = new DefaultMutableTreeNode(m_mgr, true);
        m_model = new DefaultTreeModel(m_topNode);

        // Must run after m_fpTab, m_floorplan and m_topNode are set, because addMetrics reads all
        // three.
        initTree();

        String tip = "Metric Tree View Tree";
        m_tree = new HTree(m_model, PAResourceItoN.MetricTreeView_METRIC_TREE_VIEW_TREE);
        m_tree.setRootVisible(false);
        m_tree.setShowsRootHandles(true);


        m_scrollPane = new HScrollPane(m_tree);
        SwingUtils.setEmptyBorder(m_scrollPane);

        m_tree.setupSelection(m_selection, this);
        listenToMice();

        m_tree.setCellRenderer(new TreeRenderer());

        add(m_searchablePanel = new AbstractSearchablePanel(PAResourceItoN.MetricTreeView_METRIC_TREE_VIEW_TREE){
            {
                add(m_scrollPane);
            }
            @Override
            public Filterable getFilterable(){
                return m_tree;                
            }
        });
        
        createToolbar();
        // Expanded only after initTree has filled the model, so every resolution folder starts
        // open.
        m_tree.expandAll();
        
        // Paired with removeEventListener in cleanup; without that call the floorplan keeps a
        // reference to this view.
        m_floorplan.addEventListener(this);
    }

    private void createToolbar() {
        m_toolBar = new HToolBar(PAViews.METRICS, m_baseTab);
        AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar, this, "_metric_view");
        m_toolBar.createCollapseAllButton(m_tree, m_scrollPane, this, "_metric_view");
        m_toolBar.createExpandAllButton(m_tree, this, "_metric_view");

        m_toolBar.createCommandButton(PACommandNames.HIDE_METRICS, this, "_metric_view").setEnabled(false);

        add(m_toolBar, BorderLayout.NORTH);
    }

    @Override
    public void paintComponent(Graphics g) {
        // Background comes from user preferences only when the upgraded look and feel is off; it
        // is reapplied on each paint, so a changed preference shows on the next repaint.
        if (!HSystem.upgradeLookAndFeel()) {
	        Color bg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
	        m_scrollPane.getViewport().setBackground(bg);
        }
        super.paintComponent(g);
    }
    
    private void initTree() {
        addMetrics(MetricSpec.LOC_RESOLUTION);
        addMetrics(MetricSpec.TILE_RESOLUTION);
        addMetrics(MetricSpec.IOBANK_RESOLUTION);
        addMetrics(MetricSpec.CLOCK_REGION_RESOLUTION);
        addMetrics(MetricSpec.PBLOCK_RESOLUTION);
    }

    private void listenToMice() {
        m_tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    // The selection is adjusted to the clicked row before the popup is built, so
                    // the menu acts on that row.
                    m_tree.adjustActiveSelection(e);
                    showPopup(e);
                }
            }
        });
    }

    private void showPopup(MouseEvent e) {
		// Only METRIC objects from the floorplan's selection are used; of those, MetricSpec
		// instances are passed to the menu. An empty selection gives a menu with just Hide All,
		// and a non-empty one adds properties, show/hide items and restore defaults.
		SelectionMgr selection = m_floorplan.getSelection();
		ArrayList<Object> objs = new ArrayList<Object>();
		objs.addAll(selection.findObjects(RDISelectableType.METRIC));
		JPopupMenu p = new HPopupMenu();
		MetricSpecMenu msm = new MetricSpecMenu(m_fpTab, SelectionMgr.findObjects(objs, MetricSpec.class));
		if(objs.isEmpty()){
			p.add(msm.getHideAll());
		} else {
			p.add(msm.getProperties());
			p.addSeparator();
			msm.createShowItems(p);
			msm.createHideItems(p);
			p.add(msm.getHideAll());
			p.addSeparator();
			p.add(msm.getRestoreDefaults());
		}
        SwingUtils.showPopup(p, m_tree, e);
    }

    /**
     * Each call walks every spec from the manager and keeps those whose resolution equals res, so
     * initTree's five calls make five full passes.
     */
    private void addMetrics(int res) {
        String resName = MetricSpec.getResolutionName(res);
        HFolder f = new HFolder(RDISelectableType.METRICS, resName + " Metrics");
        DefaultMutableTreeNode resNode = new DefaultMutableTreeNode(f, true);

        Iterator<MetricSpec> it = m_mgr.createSpecIter(m_floorplan);
        while (it.hasNext()) {
            MetricSpec spec = it.next();

            // hide directional congestion metrics         
        	if (ParamMgr.showVerticalHorizontalCongMetrics() ||
        			!(
        			  (m_fpTab.getProject().isEverest() || m_fpTab.getProject().isDiablo() || m_fpTab.getProject().getArch().is8series()) && 
        				((spec.getName().equals("Vertical routing congestion per CLB")) || 
        				(spec.getName().equals("Horizontal routing congestion per CLB")))
        			)
        	) {
	      		// Interconnect Density is listed only when its parameter is on; every other name
	      		// passes this check.
	      		if (ParamMgr.showInterconnectDensityMetric()|| 
      				(!spec.getName().equals("Interconnect Density")))
	        	  {
	                if (spec.getResolution() == res) {
	                	// Spec nodes are created with allowsChildren false, so they render as
	                	// leaves.
	                	DefaultMutableTreeNode specNode = new DefaultMutableTreeNode(spec, false);
	                    resNode.add(specNode);
	                }
	        	  }
        	}
         
        }
        // The count is set even when the folder ends up empty, and such a folder is not added, so
        // only resolutions with at least one spec appear.
        f.setCount(resNode.getChildCount());
        if (resNode.getChildCount() > 0) {
            m_topNode.add(resNode);
        }
    }

    private class TreeRenderer extends HTreeUtils.CellRenderer {
        
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            Object obj = node.getUserObject();
            Icon icon = null;
            // JTree's own selected flag is discarded: the highlight comes only from m_selection,
            // so non-Selectable nodes are never highlighted.
            selected = false;
            if (obj instanceof Selectable) {
                selected = m_selection.isSelected((Selectable) obj);
                if (obj instanceof MetricSpec) {
                	MetricSpec spec = (MetricSpec) obj;
                    icon = m_fpTab.getIconForObject(spec, true);
                }
            }
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            // Applied after the superclass call so it replaces the default icon; nodes that are
            // not MetricSpec get a null icon.
            setIcon(icon);

            return this;
        }
        
    }
    
    @Override
    public void handleEvent(HEvent event) {
        switch (event.getType()) {
            case 132 :
            case 133 :
                // For event types 132 and 133 the toolbar refresh is queued on the Swing event
                // thread; all other types are ignored.
                SwingUtilities.invokeLater(()->{m_toolBar.updateToolbar();});
                break;
        }        
    }
    
    @Override
    public void cleanup() {
        // Skips the tree's cleanup when the tree was never created, while the floorplan listener
        // is still removed.
        if (m_tree != null)
            m_tree.cleanup();
        m_floorplan.removeEventListener(this);
        super.cleanup();
    }
}
