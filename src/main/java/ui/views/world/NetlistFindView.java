package ui.views.world;

import java.util.ArrayList;
import java.util.List;

import ui.data.Floorplan;
import ui.data.NetlistObjectProxy;
import ui.data.Selectable;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.views.FindView;
import ui.views.ProjectTab;
import ui.views.netlist.MultiTablePanel;

/**
 * A FindView for netlist. Static netlist is netlist for a static build environment
 * (e.g. RDI, PA).
 * 
 * Not for RSB systems.
 *
 */
public class NetlistFindView extends FindView {
  
    /**
     * Null when the project has no floorplan; then no listeners are registered and cached proxies
     * resolve against null.
     */
    private transient Floorplan	m_floorplan;	// Floorplan reference

    /**
     * One entry per tab in tab order; null means that tab had no table or tree-table panel.
     */
    private List<List<NetlistObjectProxy>> m_tabObjectCache; // Object cache for updates

    public NetlistFindView(ProjectTab projectTab) {
	super(projectTab);

        // Record floorplan
        m_floorplan = projectTab.getFloorplan();

	// A NetlistFindView is only valid for netlist views.
        if (m_floorplan != null) {
            m_floorplan.addEventListener(this);
        }
        
        // Register as a listener for design deletions
        if (m_floorplan != null){
            HTclEventBroker broker = HTclEventBroker.sharedInstance();
            broker.addListener(RDITclEventType.CONSTR_REFRESH, m_floorplan, this);
            broker.addListener(RDITclEventType.RPM_DELETE, m_floorplan.getDesign(), this);
        }
    }

    @Override
    public void cleanup() {
	super.cleanup();
        if (m_floorplan != null) {
	    m_floorplan.removeEventListener(this);
        }
    }

    // == BEGIN TCL event callbacks ==

