/*
 * Wraps a native debug core and exposes its name, instance, optional hub core, parameters, spec
 * and ports. Port-based helpers each open a fresh native port iterator and walk it to the end or
 * to the first match. Whether the core may be deleted depends first on HDL origin and then on its
 * spec. getRelatedObjects collects the core, its instance, its hub and its ports' related objects
 * into one set.
 */
package ui.data.chipscope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.OptGroup;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.netlist.InstTerm;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;

public class DebugCore extends ThinWrapper implements Selectable
{
    /* 
     * Debug core parameter names
     */
    public final static String PARAM_C_ADV_TRIGGER           = "C_ADV_TRIGGER";
    public final static String PARAM_ALL_PROBE_SAME_MU       = "ALL_PROBE_SAME_MU";
    public final static String PARAM_ALL_PROBE_SAME_MU_CNT   = "ALL_PROBE_SAME_MU_CNT";
    public final static String PARAM_C_INPUT_PIPE_STAGES     = "C_INPUT_PIPE_STAGES";
    public final static String PARAM_C_EN_STRG_QUAL          = "C_EN_STRG_QUAL";
    
    public DebugCore( long cPointer )
    {
        super( cPointer );
    }

    public boolean isImplemented()
    {
        return debugcorei.DebugCore_isImplemented( m_cPtr );
    }
    
    public StringIter createReportFilePathIter()
    {
        return new StringIter( debugcorei.DebugCore_createReportFilePathIter(m_cPtr) );
    }
    
    public String getName()
    {
        return debugcorei.DebugCore_getName( m_cPtr );
    }

    
    public String getSelectableName( Object contextObj )
    {
        return getName();
    }
    
    
    /**
     * Builds a new Instance from the native handle on every call, without checking for zero.
     */
    public Instance getInstance()
    {
        return new Instance( debugcorei.DebugCore_getInstanceLH( m_cPtr ) );
    }

    /**
     * A zero pointer means the core has no hub, so the method returns null.
     */
    public DebugCore getHubCore()
    {
        long cPtr = debugcorei.DebugCore_getHubCore(m_cPtr);
        return( cPtr != 0 ? new DebugCore( cPtr ) : null );
    }

    public OptGroup getParamSet()
    {
        return new OptGroup( debugcorei.DebugCore_getParamSet(m_cPtr) );
    }

    public DebugCoreSpec getCoreSpec()
    {
        return new DebugCoreSpec( debugcorei.DebugCore_getCoreSpec(m_cPtr) );
    }
    
    
    public DebugPortIter createPortIter()
    {
        // The port iterator is created with a null owner.
        return new DebugPortIter( debugcorei.DebugCore_createPortIter(m_cPtr), null );
    }
    
    public int getNumPortSpecPorts( DebugPortSpec p_portSpec )
    {
        return debugcorei.DebugCore_getNumPortSpecPorts( m_cPtr, p_portSpec.getCPtr() );
    }
    
    public DebugPort getPortAtIndex( DebugPortSpec p_portSpec, int p_portIndex )
    {
        return new DebugPort( debugcorei.DebugCore_getPortAtIndex( m_cPtr, p_portSpec.getCPtr(), p_portIndex ) );
    }
    
    public DebugChannel getChannel( InstTerm p_instTerm )
    {
        return new DebugChannel( debugcorei.DebugCore_getChannel( m_cPtr, p_instTerm.getCPtr() ) );
    }
    
    public RDISelectableType getObjectType()
    {
        return RDISelectableType.DEBUG_CORE;
    }

    public String getTypeName()
    {
        return getObjectType().getName();
    }
    
    public String getInfo( boolean forTooltip )
    {
        String info = "Debug Core: " + getName();
        // For tooltips the plain text is wrapped as an HTML string; otherwise it is returned as
        // is.
        return forTooltip ? HtmlUtils.createHtmlString( info ) : info;
    }

    @SuppressWarnings({ "unchecked" })
    public int compareTo( Object anotherDebugCore )
    {
        return Strings.getNaturalComparator().compare( this, anotherDebugCore );
    }

    public String toString()
    {
        return getName();
    }
    
    /**
     * Counts ports by stepping a new native iterator to its end, so each call costs one pass over
     * all ports.
     */
    public int getDebugPortCount()
    {
        int count = 0;
        for( DebugPortIter iter = createPortIter(); iter.hasNext(); )
        {
            ++count;
            iter.next();
        }
        
        return count;
    }


	/**
	 * The display name comes from the core spec, while the description is this core's own name.
	 */
	public String getDisplayName()
	{
		return this.getCoreSpec().getName();
	}

	public String getDisplayDescription()
	{
		return this.getName();
	}

	public ArrayList<DebugPort> getDebugPorts()
	{
		ArrayList<DebugPort> ports = new ArrayList<DebugPort>();

		for( DebugPortIter iter = createPortIter(); iter.hasNext(); )
		{
			DebugPort port = iter.next();
			ports.add( port );
		}
		return ports;
	}

	/**
	 * Matches ports by spec name rather than by wrapper identity. For example, four ports with two
	 * whose spec is named like the given one give 2.
	 */
	public int getPortTypeCount( DebugPortSpec spec )
	{
		int c_count = 0;
		DebugPortIter iter = createPortIter();
		{
			while( iter.hasNext() )
			{
				DebugPortSpec portSpec = iter.next().getPortSpec();
				if( spec.getName().equals( portSpec.getName() ) )
				{
					++c_count;
				}
			}
		}
		return c_count;
	}

	/**
	 * Returns the first port whose name equals the given one exactly, case included, or null. The
	 * argument must not be null, since equals is called on it.
	 */
	public DebugPort findDebugPort( String name )
	{
		DebugPortIter iter = createPortIter();
		{
			while( iter.hasNext() )
			{
				DebugPort port = iter.next();
				if( name.equals( port.getName() ) )
				{
					return port;
				}
			}
		}
		return null;
	}
	
	/** 
	 * true if this debug core is defined in HDL
	 */
	public boolean isFromHDL()
	{
	    return debugcorei.DebugCore_isFromHDL( m_cPtr );
	}
	
	/**
	 * 
	 * @param message receives the reasons why this core can't be deleted; may be null.
	 * @return true if this core can be deleted
	 */
	public boolean canDeleteGetReason(StringVector message )
	{
		// HDL origin is checked first, so a core defined in HDL gets only that reason, even if its
		// spec also forbids deletion. At most one reason is appended.
		if( isFromHDL() )
		{
			if( message != null )
				message.pushBack( "defined in HDL" );
			return false;
		}
	    else if( !getCoreSpec().isCreatableDeletable() )
        {
            if( message != null )
                message.pushBack( "of type: " + getCoreSpec().getName() );
            return false;
        }
		return true;
	}
	
	public boolean canDelete()
	{
	   // Runs the same checks as canDeleteGetReason without collecting reasons.
	   return canDeleteGetReason( null );
	}
	
	/**
	 * 
	 * @return this core and all the objects related to it
	 */
	public Collection<Selectable> getRelatedObjects() 
	{
		// A set, so objects reached through more than one path are kept once, as far as their
		// equals allows.
		Set<Selectable> set = new HashSet<Selectable>();
		set.add( this );
		set.add( getInstance() );
		DebugCore hubCore = getHubCore();
		if( hubCore != null )
		{
			set.add( hubCore );
			set.add( hubCore.getInstance() );
		}
		// Each port contributes its own related objects, so the result reaches past the core and
		// hub to everything tied to the ports.
		for( DebugPort port : getDebugPorts() )
		{
			set.addAll( port.getRelatedObjects() );
			
		}
		return set;
	}
}
