/*
 * Wraps one rule-check violation held by rulechecki and exposes its rule (VioSpec), its severity,
 * its summary Pblock or clock region, its stale state and the design objects it involves. Each
 * accessor passes m_cPtr to a rulechecki call and wraps the returned handle in a new Java object.
 * Where a method tests for a zero handle, it returns null instead. Involved objects are reached
 * either kind by kind through the typed group iterators, or generically through ElemGroupIter,
 * whose ElemGroups each give an ElemIter of Selectable items. The waived flag lives only on this
 * Java object, and VioResults fills it in while it builds its violation list.
 */
package ui.data.drc;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHFactory;
import ui.data.common.HFolder;
import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.common.collection.StringIter;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.ArcInstanceVectorIter;
import ui.data.device.collection.BelVectorIter;
import ui.data.device.collection.ClockRegionVectorIter;
import ui.data.device.collection.IOBankVectorIter;
import ui.data.device.collection.SiteVectorIter;
import ui.data.device.collection.TileVectorIter;
import ui.data.device.collection.WireInstanceVectorIter;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.timing.XilinxClockVectorIter;
import ui.utils.Strings;

public class Vio extends ThinWrapper implements Selectable
{
	//==============================================================================
	public enum Severity
	{
		/**
		 * Maps rulechecki's integer severity ids to Java constants. Each constant gets its id from
		 * rulechecki when the enum class is initialised.
		 */
		FATAL( rulechecki.get_VioLimit_SEV_FATAL() ),
		ERROR( rulechecki.get_VioLimit_SEV_ERROR() ),
		CRITICAL_WARNING( rulechecki.get_VioLimit_SEV_CRITICAL_WARNING() ),
		WARNING( rulechecki.get_VioLimit_SEV_WARNING() ),
		ADVISORY( rulechecki.get_VioLimit_SEV_ADVISORY() ),
		UNKNOWN( rulechecki.get_VioLimit_SEV_UNKNOWN() );

		private int		m_id;
		private String	m_caption;

		/**
		 * Runs once per constant at class initialisation and stores the caption rulechecki gives
		 * for the id, so toString and getCaption never call rulechecki again.
		 */
		private Severity( int id )
		{
			m_id = id;
			m_caption = rulechecki.VioLimit_getSeverityAsStr( m_id );
		}

		/**
		 * Searches in declaration order, so the first constant whose id equals the argument wins.
		 * An id that matches no constant maps to UNKNOWN, so the result is never null.
		 */
		public static Severity getSeverity( int id )
		{
			for( Severity s : values() )
			{
				if( s.m_id == id )
					return s;
			}
			return UNKNOWN;
		}

		/**
		 * Returns the rulechecki caption, so anything that renders a Severity through toString
		 * shows that caption and not the constant name.
		 */
		public String toString( ) { return getCaption(); }

		public String getCaption( )
		{
			return m_caption;
		}
	};
	//==============================================================================

