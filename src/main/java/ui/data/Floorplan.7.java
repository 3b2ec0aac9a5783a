package ui.data;

import de.concept.nlview.NlviewHeadless;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import ui.cmd.CommandsProcessor;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetSet;
import ui.data.ahier.AHNetSetIter;
import ui.data.ahier.AHNetlist;
import ui.data.common.Attributes;
import ui.data.common.ParamMgr;
import ui.data.common.TclObject;
import ui.data.common.Wrapper;
import ui.data.device.bel.Bel;
import ui.data.device.io.IOSignalType;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.Partitioner;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockIter;
import ui.data.device.view.holder.CoordHolder;
import ui.data.floorplan.floorplani;
import ui.data.implflow.riri;
import ui.data.netlist.BundleNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.mesol.MathEngineSolInstance;
import ui.data.netlist.mesol.MathEngineSolution;
import ui.data.pblock.PblockResizingRect;
import ui.data.pconstr.MacroConstrain;
import ui.data.reports.rdai;
import ui.data.rpm.RPMMgr;
import ui.data.signal.Signal;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalTree;
import ui.data.signal.SignalVector;
import ui.data.ssn.SSNMgr;
import ui.data.timing.Path;
import ui.data.timing.timingi;
import ui.data.vorplex.VorplexFactory;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HConstant;
import ui.views.floorplan.NetBundle;
import ui.views.floorplan.NetBundleIter;
import ui.views.floorplan.NetBundleList;
import ui.views.floorplan.NetBundler;
import ui.views.floorplan.NetDrawer;

/**
 * Main entity representing a Floorplan
 *
 */
public class Floorplan extends AHNetlist implements Selectable, HEventListener, HTclEventListener, Attributes, CommandsProcessor.CommandListener
{
    private ConstraintsHandler m_constraintsHandler;
    private ArrayList<CoordHolder> m_coordHoldersA = new ArrayList<CoordHolder>();
    private DeviceModel m_deviceModel;
    private HEventMgr m_eventMgr;
    private HashSet<AHNet> m_ioNetsList;
    private boolean m_isIncrementalFlow;
    private NetDrawer m_netDrawer;
    private Netlist m_netlist;
    private Partitioner m_partitioner;
    private HashMap m_pblockRectMap;
    private HashMap<Pblock, Pblock> m_pblocksMap;
    private boolean m_reloadAfterSource = false;
    private Pblock m_rootPblock;
    private RouteApi m_routeApi;
    private RPMMgr m_rpmMgr;
    private SelectionRules m_selectionRules;
    private HashSet<BundleNet> m_shownBundleNetsHS;
    private HashSet<AHNet> m_shownIONetsHS;
    private boolean m_ssnSupported = false;
    private DefaultMutableTreeNode m_topPblockTreeNode;
    private DefaultTreeModel m_treeModel;
    private _FloorplanUtils m_fputils;
    private HSwingWorker m_resizingPblockRectThread;

	private class _FloorplanUtils extends Wrapper {

		private _FloorplanUtils()
		{
			super(floorplani.new_Utils(), true);		
		}
		

		public void cleanup()
		{
			// The pointer is zeroed after deletion, so a second cleanup call does nothing.
			if (m_cPtr != 0)
			{
				floorplani.delete_Utils(m_cPtr);
				m_cPtr = 0;
			}
		}

		@Override
		public void deleteCObject()
		{
			floorplani.delete_Utils(m_cPtr);
		}

		/**
		 * Counts primitives of the pblock through the native utilities, relative to this
		 * floorplan.
		 */
		private int primitiveCount(Pblock pb)
		{
			return floorplani.Utils_primitiveCount_PB(m_cPtr, pb.getCPtr(), Floorplan.this.getCPtr());
		}

	}

