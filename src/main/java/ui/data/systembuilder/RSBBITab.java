/*
 * Answers board interface questions for board components by combining each component's
 * configuration modes with per-interface options from rsbenginei. Most queries look up the
 * component's tab entry by name, walk its modes and each mode's interface names, fetch the options
 * for each name, and skip names that have no options. Connection state comes from an interface's
 * current value being non-empty, together with whether it supports multiple connections and is
 * enabled. hasAllModesConnected builds on hasAtleastOneModeConnected and canConnectUsingMode, and
 * getUnconnectedModes builds on isModeFullyConnected.
 */
package ui.data.systembuilder;

import java.util.ArrayList;
import java.util.Collections;

import ui.data.BoardComponent;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.device.board.BoardInterface;
import ui.data.rsb.rsbenginei;
import ui.project.Project;
import ui.utils.sort.NaturalOrderComparator;

public class RSBBITab  extends ThinWrapper {
    
    public RSBBITab( long cPtr ) {
        super( cPtr );
    }
    
    /**
     * Gets the default IP parameters of the given GT FLow block
     * @param parentIntf
     * @param ipVLNV
     * @return
     */
    public String getBlockAutomationParamStringForGTFlow( String parentIntf, String ipVLNV ) {
        return rsbenginei.RSBBITab_getBlockAutomationParamStringForGTFlow( m_cPtr, parentIntf, ipVLNV );
    }
    
    public RSBBITabInterface getIntfOptions( String board_intf ) {
        long cPtr = rsbenginei.RSBBITab_getIntfOptions( m_cPtr, board_intf );
        return cPtr == 0 ? null : new RSBBITabInterface( cPtr );
    }
    
    public boolean get_intf_list( StringVector intf_list ) {
        return rsbenginei.RSBBITab_get_intf_list( m_cPtr, StringVector.getCPtr(intf_list) );
    }
    
    public RSBBITabInterface getIntfOptions( BoardInterface board_intf ) {
        long cPtr = rsbenginei.RSBBITab_getIntfOptions( m_cPtr, board_intf.getName() );
        return cPtr == 0 ? null : new RSBBITabInterface( cPtr );
    }
    
    public ArrayList<RSBBITabComponent> getBoardComponents() {
        ArrayList<RSBBITabComponent> arr = new ArrayList<RSBBITabComponent>();
        RSBBITabComponentVector vec = new RSBBITabComponentVector();
        
        // The native call fills the vector and returns a count; iteration happens only for a
        // positive count, so zero gives an empty list.
        if( rsbenginei.RSBBITab_getComponents( m_cPtr, vec.getCPtr() ) > 0 ){
            RSBBITabComponentIter iter = vec.createIter();
            while( iter.hasNext() )
                arr.add( iter.next() );
        }
        
        return arr;
    }
    
    public RSBBITabComponent getBoardComponent( String name ) {
        long cPtr = rsbenginei.RSBBITab_getComponent( m_cPtr, name );
        if( cPtr != 0 )
            return new RSBBITabComponent( cPtr );
        return null;
	
    }
    
    public RSBBITabComponent getBoardComponentConfig( BoardComponent comp ) {
        long cPtr = rsbenginei.RSBBITab_getComponent( m_cPtr, comp.getComponentName() );
        if( cPtr != 0 )
            return new RSBBITabComponent( cPtr );
        return null;
    }
    
    public RSBBase getPreferredIPConnection( BoardComponent boardComp, RSBSystem sys ) {
        
        RSBBITabComponent tabComp = getBoardComponentConfig( boardComp );
        
        ArrayList<RSBBITabComponentMode> modes = tabComp.getConfigurationModes();
        for( RSBBITabComponentMode mode : modes ) {
            ArrayList<String> intfs = mode.getInterfaces();
            for( String str : intfs ) {
                RSBBITabInterface intf = getIntfOptions( str );
                
                if( intf == null )
                    continue;
                // The flag passed on is true when the component has more than one mode or the
                // current mode lists more than one interface, e.g. one mode with two interfaces
                // gives true; the first non-null connection found is returned.
                RSBBase base = intf.getPreferredIPConnection( sys, ( modes.size() > 1 || intfs.size() > 1 ) );
                if( base != null )
                    return base;
            }
        }
        
        return null;
    }
    
