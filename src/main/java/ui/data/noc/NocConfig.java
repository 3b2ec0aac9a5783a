/*
 * Wraps a native result object, reached through the CompRes calls in nocutilsi. It holds the
 * routing of traffic nets onto channels, route and path locks, and the mapping between logical
 * traffic instances and physical components. Latency, bandwidth and lock queries forward straight
 * to nocutilsi with the relevant native pointers. Every map-building helper starts from
 * getNetRoute, which walks the native route iterator into a fresh HashMap on each call, so each
 * derived query re-reads the whole routing.
 */
package ui.data.noc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import ui.data.Selectable;
import ui.data.common.ThinWrapper;
import ui.data.nocutils.nocutilsi;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;

public class NocConfig extends ThinWrapper
{
	public NocConfig( long cPtr )
	{
		super( cPtr );
	}
	/**
	 * Each step calls next() first and then reads getKey and getValue, which refer to the entry
	 * just advanced to. Iterating the returned HashMap does not keep the native order.
	 */
	public HashMap< NocTrafficNet, ArrayList<NocChannel> > getNetRoute()
	{
		NocTrafficNetRouteIter iter = createIter();
		HashMap< NocTrafficNet, ArrayList<NocChannel> > route = new HashMap<>();
		while( iter.hasNext() )
		{
			iter.next();
			route.put( iter.getKey(), iter.getValue().getChannels() );
		}
		return( route );
	}
	public int getBestPossibleReadLatency( NocTrafficPath path )
	{
		return( nocutilsi.CompRes_getBestPossibleReadLatency( m_cPtr, path.getCPtr() ) );
	}
	/**
	 * Returns the native achieved read bandwidth for the path (CompRes_getAchievedReadBW).
	 */
	public int getBestPossibleReadBandWidth( NocTrafficPath path )
	{
		return( nocutilsi.CompRes_getAchievedReadBW( m_cPtr, path.getCPtr() ) );
	}
	/**
	 * Returns the native achieved write bandwidth for the path (CompRes_getAchievedWriteBW).
	 */
	public int getBestPossibleWriteBandWidth( NocTrafficPath path )
	{
		return( nocutilsi.CompRes_getAchievedWriteBW( m_cPtr, path.getCPtr() ) );
	}
	public int getBestPossibleWriteLatency( NocTrafficPath path )
	{
		return( nocutilsi.CompRes_getBestPossibleWriteLatency( m_cPtr, path.getCPtr() ) );
	}
	public int getBwOnChannel( NocChannel chan )
	{
		return( nocutilsi.CompRes_getBWOnChannel( m_cPtr, chan.getCPtr() ) );
	}
	public boolean isLocked( NocTrafficPath path )
	{
		return( nocutilsi.CompRes_isLocked( m_cPtr, path.getCPtr() ) );
				
	}
	public void lockAll()
	{
		nocutilsi.CompRes_lockAll( m_cPtr );
	}
	public void lockPlacement()
	{
		nocutilsi.CompRes_lockPlacement( m_cPtr );
	}
	public boolean lockLogicalInst( NocTrafficInst inst )
	{
		return( nocutilsi.CompRes_lockLogicalInst( m_cPtr, inst.getCPtr() ) );
	}
	public boolean lockRoutesBetween( NocTrafficSpec trafficSpec, NocTrafficInst mInst, NocTrafficInst sInst )
	{
		return( nocutilsi.CompRes_lockRoutesBetween( m_cPtr, trafficSpec.getCPtr(), mInst.getCPtr(), sInst.getCPtr() ) );
	}
	public boolean unlockRoutesBetween( NocTrafficSpec trafficSpec, NocTrafficInst mInst, NocTrafficInst sInst )
	{
		return( nocutilsi.CompRes_unlockRoutesBetween( m_cPtr, trafficSpec.getCPtr(), mInst.getCPtr(), sInst.getCPtr() ) );
	}
	public boolean isPathLocked( NocTrafficSpec trafficSpec, NocTrafficInst mInst, NocTrafficInst sInst )
	{
		return( nocutilsi.CompRes_isPathLocked( m_cPtr, trafficSpec.getCPtr(), mInst.getCPtr(), sInst.getCPtr() ) );
	}
	public boolean lockRoutesFor( NocTrafficSpec trafficSpec, NocTrafficInst inst )
	{
		return( nocutilsi.CompRes_lockRoutesFor( m_cPtr, trafficSpec.getCPtr(), inst.getCPtr() ) );
	}
	public NocSolutionDef getSolutionDef()
	{
		return( NocSolutionDef.getType( nocutilsi.CompRes_getSolutionType( m_cPtr ) ) );
	}
	/**
	 * Adds to locs every channel, endpoint port and component on the routes of the nets in col,
	 * and adds to insideComp each consecutive channel pair. For a route A, B, C the pairs are (A,
	 * B) and (B, C); a one-channel route adds no pair. The scan stops once found equals
	 * col.size(). If col also holds items that are not routed nets, that never happens and every
	 * route is scanned.
	 */
	public void getLocationsofTrafficNet( Collection<Selectable> col, HashSet<Selectable> locs, HashSet<Pair<NocChannel, NocChannel>> insideComp )
	{
		int found = 0;
		for( Map.Entry<NocTrafficNet, ArrayList<NocChannel>> entry: getNetRoute().entrySet() )
		{
			if( !col.contains( entry.getKey() ) )
			{
				continue;
			}
			found++;
			locs.addAll( entry.getValue() );
			NocChannel chan1 = null;
			for( NocChannel chan: entry.getValue() )
			{
				// Both endpoints are cast to NocPort, so any other endpoint type throws
				// ClassCastException.
				locs.add( ((NocPort)chan.getSource().getSecond()).getComponent() );
				locs.add( (Selectable) chan.getSource().getSecond() );
				locs.add( ((NocPort)chan.getSink().getSecond()).getComponent() );
				locs.add( (Selectable) chan.getSink().getSecond() );
				if( chan1==null )
				{
					chan1 = chan;
				}
				else
				{
					insideComp.add( new Pair<>( chan1, chan ) );
					chan1 = chan;
				}
			}
			if( found == col.size() )
			{
				break;
			}
		}
	}
	
	
	/**
	 * Collects, per component, the distinct ports that some routed channel starts or ends at. Port
	 * order follows the HashMap iteration over nets.
	 */
	public Map<NocComponent, ArrayList<NocPort>> getPlacedPorts()
	{
		HashMap<NocComponent, ArrayList<NocPort>> col = new HashMap<>();
		for( Map.Entry<NocTrafficNet, ArrayList<NocChannel>> entry: getNetRoute().entrySet() )
		{
			// for each routed network get channels
			for( NocChannel chan: entry.getValue() )
			{
				//get start and end NocPorts from channel
				NocComponent comp = ((NocPort) chan.getSource().getSecond()).getComponent();
				// The new list is stored only when the component is not yet a key; otherwise the
				// existing list is mutated in place.
				ArrayList<NocPort> ports = new ArrayList<>();
				if( col.containsKey( comp ) )
				{
					ports = col.get( comp );
				}
				else
				{
					col.put( comp, ports );
				}
				NocPort srcPort = (NocPort) chan.getSource().getSecond();
				if( !ports.contains( srcPort ) )
				{
					ports.add( srcPort );
				}
				
				ports = new ArrayList<>();
				comp = ((NocPort) chan.getSink().getSecond()).getComponent();
				if( col.containsKey( comp ) )
				{
					ports = col.get( comp );
				}
				else
				{
					col.put( comp, ports );
				}
				NocPort sinkPort = (NocPort) chan.getSink().getSecond();
				if( !ports.contains( sinkPort ) )
				{
					ports.add( sinkPort );
				}
			}
		}
		return( col );
	}
	/**
	 * Maps each net's source to the component of its first channel's source port, and its target
	 * to the component of its last channel's sink port. Every route must hold at least one
	 * channel, or get(0) throws. When several nets share an instance, the last one iterated wins.
	 */
	private HashMap<NocTrafficInst, NocComponent> getTrafficInstLocation()
	{
		HashMap<NocTrafficInst, NocComponent> locs = new HashMap<>();
		for( Map.Entry<NocTrafficNet, ArrayList<NocChannel>> entry: getNetRoute().entrySet() )
		{
			locs.put( entry.getKey().getSource(), ((NocPort) entry.getValue().get(0).getSource().getSecond()).getComponent() );
			locs.put( entry.getKey().getTarget(), ((NocPort) entry.getValue().get( entry.getValue().size() -1).getSink().getSecond()).getComponent() );
		}
		return( locs );
	}
	public HashMap<NocTrafficPath, ArrayList<NocTrafficNet>> getTrafficNetsForPath()
	{
		HashMap<NocTrafficPath, ArrayList<NocTrafficNet>> paths = new HashMap<>();
		for( Map.Entry<NocTrafficNet, ArrayList<NocChannel>> entry: getNetRoute().entrySet() )
		{
			NocTrafficPath path = entry.getKey().getTrafficPath();
			ArrayList<NocTrafficNet> nets = new ArrayList<>();
			if( paths.containsKey( path ) )
			{
				nets = paths.get( path );
			}
			else
			{
				paths.put( path, nets );
			}
			nets.add( entry.getKey() );
		}
		return( paths );
	}
	/**
	 * Each net is filed under both its source and its target. A net whose source equals its target
	 * therefore appears twice in the same list.
	 */
	public HashMap<NocTrafficInst, ArrayList<NocTrafficNet>> getTrafficNetsForInst()
	{
		HashMap<NocTrafficInst, ArrayList<NocTrafficNet>> instNets = new HashMap<>();
		for( Map.Entry<NocTrafficNet, ArrayList<NocChannel>> entry: getNetRoute().entrySet() )
		{
			NocTrafficInst src = entry.getKey().getSource();
			NocTrafficInst tgt = entry.getKey().getTarget();
			ArrayList<NocTrafficNet> nets = new ArrayList<>();
			if( instNets.containsKey( src ) )
			{
				nets = instNets.get( src );
			}
			else
			{
				instNets.put( src, nets );
			}
			nets.add( entry.getKey() );
			nets = new ArrayList<>();
			if( instNets.containsKey( tgt ) )
			{
				nets = instNets.get( tgt );
			}
			else
			{
				instNets.put( tgt, nets );
			}
			nets.add( entry.getKey() );
		}
		return( instNets );
	}
	/**
	 * Rebuilds the whole path map for a single lookup; an unknown path yields a new empty list,
	 * not null.
	 */
	public ArrayList<NocTrafficNet> getTrafficNets( NocTrafficPath path )
	{
		HashMap<NocTrafficPath, ArrayList<NocTrafficNet>>  netMap = getTrafficNetsForPath();
		ArrayList<NocTrafficNet> arr = netMap.get( path );
		if( arr==null )
		{
			return( new ArrayList<>() );
		}
		return( arr );
	}
	public ArrayList<NocTrafficNet> getTrafficNets( NocTrafficInst inst )
	{
		HashMap<NocTrafficInst, ArrayList<NocTrafficNet>> netMap = getTrafficNetsForInst();
		ArrayList<NocTrafficNet> arr = netMap.get( inst );
		if( arr==null )
		{
			return( new ArrayList<>() );
		}
		return( arr );
	}
	
