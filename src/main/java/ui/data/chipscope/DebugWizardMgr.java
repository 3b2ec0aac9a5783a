package ui.data.chipscope;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.ahier.AHNet;
import ui.data.common.OptGroup;
import ui.data.common.OptGroupSpec;
import ui.data.common.OptGroupVector;
import ui.data.common.Wrapper;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringVector;
import ui.data.netlist.Net;
import ui.data.netlist.collection.NetIter;
import ui.data.netlist.collection.NetVector;
import ui.data.netlist.collection.NetVectorVector;

/**
 * interface to the C DebugWizardMgr class, which provides access to the 
 * cs wizard algorithms and database
 * 
 *
 */
public class DebugWizardMgr extends Wrapper {

    /**
     * The value is read from native code once, when the class loads, and is one of the modes
     * accepted by runWizard.
     */
    public static int REMOVE_ALL_EXISTING_CORES = 
        chipscopei.get_ChipscopeWizardMgr_REMOVE_ALL_EXISTING();

    /**
     * constructor 
     * 
     * @param debugCoreMgr, the Debug Core Mgr whose database will be used
     */
    public DebugWizardMgr(DebugCoreMgr debugCoreMgr) {
        // Owns the native wizard, which is built on the core manager's database.
        super(chipscopei.new_ChipscopeWizardMgr(debugCoreMgr.getCPtr()), true);
    }
    
    /**
     * destructor
     * 
     */
    @Override
    public void deleteCObject() {
        // Frees the native wizard; the core manager is not freed by this call.
        chipscopei.delete_ChipscopeWizardMgr(m_cPtr);
    }
    
    /**
     * Get the debug nets from the database
     * 
     * @param allNets is the total list of nets that are to be debugged
     * @param clocks is collection of nets to be used for clocks
     * @param allOptGroups is the collection of parameters dialog settings for the debug nets
     * 
     */
    public void getCurrentDebugNets(NetVector allNets, NetVector clocks, OptGroupVector allOptGroups) {
        // The native call fills the three caller-supplied vectors; they must all be non-null.
        chipscopei.ChipscopeWizardMgr_getCurrentDebugNets(m_cPtr, allNets.getCPtr(), clocks.getCPtr(), allOptGroups.getCPtr());
    }
    
    /**
     * Set the debug nets
     * 
     * @param allNets is the total list of nets that are to be debugged
     * @param clocks is collection of nets to be used for clocks
     * @param allOptGroups is the collection of parameters dialog settings for the debug nets
     * 
     */
    public void setDebugNets(NetVector allNets, NetVector clocks, OptGroupVector allOptGroups) {
        // The three vectors are expected to line up, for example one opt group per net.
        chipscopei.ChipscopeWizardMgr_setDebugNets(m_cPtr, allNets.getCPtr(), clocks.getCPtr(), allOptGroups.getCPtr());
    }
    
    /**
     * Run the Debug Wizard
     * 
     * @param ExistingCoreActionMode indicates how existing cores should be dealt with
     * @param messagesVec is list of information returned from the wizard
     */
    public boolean runWizard(    int ExistingCoreActionMode,
                                 StringVector messagesVec) {
        // Messages are appended to messagesVec; the return value reports whether the run
        // succeeded.
        return chipscopei.ChipscopeWizardMgr_runWizard(m_cPtr, ExistingCoreActionMode, messagesVec.getCPtr());
    }
    
    /**
     * Get the names of cores to remove
     * @param coresToRemove is the output list of core names
     * @return true if the wizard proceeded successfully
     */
    public boolean getCoresToRemove (StringVector coresToRemove) {
        // Output-parameter style: the core names are written into coresToRemove.
        return chipscopei.ChipscopeWizardMgr_getCoresToRemove(m_cPtr, coresToRemove.getCPtr());
    }

    /**
     * Get the cores to create from the wizard algorithm
     * @param coresToCreate - list of cores to create created with default parameter values
     * @param coreTypes - list of the different types of cores to create
     * @param coreParamOptGroups - list of the parameters dialog settings for created cores
     * 
     * @return true if the wizard can proceed, false otherwise
     */
    public boolean getCoresToCreate(StringVector coresToCreate, DebugCoreSpecVector coreTypes, OptGroupVector coreParamOptGroups) {
        // The three output vectors are filled in parallel, one entry per core.
        return chipscopei.ChipscopeWizardMgr_getCoresToCreate(m_cPtr, coresToCreate.getCPtr(), coreTypes.getCPtr(), coreParamOptGroups.getCPtr());
    }
    
    /**
     * Get new ports to create
     * 
     * @param parentCores collection of cores where the ports should be created
     * @param newPortTypes collection of the new port types
     * @param portSizes list of the sizes of the ports
     * @param portParamOptGroups list of opt group settings for the ports
     * @param connectionsVec list of vectors of nets to connect to the new ports
     */
    public boolean getPortsToCreate(StringVector parentCores, DebugPortSpecVector newPortTypes, IntVector portSizes, OptGroupVector portParamOptGroups, NetVectorVector connectionsVec) {
        // The five output vectors are filled in parallel, one entry per port.
        return chipscopei.ChipscopeWizardMgr_getPortsToCreate(m_cPtr, parentCores.getCPtr(), newPortTypes.getCPtr(), portSizes.getCPtr(), portParamOptGroups.getCPtr(), connectionsVec.getCPtr());
    }
    