    /**
     * Called when a tcl event happens.
     *
     * @param e the event
     */
    public void handleTclEvent(HTclEvent e){
        RDITclEventType eventType =(RDITclEventType)e.getType();
        switch(eventType){
	// Only the "after" phase of a delete clears the tabs.
	case RPM_DELETE:
            if (e.isAfter())
		cleanupTabs();
            break;
	case SIGNAL_HIERARCHY_CHANGED:
	    cleanupTabs();;
	    break;
	// The "before" phase caches every row as a proxy and empties the tables. The "after" phase
	// resolves the proxies against the updated netlist and refills the tables.
	case NETLIST_UPDATE:
	    // Times this phase alone; m_startTime spans from the "before" phase to the "after" phase
	    // for the total.
	    long startTime = System.nanoTime();
            if (e.isBefore()) {
		m_startTime = System.nanoTime();
		
		// cache all proxies prior to updating
		m_tabObjectCache = new ArrayList<>(m_tabbedPane.getTabCount());
		for(int i = 0; i < m_tabbedPane.getTabCount(); i++) {
		    MultiTablePanel multiTablePanel = ((ResultsTab)m_tabbedPane.getComponentAt(i)).getTable();
		    // Tabs that are neither table nor tree-table panels add a null entry, so indexes stay
		    // aligned with the tab indexes.
		    if (multiTablePanel.isTablePanel()) {
			final PASelectableTablePanel tablePanel = multiTablePanel.getNetlistObjectTable();
			List<NetlistObjectProxy> proxyList = null;
			if (tablePanel != null) {
			    proxyList = new ArrayList<>(tablePanel.getTable().getRowCount());
			    for(int row = 0;  row < tablePanel.getTable().getRowCount(); row++)
				proxyList.add(new NetlistObjectProxy(m_floorplan, tablePanel.getSelectableAt(row)));
			    
			    // to minimize possible thread hiccups just run this on the EDT too.
			    HUtils.runOnEDT(new Runnable() {
				@Override
				public void run() { tablePanel.clearTable(); }
			    });
			    m_tabObjectCache.add(proxyList);
			} else
			    m_tabObjectCache.add(null);
		    } else if (multiTablePanel.isTreeTablePanel()) {
			final PASelectableTreeTablePanel treeTablePanel = multiTablePanel.getNetlistObjectTreeTable();
			List<NetlistObjectProxy> proxyList = null;
			if (treeTablePanel != null) {
			    proxyList = new ArrayList<>(treeTablePanel.getTable().getRowCount());
			    for(int row = 0;  row < treeTablePanel.getTable().getRowCount(); row++)
				proxyList.add(new NetlistObjectProxy(m_floorplan, treeTablePanel.getSelectableAt(row)));
			    
			    // to minimize possible thread hiccups just run this on the EDT too.
			    HUtils.runOnEDT(new Runnable() {
				@Override
				public void run() { treeTablePanel.clearTable(); }
			    });
			    m_tabObjectCache.add(proxyList);
			} else
			    m_tabObjectCache.add(null);
		    } else
			m_tabObjectCache.add(null);
		}
                HSystem.yak("elapsed time at NETLIST_UPDATE start: " + (System.nanoTime()-startTime)/1000000);
            }
            else {
		// With no "before" pass, or nothing cached, there is nothing to restore.
		if (m_tabObjectCache == null || m_tabObjectCache.isEmpty()) {
                    break;
		}
		for(int i = 0; i < m_tabbedPane.getTabCount(); i++) {
		    List<NetlistObjectProxy> proxyList = m_tabObjectCache.get(i);
		    if (proxyList != null) {
			final ResultsTab tab                   = (ResultsTab)m_tabbedPane.getComponentAt(i);
			MultiTablePanel multiTablePanel = ((ResultsTab)m_tabbedPane.getComponentAt(i)).getTable();
			if (multiTablePanel.isTablePanel()) {
			    final PASelectableTablePanel tablePanel = multiTablePanel.getNetlistObjectTable();
			    List<Selectable> netlistObjects = new ArrayList<>(proxyList.size());
			    for(NetlistObjectProxy proxy : proxyList) {
				Selectable netlistObj = proxy.getNetlistObject(m_floorplan);
				// Rows whose objects vanished in the update are silently dropped.
				if (netlistObj != null)
				    netlistObjects.add(netlistObj);
			    }
			    final List<Selectable> l = netlistObjects;
			    HUtils.runOnEDT(new Runnable() {
				@Override
				public void run() {
				    tablePanel.initTable(l.iterator());
				    tab.setStale(true);
				    tab.updateTab();
				}
			    });
			} else if (multiTablePanel.isTreeTablePanel()) {
			    final PASelectableTreeTablePanel treeTablePanel = multiTablePanel.getNetlistObjectTreeTable();
			    List<Selectable> netlistObjects = new ArrayList<>(proxyList.size());
			    for(NetlistObjectProxy proxy : proxyList) {
				Selectable netlistObj = proxy.getNetlistObject(m_floorplan);
				if (netlistObj != null)
				    netlistObjects.add(netlistObj);
			    }
			    final List<Selectable> l = netlistObjects;
			    HUtils.runOnEDT(new Runnable() {
				@Override
				public void run() {
				    // A tree table also needs the current netlist to rebuild its hierarchy.
				    treeTablePanel.initTable(m_floorplan.getNetlist(), l.iterator());
				    tab.setStale(true);
				    tab.updateTab();
				}
			    });
			}
		    }
		}	
		// Emptied so that a repeated "after" event takes the early break.
		m_tabObjectCache.clear();
                HSystem.yak("elapsed time at NETLIST_UPDATE end: " + (System.nanoTime()-startTime)/1000000);
                HSystem.yak("TOTAL elapsed time at NETLIST_UPDATE end: " + (System.nanoTime()-m_startTime)/1000000);
            }
            break;
	default:
	    break;
        }
    }  
} // NetlistFindView
