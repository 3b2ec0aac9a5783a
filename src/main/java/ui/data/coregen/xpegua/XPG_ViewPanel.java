/*
 * Shows a view's pages either as tabs or as a wizard, and tracks which page is current in each
 * mode. Preferred size is kept in step with the inner tabbed pane or wizard panels, and the first
 * non-zero size is remembered so update can restore it after rebuilding. When the parent is a
 * customize-core dialog that wants resource estimation, a Resources tab is inserted after the IP
 * Symbol tab. Any older resources tabs for the same IP instance are removed first, and cleanup
 * releases the chart panel.
 */
package ui.data.coregen.xpegua;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.data.coregen.IPInst;
import ui.dlg.core.CustomizeCoreDialog;
import ui.dlg.core.ResourceEstimationChartTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.SwingUtils;
import ui.xpeguajni.XPG_IpView;
import ui.xpeguajni.XPG_JModel;

/**
 * GUI panel to present the View Port pages with custom widgets,
 * either tabbed or as a wizard.
 *
 */
public class XPG_ViewPanel extends XPG_BasePanel {

    /**
     * The first non-zero preferred size ever set, reapplied by update.
     */
    int _tabPrefWidth;
    int _tabPrefHeight;
    private ResourceEstimationChartTablePanel m_resourcesChartTablePanel;
    
    ActionListener _listener = null;

    public XPG_ViewPanel(XPG_JModel model, XPG_IpView view){
        super(model, view);
    }

    protected XPG_IpView getGuiComponent() {
        return (XPG_IpView)super.getGuiComponent();
    }
    
    
    public void addActionListener(ActionListener listener) {
        _listener = listener;
    }

    protected void initialize() {
        _panelFillConstraints = "fill";
        super.initialize();
    }




/**
 * Sets the name of the current tab page. Tab containers are JTabbedPane objects.
 */
@Override
public void setTabCurrentPage(int i) {
    // Tab pages wrapped in a scroll pane are unwrapped through the viewport's view to the first
    // child page, and that page's component name is recorded. Tabs of any other type leave the
    // current page name unchanged.
    Component c = getTabbedPane().getComponentAt(i);
    if (c != null  &&  c instanceof JScrollPane) {
        JScrollPane currntScrollPane = (JScrollPane) c;
        JViewport tempViewPort = (JViewport) currntScrollPane.getComponent(0);
        JPanel cont = (JPanel) tempViewPort.getView();
        XPG_BasePanel page = (XPG_BasePanel) cont.getComponent(0);
        _tabCurrPage = page.getGuiComponent().getName();
    }
}

/**
 * Sets the name of the current wizard page.
 */
@Override
public void setWizCurrentPage(String name) {
    _wizCurrPage = name;
}

@Override
public void setPreferredSize(Dimension d) {
    // Update ip view + content tab panel dimensions
	 if(d.getWidth() == 0.0 || d.getHeight() == 0.0) return;
	// Zero width or height is ignored entirely, so update's restore does nothing until a real size
	// has been stored.
	super.setPreferredSize(d);
	// Each dimension is stored only the first time it is non-zero.
	if(_tabPrefWidth == 0)_tabPrefWidth = (int) d.getWidth();
	if(_tabPrefHeight == 0) _tabPrefHeight = (int) d.getHeight();
    // set the tab dims if tabbed panels are defined and there is at least one
	if(getTabbedPane() != null && getTabbedPane().getTabCount() != 0) {
        // E.g. 800x600 gives tabs of 790x580.
        getTabbedPane().setPreferredSize(new Dimension((int) d.getWidth()-10, (int)d.getHeight()-20));
	}

    // if wizard views are launched then also set their dims
    if(getWizard() != null && getWizard().getContentPanel() != null && getWizard().getButtonPanel() != null) {
        // The wizard panels are removed and re-added so the container lays them out again with
        // their constraints; the content area is 85 shorter to leave room for the buttons, e.g.
        // 790x515 for 800x600.
        if(getWizard().getContentPanel() != null) {
            _container.remove(getWizard().getContentPanel());
        }
        if(getWizard().getButtonPanel() != null) {
            _container.remove(getWizard().getButtonPanel());
        }
        getWizard().getContentPanel().setPreferredSize(new Dimension((int) d.getWidth()-10, (int)d.getHeight()-85));
        _container.add(getWizard().getContentPanel(), "push, span, wrap, growx, growy");
        _container.add(getWizard().getButtonPanel(), "span, growx, growy");
        _container.revalidate();
    }
}

@Override
public Dimension getPreferredSize() {
	// With tabs, the size is the tabbed pane's preferred size plus 5 in width and 20 in height;
	// otherwise the inherited preferred size is raised to at least the maximum preferred width and
	// height.
	if(getTabbedPane().getTabCount() != 0) {
        int width  = (int) getTabbedPane().getPreferredSize().getWidth() + 5;
        int height = (int) getTabbedPane().getPreferredSize().getHeight() + 20;
        return new Dimension(width, height);
	} 

        int width  = (int) super.getPreferredSize().getWidth();
        int height = (int) super.getPreferredSize().getHeight();
        if(width < getMaxPreferredWidth()) {
        	width = getMaxPreferredWidth();
        }
        if(height < getMaxPreferredHeight()) {
        	height = getMaxPreferredHeight();
        }
        return new Dimension(width, height);
    }