	public boolean selectIoSite(PackagePin pin, HEvent event)
	{
		// IO site selection does not apply on architecture 8 or newer; false means nothing was
		// newly selected.
		if (getArch().is8orNewer())
		{
			return false;
		}
		
		boolean newSelection = false;
		
		boolean applySelRule = m_selectionRules.isEnabled(3);
		if (!applySelRule)
		{
			return newSelection;
		}
		
		Site ioSite = pin.getSite();
		// Outside 7-series packages, a pin with no direct site falls back to the site of its BEL.
		if (ioSite == null && !getDevicePackage().is7series())
		{
			Bel bel = pin.getBel();
			if (bel != null)
			{
				ioSite = bel.getSite();
			}
		}
		
		if (getSelection() != null && ioSite != null)
		{
			// Event type 2 removes the object from the selection. Any other type adds it, and only
			// an add can report a new selection.
			if (event.getType() == 2)
			{
				getSelection().remove(ioSite, event.getSource());
			}
			else
			{
				newSelection = getSelection().add(ioSite, event.getSource());
			}
		}
		
		return newSelection;
	}

	private void _selectMacroInstances(MacroConstrain macro, Object source)
	{
		if (getSelection() == null) return;
		if (m_selectionRules.isEnabled(30))
		{
			for (AHInstance inst : macro.createInstanceIter())
			{
				if (inst instanceof Instance)
					getSelection().add(inst, source);
			}
		}
	}

	public void selectMathEngineMemoryBuffers(InstTerm term, HEvent event)
	{
		if (getSelection() == null) return;
		
		MathEngineSolution sol = getMESolution();
		// Memory buffers are only added on events of type 1; other types leave the selection
		// unchanged.
		if (sol != null && event.getType() == 1)
		{
			ArrayList<MathEngineSolInstance> arr = sol.getInstTermMemoryBuffers(term);
			if (arr.size() > 0)
			{
				getSelection().addAll(arr, event.getSource());
			}
		}
	}

	public boolean selectPackagePin(Bel bel, Object source)
	{
		boolean newSelection = false;
		boolean applySelRule = (getSelection() != null && m_selectionRules.isEnabled(4));
		if (applySelRule)
		{
			DevicePackage devicePackage = getDevicePackage();
			PackagePin pin = devicePackage.getPackagePin(bel);
			if (pin != null)
			{
				newSelection = getSelection().add(pin, source);
			}
		}
		
		return newSelection;
	}

	public void selectPackagePin(Signal signal, HEvent event)
	{
	}

	private void _selectPackagePins(Site site, Object source, HEvent event)
	{
		final int rule = 2;
		if (getSelection() != null && m_selectionRules.isEnabled(rule))
		{
			DevicePackage dp = getDevicePackage();
			List<PackagePin> pins = dp.getPackagePinsBySite(site);
			// Type 2 deselects all package pins of the site; any other type selects them.
			if (event.getType() == 2)
			{
				getSelection().removeAll(pins.iterator(), source);
			}
			else
			{
				getSelection().addAll(pins.iterator(), source);
			}
		}
	}

	public void selectSignal(PackagePin pp, HEvent event)
	{
		if (getSelection() == null) return;
		
		if (!m_selectionRules.isEnabled(12))
		{
			return;
		}

		SignalTree sigTree = m_netlist.getSignalTree();
		SignalVector sigvec = sigTree.getSignals(this, pp);
		for(SignalIter it = sigvec.createIter(); it.hasNext(); )
		{
			Signal sig = it.next();
			// Every signal bound to the package pin follows the same add or remove choice.
			if (event.getType() == 2)
			{
				getSelection().remove(sig, event.getSource());
			}
			else
			{
				getSelection().add(sig, event.getSource());
			}
		}
	}

	public boolean setDontTouch(TclObject obj, boolean enable)
	{
		return false;
	}

	public void setECO(boolean isECO)
	{
		m_isECO = isECO;
	}

	public void setNlviewCache(NlviewHeadless nlvCache, String vdi)
	{
		m_nlviewCache = nlvCache;
		m_nlviewVdiPtr = vdi;
	}

	public void show(Selectable sel)
	{
		/*
		 * Clear paths in all design windows
		 */
		if (!(sel instanceof AHNet) && sel instanceof Path)
		{
			for (CoordHolder holder : m_coordHoldersA)
			{
				holder.clearPaths();
			}
		}
		_redisplay(sel);
	}

    
    private boolean m_isECO = false;
    private NlviewHeadless m_nlviewCache;
    private String m_nlviewVdiPtr;

