package ui.views.cmdhandler.labtools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.chipscope.DebugProbe;
import ui.data.common.ParamMgr;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetIter;
import ui.data.labtools.HardwareXsdbCore;
import ui.data.labtools.HardwareXsdbCoreIter;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.VioDebugProbe;
import ui.dlg.debug.ProbedNet;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceOtoP;
import ui.utils.collection.couples.Pair;
import ui.views.HInternalFrame;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.labtools.dashboard.ddrmc.DdrMcDashboardView;
import ui.views.labtools.dashboard.mig.MigDashboardView;
import ui.views.labtools.dashboard.softmc.SoftMcDashboardView;
import ui.views.workspace.ProgramDebugWorkspace;

/**
 * <code>OpenHardwareDashboard</code> command handler handles OpenHardwareDashboard command.
 * 
 */
public class OpenHardwareDashboard extends ProjectCommandHandler {

	/** Flag indicating whether to show New Hardware Dashboard dialog */
	private boolean m_needToShowNewDashboardDialog = false;

	/** Project tab as program & debug tab */
	private ProgramDebugTab m_projTab;

	/**
	 * Creates Open Hardware Dashboard command handler with given project tab.
	 * 
	 * @param tab project tab
	 */
	public OpenHardwareDashboard(ProjectTab tab) {
		super(tab);
		
		// The cast requires the handler to be created only for a ProgramDebugTab; any other tab
		// type throws here.
		m_projTab = (ProgramDebugTab)tab;
	}

	@Override
	public boolean canRun() {
		return canShow();
	}

	@Override
    public boolean canShow() {
        // Any single selected object of these types enables the command; run ignores HW_IBERT
        // selections, so they enable it but open nothing.
        ArrayList<RDISelectableType> types = new ArrayList<RDISelectableType>(5);
        types.add(RDISelectableType.HW_ILA);
        types.add(RDISelectableType.HW_VIO);
        types.add(RDISelectableType.HW_IBERT);
        types.add(RDISelectableType.HW_MIG);
        types.add(RDISelectableType.HW_DDRMC);
        types.add(RDISelectableType.HW_SOFTMC);
        types.add(RDISelectableType.HW_HBM);
        types.add(RDISelectableType.HW_DEVICE);
        types.add(RDISelectableType.DEBUG_PROBE);
        types.add(RDISelectableType.HW_SYSMON);
        types.add(RDISelectableType.HW_SYSMON_SENSOR);
        return m_projTab.getSelection().containsSelectableOfTypes(types, false, false);
    }

