/*
 * Wraps one named set of rule-check results. The set is either created for a DBContext or attached
 * to an existing rulechecki handle. createVioIter is the hub: it walks every violation, tallies
 * each into one of four severity buckets, sets its waived flag and keeps only those whose severity
 * is visible, then returns an iterator over that snapshot. getVioCount, vioCount(VioSpec) and
 * getRules all go through createVioIter, so each call also rebuilds the bucket counts that
 * getVioCount(Severity) reports. Limit and enable settings are passed to rulechecki as given.
 */
package ui.data.drc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import ui.data.Floorplan;
import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.dbcontext.DBContext;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockIter;

public class VioResults extends Wrapper
{
	/**
	 * Sets the number of severity buckets. ERROR and FATAL share index 0, CRITICAL_WARNING uses 1,
	 * WARNING uses 2 and every other severity uses 3.
	 */
	private static final int NBS = 4;

	public VioResults( DBContext context, String name )
	{
		super( rulechecki.new_VioResults( name, context.getCPtr() ), true );
	}

	public VioResults( long vioCPtr )
	{
		super( vioCPtr, false );
	}

	public static String getDefaultFileName( String resName )
	{
		// Appends a fixed suffix, so results named "run1" give "run1_drc.txt".
		return resName + "_drc.txt";
	}

	public boolean matches( ThinWrapper p, Floorplan f )
	{
		return rulechecki.VioResults_belongsToFloorplan( m_cPtr, f.getCPtr() );
	}

	@Override
	public void deleteCObject( )
	{
		rulechecki.delete_VioResults( m_cPtr );
	}

	/**
	 * Returns the count from rulechecki directly. The Java-side visibility flags that filter
	 * getVioCount() do not apply here.
	 */
	public int vioCount( ) { return rulechecki.VioResults_rcVioCount( m_cPtr ); }

	public int vioCount( VioSpec rule )
	{
		// Walks only the visible violations, because it goes through createVioIter, and compares
		// rules with VioSpec.equals. As a side effect, the severity counts are rebuilt.
		int count = 0;
		Iterator<Vio> iter = createVioIter( );
		while( iter.hasNext() )
		{
			Vio v = iter.next();
			if( v.getVioSpec().equals( rule ) )
				++count;
		}
		return count;
	}

	public Iterator<Vio> createVioIter( )
	{
		// Counts restart from zero on each call, so getVioCount(Severity) always reflects the
		// latest walk. Each violation is counted and has its waiver flag set before the visibility
		// test, so hidden severities still appear in the counts. The returned iterator runs over a
		// list filled at call time.
		m_count = new int[NBS];
		long cPtr = rulechecki.VioResults_createRCVioIter( m_cPtr );
		final VioIter it = new VioIter( cPtr );

		// Filter what we present to the user according to severity in query below
		final ArrayList<Vio> vios = new ArrayList<Vio>( );
		while( it.hasNext() )
		{
			final Vio vio = it.next();
			final Vio.Severity severity = vio.getSeverity();
			if( severity == null )
				continue;
			countVio( severity );
			vio.setWaived( isVioWaived( vio ) );

			if( isVioVisible( severity ) )
				vios.add( vio );
		}
		return vios.iterator();
	}

	public Iterator<Vio> createVioIter( boolean showWaived, boolean showUnwaived )
	{
		// Does the same walk as createVioIter(), then filters again on the waived flag. With both
		// flags true it keeps all visible violations; with one true it keeps only that kind; with
		// both false it keeps none but still updates the counts.
		m_count = new int[NBS];
		long cPtr = rulechecki.VioResults_createRCVioIter( m_cPtr );
		final VioIter it = new VioIter( cPtr );

		// Filter what we present to the user according to severity in query below
		final ArrayList<Vio> vios = new ArrayList<Vio>( );
		while( it.hasNext() )
		{
			final Vio vio = it.next();
			final Vio.Severity severity = vio.getSeverity();
			if( severity == null )
				continue;
			countVio( severity );
			vio.setWaived( isVioWaived( vio ) );

			if( isVioVisible( severity ) )
			{
				if( showWaived && showUnwaived )
					vios.add( vio );
				else if( showWaived )
				{
					if( vio.isWaived() )
						vios.add( vio );
				}
				else if( showUnwaived )
				{
					if( !vio.isWaived() )
						vios.add( vio );
				}
			}
		}
		return vios.iterator();
	}

	// Counts the visible violations by walking over them
	public int getVioCount( )
	{
		// Each call runs a full createVioIter walk over every violation, hidden ones included,
		// just to count the visible ones.
		int count = 0;
		Iterator<Vio> it = createVioIter();
		while( it.hasNext() )
		{
			++count;
			it.next();
		}
		return count;
	}

	public Collection<VioSpec> getRules( )
	{
		Iterator<Vio> itr = createVioIter( );
		// The set is created only when at least one visible violation exists, so with none visible
		// this returns null, not an empty collection. Duplicate rules collapse under HashSet
		// equality.
		HashSet<VioSpec> rules = itr.hasNext() ? new HashSet<VioSpec>() : null;
		while( itr.hasNext( ) )
		{
			final Vio vio = itr.next();
			rules.add( vio.getVioSpec() );
		}

		return rules;
	}

