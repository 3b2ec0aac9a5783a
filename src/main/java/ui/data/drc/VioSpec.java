/*
 * Wraps one rule-check rule and reads its key, names, default severity, categories, enabled state
 * and allowed limit kinds from rulechecki. Vio.getVioSpec returns this type, and the key serves as
 * its name, its string form and the basis of its sort key. The DRC flag is held only on the Java
 * object.
 */
package ui.data.drc;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.utils.Strings;

public class VioSpec extends ThinWrapper implements Selectable, TclObject
{
	/**
	 * Reads the limit type codes from rulechecki once, at class initialisation; the canLimitBy
	 * methods pass them to VioSpec_canBeLimitedBy.
	 */
	public static final int LIMIT_BY_PBLOCK = rulechecki.get_VioLimit_RCLT_PBLOCK( );
	public static final int LIMIT_BY_CLOCK_REGION = rulechecki.get_VioLimit_RCLT_CLKREGION( );
	public static final int LIMIT_BY_IOBANK = rulechecki.get_VioLimit_RCLT_IOBANK( );

	public VioSpec( long cPtr )
	{
		super( cPtr );
	}
	public int getDefaultSeverity( )
	{
		return rulechecki.VioSpec_getDefaultSeverity( m_cPtr );
	}
	public String getAbbrev( )
	{
		return rulechecki.VioSpec_getAbbrev( m_cPtr );
	}
	public String getFullName( )
	{
		return rulechecki.VioSpec_getFullName( m_cPtr );
	}
	public String getSeverityStr( )
	{
		// Reports the rule's default severity, not the severity of any single violation.
		int severity = rulechecki.VioSpec_getDefaultSeverity( m_cPtr );
		return rulechecki.VioLimit_getSeverityAsStr( severity );
	}
	public Vio.Severity getSeverity( )
	{
		// Ids that no constant holds map to UNKNOWN, as in Vio.getSeverity.
		int id = rulechecki.VioSpec_getDefaultSeverity( m_cPtr );
		return Vio.Severity.getSeverity( id );
	}
	public boolean isUserDefined( )
	{
		return rulechecki.VioSpec_isUserDefined( m_cPtr );
	}
	public short getMaxReportedNames( )
	{
		return rulechecki.VioSpec_getMaxReportedNames( m_cPtr );
	}
	public String getKey( ) { return rulechecki.VioSpec_getKey( m_cPtr ); }
	/**
	 * Drops every hyphen from the key, so "AB-12" sorts as "AB12".
	 */
	public String getSortKey() { return getKey().replace( "-", "" ); }
	public String getRawDescription( ) { return rulechecki.VioSpec_getRawDescription( m_cPtr ); }
	public int getCategoryStrCount( )
	{
		return rulechecki.VioSpec_categoryStrCount( m_cPtr );
	}
	public StringIter createCategoryStrIter( )
	{
		long cPtr = rulechecki.VioSpec_createCategoryStrIter( m_cPtr );
		return new StringIter( cPtr, null, false );
	}
	public boolean isEnabled( )
	{
		return rulechecki.VioSpec_isEnabled( m_cPtr );
	}
	public void setEnabled( boolean enable )
	{
		// The one-argument form always passes true for setFactoryDefault.
		setEnabled( enable, true );
	}
	public void setEnabled( boolean enable, boolean setFactoryDefault )
	{
		rulechecki.VioSpec_setEnabled( m_cPtr, enable, setFactoryDefault );
	}
	public boolean canLimitByDesignObjects( )
	{
		// Short-circuits in the order clock regions, IO banks, Pblocks, so the remaining
		// rulechecki queries are skipped once one returns true.
		return canLimitByClockRegions() || canLimitByIOBanks() || canLimitByPblocks();
	}
	public boolean canLimitByPblocks( )
	{
		return rulechecki.VioSpec_canBeLimitedBy( m_cPtr, LIMIT_BY_PBLOCK );
	}
	public boolean canLimitByClockRegions( )
	{
		return rulechecki.VioSpec_canBeLimitedBy( m_cPtr, LIMIT_BY_CLOCK_REGION );
	}
	public boolean canLimitByIOBanks( )
	{
		return rulechecki.VioSpec_canBeLimitedBy( m_cPtr, LIMIT_BY_IOBANK );
	}

	@Override
	public String getName( )
	{
		return getKey();
	}

	public String getSelectableName( Object contextObj )
	{
		return Strings.replaceSlashWithDot( getName() );
	}

	@Override
	public RDISelectableType getObjectType( )
	{
		return RDISelectableType.VIOSPEC;
	}

	@Override
	public String getTypeName( ) { return getObjectType().getName(); }

	@Override
	public String getInfo( boolean html )
	{
		return getKey() + ": " + getFullName();
	}
	@Override
	public String toString( )
	{
		return getKey();
	}
	@Override
	public TclAny getTclAny( )
	{
		TclAny any = new TclAny( );
		// rulechecki fills a fresh TclAny from this rule's handle.
		rulechecki.getTclAny( this.getCPtr( ), any.getCPtr( ) );
		return any;
	}

	/**
	 * This flag is kept only on this Java object and stays false until setIsDRC is called;
	 * rulechecki is never told of it.
	 */
	private boolean m_isDRC;

	public void setIsDRC( boolean isDRC )
	{
		m_isDRC = isDRC;
	}
	public boolean IsDRC( )
	{
		return m_isDRC;
	}
}