	@Override
	public synchronized void run() {
		// Reset on each run because the open helpers only ever set it, and a value left over from
		// an earlier run would open the dialog wrongly.
		m_needToShowNewDashboardDialog = false;
		// The selection is copied first because opening or activating dashboards can change the
		// live selection while the loop runs; the copy is also used to restore it at the end.
		ArrayList<Selectable> selectables = new ArrayList<Selectable>();
		for (Selectable sel:m_projTab.getSelection().getAllSelectedObjects()) {
			selectables.add(sel);
		}
		for (Selectable sel:selectables) {
	        SelectableType objectType = sel.getObjectType();
	        if (objectType == RDISelectableType.HW_ILA) {
	        	openIlaDashboard((HardwareIla)sel);
	        } else if (objectType == RDISelectableType.HW_VIO) {
	        	openVioDashboard((HardwareVio)sel);
			} else if (objectType == RDISelectableType.HW_SYSMON) {
				openSysMonDashboard((HardwareSysMon)sel);
			} else if (objectType == RDISelectableType.HW_MIG) {
				HardwareMig mig = (HardwareMig)sel;
				// Out-of-date or invalid MIGs are skipped silently rather than opening a dashboard
				// for stale data.
				if (!mig.isOutOfDate() && mig.isValidMig()) {
					openMigDashboard(mig);
				}
			} else if (objectType == RDISelectableType.HW_DDRMC) {
				HardwareDdrMc ddrmc = (HardwareDdrMc)sel;
				if (!ddrmc.isInvalid()) {
					openDdrMcDashboard(ddrmc);
				}
			} else if (objectType == RDISelectableType.HW_SOFTMC) {
				HardwareSoftMc softMc = (HardwareSoftMc)sel;
				if (!softMc.isInvalid()) {
					openSoftMcDashboard(softMc);
				}
			} else if (objectType == RDISelectableType.HW_HBM) {
				openHbmDashboard((HardwareHbm)sel);
			} else if (objectType == RDISelectableType.HW_SYSMON_SENSOR) {
				openSysMonDashboard(((HardwareSysMonSensor)sel).getSysMon());
	        } else if (sel instanceof HardwareDevice) {
	        	final HardwareDevice device = (HardwareDevice)sel;
	        	if (device.isHwDebugSupported()) {
					HardwareXsdbCoreIter coreIter = device.createXsdbCoreIter();
					while (coreIter.hasNext()) {
						HardwareXsdbCore core = coreIter.next();
						// Each core type is opened only when its typed accessor returns non-null;
						// a core that reports a type but yields no object is skipped.
						if (core.isIlaCore() && core.getIlaCore() != null) {
							openIlaDashboard(core.getIlaCore());
						} else if (core.isVioCore() && core.getVioCore() != null) {
							openVioDashboard(core.getVioCore());
						} else if (core.isMigCore() && core.getMigCore() != null) {
							openMigDashboard(core.getMigCore());
						} else if (core.isDdrMcCore() && core.getDdrMcCore() != null) {
							openDdrMcDashboard(core.getDdrMcCore());
						}
					}
	        	}
	        } else if (sel instanceof DebugProbe) {
    			final DebugProbe probe = (DebugProbe)sel;
    			if (probe.isIlaType()) {
    				openIlaDashboard(HardwareManager.getHardwareIla((DebugProbe)sel));
    			} else if (probe.isVioInputType() || probe.isVioOutputType()) {
    				// A VIO view of the same native object is built from its pointer so the
    				// manager can resolve the owning VIO.
    				VioDebugProbe vioProbe = new VioDebugProbe(probe.getCPtr());
    				openVioDashboard(HardwareManager.getHardwareVio(vioProbe));
    			}
	        } else if (sel instanceof ProbedNet) {
        		openVioDashboard(HardwareManager.getHardwareVio(((ProbedNet)sel).getProbe()));
			}
		}
		// A single New Hardware Dashboard dialog is shown after the loop, however many selected
		// objects had no dashboard.
		if (m_needToShowNewDashboardDialog) {
			// findCommand's result is used without a null check, so this command must be
			// registered on the tab.
			CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.NEW_HARDWARE_DASHBOARD);
			if (commandHandler.canRunCommand()) {
				commandHandler.runCommand();
			}
		}
		// Restores the selection copied at the start, undoing any change made by activating views
		// or by the dialog.
		m_projTab.getSelection().setSelection(selectables, this);
	}
	
	/**
	 * If ILA Dashboard exists for the specified ILA, activate it; otherwise set flag to show New ILA Dashboard dialog after loop ends
	 * 
	 * @param ila hardware ILA
	 */
	private void openIlaDashboard(HardwareIla ila) {
		if (ila == null) {
			return;
		}
		ProgramDebugWorkspace workspace = m_projTab.getWorkspace();
		Collection<HardwareDashboardView> views = workspace.getHardwareDashboards(ila);
		if (!views.isEmpty()) {
			// Only the first matching dashboard is activated when several show this ILA.
			workspace.activateView((HInternalFrame)views.iterator().next());
		} else {
			m_needToShowNewDashboardDialog = true;
		}
	}

	/**
	 * If VIO Dashboard exists for the specified VIO, activate it; otherwise set flag to show New VIO Dashboard dialog after loop ends
	 * 
	 * @param vio hardware VIO
	 */
	private void openVioDashboard(HardwareVio vio) {
		if (vio == null) {
			return;
		}
		ProgramDebugWorkspace workspace = m_projTab.getWorkspace();
		Collection<HardwareDashboardView> views = workspace.getHardwareDashboards(vio);
		if (!views.isEmpty()) {
			workspace.activateView((HInternalFrame)views.iterator().next());
		} else {
			m_needToShowNewDashboardDialog = true;
		}
	}

	/**
	 * If show sysmon feature is enabled, and SysMon Dashboard exists for the specified System Monitor, activate it; otherwise set flag to show
	 * New SysMon Dashboard dialog after loop ends
	 * 
	 * @param sysMon hardware System Monitor
	 */
	private void openSysMonDashboard(HardwareSysMon sysMon) {
		// When ParamMgr.showSysMon() is off, SysMon selections do nothing: no view is activated
		// and the dialog flag is not set.
		if (!ParamMgr.showSysMon() || sysMon == null) {
			return;
		}
		ProgramDebugWorkspace workspace = m_projTab.getWorkspace();
		Collection<HardwareDashboardView> views = workspace.getHardwareDashboards(sysMon);
		if (!views.isEmpty()) {
			workspace.activateView((HInternalFrame)views.iterator().next());
		} else {
			m_needToShowNewDashboardDialog = true;
		}
	}

	/**
	 * If MIG Dashboard exists for the specified MIG, activate it; otherwise add MIG Dashboard for given MIG
	 * 
	 * @param mig hardware MIG
	 */
	private void openMigDashboard(HardwareMig mig) {
		if (mig == null) {
			return;
		}
		ProgramDebugWorkspace workspace = m_projTab.getWorkspace();
		MigDashboardView dashboardView = workspace.getMigDashboardView(mig);
		if (dashboardView != null) {
			workspace.activateView(dashboardView);
		} else {
			// MIG, DDR MC and SoftMC dashboards are created directly instead of through the New
			// Hardware Dashboard dialog.
			workspace.addMigDashboardView(mig);
		}
	}

	/**
	 * If HBM Dashboard exists for the specified HBM, activate it; otherwise set flag to show New HBM Dashboard dialog after loop ends
	 * 
	 * @param hbm hardware HBM
	 */
	private void openHbmDashboard(HardwareHbm hbm) {
		if (hbm == null) {
			return;
		}
		ProgramDebugWorkspace workspace = m_projTab.getWorkspace();
		Collection<HardwareDashboardView> views = workspace.getHardwareDashboards(hbm);
		if (!views.isEmpty()) {
			workspace.activateView((HInternalFrame)views.iterator().next());
		} else {
			m_needToShowNewDashboardDialog = true;
		}
	}

	/**
	 * If DDR MC Dashboard exists for the specified DDR MC, activate it; otherwise add DDR MC Dashboard for given DDR MC
	 * 
	 * @param ddrmc hardware DDR MC
	 */
	private void openDdrMcDashboard(HardwareDdrMc ddrmc) {
		if (ddrmc == null) {
			return;
		}
		ProgramDebugWorkspace workspace = m_projTab.getWorkspace();
		DdrMcDashboardView dashboardView = workspace.getDdrMcDashboardView(ddrmc);
		if (dashboardView != null) {
			workspace.activateView(dashboardView);
		} else {
			workspace.addDdrMcDashboardView(ddrmc);
		}
	}

	/**
	 * If SoftMC Dashboard exists for the specified SoftMC, activate it; otherwise add SoftMC Dashboard for given SoftMC
	 * 
	 * @param softMc hardware SoftMC
	 */
	private void openSoftMcDashboard(HardwareSoftMc softMc) {
		if (softMc == null) {
			return;
		}
		ProgramDebugWorkspace workspace = m_projTab.getWorkspace();
		SoftMcDashboardView dashboardView = workspace.getSoftMcDashboardView(softMc);
		if (dashboardView != null) {
			workspace.activateView(dashboardView);
		} else {
			workspace.addSoftMcDashboardView(softMc);
		}
	}

	/**
	 * Gets list of Open Hardware Dashboard menu items
	 * 
	 * @param tab project tab
	 * @return list of Open Hardware Dashboard menu items
	 */
	public static Collection<HMenuItem> getOpenHardwareItems(ProjectTab tab) {
		ArrayList<HMenuItem> col = new ArrayList<HMenuItem>();
		ArrayList<Pair<HardwareDevice, ArrayList<HMenuItem>>> deviceAndCores = new ArrayList<Pair<HardwareDevice, ArrayList<HMenuItem>>>();
		// Both lists are created before this check so every early return hands back an empty,
		// non-null collection.
		if (tab == null) {
			return col;
		}
		
		HardwareServer server = HardwareManager.getCurrentServer();
		if (server == null) {
			return col;
		}
		
		// iterate through the hierarchy until the leaf level is an IP core
		HardwareTargetIter targetIter = server.createTargetIter();
		while (targetIter.hasNext()) {
			HardwareTarget target = targetIter.next();
			HardwareDeviceIter deviceIter = target.createDeviceIter();
			while (deviceIter.hasNext()) {
				ArrayList<HMenuItem> deviceCoreItems = new ArrayList<HMenuItem>();
				final ArrayList<Selectable> cores = new ArrayList<Selectable>();
				final HardwareDevice device = deviceIter.next();
				if (device.isHwDebugSupported()) {
					HardwareXsdbCoreIter coreIter = device.createXsdbCoreIter();
					while (coreIter.hasNext()) {
						Selectable sel = null;
						HardwareXsdbCore core = coreIter.next();
						if (core.isIBERTCore()) {
							sel = core.getIBERTCore();
						} else if (core.isMigCore()) {
							sel = core.getMigCore();
						} else if (core.isHbmCore()) {
							// HBM cores are looked up through getMigCore, so an HBM core whose
							// getMigCore returns null is skipped by the check below.
							sel = core.getMigCore();
						}
						// A final copy is needed so the anonymous listener can capture the core
						// picked in this pass.
						final Selectable selectableCore = sel;
						if (sel == null) {
							continue;
						}
						cores.add(sel);
						String name = selectableCore.getName() + " (" + core.getCoreType() + ")";
						HMenuItem item = new HMenuItem(name, HIcon.DEBUG_CORE_IMPLEMENTED, (HResource)null);
						item.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								// The click replaces the selection with this one core and then
								// runs Open Hardware Dashboard, which reads the selection.
								tab.getSelection().replace(selectableCore, this);
								CommandHandler ch = tab.findCommand(PACommandNames.OPEN_HARDWARE_DASHBOARD);
								if (ch != null && ch.canRunCommand()) {
									ch.runCommand();
								}
							}
						});
						deviceCoreItems.add(item);
					}
				}
				// The All Debug Cores item is added only when a device has two or more cores and
				// is placed first in that device's list.
				if (cores.size() > 1) {
					HMenuItem item = new HMenuItem("All Debug Cores", PAResourceOtoP.OpenHardwareDashboard_ALL_DEBUG_CORES);
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							tab.getSelection().replace(cores.iterator(), this);
							CommandHandler ch = tab.findCommand(PACommandNames.OPEN_HARDWARE_DASHBOARD);
							if (ch != null && ch.canRunCommand()) {
								ch.runCommand();
							}
						}
					});
					deviceCoreItems.add(0, item);
				}
				if (!deviceCoreItems.isEmpty()) {
					deviceAndCores.add(new Pair<HardwareDevice, ArrayList<HMenuItem>>(device, deviceCoreItems));
				}
			}
		}
		if (deviceAndCores.isEmpty()) {
			return col;
		}
		// With one device its items are returned flat; with two or more, each device becomes a
		// submenu named after the device.
		if (deviceAndCores.size() == 1) {
			return deviceAndCores.get(0).getSecond();
		}
		for (Pair<HardwareDevice, ArrayList<HMenuItem>> pair:deviceAndCores) {
			HMenuItem parentItem = new HMenuItem(pair.getFirst().getName(), HIcon.DEVICE, (HResource)null);
			for (HMenuItem item:pair.getSecond()) {
				parentItem.add(item);
			}
			col.add(parentItem);
		}
		return col;
	}

	@Override
	public String getHandlerName() {		
		return "OpenHardwareDashboard";
	}

}
