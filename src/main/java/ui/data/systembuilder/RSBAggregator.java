/*
 * Queries NoC data for a system through rsbaggregatori calls: the device and its model, the
 * compile result as a NocConfig, the traffic spec, and the device model name. Each lookup that
 * returns a handle yields null when the handle is zero, and getNocModel builds on getNocDevice.
 * The static getInterfacePins maps a traffic instance to block interfaces, either on a given NoC
 * block or by path across the whole system.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.noc.NocConfig;
import ui.data.noc.NocDevice;
import ui.data.noc.NocModel;
import ui.data.noc.NocTrafficInst;
import ui.data.noc.NocTrafficSpec;
import ui.data.rsb.rsbaggregatori;

public class RSBAggregator extends ThinWrapper {
    
    public RSBAggregator( long cPtr ) {
        super(cPtr);
    }
    
    public NocModel getNocModel( RSBSystem system ) {
        NocDevice nocDevice = getNocDevice(system);
        return (nocDevice != null ? nocDevice.getNocModel() : null);
    }
    
    public NocConfig getNocConfig(RSBSystem system) {
        long cPtr = rsbaggregatori.RSBAggregator_getNocCompRes( m_cPtr, system.getCPtr() );
        if( cPtr != 0 )
            return new NocConfig( cPtr );
        return null;
    }
    
    public Boolean saveNocConfig( RSBSystem system ) {
        return rsbaggregatori.RSBAggregator_saveNocCompRes( m_cPtr, system.getCPtr() );
    }
    
    public NocTrafficSpec getNocTrafficSpec(RSBSystem system) {
        long cPtr = rsbaggregatori.RSBAggregator_getNocTrafficSpec( m_cPtr, system.getCPtr() );
        if( cPtr != 0 )
            return new NocTrafficSpec( cPtr );
        return null;
    }
    
    public String getDeviceModelName() {
        return rsbaggregatori.RSBAggregator_getNocDeviceModelName( m_cPtr );
    }
    
    public NocDevice getNocDevice( RSBSystem system ) {
        long cPtr = rsbaggregatori.RSBAggregator_getDeviceUsingDiagram(m_cPtr, system.getCPtr() );
        if( cPtr != 0 )
            return new NocDevice( cPtr );
        return null;
    }
    
    public static ArrayList<RSBBlockInterface> getInterfacePins(RSBSystem sys, NocTrafficInst inst ,RSBBlock nocIP ) {
        
        // The native call fills this vector, which is then read back as strings; entries that
        // resolve to no interface are skipped, so the list can be shorter than the vector or
        // empty.
        StringVector vec = new StringVector();
        ArrayList<RSBBlockInterface> arr = new ArrayList<RSBBlockInterface>();
        if(nocIP != null)
        {
            // With a NoC block, the native call returns interface names, which are resolved on
            // that block.
            rsbaggregatori.getBifNamesForTraficInst( inst.getCPtr(),vec.getCPtr() 	);
            for( String val : vec.getAllStrings() ) {
                RSBBlockInterface intf = nocIP.getBlockInterface(val);
                if(intf != null) {
                    arr.add(intf);
                }
            }
        }
        else
        {
            // Without a block, the native call returns paths that are made absolute by prefixing
            // '/', so a path a/b is looked up in the system as /a/b.
            rsbaggregatori.getBifPathsForTrafficInst( "",inst.getCPtr(),vec.getCPtr()	);
            for( String val : vec.getAllStrings() ) {
                RSBBlockInterface intf = sys.getBlockInterface( "/" + val );
                if(intf != null) {
                    arr.add( intf );
                }
            }
        }
        return arr;
    }
}