    public IPData getPreferredNewIP( BoardComponent boardComp, Project p ) {
        RSBBITabComponent tabComp = getBoardComponentConfig( boardComp );
        
        for( RSBBITabComponentMode modes : tabComp.getConfigurationModes() ) {
            for( String str : modes.getInterfaces() ) {
                RSBBITabInterface intf = getIntfOptions( str );
                if( intf == null )
                    continue;
                // Returns what the first interface with options gives, even null, without trying
                // later interfaces or modes.
                return intf.getPreferredNewIP( p );
            }
        }
        return null;
    }
    
    public boolean isInferMaster( BoardComponent comp) {
        boolean isMaster = false;
        RSBBITabComponent tabComp = getBoardComponentConfig( comp );
        for( RSBBITabComponentMode modes : tabComp.getConfigurationModes() ) {
            for( String str : modes.getInterfaces() ) {
                RSBBITabInterface intf = getIntfOptions( str );
                if( intf == null )
                    continue;
                // Each visited interface overwrites the result; the first one that is not
                // dissolved settles it, and if all are dissolved the last one's master flag is
                // returned, or false when none has options.
                isMaster = intf.getBoardInterface().isMaster();
                
                if(!intf.isInterfaceDissolved() )
                    return isMaster;
                
            }
        }	
        return isMaster;
    }
    
    public ArrayList<RSBBITabInterface> getConnectedInterfaces( BoardComponent comp ) {
        
        ArrayList<RSBBITabInterface> arr = new ArrayList<RSBBITabInterface>();
        RSBBITabComponent tabComp = getBoardComponentConfig( comp );
        for( RSBBITabComponentMode modes : tabComp.getConfigurationModes() ) {
            for( String str : modes.getInterfaces() ) {
                RSBBITabInterface intf = getIntfOptions( str );
                if( intf == null )
                    continue;
                // Keeps an interface listed once even when several modes name it.
                if( arr.contains(intf) )
                    continue;
                // An interface counts as connected when its current value holds at least one
                // entry.
                if( intf.get_current_value().size() > 0 )
                    arr.add( intf );
            }
        }
        
        return arr;
    }
    
    public boolean isConnected( BoardComponent comp ) {
        
        RSBBITabComponent tabComp = getBoardComponentConfig( comp );
        for( RSBBITabComponentMode modes : tabComp.getConfigurationModes() ) {
            for( String str : modes.getInterfaces() ) {
                RSBBITabInterface intf = getIntfOptions( str );
                if( intf == null )
                    continue;
                if( intf.get_current_value().size() > 0 )
                    return true;
            }
        }
        
        return false;
    }
    
    public boolean hasAtleastOneModeConnected( BoardComponent comp ) {
        
        RSBBITabComponent tabComp = getBoardComponentConfig( comp );
        for( RSBBITabComponentMode modes : tabComp.getConfigurationModes() ) {
            
            int count = 0;
            // Only required interfaces are counted, and the count restarts for each mode.
            ArrayList<String> intfs = modes.getRequiredInterfaces();
            for( String str : intfs ) {
                RSBBITabInterface intf = getIntfOptions( str );
                if( intf == null )
                    continue;
                if( intf.get_current_value().size() > 0 )
                    count++;
                // The check sits inside the loop, so a mode with no required interfaces, or with
                // one lacking options, never reaches the size and cannot return true; e.g. two
                // required interfaces that are both connected give count 2 and true.
                if( count == intfs.size() )
                    return true;
            }
        }
        return false;
    }
    
