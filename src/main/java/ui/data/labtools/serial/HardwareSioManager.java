/*
 * Static helpers over the native serial I/O collections (Rx, Tx, links, link groups, scans,
 * sweeps) reached through ltsiodatai. Each query builds a fresh native iterator and walks it to
 * answer a question: whether a UI action is possible, what a default name should be, or how many
 * items exist. The class also holds process-wide static state: deleted link pointers, a registry
 * of known iberts, a saved refresh rate and one pending dialog. Link view column lists come from
 * one native call that fills two vectors. Scan plot views are found through the project tab's
 * workspace by scan name.
 */
package ui.data.labtools.serial;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareServerIter;
import ui.data.labtools.HardwareServerVector;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetIter;
import ui.data.labtools.ltsiodatai;
import ui.dlg.common.BaseMsgDialog;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.labtools.serial.HardwareSioScanPlotsView;
import ui.views.workspace.ProgramDebugWorkspace;

public class HardwareSioManager
{
	/**
	 * Each create*Iter wraps a new native iterator with a null owner, so every call starts at the
	 * beginning of the current native collection.
	 */
	public static HardwareSioRxIter	 createRxIter()		  {return new HardwareSioRxIter  (ltsiodatai.HWSioRxManager_createRXIter (), null);}
	public static HardwareSioTxIter	 createTxIter()		  {return new HardwareSioTxIter  (ltsiodatai.HWSioTxManager_createTXIter (), null);}
	public static HardwareSioLinkIter createLinkIter()	 {return new HardwareSioLinkIter(ltsiodatai.HWSioLinkManager_createLinkIter (), null);}
	public static HardwareSioSweepIter createSweepIter()
	{
		return new HardwareSioSweepIter(ltsiodatai.HWSioSweepManager_createSweepIter(), null);
	}
	/**
	 * Counts by walking a fresh iterator to the end, so the cost grows with the number of sweeps;
	 * with no sweeps the loop never runs and the result is 0.
	 */
	public static int getSweepCount()
	{
		HardwareSioSweepIter iter = createSweepIter();
		int nCount = 0;
		while (iter.hasNext())
		{
			iter.next();
			++nCount;
		}

		return nCount;
	}
		
	public static HardwareSioLinkGroupIter createLinkGroupIter()
	{
		return new HardwareSioLinkGroupIter(ltsiodatai.HWSioLinkGroupManager_createLinkGroupIter (), null);
	}

	public static HardwareSioScanIter createScanIter()
	{
		return new HardwareSioScanIter(ltsiodatai.HWSioScanManager_createScanIter (), null);
	}
	/**
	 * Same walk-and-count as getSweepCount, but over scans.
	 */
	public static int getScanCount()
	{
		HardwareSioScanIter scanIter = createScanIter();
		int nCount = 0;
		while (scanIter.hasNext())
		{
			scanIter.next();
			++nCount;
		}

		return nCount;
	}
	
	/**
	 * Matches by native pointer rather than Java identity, because the iterator hands out new
	 * wrapper objects. The result is true only while the given group is still in the native list.
	 * curLinkGroup must be non-null.
	 */
	public static boolean canDeleteLinkGroup(HardwareSioLinkGroup curLinkGroup)
	{
		HardwareSioLinkGroupIter iter = createLinkGroupIter();
		while (iter.hasNext())
		{
			HardwareSioLinkGroup linkGroup = iter.next();
			if (linkGroup.getCPtr() == curLinkGroup.getCPtr())
				return true;
		}

		return false;

	}

	/**
	 * Returns true at the first Rx or Tx that has no link; Rx are checked before Tx. It is false
	 * only when every Rx and Tx is already linked or none exist.
	 */
	public static boolean canCreateLink()
	{
		HardwareSioRxIter iter = createRxIter();
		while (iter.hasNext())
		{
			HardwareSioRx curRx = iter.next();

			if (null == curRx.getLink())
				return true;
		}
		
		HardwareSioTxIter iter2 = createTxIter();
		while (iter2.hasNext())
		{
			HardwareSioTx curTx = iter2.next();

			if (null == curTx.getLink())
				return true;
		}
		return false;
	}