	@Override
	public void sourcingTclFinished()
	{
		// Only sources flagged to need a reload trigger the refresh.
		if(!m_reloadAfterSource)
			return;
		
		// _update rebuilds the floorplan state and can drop the current selection. The selection
		// is therefore copied first and re-added afterwards, with the runnable itself as the event
		// source.
		Runnable runInEDT = new Runnable()
		       {
			@Override
			public void run()
			{
				ArrayList<Selectable> arr = new ArrayList<Selectable>();
				if (getSelection() != null)
				    arr.addAll(getSelection().getAllSelectedObjects());
				_update();
				if (arr.size() > 0)
				    getSelection().addAll(arr.iterator(), this); 
			}
			};
		// _update touches Swing models, so it must run on the event dispatch thread. From any
		// other thread, invokeAndWait blocks the caller until the refresh is done.
		if (SwingUtilities.isEventDispatchThread()) 
		{
			runInEDT.run();
		}
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(runInEDT);
			}
			catch (Exception e)
			{}
		}
	
	}

    @Override
	public String toString()
    {
    	return getName();
    }
    
    public int ucfCriticalWarningCount()
    {
    	return floorplani.Floorplan_ucfCriticalWarningCount(m_cPtr);
    }
    
    public int ucfWarningCount()
    {
    	return floorplani.Floorplan_ucfWarningCount(m_cPtr);
    }
    
	public String uniquifyPblockName(String name)
	{
		if (getPblock(name) == null)
		    return name;
		// If the name is free, it is returned unchanged. Otherwise an underscore and a counter
		// starting at 1 are appended, so "pb" becomes a name generated from "pb_" and 1.
		return genPblockName(name + "_", 1);
	}

	public void unregisterCoordHolder(CoordHolder holder)
	{
		// The holder is cleaned up before it is removed from the list, so it no longer receives
		// net and path updates.
		holder.cleanup();
		m_coordHoldersA.remove(holder);
	}

    public void updateNetsAndPaths()
    {
    	// Bundle nets are rebuilt before each holder redraws, so every holder sees the same set.
    	createBundleNets();
    	for (CoordHolder holder : m_coordHoldersA)
        	_updateNetsAndPaths(holder);
    }

	public boolean writeXmlToFile(String file, int flags)
	{
        floorplani.Floorplan_writeXmlToFile(m_cPtr, file, flags);
        // Returns true regardless of the native result.
        return true;
	}

	/**
	 * Every signal must fit the site; the first failure returns false. An empty collection returns
	 * true. The builder only collects messages, which are discarded here.
	 */
	private boolean _canPlace(Collection<Signal> signalCollection, Site site)
	{
		StringBuilder place_holder = new StringBuilder();
		for (Signal signal : signalCollection)
		{
			if (!canAssignPortToSite(signal, site, place_holder))
			    return false;
		}
		return true;
	}

	/**
	 * A pin without a site counts as unplaceable, so the whole collection is rejected.
	 */
	private boolean _canPlace(Signal signal, Collection<PackagePin> pinCollection)
	{
		StringBuilder place_holder = new StringBuilder();
		for (PackagePin packagePin : pinCollection)
		{
			Site site = packagePin.getSite();
			if (site == null || !canAssignPortToSite(signal, site, place_holder))
			    return false;
		}
		return true;
	}

	private void _clearAllDesignAnalysisResults()
	{
		rdai.RdaApi_deleteAllRdaResultsObjs(rdai.new_RdaApi(), m_cPtr);
	}

	private void _clearAllTimingResults()
	{
		timingi.StaMgr_deleteResultsForFloorplan(timingi.StaMgr_getGlobal(), m_cPtr);
	}

	private void _clearPoints(Selectable sel)
	{
		if (sel instanceof AHNet)
		{
			for (CoordHolder holder : m_coordHoldersA)
			{
				holder.clearNet((AHNet) sel);
			}
		}
		else if (sel instanceof Path)
		{
			for (CoordHolder holder : m_coordHoldersA)
			{
				holder.clearPath((Path) sel);
			}
		}
	}

	private void _createBundleNetsForOnePblock(Pblock pblock)
	{
		NetBundleList netBundleList = new NetBundleList();
		NetBundler netBundler = new NetBundler((Floorplan) this);
		// Limit on net pins passed to the bundler; nets above it are treated by the bundler
		// according to its own rules.
		netBundler.setMaxNumNetPins(1000);
		netBundler.getBundles(pblock, netBundleList);
		NetBundleIter netBundleIter = netBundleList.createNetBundleIter();
		while (netBundleIter.hasNext())
		{
			NetBundle netBundle = netBundleIter.next();
			AHNetSet netSet = netBundle.getNetSet();
			Pblock pblock1 = netBundle.getPblock1();
			Pblock pblock2 = netBundle.getPblock2();
			// Only bundles between two pblocks are drawn. Both ends are mapped to this floorplan's
			// own pblock objects, and the bundle is dropped if either has no match.
			if (pblock1 != null && pblock2 != null)
			{
				pblock1 = findPblock(pblock1);
				pblock2 = findPblock(pblock2);
				if (pblock1 != null && pblock2 != null)
				{
					int netSize = netSet.size();
					AHNetSetIter nsi;
					ArrayList<AHNet> listOfNets = new ArrayList<AHNet>(netSize);
					AHNet ahNet;
					for (nsi = netSet.createIter(); nsi.hasNext();)
					{
						ahNet = nsi.next();
						// Power and ground nets are left out. Each remaining net is replaced by
						// its parent net in the netlist.
						if (!ahNet.isPower() && !ahNet.isGround())
						{
							ahNet = ahNet.getParentNet(m_netlist);
							listOfNets.add(ahNet);
						}
					}
					// A bundle made only of power and ground nets would be empty, so no BundleNet
					// is created for it.
					if (listOfNets.size() == 0)
					    continue;
					BundleNet bundleNet = new BundleNet(listOfNets, pblock1, pblock2);
					m_shownBundleNetsHS.add(bundleNet);
				}
			}
		}
	}

	/**
	 * Depth-first: the given pblock is bundled first, then each child pblock and its subtree.
	 */
	private void _createBundleNetsForPblocksDeep(Pblock pblock)
	{
		_createBundleNetsForOnePblock(pblock);
		for (PblockIter pblockIter = pblock.createBlockIterPH(); pblockIter.hasNext();)
		{
			pblock = pblockIter.next();
			_createBundleNetsForPblocksDeep(pblock);
		}
	}

	/**
	 * Returns the single IO type shared by all the signals. It returns UNKNOWN for a null or empty
	 * collection and for mixed types, for example one input and one output. A signal whose type is
	 * UNKNOWN does not break the run, because the next known type is adopted.
	 */
	private IOSignalType _getCommonIOSignalType(Collection<Signal> signalCollection)
	{
		IOSignalType commonIOSignalType = IOSignalType.UNKNOWN;
		if (signalCollection != null)
		{
			SignalTree signalTree = m_netlist.getSignalTree();
			for (Signal signal : signalCollection)
			{
				if (commonIOSignalType == IOSignalType.UNKNOWN)
				{
					commonIOSignalType = signalTree.getIOSignalType(signal);
				}
				else if (commonIOSignalType != signalTree.getIOSignalType(signal))
				{
					return IOSignalType.UNKNOWN;
				}
			}
		}
		return commonIOSignalType;
	}
	
	/*
	 * Forwards the selection event to the Vorplex API, looked up through reflection.
 	 */
	private void _handleVorplexSelectionRules(Selectable object, HEvent event)
	{
		try 
		{
			// The Vorplex API class is resolved at run time through the factory. Lookup or
			// invocation failures are printed and not passed on to the caller.
			Method vorplexMethod = VorplexFactory.getVorplexApi().getDeclaredMethod("getVorplexApiSharedInstance");
			Object vorplexApi = vorplexMethod.invoke(null);
	        VorplexFactory.getVorplexApi().getDeclaredMethod("handleVorplexSelectionRules", Floorplan.class, Selectable.class, HEvent.class ).invoke(vorplexApi, this, object,  event);
		} 
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
	}

	private void _init()
	{
		// This sets a global shared by all floorplan code; the most recently initialised floorplan
		// decides the separator.
		HConstant.FLOORPLAN_HIERARCHY_SEPARATOR = getHierarchySeparator();
		m_deviceModel = null;
		m_pblocksMap = new HashMap<Pblock, Pblock>();
		m_pblockRectMap = new HashMap();
		m_selectionRules = new SelectionRules();
		m_eventMgr = new HEventMgr();

		_registerForTclEvents();
		UserPreferences.sharedInstance().addEventListener(this);
		
		HTclEventBroker broker = HTclEventBroker.sharedInstance();

		broker.addListener(RDITclEventType.PROPERTY_SET, getDesign(), this);
		broker.addListener(RDITclEventType.SIGNAL_MODIFY, getDesign(), this);
		broker.addListener(RDITclEventType.SIGNAL_BUS_MODIFY, getDesign(), this);
		broker.addListener(RDITclEventType.SIGNALS_UPDATE, getDesign(), this);
		broker.addListener(RDITclEventType.PHY_BLOCK_NEW, (Floorplan) this, this);
		broker.addListener(RDITclEventType.PHY_BLOCK_DELETE, (Floorplan) this, this);
		broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, (Floorplan) this, this);
		broker.addListener(RDITclEventType.PHY_RECT_SELECT, (Floorplan) this, this);
		broker.addListener(RDITclEventType.PHY_BLOCK_MODIFY, (Floorplan) this, this);
		broker.addListener(RDITclEventType.PHY_BLOCK_ADD_INST, (Floorplan) this, this);

		broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, (Floorplan) this, this);
		broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, (Floorplan) this, this, false);

		broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, (Floorplan) this, this);
		broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, (Floorplan) this, this, false);
		broker.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, (Floorplan) this, this);
		broker.addListener(RDITclEventType.TIMING_RESULTS_UNLOAD, (Floorplan) this, this);
		broker.addListener(RDITclEventType.DESIGN_ANALYSIS_RESULT_DELETED, (Floorplan) this, this);
		broker.addListener(RDITclEventType.QOR_SUGGESTIONS_RESULT_DELETED, (Floorplan) this, this);
		broker.addListener(RDITclEventType.TIMING_SPEED_GRADE_CHANGED, getDesign(), this, false);
		broker.addListener(RDITclEventType.READ_XDC_FILE_START, (Floorplan) this, this);
		broker.addListener(RDITclEventType.READ_XDC_FILE_END, (Floorplan) this, this);
		broker.addListener(RDITclEventType.DESIGN_CLOSE, getProject(), this, false);
		broker.addListener(RDITclEventType.PROJECT_CLOSE, null, this, false);
		broker.addListener(RDITclEventType.DESIGN_REFRESH, getProject(), this, false);
		broker.addListener(RDITclEventType.MACRO_DELETE, null, this, false);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.NOC_COMPILE_FINISHED, this, this);

		m_shownIONetsHS = new HashSet<AHNet>();
		m_shownBundleNetsHS = new HashSet<BundleNet>();
		
		m_topPblockTreeNode = new DefaultMutableTreeNode(this, true);
		m_treeModel = new DefaultTreeModel(m_topPblockTreeNode);
		m_constraintsHandler = new ConstraintsHandler(floorplani.Floorplan_getConstraintsHandler(m_cPtr), this);
		m_partitioner = new Partitioner(this);
		m_fputils = new _FloorplanUtils();
		m_netDrawer = new NetDrawer(this);
		m_ioNetsList = new HashSet<AHNet>();
		m_ssnSupported = SSNMgr.getGlobal().supportsPart(getDeviceInfo());
		// The RPM manager exists only when the preference is enabled; otherwise m_rpmMgr stays
		// null and the sync is skipped.
		if (UserPreferences.sharedInstance().getBoolPreference("ENABLE_RPM_SUPPORT_IN_GUI", false))
		{
			m_rpmMgr = new RPMMgr(this);
		}
		if(m_rpmMgr != null)
			m_rpmMgr.syncHier();

		// Order matters: the tree, device model, route API and incremental flag are set up before
		// _update reads them.
		_initTree();
		ParamMgr.syncFedOnPlaceChangeModePreference();
		_initDeviceModel();
		_initRouteApi();
		_initIncrementalApi();
		initCellSpecsMap();
		_update();
		CommandsProcessor.sharedInstance().registerCommandListener(this);

		
		// When the design has no pblocks, the resizing rectangles are built on a background worker
		// so that start-up is not held up. Otherwise they are built right here, before the method
		// returns.
		if (!isDead() && !hasPblocks())
		{
			m_resizingPblockRectThread = new HSwingWorker("Resizing Pblock Rect Thread")
			{
				@Override
				public Object construct()
				{
					// The floorplan may have been closed between scheduling and running the
					// worker; in that case no rectangles are built.
					if (Floorplan.this.isDead())
					{
						return null;
					}
					long ms;
					ms = XgdUtils.now();
					new PblockResizingRect((Floorplan) Floorplan.this, null, 0);
					XgdUtils.debug("ResizingPblockRect:", ms, 0.5F);
					return null;
				}
	
				@Override
				public void finished()
				{
					// Clearing the reference marks the worker as done, so _initPblockRects no
					// longer waits for it.
					Floorplan.this.m_resizingPblockRectThread = null;
				}
			};
			m_resizingPblockRectThread.start();
		}
		else
		{
			long ms;
			ms = XgdUtils.now();
			new PblockResizingRect((Floorplan) this, null, 0);
			XgdUtils.debug("ResizingPblockRect:", ms, 0.5F);
		}
		
		XgdUtils.debug("Floorplan Instantiated");
	}

	private void _initDeviceModel()
	{
		// The device model is created only once; later calls keep the existing one.
		if (m_deviceModel != null)
		{
			return;
		}
		
		DeviceInfo deviceInfo = getDeviceInfo();
		m_deviceModel = new DeviceModel(floorplani.Floorplan_getArchitecture(m_cPtr), deviceInfo);
	}
	
	private void _initIncrementalApi()
	{
		m_isIncrementalFlow = riri.RIRApi_isIncrFlow(getCPtr());
	}

	private void _initPblockRects(Pblock pblock)
	{
		// Block until the background worker that builds the resizing rectangles has finished. The
		// rectangles set up below must not be computed while that worker is still running. Once
		// the worker's finished() has cleared the field, this wait is skipped.
		if (m_resizingPblockRectThread != null)
		{
			m_resizingPblockRectThread.joinForever();
		}

		pblock.initAllRectangles();

		for (CoordHolder holder : m_coordHoldersA)
			pblock.setRectangles(holder);
	}

	private void _initRouteApi()
	{
		// The route API is created lazily and reused afterwards.
		if (m_routeApi == null)
		{
			long ms = XgdUtils.now();
			m_routeApi = new RouteApi(getRouteStorage(), this);
			XgdUtils.debug("GUI.Floorplan.getRouteApi", ms, 0.15f);
		}
	}
	
	private void _initTree()
	{
		// Listeners get the same event twice: once before the tree is rebuilt and once after it.
		// Each phase is marked with setBefore or setAfter.
		HEvent event = new HEvent(53, this);
		event.setBefore();
		fireEvent(event);

		clearStatsCache();

		// The tree node, the pblock maps and the root pblock are replaced together under the lock.
		// Readers that lock on this floorplan never see a half-built tree.
		synchronized (this)
		{
			// create top pblock in gui
			m_topPblockTreeNode.removeAllChildren();
			m_pblocksMap.clear();
			m_pblockRectMap.clear();
			
			// Add macro sub-trees to root node
			addMacroSubTrees();

			m_rootPblock = getTreeHandler().getRootPblock();
			DefaultMutableTreeNode topNode = new DefaultMutableTreeNode(m_rootPblock);
			m_topPblockTreeNode.add(topNode);

			// populate the tree
			createTree(m_rootPblock, topNode);
		}

		// The model is notified only after the whole tree has been built. Views then refresh once
		// instead of once per node.
		m_treeModel.nodeStructureChanged(m_topPblockTreeNode);

		event.setAfter();
		fireEvent(event);
	}

}
