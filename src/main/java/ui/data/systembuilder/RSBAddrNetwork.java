package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.rsbi;

/**
 * Wrapper for an RSBAddrNetwork
 *
 */
public class RSBAddrNetwork extends ThinWrapper  implements Selectable {
    private String m_networkId;
    private ArrayList<RSBAddrPath> m_addrPaths;

    /**
     * Create a RSBAddrNetwork
     * @param cPtr the pointer to the swig object
     */
    public RSBAddrNetwork(long cPtr) {
            // The network id and paths are read once at construction, so later native changes do
            // not show up here.
            super(cPtr);
            m_networkId = rsbi.RSBAddrNetwork_getNetworkId(m_cPtr);
            m_addrPaths = new ArrayList<RSBAddrPath>();
            // Must run after m_addrPaths is created, or clear() would throw.
            populateAddressPaths();
    }

    /**
     * Get the Id of a RSBAddrNetwork
     */
    public String getNetworkId(){
        return m_networkId;
    }

    /**
     * True if there is valid network data for interconnect, otherwise false
     */
    @Override
    public boolean isValid(){
        return rsbi.RSBAddrNetwork_isValid(m_cPtr);
    }

    /**
     * String representation of the isValid
     */
    public String getIsValid(){
        return rsbi.RSBAddrNetwork_getIsValid(m_cPtr);
    }

    /**
     * True if the network is hidden
     */
    public boolean isHidden(){
        return rsbi.RSBAddrNetwork_isHidden(m_cPtr);
    }

    /**
     * Collect the address paths of the RSBAddrNetwork, one per master segment
     */
    private void populateAddressPaths(){
        // Clearing first lets repeated calls rebuild the list without duplicates.
        m_addrPaths.clear();
        long cptr = rsbi.RSBAddrNetwork_getNetworkPaths( m_cPtr );
        // A zero pointer means no paths, which leaves the list empty.
        if (cptr != 0){
            RSBAddrPathSet addrPathSet = new RSBAddrPathSet( cptr, false );
            RSBAddrPathIter iter = addrPathSet.createIter();
            while(iter.hasNext()){
                RSBAddrPathMaster addrPathMaster = iter.next();
                // Null masters are skipped, so they add no path.
                if (addrPathMaster == null){
                    continue;
                }

                ArrayList<RSBAddrSegment> masterSegments = addrPathMaster.getMasterSegments();
                // The flag lets each path know it is one of several made from the same master.
                boolean hasMultipleMasterSegments = (masterSegments.size() > 1) ? true : false;
                if (masterSegments.size() > 0){
                    for (RSBAddrSegment masterSegment : masterSegments){
                        // Adds one path per master segment, so a master with 3 segments gives 3
                        // paths that share the master pointer.
                        RSBAddrPath addrPath = new RSBAddrPath(addrPathMaster.getCPtr(), masterSegment, hasMultipleMasterSegments );
                        m_addrPaths.add(addrPath);
                    }
                }
                else{
                    // A master with no segments still gives one path, with a null segment and the
                    // flag false.
                    RSBAddrPath addrPath = new RSBAddrPath(addrPathMaster.getCPtr(), null, false);
                    m_addrPaths.add(addrPath);
                }
            }
        }
    }

    /**
     * Returns a list of RSBAddrPath for the RSBAddrNetwork
     */
    public ArrayList<RSBAddrPath> getNetworkPaths(){
        // Returns the internal list itself, so changes made by callers alter this network's paths.
        return m_addrPaths;
    }

    @Override
    public String toString() {
        return getName();
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return PASelectableType.RSB_ADDR_NETWORK;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return "";
    }

    @Override
    public String getName() {
        // The display name is the network id captured in the constructor.
        return getNetworkId();
    }
}
