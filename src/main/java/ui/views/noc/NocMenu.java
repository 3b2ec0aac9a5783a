/*
 * Builds menu items that fix, lock or unlock the NoC traffic paths in the current selection, on
 * top of SelectMenu, which holds the project tab and the selected objects. Each getter creates an
 * item, wires its action to a private worker, and enables the item from the same selection that
 * worker will act on; every item is disabled while a long task runs. Lock and unlock change the
 * tab's NoC configuration directly and save it only when something changed, while fix sends one
 * Tcl command per eligible path through the shared command processor.
 */
package ui.views.noc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;

import ui.cmd.CommandsProcessor;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.noc.NocConfig;
import ui.data.noc.NocHipConstrMgr;
import ui.data.noc.NocTrafficPath;
import ui.data.noc.NocTrafficSpec;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.views.ProjectTab;

/**
 * Menu for interacting with NoC traffic paths.
 *
 *
 */
public class NocMenu extends SelectMenu {

	public NocMenu(ProjectTab projTab, Collection<Selectable> objects) {
		super(projTab, objects);
	}
	
	/**
	 * Enabled only in the implementation flow, and only if at least one selected path is unlocked
	 * and its slave resolves to an instance through the NoC HIP constraint manager; the loop stops
	 * at the first such path.
	 */
	public HMenuItem getFixTrafficPath() {
		HMenuItem item = new HMenuItem("Fix NoC Connection", PAResourceItoN.NocMenu_FIX_NOC_CONNECTION);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fixPaths();
			}
		});

		// check to see if there is a valid configuration option
		
		boolean isEnabled = false;
		if (m_projTab.getDesign().isImplementationFlow()) {
			NocHipConstrMgr mgr = m_projTab.getFloorplan().getConstraintsHandler().getNocHIPConstrMgr();

			for (Selectable s : m_projTab.getSelection().findObjects(RDISelectableType.NOC_TRAFFIC_PATH)) {
				NocTrafficPath path = (NocTrafficPath) s;
				if (m_projTab.getNocConfig().isLocked(path)) {
					continue;
				}
				if (mgr.getInstance(m_projTab, path.getSlave()) != null) {
					isEnabled = true;
					break;
				}
			}
		}

		item.setEnabled(!HSystem.isLongTaskRunning() && isEnabled);
		return item;
	}	

	/**
	 * Enabled when any selected path is still unlocked and the design is RSB; for example, a
	 * selection of two locked paths leaves the item disabled.
	 */
	public HMenuItem getLockNocTrafficPath() {
		HMenuItem item = new HMenuItem("Lock NoC Connection", PAResourceItoN.NocMenu_LOCK_NOC_CONNECTION);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lockPaths();
			}
		});

		// check to see if there is a valid configuration option
		boolean isEnabled = false;
		for (Selectable s : m_projTab.getSelection().findObjects(RDISelectableType.NOC_TRAFFIC_PATH)) {
			NocTrafficPath path = (NocTrafficPath) s;
			if (!m_projTab.getNocConfig().isLocked(path)) {
				isEnabled = true;
				break;
			}
		}

		isEnabled &= m_projTab.getDesign().isRSB();
		item.setEnabled(!HSystem.isLongTaskRunning() && isEnabled);
		return item;
	}	




	/**
	 * Locks routes between the master and slave of each unlocked selected path. changed becomes
	 * true if any lock call reports a change, so one save covers all paths. The properties panels
	 * are refreshed even when nothing changed.
	 */
	private void lockPaths() {
		NocConfig nocConfig = m_projTab.getNocConfig();
		NocTrafficSpec spec = m_projTab.getNocTrafficSpec();
		Collection<Selectable> arr = m_projTab.getSelection().findObjects(RDISelectableType.NOC_TRAFFIC_PATH);

		Boolean changed = false;
		for (Selectable sel : arr) {
			NocTrafficPath path = (NocTrafficPath) sel;
			if (!nocConfig.isLocked(path)) {
				changed |= nocConfig.lockRoutesBetween(spec, path.getMaster(), path.getSlave());
			}
		}
		if (changed) {
			m_projTab.getDesign().saveNocConfig();
		}
		m_projTab.getPropertiesView().refreshAllPanels();
	}

	/**
	 * Mirror of the lock item: enabled when any selected path is locked and the design is RSB.
	 */
	public HMenuItem getunlockNocTrafficPath() {
		HMenuItem item = new HMenuItem("Unlock NoC Connection", PAResourceItoN.NocMenu_UNLOCK_NOC_CONNECTION);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				unlockPaths();
			}
		});

		// check to see if there is a valid configuration option
		boolean isEnabled = false;
		for (Selectable s : m_projTab.getSelection().findObjects(RDISelectableType.NOC_TRAFFIC_PATH)) {
			NocTrafficPath path = (NocTrafficPath) s;
			if (m_projTab.getNocConfig().isLocked(path)) {
				isEnabled = true;
				break;
			}
		}
		isEnabled &= m_projTab.getDesign().isRSB();
		item.setEnabled(!HSystem.isLongTaskRunning() && isEnabled);
		return item;
	}	

	/**
	 * Unlocks the routes of each locked selected path, using the same save-once rule as lockPaths.
	 */
	private void unlockPaths() {
		NocConfig nocConfig = m_projTab.getNocConfig();
		NocTrafficSpec spec = m_projTab.getNocTrafficSpec();
		Collection<Selectable> arr = m_projTab.getSelection().findObjects(RDISelectableType.NOC_TRAFFIC_PATH);

		Boolean changed = false;
		for (Selectable sel : arr) {
			NocTrafficPath path = (NocTrafficPath) sel;
			if (nocConfig.isLocked(path)) {
				changed |= nocConfig.unlockRoutesBetween(spec, path.getMaster(), path.getSlave());
			}
		}
		if (changed) {
			m_projTab.getDesign().saveNocConfig();
		}
		m_projTab.getPropertiesView().refreshAllPanels();		
	}

	/**
	 * Issues one Tcl lock command per unlocked selected path whose master and slave both map to
	 * instances, using those instances.
	 */
	private void fixPaths() {
		Collection<Selectable> arr = m_projTab.getSelection().findObjects(RDISelectableType.NOC_TRAFFIC_PATH);
		NocHipConstrMgr mgr = m_projTab.getFloorplan().getConstraintsHandler().getNocHIPConstrMgr();

		for (Selectable sel : arr) {
			NocTrafficPath path = (NocTrafficPath) sel;
			if (!m_projTab.getNocConfig().isLocked(path)) {
				// Both ends must resolve to instances; a path with either end unmapped is skipped
				// with no message.
				Instance master = mgr.getInstance(m_projTab, path.getMaster());
				Instance slave = mgr.getInstance(m_projTab, path.getSlave());
				if (master != null && slave != null) {
					fixPath(master, slave);
				}
			}
		}
	}

	/**
	 * Builds internal::noc::lock_noc_instances with -from and -to get_cells queries on the
	 * hierarchical names from the tab's netlist. The names sit inside Tcl braces, so the
	 * interpreter takes them literally.
	 */
	private void fixPath(Instance master, Instance slave) {
		String cmd = "internal::noc::lock_noc_instances -from [get_cells {" + master.getHierName(m_projTab.getNetlist()) + "}]"
		+ " -to [get_cells {" + slave.getHierName(m_projTab.getNetlist()) + "}]" ;
				CommandsProcessor.sharedInstance().execTclCommand(cmd);
	}
}