    /**
     * Get ports to resize in the debug cores
     * 
     * @param portsToDisconnect
     *      collection of ports that should be disconnected 
     * @param portsToResize
     *      collection of ports that should be reconfigured
     * @param newPortSizes
     *      the new sizes
     * @param portsToDelete
     *      collection of ports that should be deleted
     */
    public boolean getPortsToDisconnect(DebugChannelVector portsToDisconnect, 
                                        DebugPortVector portsToResize,
                                        IntVector newPortSizes,
                                        DebugPortVector portsToDelete) {
        // Fills four output vectors; portsToResize and newPortSizes are parallel.
        return chipscopei.ChipscopeWizardMgr_getPortsToDisconnect(m_cPtr, portsToDisconnect.getCPtr(), portsToResize.getCPtr(), newPortSizes.getCPtr(), portsToDelete.getCPtr());
    }
    
    /**
     * check the debug nets for errors
     * 
     * @param allNets
     *      current list of debug nets
     * @param debugClocks
     *      current list of debug clocks
     * @param removableNets
     *      nets that have been flagged for removal from the set of debug nets to create
     * @param reasons
     *      reasons for flagging the nets as removable
     */
    public void checkDebugNets (NetVector allNets, 
                                NetVector debugClocks,
                                NetVector removableNets,
                                StringVector reasons) {
        // Nets flagged as removable are matched by index with their reasons.
        chipscopei.ChipscopeWizardMgr_checkDebugNets(m_cPtr, allNets.getCPtr(), debugClocks.getCPtr(), removableNets.getCPtr(), reasons.getCPtr());
    }
    
    /**
     * get valid values for the ila data depth parameter
     */
    public void getDataDepthValidValues(int memoryType, IntVector values) {
        // The valid depth values depend on the memory type passed in.
        chipscopei.ChipscopeWizardMgr_getDataDepthValidValues(m_cPtr, memoryType, values.getCPtr());
    }
    
    /**
     * Gets the messages and warnings from the wizard 
     * @param messagesVec - list of messages
     * @param warningsVec - list of warnings
     * 
     * @return true if the wizard can continue, false otherwise
     */
    public boolean getSummary(StringVector messagesVec, StringVector warningsVec) {
        // Both vectors are outputs; the return value says whether the wizard can go on.
        return chipscopei.ChipscopeWizardMgr_getSummary(m_cPtr, messagesVec.getCPtr(), warningsVec.getCPtr());
    }
    
    /** 
     * Convenience method to see if the database has any marked debug nets
     * @return true if there are any marked debug nets in the database
     */
    public boolean hasDebugNets() {
        // Builds the full net list just to test for emptiness.
        return (getDebugNetCount() > 0);
    }
    
    /**
     * return a count of the debug nets
     * @return int
     */
    public int getDebugNetCount() {
        // Each call fetches all nets again from the database.
        return getDebugNets().size();
    }
    
    /**
     * 
     * @return A collection of the debug nets (Net objects) in the database
     * Note: this method calls getCurrentDebugNets to retrieve the information
     */
    public Collection<AHNet> getDebugNets() {
        ArrayList<AHNet> netlist = new ArrayList<AHNet>();
        // The clock and opt group vectors are only needed to satisfy the native signature and are
        // then discarded.
        NetVector nv = new NetVector();
        NetVector cv = new NetVector();
        OptGroupVector grpvb = new OptGroupVector();
        this.getCurrentDebugNets(nv, cv, grpvb);
        NetIter iterator = nv.createIter();
        while (iterator.hasNext()) {
            // A netlist Net is stored as an AHNet.
            Net net = iterator.next();
            netlist.add(net);
        }
        return netlist;
    }
    
    /**
     * Returns an OptGroup that contains the parameter specification for the chipscope debug wizard mgr. 
     * 
     * @return OptGroup, or null if no parameter spec is available.
     */
    public OptGroup getOptGroup() {
        // A zero pointer means there is no parameter spec.
        long ptr = chipscopei.ChipscopeWizardMgr_getParamSpec(m_cPtr);
        
        if (ptr != 0) {
            OptGroupSpec optGroupSpec = new OptGroupSpec(ptr);
            // A fresh OptGroup is built on every call, so changes to one are not shared.
            return new OptGroup(optGroupSpec);
        }
        return null;
    }
    
    /**
     * The answer is decided by the native wizard.
     */
    public boolean isTriggerSelectable()
    {
        return chipscopei.ChipscopeWizardMgr_isTriggerSelectable(m_cPtr);
    }
    
    public boolean isDataCaptureSelectable()
    {
        return chipscopei.ChipscopeWizardMgr_isDataCaptureSelectable(m_cPtr);
    }
}
