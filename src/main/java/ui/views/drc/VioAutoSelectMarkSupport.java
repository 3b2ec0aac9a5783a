package ui.views.drc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.device.bel.Bel;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.BelIter;
import ui.data.device.collection.BelVector;
import ui.data.device.collection.BelVectorIter;
import ui.data.device.collection.ClockRegionIter;
import ui.data.device.collection.ClockRegionVector;
import ui.data.device.collection.ClockRegionVectorIter;
import ui.data.device.collection.IOBankIter;
import ui.data.device.collection.IOBankVector;
import ui.data.device.collection.IOBankVectorIter;
import ui.data.device.collection.SiteIter;
import ui.data.device.collection.SiteVector;
import ui.data.device.collection.SiteVectorIter;
import ui.data.device.io.IOBank;
import ui.data.device.site.Site;
import ui.data.drc.Vio;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.frmwork.UserPreferences;
import ui.menu.HCheckBoxMenuItem;
import ui.resource.PAResourceTtoZ;
import ui.views.ProjectTab;

/**
 * This class is a helper for auto select mark objects in a DRC Vio.
 */
public class VioAutoSelectMarkSupport {
	
	/**
	 * Add the auto-select menu items to a drc vio popup menu
	 * @param popup  The poup menu
	 */
	public static void addAutoSelectMarkMenuItem(JPopupMenu popup) {
		popup.addSeparator();
		
		// Auto-select objects on vio activation
		String tip = "Auto-Select Objects";
		HCheckBoxMenuItem item = new HCheckBoxMenuItem(DRCView.getAutoSelectString(), PAResourceTtoZ.VioAutoSelectMarkSupport_AUTO_SELECT_OBJECTS);  
		// The check state starts from the current DRCView setting, so each newly built popup shows
		// the live value.
		item.setSelected(DRCView.isAutoSelectVioObjects());
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object src = e.getSource();
				// Only a check box menu item source is acted on; an event from any other source
				// leaves the setting unchanged.
				if (src instanceof HCheckBoxMenuItem) {
					DRCView.setAutoSelectVioObjects(((HCheckBoxMenuItem)src).isSelected());
				}
			}
		});
		popup.add(item);

		// Auto-mark objects on vio activation
		tip = "Auto-Mark Objects";
		item = new HCheckBoxMenuItem(DRCView.getAutoMarkString(), PAResourceTtoZ.VioAutoSelectMarkSupport_AUTO_MARK_OBJECTS);
		item.setSelected(DRCView.isAutoMarkVioObjects());
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object src = e.getSource();
				// This checks JCheckBoxMenuItem rather than HCheckBoxMenuItem, so any check box
				// menu item source toggles auto-mark.
				if (src instanceof JCheckBoxMenuItem) {
					DRCView.setAutoMarkVioObjects(((JCheckBoxMenuItem)src).isSelected());
				}
			}
		});
		popup.add(item);
	}
	
	
	/**
	 * Select, deselect, mark or unmark all objects of a violation
	 * @param projTab            The project tab
	 * @param vio                The violation
	 * @param source             Add source
	 * @param select             Add to selection
	 * @param deselect           Remove from selection
	 * @param mark               Add to mark
	 * @param unmark             Remove from mark
	 */
	public static void selectMarkVioObjects(ProjectTab projTab, Vio vio, Object source, boolean select, boolean deselect, boolean mark, boolean unmark) {
		// Applies to elements, then sites, bels, clock regions and IO banks. The flags are
		// independent, so passing both select and deselect adds each object and then removes it
		// again. The same holds for mark and unmark.
		selectMarkElements(projTab, vio, source, select, deselect, mark, unmark);
		selectMarkSites(projTab, vio, source, select, deselect, mark, unmark);
		selectMarkBels(projTab, vio, source, select, deselect, mark, unmark);
		selectMarkClockRegions(projTab, vio, source, select, deselect, mark, unmark);
		selectMarkIOBanks(projTab, vio, source, select, deselect, mark, unmark);
	}
	/**
	 * Select/unselect elements (terminal, pins, signals, ...)
	 */
	private static void selectMarkElements(ProjectTab projTab, Vio vio, Object source, boolean select, boolean deselect, boolean mark, boolean unmark) {
		// With no project tab there is no selection manager or netlist to work with, so nothing is
		// done.
		if (projTab == null) return;

		// Selection Mgr
		SelectionMgr selection = projTab.getSelection();
		
		// DRC View
		DRCView drcView = projTab.getDRCView();
		
		// for each elem group in the vio
		Vio.ElemGroupIter elemGroupIter = vio.createElemGroupIter();
		// A null iterator means the violation has no element groups, and the loop is skipped.
		while (elemGroupIter != null && elemGroupIter.hasNext()) {
			Vio.ElemGroup elemGroup = elemGroupIter.next();
			Vio.ElemIter elemItr = elemGroup.createIter();

			// For each elem in an elem group
			while (elemItr.hasNext()) {
				// Terminals and AH bus terminals are swapped for their netlist signal or bus so
				// that the signal is what gets selected or marked.
				Selectable sb = elemItr.next();

				// Terminal
				if (sb instanceof Terminal) {
					// Get the signal for the terminal object 
					Signal port = projTab.getNetlist().getSignalTree().getSignal((Terminal)sb);
					// If the signal tree has no signal for the terminal, the terminal itself is
					// kept.
					if (port != null) {
						sb = port;
					}
				}
				// AH Bus
				else if (sb instanceof AHBusTerminal) {  
					// Get the signal bus for the ahbus terminal object  
					SignalBus sigBus = projTab.getNetlist().getSignalTree().getBus(sb.getName());
					if (sigBus != null) {
						sb = sigBus;
					}
				}

				// Get the true object in s selectable
				sb = projTab.getOneTrueSelectable(sb);
				// Objects that have no true selectable in this project are skipped entirely, so
				// they are never selected or marked.
				if (sb == null) continue;

				// Make sure InstTerm ends up as Inst
				SelectableType sbType = sb.getObjectType();
				if (sbType == RDISelectableType.INST_TERM) {
					// An instance terminal is widened to its owning instance, so the whole
					// instance is selected or marked.
					sb = ((InstTerm)sb).getInstance();
				}
				// Make sure BUS_PIN ends up as AHBusInst
				if (sbType == RDISelectableType.BUS_PIN) {  
					sb = ((AHBusInstTerm)sb).getInstanceAH();
				}

				// Add to selection
				if (select) {
					selection.add(sb, source);
				}

				// Remove from selection
				if (deselect) {
					selection.remove(sb, source);
				}

				// Add to mark
				if (mark) {
					// The mark colour is read from user preferences for every object, so a
					// preference change takes effect on the next call.
					selection.markObject(sb, UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.MARK_DEFAULT), source);
				}

				// Remove from mark
				if (unmark) {
					// Remove only unsticky markers
					if (!drcView.isStickyMarker(sb)) {   
						selection.unmarkObject(sb, source);
					}
				}
			}
		}
	}
	
	/**
	 * Select/unselect sites
	 */
	private static void selectMarkSites(ProjectTab projTab, Vio vio, Object source, boolean select, boolean deselect, boolean mark, boolean unmark) {
		
		// Selection Mgr
		SelectionMgr selection = projTab.getSelection();
		
		// DRC View
		DRCView drcView = projTab.getDRCView();
		
		// for each site group in the vio
		SiteVectorIter siteVectorIter = vio.createSiteGroupIter();
		// A null site group iterator means the violation carries no sites.
		while (siteVectorIter != null && siteVectorIter.hasNext()) {
			SiteVector siteVector = siteVectorIter.next();
			SiteIter siteItr = siteVector.createIter();

			// For each site in a site group 
			while (siteItr.hasNext()) {
				Site site = siteItr.next();

				// Get the true object in site
				Site oneTrue = (Site) projTab.getFloorplan().getOneTrueSelectable(site);
				if(oneTrue != null) {
					site = oneTrue;
				}
				
				// Add to selection
				if (select) {
					selection.add(site, source);
				}

				// Remove from selection
				if (deselect) {
					selection.remove(site, source);
				}

				// Add to mark
				if (mark) {
					selection.markObject(site, UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.MARK_DEFAULT),
							source);
				}

				// Remove from mark
				if (unmark) {
					// Remove only unsticky markers
					if (!drcView.isStickyMarker(site)) {   
						selection.unmarkObject(site, source);
					}
				}
			}
		}
	}
	
	/**
	 * Select/unselect bels
	 */
	private static void selectMarkBels(ProjectTab projTab, Vio vio, Object source, boolean select, boolean deselect, boolean mark, boolean unmark) {
		// Selection Mgr
		SelectionMgr selection = projTab.getSelection();
		
		// DRC View
		DRCView drcView = projTab.getDRCView();
		
		// for each bel group in the vio
		BelVectorIter belVectorIter = vio.createBelGroupIter();
		while (belVectorIter != null && belVectorIter.hasNext()) {
			BelVector belVector = belVectorIter.next();
			BelIter belItr = belVector.createIter();

			// For each bel in a bel group 
			while (belItr.hasNext()) {
				Bel bel = belItr.next();
			
				// Get the true object in bel
				Bel oneTrue = (Bel) projTab.getFloorplan().getOneTrueSelectable(bel);
				if(oneTrue != null) {
					bel = oneTrue;
				}

				// Add to selection
				if (select) {
					selection.add(bel, source);
				}

				// Remove from selection
				if (deselect) {
					selection.remove(bel, source);
				}

				// Add to mark
				if (mark) {
					selection.markObject(bel, UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.MARK_DEFAULT), source);
				}

				// Remove from mark
				if (unmark) {
					// Remove only unsticky markers
					if (!drcView.isStickyMarker(bel)) {   
						selection.unmarkObject(bel, source);
					}
				}
			}
		}
	}
	
	/**
	 * Select/unselect clock regions
	 */
	private static void selectMarkClockRegions(ProjectTab projTab, Vio vio, Object source, boolean select, boolean deselect, boolean mark, boolean unmark) {
		// Selection Mgr
		SelectionMgr selection = projTab.getSelection();
		
		// DRC View
		DRCView drcView = projTab.getDRCView();
		
		// for each clock region group in the vio
		ClockRegionVectorIter crVectorItr = vio.createClockRegionGroupIter();
		while (crVectorItr != null && crVectorItr.hasNext()) {
			ClockRegionVector crVector = crVectorItr.next();
			ClockRegionIter crItr = crVector.createIter();

			// For each clock region in a clock region group 
			while (crItr.hasNext()) {
				ClockRegion cr = crItr.next();
				
				// Get the true object in clock region
				ClockRegion oneTrue = (ClockRegion) projTab.getFloorplan().getOneTrueSelectable(cr);
				if(oneTrue != null) {
					cr = oneTrue;
				}

				// Add to selection
				if (select) {
					selection.add(cr, source);
				}

				// Remove from selection
				if (deselect) {
					selection.remove(cr, source);
				}

				// Add to mark
				if (mark) {
					selection.markObject(cr, UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.MARK_DEFAULT), source);
				}

				// Remove from mark
				if (unmark) {
					// Remove only unsticky markers
					if (!drcView.isStickyMarker(cr)) {   
						selection.unmarkObject(cr, source);
					}
				}
			}
		}
	}
	
	/**
	 * Select/unselect IOBanks
	 */
	private static void selectMarkIOBanks(ProjectTab projTab, Vio vio, Object source, boolean select, boolean deselect, boolean mark, boolean unmark) {
		// Selection Mgr
		SelectionMgr selection = projTab.getSelection();
		
		// DRC View
		DRCView drcView = projTab.getDRCView();
		
		// for each IO bank group in the vio
		IOBankVectorIter iobVectorItr = vio.createIOBankGroupIter();
		while (iobVectorItr != null && iobVectorItr.hasNext()) {
			IOBankVector iobVector = iobVectorItr.next();
			IOBankIter iobItr = iobVector.createIter();

			// For each IO bank in an IO bank group 
			while (iobItr.hasNext()) {
				// IO banks are used exactly as the violation holds them, with no true-object
				// lookup.
				IOBank bank = iobItr.next();
				
				// Add to selection
				if (select) {
					selection.add(bank, source);
				}

				// Remove from selection
				if (deselect) {
					selection.remove(bank, source);
				}

				// Add to mark
				if (mark) {
					selection.markObject(bank, UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.MARK_DEFAULT), source);
				}

				// Remove from mark
				if (unmark) {
					// Remove only unsticky markers
					if (!drcView.isStickyMarker(bank)) {   
						selection.unmarkObject(bank, source);
					}
				}
			}
		}
	}

}