	public DBContext getDBContext( )
	{
		return new DBContext( rulechecki.VioResults_getDBContext( m_cPtr ), false  );
	}

	public String getName( ) { return rulechecki.VioResults_getName( m_cPtr ); }

	public String getTclCommand( )
	{
		return rulechecki.VioResults_getCmdLine( m_cPtr );
	}

	public PblockIter createPblockLimitIter( )
	{
		// Returns null on a zero handle; otherwise the iterator gets this object as its owner.
		long cPtr = rulechecki.VioResults_createPBlockLimitIter( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new PblockIter( cPtr, this );
	}

	public int getPblockLimitCount( )
	{
		return rulechecki.VioResults_pblockLimitCount( m_cPtr );
	}

	public int getMaxLimit( )
	{
		return rulechecki.VioResults_getMaxLimit( m_cPtr );
	}

	public void addPblockLimit( Pblock pblock )
	{
		rulechecki.VioResults_addPBlockLimit( m_cPtr, pblock.getCPtr() );
	}

	public void addClockRegionLimit( ClockRegion cr )
	{
		rulechecki.VioResults_addClockRegionLimit( m_cPtr, cr.getCPtr() );
	}

	public void addIOBankLimit( IOBank bank )
	{
		rulechecki.VioResults_addPackageBankLimit( m_cPtr, bank.getCPtr() );
	}

	public void setVioLimit( VioSpec rule, int limit )
	{
		rulechecki.VioResults_setVioLimit( m_cPtr, rule.getCPtr(), limit );
	}

	public void setMaxLimit( int limit )
	{
		rulechecki.VioResults_setMaxLimit( m_cPtr, limit );
	}

	public void enableVio( VioSpec rule )
	{
		rulechecki.VioResults_enableVio( m_cPtr, rule.getCPtr() );
	}

	public boolean getIsProtobuf( )
	{
		return rulechecki.VioResults_getIsProtobuf( m_cPtr );
	}

	public boolean isWaived( )
	{
		// Asks rulechecki about the whole result set, whereas isVioWaived asks about one
		// violation.
		return rulechecki.VioResults_getIsWaived( m_cPtr );
	}

	private boolean isVioWaived( Vio vio )
	{
		return rulechecki.VioResults_vioIsWaived( m_cPtr, vio.getCPtr() );
	}

	public void cleanup( )
	{
		rulechecki.VioResults_shutDown( m_cPtr );
	}

	/**
	 * Only countVio fills this array, during a createVioIter walk, and until the first walk all
	 * four entries are zero. For example, a walk over two FATAL, one ERROR and one ADVISORY
	 * violation gives {3, 0, 0, 1}.
	 */
	private int m_count[] = new int[NBS];

	private void countVio( Vio.Severity severity )
	{
		// The default branch catches ADVISORY and UNKNOWN, and both go into bucket 3.
		switch( severity )
		{
		case ERROR:
		case FATAL:
			++m_count[0];
			break;
		case CRITICAL_WARNING:
			++m_count[1];
			break;
		case WARNING:
			++m_count[2];
			break;
		default:
			++m_count[3];
		}
	}

	public int getVioCount( Vio.Severity severity )
	{
		// Reads from the last createVioIter walk, so one must run first. ERROR and FATAL return
		// the same combined number, and so do ADVISORY and UNKNOWN.
		switch( severity )
		{
		case ERROR:
		case FATAL:
		{
			return m_count[0];
		}
		case CRITICAL_WARNING:
		{
			return m_count[1];
		}
		case WARNING:
		{
			return m_count[2];
		}
		default:
		{
			return m_count[3];
		}
		}
	}

	/**
	 * These flags are read by isVioVisible. All of them start true, so by default every severity
	 * is listed.
	 */
	private boolean m_showWarnings = true;
	private boolean m_showErrors = true;
	private boolean m_showCWarnings = true;
	private boolean m_showAdvisory = true;

	public void setVioVisible( Vio.Severity severity, boolean enable )
	{
		// Uses the same grouping as the counts: hiding ERROR also hides FATAL, and hiding ADVISORY
		// also hides UNKNOWN. The change takes effect on the next createVioIter call; lists
		// already returned keep their contents.
		switch( severity )
		{
		case ERROR:
		case FATAL:
		{
			m_showErrors = enable;
			break;
		}
		case CRITICAL_WARNING:
		{
			m_showCWarnings = enable;
			break;
		}
		case WARNING:
		{
			m_showWarnings = enable;
			break;
		}
		default:
			m_showAdvisory = enable;
		}
	}

	private boolean isVioVisible( Vio.Severity severity )
	{
		switch( severity )
		{
		case ERROR:
		case FATAL:
			return m_showErrors;
		case CRITICAL_WARNING:
			return m_showCWarnings;
		case WARNING:
			return m_showWarnings;
		default:
			return m_showAdvisory;
		}
	}
}