    public boolean isModeFullyConnected( RSBBITabComponentMode mode) {
        ArrayList<String> intfs = mode.getRequiredInterfaces();
        int multiple = 0;
        for( String str : intfs ) {
            RSBBITabInterface intf = getIntfOptions( str );
            if( intf == null )
                continue;
            // Any required interface with options but no connection makes the mode not fully
            // connected.
            if(intf.get_current_value().size() == 0)
                return false;
            if(intf.is_supports_multiple_conn())
                multiple++;
        }
        
        // The mode must also have more required interfaces than multi-connection ones: 3 required
        // with 1 multi gives true, 2 with 2 gives false, and an empty list gives 0 > 0, which is
        // false.
        return (intfs.size() > multiple);
    }

    /**
     * Returns the unconnected configuration modes.
     * @param comp
     * @return
     */
    public ArrayList<RSBBITabComponentMode> getUnconnectedModes( BoardComponent comp ) {
        ArrayList<RSBBITabComponentMode> arr = new ArrayList<RSBBITabComponentMode>();

        RSBBITabComponent tabComp = getBoardComponentConfig(comp);

        for( RSBBITabComponentMode mode : tabComp.getConfigurationModes() ){
            if(isModeFullyConnected(mode)) continue;
            arr.add( mode );
        }

        Collections.sort( arr,new NaturalOrderComparator() );
        return arr;
    }

    public boolean hasAllModesConnected( RSBBITabComponent tabComp ) {
        // A component without multiple-connection support counts as done once one mode is fully
        // connected; otherwise every mode must be unable to connect further.
        if(!tabComp.supportsMultipleConnections()) {
            return hasAtleastOneModeConnected(tabComp.getBoardComponent());
        }
        for( RSBBITabComponentMode mode : tabComp.getConfigurationModes() ) {
            if(canConnectUsingMode(tabComp.getBoardComponent(),mode)) return false;
        }
        
        return true;
    }
    
    public String getDisabledReason( BoardComponent comp, RSBBITabComponentMode mode ) {
        String reason = null;
        
        if( !mode.isEnabled() ) {
            // A disabled mode reports the mode's own reasons before any interface is examined.
            return "Board component '" + comp.getName() + "' cannot be connected using mode '" + mode.getDisplayName() + "'" + " because " + mode.getDisabledReasons() + ".";
        }
        
        for(String str : mode.getInterfaces()) {
            RSBBITabInterface intfOptions = getIntfOptions(str);
            if( intfOptions == null )
                continue;
            // A single-connection interface that already has a value records the 'already
            // connected' reason, replacing any earlier one.
            if( !intfOptions.is_supports_multiple_conn() && intfOptions.get_current_value().iterator().hasNext() ) {
                reason = "Board component '" + comp.getName() + "' already connected using mode '" + mode.getDisplayName() + "'.";
            } else if( !intfOptions.is_enable()  && reason == null) {
                reason = "Board component '" + comp.getName() + "' cannot be connected using mode '" + mode.getDisplayName()+ "'" + " because " + intfOptions.getDisabledReasons().getFirstString() + ".";
            } else {
                // Reaching this branch ends the scan with no disabled reason.
                return null;
            }
        }
        
        // The last recorded reason, or null when no interface of the mode had options.
        return reason;
    }
    public boolean canConnectUsingMode( BoardComponent comp,RSBBITabComponentMode mode ) {
        boolean valid = true;
	
        if( !mode.isEnabled() )
            return false;

        for(String str : mode.getRequiredInterfaces()) {
            RSBBITabInterface intfOptions = getIntfOptions(str);
            if( intfOptions == null )
                continue;
            if( !intfOptions.is_supports_multiple_conn() && intfOptions.get_current_value().iterator().hasNext() ) {
               valid = false;
            } else if( !intfOptions.is_enable() ) {
                valid = false;
            } else {
                // The first required interface that is enabled and either accepts multiple
                // connections or is still free makes the mode usable.
                return true;
            }
        }
        
	// Reached only when no interface was usable: false if one was blocked, true when none had
	// options or the list was empty.
	return valid;
    }

}
