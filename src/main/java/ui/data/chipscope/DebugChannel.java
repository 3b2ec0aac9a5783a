/*
 * Wraps a native debug channel and works out what it is attached to. Three sources are tried in a
 * fixed order: the probed net, the probed pin, and the net on the channel's own pin. A DontCare
 * net counts as no net. Names come from the channel's pin when there is one and otherwise from its
 * index.
 */
package ui.data.chipscope;

import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.common.ThinWrapper;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.utils.Strings;

public class DebugChannel extends ThinWrapper implements Selectable
{
	public DebugChannel( long cPointer )
	{
		super( cPointer );
	}

	
	/**
	 * The index supplies the fallback name, the short display name and the info text.
	 */
	public int getIndex()
	{
		return debugcorei.DebugChannel_getIndex( m_cPtr );
	}
	
    public InstTerm getInstTerm()
    {
        // A zero pointer means the channel has no pin, so the method returns null.
        long cPtr = debugcorei.DebugChannel_getInstTerm( m_cPtr );
        if( cPtr != 0 )
        {
            return new InstTerm( cPtr );
        }
        else
            return null;
    }
	
	public DebugPort getDebugPort()
	{
		return new DebugPort( debugcorei.DebugChannel_getPort( m_cPtr ) );
	}

    /**
     * Returns null both when nothing is probed and when the probed net is the DontCare net, so
     * callers fall through to their pin-based sources.
     */
    public Net getProbedNet()
    {
        long cPtr = debugcorei.DebugChannel_getProbedNet( m_cPtr );
        if( cPtr != 0 )
        {
            Net net = new Net( cPtr );

            // Treat a DontCare net as if it were null.
            if( net.isDontCareNet() )
                return null;

            return net;
        }
        else
            return null;
    }

    /**
     * Tries the probed net first, then the net on the channel's own pin, and returns null when
     * neither exists. Unlike getConnectedNetOrPinName, this does not consult the probed pin.
     */
    public AHNet findNet()
    {
        AHNet net = getProbedNet();

        if( net == null )
        {
            InstTerm pin = getInstTerm();

            if( pin != null )
            {
                net = pin.getNet();
            }
        }

        return net;
    }

    public InstTerm getProbedInstTerm()
    {
        long cPtr = debugcorei.DebugChannel_getProbedITerm( m_cPtr );
        
        if ( cPtr != 0 )
        {
            return new InstTerm( cPtr );
        }
        else
            return null;
    }
	
	@Override
	public String getName()
	{
        // A channel with no pin at index 3 is named "Channel 3".
        InstTerm term = getInstTerm();
        if( term != null )
            return term.getName();

        return "Channel " + Integer.toString( getIndex() );
	}

	public String getSelectableName( Object p_contextObj )
	{
		return getName();
	}

	/* (non-Javadoc)
	 * @see ui.data.Selectable#getObjectType()
	 */
	@Override
	public RDISelectableType getObjectType()
	{
		return RDISelectableType.DEBUG_CHANNEL;
	}

	/* (non-Javadoc)
	 * @see ui.data.Selectable#getTypeName()
	 */
	@Override
	public String getTypeName()
	{
		return getObjectType().getName();
	}

	/* (non-Javadoc)
	 * @see ui.data.Selectable#getInfo(boolean)
	 */
	@Override
	public String getInfo( boolean p_isHTML )
	{
		// Gives the type name followed by the index, with no HTML in either case.
		return getTypeName() + " " + Integer.toString( getIndex() );
	}

	public String toString()
	{
		return getName();
	}
	
	public int compareTo( Object p_ch2 )
	{
		return Strings.getNaturalComparator().compare( this, p_ch2 );
	}


	/**
	 * A shorter label than getName's fallback: index 3 gives "Ch 3", even when the channel has a
	 * pin.
	 */
	public String getDisplayName()
	{
        return "Ch " + Integer.toString( getIndex() );
	}
	   
    /**
     * Takes the first hit among the probed net, the probed pin, and the net on the channel's own
     * pin, and names it hierarchically through the given netlist. Returns null when all three are
     * missing.
     */
    public String getConnectedNetOrPinName( Netlist p_netlist )
    {
        Net net = getProbedNet();
        if( net != null )
        {
            return p_netlist.getHierName( net );
        }

        InstTerm term = getProbedInstTerm();
        if( term != null )
        {
            return p_netlist.getHierName( term );
        }
        
        InstTerm pin = getInstTerm();
        net = pin != null ? pin.getNet() : null;
        if( net != null )
        {
            return p_netlist.getHierName( net );
        }

        return null;
    }
}