	//------------------------------------------------------------------------------
	public Vio( long cPtr )
	{
		super( cPtr );
	}
	//------------------------------------------------------------------------------
	public VioSpec getVioSpec( )
	{
		// A zero handle from rulechecki gives null instead of a VioSpec that wraps nothing.
		long cPtr = rulechecki.Vio_getVioSpec( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new VioSpec( cPtr );
	}
	//------------------------------------------------------------------------------
	public Severity getSeverity( )
	{
		// Ids that rulechecki returns but no constant holds come back as UNKNOWN through
		// Severity.getSeverity.
		int id = rulechecki.Vio_getSeverity( m_cPtr );
		return Severity.getSeverity( id );
	}
	//------------------------------------------------------------------------------
	/**
	 * @return Summary Pblock for violation.
	 *         Returns null if there is no Pblock having the violation.
	 */
	public Pblock getPblock( )
	{
		// Uses the same rulechecki call as getSummaryPblock, so both methods give equivalent
		// wrappers.
		long cPtr = rulechecki.Vio_getSummaryPBlock( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new Pblock( cPtr );
	}
	//------------------------------------------------------------------------------
	public int getStringCount( )
	{
		return rulechecki.Vio_stringCount( m_cPtr );
	}
	//------------------------------------------------------------------------------
	public StringIter createStringIter( )
	{
		long cPtr = rulechecki.Vio_createStringIter( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new StringIter( cPtr, null, false );
	}
	//------------------------------------------------------------------------------
	public int getElemGroupCount( )
	{
		return rulechecki.Vio_elemGroupCount( m_cPtr );
	}
	//------------------------------------------------------------------------------
	/**
	 * Creates an iterator over objects related to this rule check violation.
	 * Can return null if Vio has no 'group' objects.
	 */
	public ElemGroupIter createElemGroupIter( )
	{
		// Each ElemGroup this iterator yields is walked in turn with ElemGroup.createIter, which
		// makes a two-level walk: first the groups, then the Selectable elements inside each
		// group.
		long cPtr = rulechecki.Vio_createElemGroupIter( m_cPtr );
		if( cPtr ==0 )
			return null;

		return new ElemGroupIter( cPtr );
	}
	//------------------------------------------------------------------------------
	public SiteVectorIter createSiteGroupIter( )
	{
		// The typed group iterators below share one pattern. Each asks rulechecki for an iterator
		// over one kind of involved object and returns null when the handle is zero, so callers
		// must check for null before iterating.
		long cPtr = rulechecki.Vio_createSiteGroupIter( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new SiteVectorIter( cPtr );
	}
	//------------------------------------------------------------------------------
	public BelVectorIter createBelGroupIter( )
	{
		long cPtr = rulechecki.Vio_createBelGroupIter( m_cPtr );
		return ( cPtr != 0 ) ? new BelVectorIter( cPtr ) : null;
	}
	//------------------------------------------------------------------------------
	public ClockRegionVectorIter createClockRegionGroupIter( )
	{
		long cPtr = rulechecki.Vio_createCRGroupIter( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new ClockRegionVectorIter( cPtr, null );
	}
	//------------------------------------------------------------------------------
	public IOBankVectorIter createIOBankGroupIter( )
	{
		long cPtr = rulechecki.Vio_createPBankGroupIter( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new IOBankVectorIter( cPtr );
	}
	//------------------------------------------------------------------------------
	public TileVectorIter createTileGroupIter( )
	{
		long cPtr = rulechecki.Vio_createTileGroupIter( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new TileVectorIter( cPtr );
	}
	//------------------------------------------------------------------------------
	public WireInstanceVectorIter createWireGroupIter( )
	{
		long cPtr = rulechecki.Vio_createWireGroupIter( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new WireInstanceVectorIter( cPtr );
	}
	//------------------------------------------------------------------------------
	public ArcInstanceVectorIter createArcGroupIter( )
	{
		long cPtr = rulechecki.Vio_createPipGroupIter( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new ArcInstanceVectorIter( cPtr );
	}
	//------------------------------------------------------------------------------
	public XilinxClockVectorIter createClockGroupIter( )
	{
		long cPtr = rulechecki.Vio_createClockGroupIter( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new XilinxClockVectorIter( cPtr );
	}
	//------------------------------------------------------------------------------
	public int siteGroupCount( )
	{
		return rulechecki.Vio_siteGroupCount( m_cPtr );
	}
	//------------------------------------------------------------------------------
	public int belGroupCount( )
	{
		return rulechecki.Vio_belGroupCount( m_cPtr );
	}
	//------------------------------------------------------------------------------
	public int getRelatedVioCount( )
	{
		return rulechecki.Vio_relatedVioCount( m_cPtr );
	}
	//------------------------------------------------------------------------------
	public VioIter createRelatedVioIter( )
	{
		// Wraps the handle in a VioIter directly. Each Vio it yields is a fresh wrapper whose
		// waived flag starts false, because only VioResults.createVioIter sets that flag.
		long cPtr = rulechecki.Vio_createRelatedVioIter( m_cPtr );
		return new VioIter( cPtr );
	}
	//------------------------------------------------------------------------------
	@Override
	public String getName( )
	{
		// Builds the display name from the rule's abbreviation and the violation id: abbreviation
		// ABC with id 12 gives "ABC #12". toString returns this same string.
		return getVioSpec().getAbbrev() + " #" + getId();
	}
	//------------------------------------------------------------------------------
	public String getSelectableName( Object contextObj )
	{
		// Turns each slash in getName into a dot through Strings.replaceSlashWithDot.
		return Strings.replaceSlashWithDot( getName() );
	}
	//------------------------------------------------------------------------------
	@Override
	public RDISelectableType getObjectType( )
	{
		return RDISelectableType.VIO;
	}
	//------------------------------------------------------------------------------
	@Override
	public String getTypeName( ) { return getObjectType().getName(); }
	//------------------------------------------------------------------------------
	@Override
	public String getInfo( boolean html )
	{
		// Puts a prefix in front of the rule's getInfo(true) text, which VioSpec builds from its
		// key, a colon and its full name.
		return "Violation of " + getVioSpec().getInfo( true );
	}
	//------------------------------------------------------------------------------
	@Override
	public String toString( )
	{
		return getName();
	}
	//------------------------------------------------------------------------------
	public int getId( ) { return rulechecki.Vio_getId( m_cPtr ); }
	//------------------------------------------------------------------------------
	/**
	 * @return the maximum number of reported objects in a violation
	 */
	public short getMaxReportedNames( )
	{
		// The value comes from the rule, so every violation of one VioSpec reports the same
		// maximum.
		return getVioSpec().getMaxReportedNames();
	}
	//------------------------------------------------------------------------------
	public Pblock getSummaryPblock()
	{
		long cPtr = rulechecki.Vio_getSummaryPBlock( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new Pblock( cPtr );
	}
	//------------------------------------------------------------------------------
	public ClockRegion getSummaryClockRegion()
	{
		// Returns null when rulechecki returns a zero handle, the same rule that getSummaryPblock
		// follows.
		long cPtr = rulechecki.Vio_getSummaryCR( m_cPtr );
		if( cPtr == 0 )
			return null;

		return new ClockRegion( cPtr );
	}
	//------------------------------------------------------------------------------
	/**
	 * @return stale description string of this violation
	 */
	public String getStaleDescription()
	{
		return rulechecki.Vio_getStaleDescription( m_cPtr );
	}
	//------------------------------------------------------------------------------
	/**
	 * @see  Vio.getStaleDescription
	 * @return  true if this violation is marked as stale
	 */
	public boolean isStale()
	{
		return rulechecki.Vio_isStale( m_cPtr );
	}
	//------------------------------------------------------------------------------

	//##############################################################################
	public static class ElemGroupIter extends Wrapper
	{
		public ElemGroupIter( long cPtr ) { super( cPtr, true, false ); }
		public void			deleteCObject( ) { rulechecki.delete_ElemGroupIter( m_cPtr ); }
		public boolean		hasNext( ) { return rulechecki.ElemGroupIter_hasNext( m_cPtr ); }
		public ElemGroup	next( )
		{
			// Advances through the ElemGroupIter native entry point.
			long cPtr = rulechecki.ElemGroupIter_next( m_cPtr );
			// Each call wraps the handle in a new ElemGroup. next does no hasNext test of its own,
			// so callers check hasNext first.
			return new ElemGroup( cPtr );
		}
	}
	//##############################################################################
	public static class ElemGroup extends Wrapper
	{
		/**
		 * One group of involved objects. size gives the element count that rulechecki reports for
		 * the group, and createIter walks those elements.
		 */
		public ElemGroup( long cPtr ) { super( cPtr, false ); }
		public void			deleteCObject( ) { rulechecki.delete_ElemGroup( m_cPtr ); }
		public int			size( ) { return rulechecki.ElemGroup_size( m_cPtr ); }
		public ElemIter		createIter( )
		{
			long cPtr = rulechecki.ElemGroup_createIter( m_cPtr );
			return new ElemIter( cPtr );
		}
	}
	//##############################################################################
	public static class ElemIter extends Wrapper
	{
		public ElemIter( long cPtr ) { super( cPtr, true, false ); }
		public void		deleteCObject( ) { rulechecki.delete_ElemIter( m_cPtr ); }
		public boolean	hasNext( ) { return rulechecki.ElemIter_hasNext( m_cPtr ); }
		public Selectable next( )
		{
			// The result is never null. A zero handle, or an element that AHFactory builds but
			// that is not Selectable, is replaced by an HFolder of type NONE captioned "<N/A>".
			long cPtr = rulechecki.ElemIter_next( m_cPtr );
			if( cPtr !=0 )
			{
				AHElement elem = AHFactory.newAHElement( cPtr );
				if( elem instanceof Selectable )
					return (Selectable) elem;
			}
			return new HFolder( RDISelectableType.NONE, "<N/A>" );
		}
	}
	//##############################################################################

	/**
	 * Marked as 'waived' when this violation is suppressed by a waiver rule.
	 */
	private boolean m_waived;

	/**
	* \return true if this violation is suppressed by a waiver rule
	*/
	public boolean isWaived( ) { return m_waived; }
	/**
	 * Sets state on this wrapper only and writes nothing back to rulechecki.
	 * VioResults.createVioIter calls this for each violation it walks, passing the answer from
	 * rulechecki's per-violation waiver check.
	 */
	public void setWaived( boolean waived ) { m_waived = waived; }
}
