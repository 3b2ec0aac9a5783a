package ui.views.world;

import java.util.ArrayList;
import java.util.List;

import ui.data.NetlistObjectProxy;
import ui.data.Selectable;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.event.HTclEvent;
import ui.utils.HUtils;
import ui.views.FindView;
import ui.views.netlist.MultiTablePanel;
import ui.views.systembuilder.SystemTab;

/**
 * A FindView for IPI netlist. IPI netlist is the netlist for the active
 * system - i.e. the active configuration of the currently selected rsb system.
 * Intent is that all objects in the netlist views of this class are from
 * the active rsb system. It is env dependent upon the specific any given rsb
 * system what its netlist objects might be.
 * 
 * Not static.
 *
 */
public class IPIFindView extends FindView implements RSBSystem.UpdateListener {
    /**
     * Find view whose result rows come from the active RSB system. It listens for system changes
     * and rebuilds the rows after each change.
     */
    private SystemTab m_sysTab;
    /**
     * One entry per tab in tab order; a null entry means that tab had no table to cache.
     */
    private List<List<NetlistObjectProxy>> m_tabRSObjectCache;	// RS object cache for updates

    public IPIFindView(SystemTab projectTab) {
	super(projectTab);

	m_sysTab = projectTab;

	// Listen for rs changes so we can recreate the objects in the result views.
	projectTab.getSystem().addListener(this);
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
    }

    // RSB Object update -- similar to NETLIST_UPDATE but for ipi netlist
    public void notifyRSBSystemChange(boolean before) {
	// A "before" call caches proxies and empties the tables; the matching "after" call resolves
	// the proxies against the new system and refills the tables.
	if (before) {
	    // The intent is to cache all the rsb objects before the change so they can
	    // be regenerated with the same classType et al after the change.
	    // Approach:   Cache list of lists of IPI object proxies. Clear the
	    // object views to force them to get a handle on invalid rsb objects
	    // (the rsb system doesn't cleanup its rsb objects that are no longer in
	    // the rsb system) and release them from the result views.
	    m_tabRSObjectCache = new ArrayList<>(m_tabbedPane.getTabCount());
	    for(int i = 0; i < m_tabbedPane.getTabCount(); i++) {
		MultiTablePanel multiTablePanel = ((ResultsTab)m_tabbedPane.getComponentAt(i)).getTable();
		// Tabs that are not table panels add a null entry, so the cache stays aligned with the tab
		// indexes.
		if (multiTablePanel.isTablePanel()) {
		    final PASelectableTablePanel tablePanel = multiTablePanel.getNetlistObjectTable();
		    List<NetlistObjectProxy> proxyList = null;
		    if (tablePanel != null) {
			proxyList = new ArrayList<>(tablePanel.getTable().getRowCount());
			for(int row = 0;  row < tablePanel.getTable().getRowCount(); row++) {
			    // Proxies are built with a null floorplan; they are resolved later against the
			    // system tab.
			    proxyList.add(new NetlistObjectProxy(null, tablePanel.getSelectableAt(row)));
			}
			// to minimize possible thread hiccups just run this on the EDT too.
			HUtils.runOnEDT(new Runnable() {
			    @Override
			    public void run() { tablePanel.clearTable(); }
			});
			m_tabRSObjectCache.add(proxyList);
		    } else {
			m_tabRSObjectCache.add(null);
		    }
		} else {
		    m_tabRSObjectCache.add(null);
		}
	    }
	} else {
	    // An "after" call with no preceding "before" call, or with nothing cached, does nothing.
	    if (m_tabRSObjectCache != null && !m_tabRSObjectCache.isEmpty()) {
		for(int i = 0; i < m_tabbedPane.getTabCount(); i++) {
		    List<NetlistObjectProxy> proxyList = m_tabRSObjectCache.get(i);
		    if (proxyList != null) {
			ResultsTab tab = (ResultsTab)m_tabbedPane.getComponentAt(i);
			MultiTablePanel multiTablePanel = ((ResultsTab)m_tabbedPane.getComponentAt(i)).getTable();
			if (multiTablePanel.isTablePanel()) {
			    final PASelectableTablePanel tablePanel = multiTablePanel.getNetlistObjectTable();
			    final List<Selectable> rsbObjects = new ArrayList<>(proxyList.size());
			    for(NetlistObjectProxy proxy : proxyList) {
				Selectable netlistObj = proxy.getNetlistObject(m_sysTab);
				// Objects that no longer resolve after the change are dropped from the refilled
				// table.
				if (netlistObj != null) { 
				    rsbObjects.add(netlistObj);
				}
			    }
			    HUtils.runOnEDT(new Runnable() {
				@Override
				public void run() {
				    tablePanel.initTable(rsbObjects.iterator());
				    // Marking the tab stale before updateTab makes it refresh with the rebuilt
				    // rows.
				    tab.setStale(true);
				    tab.updateTab();
				}
			    });
			}
		    }
		}
		// Emptied so that a second "after" call does nothing.
		m_tabRSObjectCache.clear();
	    }
	}
    }

    // override for special behaviors
    // - unregister the "update rs listener"
    @Override
    public void cleanup() {
	// Unregisters from the system first, so no change notice reaches a view that is being torn
	// down.
	m_sysTab.getSystem().removeListener(this);
	super.cleanup();
    }
} // IPIFindView
