/*
 * Wraps a native debug bus interface and remembers the system ILA instance it was created for. Its
 * name, bus definition, protocol and connected bus are read from native code on each call. Logical
 * ports arrive through a native-filled StringVector, and each port can be resolved to a probe.
 * Nets are found by scanning the remembered instance's pins for this interface's name prefix.
 */
package ui.data.chipscope;

import java.util.ArrayList;
import java.util.HashMap;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;

public class DebugBusInterface extends ThinWrapper implements Selectable
{
    /**
     * Set once at construction; getNets scans its pins, and DebugBusInterfaceIter hands the same
     * instance to every element it creates.
     */
    private Instance m_sysIla;

    public DebugBusInterface( long cPtr, Instance sysILA )
    {
        super( cPtr );
        m_sysIla = sysILA;
    }

    public Instance getSystemILA()
    {
        return m_sysIla;
    }

    /**
     * Builds each key from the lowercased interface name and logical port, joined by "_". For
     * example, interface "S_AXI" with port "ARADDR" gives "s_axi_araddr". Ports without a probe
     * are left out, and a repeated key keeps the last probe put.
     */
    public HashMap<String, DebugProbe> getDebugProbesForLogicalPorts()
    {
        HashMap<String, DebugProbe> probeTypes = new HashMap<String, DebugProbe>();

        for( String logicalPort : getLogicalPorts() )
        {
            DebugProbe probe = getPhysicalPortProbe( logicalPort );
            if( probe != null )
            {
                probeTypes.put( getName().toLowerCase() + "_" + logicalPort.toLowerCase(), probe );
            }
        }

        return probeTypes;
    }

    public String getBusDefVlnv()
    {
        return debugcorei.HDDCBusInterface_getBusDefVLNV( m_cPtr );
    }

    public String getConnectedBus()
    {
        return debugcorei.HDDCBusInterface_getConnectedBus( m_cPtr );
    }

    public String getProtocol()
    {
        return debugcorei.HDDCBusInterface_getProtocol( m_cPtr );
    }

    public String getBusDefName()
    {
        return debugcorei.HDDCBusInterface_getBusDefName( m_cPtr );
    }

    public ArrayList<String> getLogicalPorts()
    {
        // The native call fills the vector through its pointer, and its strings are then returned
        // as a list.
        StringVector vec = new StringVector();
        debugcorei.HDDCBusInterface_getLogicalPorts( m_cPtr, vec.getCPtr() );
        return vec.getAllStrings();
    }

    public DebugProbe getPhysicalPortProbe( String logicalPortName )
    {
        // A zero pointer means no probe is mapped to the port, so the method returns null.
        long cPtr = debugcorei.HDDCBusInterface_getPhysicalPortProbe( m_cPtr, logicalPortName );

        if( cPtr != 0 )
        {
            return new DebugProbe( cPtr );
        }

        return null;
    }

    public ArrayList<Net> getNets()
    {
        ArrayList<Net> arr = new ArrayList<Net>();

        // Keeps a pin's net only when the pin has a net and its name starts with this interface's
        // name plus "_". For interface "S", "S_AWADDR" matches but "SX_AWADDR" does not. getName
        // is fetched from native code on each pin.
        for( InstTerm term : m_sysIla.getAllInstTerms() )
        {
            Net net = term.getNet();
            // Pins of this interface are prefixed with its name.
            if( net != null && term.getName().startsWith( getName() + "_" ) )
            {
                arr.add( net );
            }
        }

        return arr;
    }

    public String getSelectableName( Object contextObj )
    {
        return getName();
    }

    @Override
    public SelectableType getObjectType()
    {
        return RDISelectableType.DEBUG_BUS_INTERFACE;
    }

    @Override
    public String getTypeName()
    {
        return getObjectType().getName();
    }

    @Override
    public String getInfo( boolean p_isHTML )
    {
        // No extra details are given for this type.
        return "";
    }

    @Override
    public String getName()
    {
        return debugcorei.HDDCBusInterface_getName( m_cPtr );
    }
}