	/**
	 * True if at least one Rx reports loopback support; false when there are no Rx.
	 */
	public static boolean canDoLoopback()
	{
		HardwareSioRxIter iter = createRxIter();
		while (iter.hasNext())
		{
			HardwareSioRx curRx = iter.next();

			if (curRx.isLoopbackSupported())
				return true;
		}
		return false;
	}

	/**
	 * Servers are compared by native pointer. With no running scans, or a link that has neither Rx
	 * nor Tx, the link stays editable. Example: a scan running on server A and a link whose Tx is
	 * on A gives false.
	 */
	public static boolean canEditDeleteLink(HardwareSioLink hwlink)
	{
		HardwareSioScanIter iter = createScanIter();

		//	Search for a running Scan on the same Server as the
		//	link's Rx or Tx; such a link can't be edited or deleted.
		while (iter.hasNext())
		{
			HardwareSioScan curScan =  iter.next();

			if (curScan.isRunning())
			{
				HardwareServer scanServer = curScan.getServer();
				// Either side of the link may be absent, so each server is looked up only when
				// that side exists.
				HardwareServer linkServer = (hwlink.getRx() != null)? hwlink.getRx().getServer() : null;
				HardwareServer txLinkServer = (hwlink.getTx() != null)? hwlink.getTx().getServer() : null;
				if (	scanServer != null
					&&	(
							(linkServer != null && scanServer.getCPtr() == linkServer.getCPtr())
						|| (txLinkServer != null &&	scanServer.getCPtr() == txLinkServer.getCPtr())))
					return false;
			}
		}
		return true;
	}

	/**
	 * A link group can be made only while at least one link is not yet in a group.
	 */
	public static boolean canCreateLinkGroup()
	{
		HardwareSioLinkIter iter = createLinkIter();
		while (iter.hasNext())
		{
			HardwareSioLink curLink = iter.next();

			if (null == curLink.getGroup())
				return true;
		}
		return false;
	}

	/**
	 * Walks the links until one qualifies; a GTM link never qualifies, whether or not it has an
	 * Rx.
	 */
	public static boolean canCreateScan()
	{
		HardwareSioLinkIter iter = createLinkIter();
		while (iter.hasNext())
		{
			HardwareSioLink curLink = iter.next();

			if (!curLink.isGTM())
			{
				//	A scan needs at least one non-GTM link
				//	that has an Rx.
				if (null != curLink.getRx())
					return true;
			}
		}
		return false;
	}

	/**
	 * Sweeps need only one non-GTM link; unlike canCreateScan, no Rx is required.
	 */
	public static boolean canCreateSweep()
	{
		HardwareSioLinkIter iter = createLinkIter();
		while (iter.hasNext())
		{
			HardwareSioLink curLink = iter.next();

			if (!curLink.isGTM())
				return true;
		}
		return false;
	}
	
	public static boolean hasFECEnabledGT()
	{
		// With multiple cables enabled, check all servers; otherwise only the current server.
		if (ParamMgr.isMultipleCablesEnabled())
		{
			HardwareServerVector serverVector = HardwareManager.getServerVector();
			
			HardwareServerIter serverIter = serverVector.createIter();
			while (serverIter.hasNext())
			{
				HardwareServer server = serverIter.next();
				if (hasFECEnabledGT(server))
				{
					return true;
				}
			}		
			return false;
		}
		else
		{
			HardwareServer server = HardwareManager.getCurrentServer();
			// When multiple cables are off there may be no current server, and that is reported as
			// no FEC.
			if (server == null)
			{
				return false;
			}
			
			return hasFECEnabledGT(server);
		}
	}
	