    @Override
    public void update(XPG_JModel model) {
    	// After rebuilding, the stored size is reapplied and the view returns to its first page.
    	super.update(model);
    	repaint();
    	// restore the stored tab panel size
    	 setPreferredSize(new Dimension(_tabPrefWidth , _tabPrefHeight));
    	 resetFirstPage();
    	
    }
    @Override
    public void addResourcesEstimationTab() {
    	// A parent dialog of any other type, or one that does not display resource estimation,
    	// gets no Resources tab.
    	if(!(getModel().getParentDialog() instanceof CustomizeCoreDialog))
    		return;
    	CustomizeCoreDialog dlg = (CustomizeCoreDialog)getModel().getParentDialog();
    	if(dlg == null || (! dlg.displayResourceEstimation()) )
    		return;
    	// remove existing resources tabs for this IP instance
    	removeResourcesDataTab(dlg.getIPInstance(), dlg.getVlnvToResourcesTabNameMap());
    	// Placed just after the IP Symbol tab; if that tab is absent, the -1 index becomes
    	// position 0.
    	int resourcesTabIdx = _tabbedPane.getTabIndex("IP Symbol")+1;    	 
    	// The existing chart panel is reused and marked stale rather than recreated.
    	if (m_resourcesChartTablePanel != null){
    		m_resourcesChartTablePanel.updateStale(true);
    		_tabbedPane.insertTab("Resources", null, m_resourcesChartTablePanel, resourcesTabIdx, PAResourceTtoZ.XPG_ViewPanel_RESOURCES);
        	// add it back
        	if(_tabbedPane.getTabCount() == 1) {
        		_container.revalidate();
        		_container.add(_tabbedPane, "span, growx, growy");
        	} 
        	 	
    	}
    	else{
    		
    		// A new panel starts its worker on the event thread only after this method has
    		// inserted it.
    		m_resourcesChartTablePanel = new ResourceEstimationChartTablePanel(dlg.getIPInstance());
    		m_resourcesChartTablePanel.setPreferredWidth(SwingUtils.scaleSize(500.0f));
    		SwingUtilities.invokeLater(() -> {
    			m_resourcesChartTablePanel.startWorker();
    			m_resourcesChartTablePanel.updateStale(false);
    		});
    		_tabbedPane.insertTab("Resources", null, m_resourcesChartTablePanel, resourcesTabIdx,(HResource)null);

    	 // add it back
    	if(_tabbedPane.getTabCount() == 1) {
    		_container.revalidate();
    		_container.add(_tabbedPane, "span, growx, growy");
    	} 
    	
    	}
        // Rebuilds the chart from the data it already uses, unless the python fork option is set.
        if (!ParamMgr.sharedInstance().getValueAsBoolIfExists("project.enablePythonAPIFork")) {
            m_resourcesChartTablePanel.rebuild(m_resourcesChartTablePanel.getResourceDataUsed());
        }
    
   }
    
    private void removeResourcesDataTab(IPInst ipInst,HashMap<String,String> vlnvNamesToResourcesTabName){
        // Removes the generic "Resources" tab, then any tab whose name the map gives for this
        // instance's VLNV name.
        int ipResourcesTab = _tabbedPane.getTabIndex("Resources");
    	if(ipResourcesTab != -1){
       		_tabbedPane.removeTabAt(ipResourcesTab);
       	}
    	if(ipInst!=null){
    		String vlnvName=ipInst.getVersionedIdentifier().getName();
            if(vlnvNamesToResourcesTabName.containsKey(vlnvName)){
               	ipResourcesTab = _tabbedPane.getTabIndex(vlnvNamesToResourcesTabName.get(vlnvName));
               	if(ipResourcesTab != -1){
               		_tabbedPane.removeTabAt(ipResourcesTab);
               	}
            }
    	}
    }
    public void cleanup() {
    	if (m_resourcesChartTablePanel != null)
    	m_resourcesChartTablePanel.cleanup();
    }
}