	/**
	 * Returns null in three cases: a null inst, a zero native pointer, or any exception from the
	 * native call. The exception message is printed only when HSystem.isDebugLicensed() is true.
	 */
	public NocComponent getComponentForInst( NocTrafficInst inst )
	{
		if( inst == null )
		{
			return( null );
		}
		try 
		{
			long cPtr = nocutilsi.CompRes_getPhysicalForLogical(  m_cPtr, inst.getCPtr() );
			if( cPtr==0 )
			{
				return( null );
			}
			NocComponent comp = new NocComponent( cPtr );
			return( comp );
		}
		catch(Exception e)
		{
			if( HSystem.isDebugLicensed() )
			{
				String s = "DEBUG: getPhysicalLocation() exception '"+e.getMessage()+"' for TrafficInst '"+inst.getName()+"'";
				System.out.println(s);
			}
			return( null );
		}
	}
	public NocTrafficInst getTrafficInst( NocComponent comp )
	{
		// Switch components return null at once, without a native lookup.
		if( comp.isSwitch( false ) )
		{
			return( null );
		}
		try 
		{
			long cPtr = nocutilsi.CompRes_getLogicalForPhysical( m_cPtr, comp.getCPtr() );
			if( cPtr==0 )
			{
				return( null );
			}
			return( new NocTrafficInst( cPtr ) );
		}
		catch(Exception e)
		{
			if( HSystem.isDebugLicensed() )
			{
				String s = "getLogicalInstanceAt() exception '"+e.getMessage()+"' for NocComponent '"+comp.getName()+"'";
				System.out.println(s);
			}
			return( null );
		}
	}

	public Collection<NocChannel> getRoutedChannels()
	{
		// A HashSet is used, so a channel shared by several nets appears only once.
		HashSet<NocChannel> col = new HashSet<>();
		for( Map.Entry<NocTrafficNet, ArrayList<NocChannel>> entry: getNetRoute().entrySet() )
		{
			col.addAll( entry.getValue() );
		}
		return( col );
	}
	
	private NocTrafficNetRouteIter createIter()
	{
		return( new NocTrafficNetRouteIter( nocutilsi.CompRes_createIter( m_cPtr ) ) );
	}

	public boolean hasPlacedInstances() {
		return( nocutilsi.CompRes_hasPlacedInstances( m_cPtr ) );
	}
}