	/**
	 * Walks targets, then devices, then iberts. Only GTM iberts are inspected, and the first
	 * FEC-enabled GT ends the search. A null server gives false.
	 */
	public static boolean hasFECEnabledGT(HardwareServer server)
	{
		if (server != null)
		{
			HardwareTargetIter targetIter = server.createTargetIter();
			while (targetIter.hasNext())
			{
				HardwareTarget target = targetIter.next();
				HardwareDeviceIter deviceIter = target.createDeviceIter();
				while (deviceIter.hasNext())
				{
					HardwareDevice device = deviceIter.next();
					
					ArrayList<HardwareIbert> iberts = HardwareManager.getIberts(device);
					for (HardwareIbert ibert : iberts)
					{
						if (ibert.isGTM())
						{
							if (hasFECEnabledGT(ibert))
							{
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * A null or non-GTM ibert gives false without looking at GTs. For a GTM ibert, every GT in
	 * every GT group is checked until one has FEC enabled.
	 */
	public static boolean hasFECEnabledGT(HardwareIbert ibert)
	{
		if (ibert == null)
			return false;
		
		if (ibert.isGTM())
		{		
			// loop through all GTs to check for a FEC enabled GT
			HardwareSioGtGroupIter iter1 = ibert.createHardwareSioGtGroupIter();
			while (iter1.hasNext())
			{
				HardwareSioGtGroup grp = iter1.next();
				HardwareSioGtIter iter2 = grp.createHardwareSioGtIter();
				while (iter2.hasNext())
				{
					HardwareSioGt gt = iter2.next();
					if (gt.isFECEnabled())
					{
						return true;
					}
				}
			}
		}

		//... and no FEC enabled GTs found
		return false;
	}

	/**
	 * Builds "Link N", where N is the native next link handle plus nOffset; handle 4 with offset 2
	 * gives "Link 6". If an existing link has exactly that name, "_0" is appended once ("Link
	 * 6_0") and the loop stops, so the suffixed name is not compared again.
	 */
	public static String getNextLinkDescription(int nOffset)
	{
		StringBuilder strBuilder = new StringBuilder("Link ");
		strBuilder.append(ltsiodatai.HWSioLinkManager_getNextHandle() + nOffset);
		HardwareSioLinkIter linkIter = createLinkIter();
		while (linkIter.hasNext())
		{
			HardwareSioLink curLink = linkIter.next();
			String sLinkName = curLink.getName();
			if (sLinkName.equals(strBuilder.toString()))
			{
				strBuilder.append("_0");
				break;
			}
		}
		return strBuilder.toString();
	}

	/**
	 * Same scheme as getNextLinkDescription but with no offset: "Link Group N" from the native
	 * next handle, with "_0" added on an exact clash.
	 */
	public static String getNextLinkGroupDescription()
	{
		StringBuilder strBuilder = new StringBuilder("Link Group ");
		strBuilder.append(ltsiodatai.HWSioLinkGroupManager_getNextHandle());
		HardwareSioLinkGroupIter linkGroupIter = createLinkGroupIter();
		while (linkGroupIter.hasNext())
		{
			HardwareSioLinkGroup linkGroup = linkGroupIter.next();
			String sLinkGroupName = linkGroup.getName();

			//	Check for identical Link Group name
			if (sLinkGroupName.equals(strBuilder.toString()))
			{
				strBuilder.append("_0");
				break;
			}
		}
		return strBuilder.toString();
	}

	/**
	 * Exact, case-sensitive match with equals; an empty link list gives true.
	 */
	public static boolean isLinkDescriptionUnique(String sLinkName)
	{
		HardwareSioLinkIter curLinkIter = createLinkIter();
		while (curLinkIter.hasNext())
		{
			HardwareSioLink curLink = curLinkIter.next();
			String sNextLinkName = curLink.getName();
			if (sNextLinkName.equals(sLinkName))
				return false;
		}
		return true;
	}
	/**
	 * Same exact-match check, over sweeps.
	 */
	public static boolean isSweepDescriptionUnique(String sName)
	{
		HardwareSioSweepIter sweepIter = createSweepIter();
		while (sweepIter.hasNext())
		{
			HardwareSioSweep curSweep = sweepIter.next();
			String sweepName = curSweep.getName();
			if (sweepName.equals(sName))
				return false;
		}
		return true;
	}
	
	/**
	 * Builds "Scan N" with N equal to the next scan handle plus nScanOffset. Handle 1 with offset
	 * 0 gives "Scan 1", or "Scan 1_0" if a scan already has that name.
	 */
	public static String getNextScanDescription(int nScanOffset)
	{
		StringBuilder sStrBuilder = new StringBuilder(16);
		sStrBuilder.append("Scan ").append(ltsiodatai.HWSioScanManager_getNextHandle() + nScanOffset);

		HardwareSioScanIter scanIter = createScanIter();
		while (scanIter.hasNext())
		{
			HardwareSioScan curScan = scanIter.next();
			String sScanName = curScan.getName();

			//	Check for identical Scan name
			if (sScanName.equals(sStrBuilder.toString()))
			{
				sStrBuilder.append("_0");
				break;
			}
		}
		return sStrBuilder.toString();
	}

	/**
	 * Same exact-match check, over scans.
	 */
	public static boolean isScanDescriptionUnique(String sScanName)
	{
		HardwareSioScanIter scanIter = createScanIter();
		while (scanIter.hasNext())
		{
			HardwareSioScan curScan =  scanIter.next();
			String sNextScanName = curScan.getName();
			if (sNextScanName.equals(sScanName))
				return false;
		}
		return true;
	}

	public static boolean isLinkGroupDescriptionUnique(String sLinkGroupName)
	{
		HardwareSioLinkGroupIter curLinkGroupIter =  createLinkGroupIter();
		while (curLinkGroupIter.hasNext())
		{
			HardwareSioLinkGroup curLinkGroup = curLinkGroupIter.next();
			String sNextLinkGroupName = curLinkGroup.getName();
			if (sNextLinkGroupName.equals(sLinkGroupName))
				return false;
		}
		return true;
	}

	/**
	 * Stops at the first running scan; with no scans the result is false.
	 */
	public static boolean areAnyScansRunning()
	{
		HardwareSioScanIter scanIter = createScanIter();
		while (scanIter.hasNext())
		{
			HardwareSioScan curScan = scanIter.next();
			if (curScan.isRunning())
				return true;
		}
		return false;
	}

	/**
	 * True only when no links exist and at least one Rx or Tx is still unlinked. Existing links
	 * give false, and so does having nothing left to link.
	 */
	public static boolean hasNoLinks()
	{
		boolean bHasNoLinks = true;

		//	Determine whether any Links are currently specified:
		HardwareSioLinkIter curLinkIter =  createLinkIter();
		if (curLinkIter.hasNext())
			bHasNoLinks = false;

		//	Link count is 0, but still need to determine whether
		//	Links can be created:
		if (bHasNoLinks)
		{
			if (!canCreateLink())
				bHasNoLinks = false;
		}

		return bHasNoLinks;
	}

	/**
	 * Collects every link only to learn the count: exactly one link is returned, and zero or two
	 * or more give null.
	 */
	public static HardwareSioLink getOneAndOnlyLink()
	{
		ArrayList<HardwareSioLink> col = new ArrayList<HardwareSioLink>();

		//	Get current list of Links
		HardwareSioLinkIter linkIter =  createLinkIter();
		while (linkIter.hasNext())
			col.add(linkIter.next());
		
		if (col.size() == 1)
			return col.get(0);

		return null;
	}

	/**
	 * Same rule as getOneAndOnlyLink, applied to scans.
	 */
	public static HardwareSioScan getOneAndOnlyScan()
	{
		ArrayList<HardwareSioScan> col = new ArrayList<HardwareSioScan>();

		//	Get current list of Scans
		HardwareSioScanIter iter =  createScanIter();
		while (iter.hasNext())
			col.add(iter.next());

		if (col.size() == 1)
			return col.get(0);

		return null;
	}

	/**
	 * True only when at least one link exists and no scans exist. With no links it returns false,
	 * even though there are then no scans either.
	 */
	public static boolean hasNoScans()
	{
		HardwareSioLinkIter curLinkIter = createLinkIter();
		if (!curLinkIter.hasNext())
			return false;

		HardwareSioScanIter curScanIter = createScanIter();
		if (curScanIter.hasNext())
			return false;

		return true;
	}

	/**
	 * Unlike the link and scan names, the sweep name is taken straight from the native next sweep
	 * handle and is not compared with existing sweep names.
	 */
	public static String getNextSweepDescription()
	{
		StringBuilder sStrBuilder = new StringBuilder("Sweep ");
		sStrBuilder.append(ltsiodatai.HWSioSweepManager_getNextHandle());
		return sStrBuilder.toString();
	}

	/**
	 * Values are autoboxed Longs, so contains compares pointer values with equals, and add does
	 * not reject duplicates.
	 */
	private static  ArrayList<Long>  m_deletedLinkPtrs = new ArrayList<Long>();

	//	Native pointers of Links that have been deleted; kept
	//	until cleanDeletedLinks() purges them.
	public static synchronized void addDeletedLinkPtr(long ptrDeletedLink) 
	{
		m_deletedLinkPtrs.add(ptrDeletedLink);
	}

	/**
	 * Linear search over every recorded pointer.
	 */
	public static synchronized boolean isDeletedLinkPtr(long ptrDeletedLink)
	{
		return m_deletedLinkPtrs.contains(ptrDeletedLink);
	}

	public static synchronized void cleanDeletedLinks(){m_deletedLinkPtrs.clear();}
	
	//Refresh rate saved when auto refresh is disabled, restored when it is enabled again
	private static long ms_previousIbertRefreshRate = 0;	
	/**
	 * Enabling gives each ibert whose rate is 0 or less the saved rate and leaves iberts that are
	 * already refreshing as they are. Disabling saves each active ibert's rate before setting it
	 * to 0, so the last one visited wins: with rates 500 then 2000, 2000 is saved, and re-enabling
	 * sets every stopped ibert to 2000.
	 */
	public static void enableAutoRefresh(boolean bEnableAutoRefresh)
	{
		//enable if not already enabled
		if (bEnableAutoRefresh)
		{
			//Default to 1000 ms if no previous rate was saved
			long refreshRateMillSec = (ms_previousIbertRefreshRate > 0)? ms_previousIbertRefreshRate : (long)1000;
			HardwareIbertIter iter = HardwareManager.createIbertIter();
			while (iter.hasNext())
			{
				HardwareIbert ibert = iter.next();
				if (ibert.getRefreshRateMillSec() <= 0)
				{
					ibert.setRefreshRate(refreshRateMillSec);
				}
			}
		}
		//disable all if not disabled already
		else
		{
			HardwareIbertIter iter = HardwareManager.createIbertIter();
			while (iter.hasNext())
			{
				HardwareIbert ibert = iter.next();
				if (ibert.getRefreshRateMillSec() > 0)
				{
					ms_previousIbertRefreshRate = ibert.getRefreshRateMillSec();
					ibert.setRefreshRate(0);
				}
			}	
		}
	}
	
	
	// Iterate over the given ibert and add a selectable for each GT group, GT common and GT channel
	public static Collection<Selectable> getSelectablesToRemove(HardwareIbert ibert)
	{
		Collection<Selectable> col = new ArrayList<Selectable>();
		// Each group is added before its commons and channels, so the collection lists every group
		// followed by its own children. ibert must be non-null.
		HardwareSioGtGroupIter iter1 = ibert.createHardwareSioGtGroupIter();
		while (iter1.hasNext())
		{
			HardwareSioGtGroup grp = iter1.next();
			col.add(grp);
			HardwareSioGtCommonIter iter2 = grp.createHardwareSioGtCommonIter();
			while (iter2.hasNext())
			{
				HardwareSioGtCommon comm = iter2.next();
				col.add(comm);
			}
			
			HardwareSioGtIter iter3 = grp.createHardwareSioGtIter();
			while (iter3.hasNext())
			{
				HardwareSioGt ch = iter3.next();
				col.add(ch);
			}
		}
		return col;
	}
	
	/**
	 * Counts every entry in the valid column list, including entries whose count is 0;
	 * getValidLinkColumns filters those out.
	 */
	public static int getValidLinkViewColumnIterCounts()
	{
		HardwareSioPairStrIntIter iter = getValidLinkViewColumnIter();
		int nCount = 0;
		
		while (iter.hasNext())
		{
			++nCount;
			iter.next();
		}
		
		return nCount;
	}
	
	/**
	 * Same counting for the visible column list, again without filtering zero counts.
	 */
	public static int getVisibleLinkViewColumnIterCounts()
	{
		HardwareSioPairStrIntIter iter = getVisibleLinkViewColumnIter();
		int nCount = 0;
		
		while (iter.hasNext())
		{
			++nCount;
			iter.next();
		}
		
		return nCount;
	}
	
	/**
	 * One native call fills both vectors. The collection holds the valid-column iterator first and
	 * the visible one second, and callers depend on that order.
	 */
	public static Collection<HardwareSioPairStrIntIter>  getLinkViewColumnIters()
	{
		Collection<HardwareSioPairStrIntIter> iters = new ArrayList<HardwareSioPairStrIntIter>();
		HardwareSioPairStrIntVector vector 	        = new HardwareSioPairStrIntVector();
		HardwareSioPairStrIntVector vectorVisible  	= new HardwareSioPairStrIntVector();

		// The native side writes (column name, count) pairs into both vectors through their
		// pointers.
		ltsiodatai.HWIbert_getLinkViewColumnCount(vector.getCPtr(), vectorVisible.getCPtr());
		iters.add(vector.createIter());
		iters.add(vectorVisible.createIter());
		
		return iters;
	}
	
	/**
	 * Every call repeats the native query and fills both vectors, then returns only the valid one;
	 * the visible vector is discarded.
	 */
	public static HardwareSioPairStrIntIter getValidLinkViewColumnIter()
	{
		HardwareSioPairStrIntVector vector 	  = new HardwareSioPairStrIntVector();
		HardwareSioPairStrIntVector vectorVisible = new HardwareSioPairStrIntVector();
		ltsiodatai.HWIbert_getLinkViewColumnCount(vector.getCPtr(), vectorVisible.getCPtr());
		return vector.createIter();
	}

	/**
	 * Mirror of getValidLinkViewColumnIter that returns the visible vector and discards the valid
	 * one.
	 */
	public static HardwareSioPairStrIntIter getVisibleLinkViewColumnIter()
	{
		HardwareSioPairStrIntVector vector 	      = new HardwareSioPairStrIntVector();
		HardwareSioPairStrIntVector vectorVisible = new HardwareSioPairStrIntVector();
		ltsiodatai.HWIbert_getLinkViewColumnCount(vector.getCPtr(), vectorVisible.getCPtr());
		return vectorVisible.createIter();        
	}
	
	/**
	 * Keeps only names whose paired count is above zero, in native order; pairs ("A", 2) and ("B",
	 * 0) give ["A"].
	 */
	public static Collection<String> getValidLinkColumns()
	{
		ArrayList<String> columns = new ArrayList<String>();
		HardwareSioPairStrIntIter iter = getValidLinkViewColumnIter();
		while (iter.hasNext())
		{
			HardwareSioPairStrInt strInt = iter.next();
			String s = strInt.getFirst();
			int count = strInt.getSecond();
			if (count > 0)
				columns.add(s);
		}
		return columns;
	}
	
	/**
	 * Same filtering as getValidLinkColumns, applied to the visible pairs.
	 */
	public static Collection<String> getVisibleLinkColumns()
	{
		ArrayList<String> columns = new ArrayList<String>();
		HardwareSioPairStrIntIter iter = getVisibleLinkViewColumnIter();
		while (iter.hasNext())
		{
			HardwareSioPairStrInt strInt = iter.next();
			String s = strInt.getFirst();
			int count = strInt.getSecond();
			if (count > 0)
				columns.add(s);
		}
		return columns;
	}
	
	/**
	 * Looks up a plots view by each scan's name and returns true at the first one found. A null
	 * debug tab or workspace gives false. projTab and its PlanAhead tab must be non-null.
	 */
	public static boolean hasSioScanPlotsView(ProjectTab projTab)
	{
		ProgramDebugTab debugtab = projTab.getPlanAheadTab().getProgramDebugTab();
		if (debugtab != null)
		{
			ProgramDebugWorkspace debugSpace = debugtab.getWorkspace();
			if (debugSpace != null)
			{
				HardwareSioScanIter scanIter = createScanIter();
				while (scanIter.hasNext())
				{
					HardwareSioScan scan = scanIter.next();
					HardwareSioScanPlotsView sioScanPlotsView = debugSpace.getSioScanPlotsView(scan.getName()); 
					if ( sioScanPlotsView != null)
					{
						return true;
					}
				}
			}
		}
		return false;		
	}
	
	/**
	 * Unlike hasSioScanPlotsView, this does not stop at the first match: every scan with a plots
	 * view has it activated, in scan iteration order.
	 */
	public static void requestFocusOnSioScanPlotsView(ProjectTab projTab)
	{
		ProgramDebugTab debugtab = projTab.getPlanAheadTab().getProgramDebugTab();
		if (debugtab != null)
		{
			ProgramDebugWorkspace debugSpace = debugtab.getWorkspace();
			if (debugSpace != null)
			{
				HardwareSioScanIter scanIter = createScanIter();
				while (scanIter.hasNext())
				{
					HardwareSioScan scan = scanIter.next();
					HardwareSioScanPlotsView sioScanPlotsView = debugSpace.getSioScanPlotsView(scan.getName());
					if (sioScanPlotsView != null)
					{
						debugSpace.activateView(sioScanPlotsView);
					}
				}
			}
		}		
	}
	
	/**
	 * Java-side registry of iberts; contains and remove rely on HardwareIbert equality, and
	 * addIbert keeps each entry unique.
	 */
	private static ArrayList<HardwareIbert> m_ibertList = new ArrayList<HardwareIbert>();	
	
	public static void addIbert(HardwareIbert ibert)
	{	
		if (!m_ibertList.contains(ibert))
		{
			m_ibertList.add(ibert);				
		}
	}
	
	/**
	 * Removes the equal entry if present; an ibert that is not in the list is ignored.
	 */
	public static void removeIbert(HardwareIbert ibert)
	{
		m_ibertList.remove(ibert);
	}
	
	/**
	 * A null target does nothing; otherwise every ibert of every device on the target is removed
	 * from the registry.
	 */
	public static void removeIberts(HardwareTarget target)
	{
		if (target == null)
		{
			return;
		}
		
		//Remove the iberts of every device on the target
		HardwareDeviceIter deviceIter = target.createDeviceIter();
		while (deviceIter.hasNext())
		{
			HardwareDevice device = deviceIter.next();
			ArrayList<HardwareIbert> iberts = HardwareManager.getIberts(device);
			for (HardwareIbert ibert : iberts)
			{
				removeIbert(ibert);
			}			
		}
	}
	
	/**
	 * Server-level form that hands each target to removeIberts(target); a null server does
	 * nothing.
	 */
	public static void removerIberts(HardwareServer server)
	{
		if (server == null)
		{
			return;
		}
		
		//Remove the iberts of every target on the server
		HardwareTargetIter targetIter = server.createTargetIter();
		while (targetIter.hasNext())
		{
			HardwareTarget target = targetIter.next();
			removeIberts(target);
		}
	}
	
	/**
	 * After this, isValidIbert is false for every ibert until it is added again.
	 */
	public static void clearIbertList()
	{
		m_ibertList.clear();
	}
	
	//True if the ibert is still in the list of known iberts
	public static boolean isValidIbert(HardwareIbert ibert)
	{
		return m_ibertList.contains(ibert);
	}
	
	//Dialog tracked so it can be cancelled later through cleanAlertDialog
    private static BaseMsgDialog m_dialogToClean = null;
    /**
     * Replaces any tracked dialog without cancelling the previous one.
     */
    public static void setToCleanAlertDialog(BaseMsgDialog dlg) { m_dialogToClean = dlg; }
	/**
	 * Cancels the tracked dialog, if any, and then forgets it, so a second call does nothing.
	 */
	public static void cleanAlertDialog()
	{
		if (m_dialogToClean != null)
		{
			m_dialogToClean.onCancel();
		}
		m_dialogToClean = null;
	}
	
}
