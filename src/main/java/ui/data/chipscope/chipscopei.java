/*
 * Declares the static native entry points through which the Java wrappers in this package reach C
 * debug-core objects. Every object crosses the boundary as a long pointer, and most groups of
 * declarations mirror one C class. A wrapper such as DebugWizardMgr keeps the pointer a new_
 * function returned, passes it first to later calls, and hands it to the matching delete_ function
 * when the C object is released. The bodies come from a native library that must be loaded before
 * any of these methods runs, or the call fails with UnsatisfiedLinkError.
 */
package ui.data.chipscope;

/**
 * Holds no Java state, so every call goes straight to the native side with exactly the pointers it
 * is given.
 */
public class chipscopei {  
	/* DebugCoreVector */
	public final static native long new_DebugCoreVector();
	/**
	 * Pairs with new_DebugCoreVector; the pointer it takes is one that new_ returned.
	 */
	public final static native void delete_DebugCoreVector(long debugCoreVecPtr);
	/**
	 * The element is passed as its own C pointer, so the caller's wrapper must still hold a live
	 * pointer when this is called.
	 */
	public final static native void DebugCoreVector_push_back(long debugCoreVecPtr, long debugCorePtr);
	/**
	 * The size comes back as a Java int.
	 */
	public final static native int DebugCoreVector_size(long debugCoreVecPtr);
	public final static native void DebugCoreVector_clear(long debugCoreVecPtr);
	/**
	 * Returns an iterator pointer to be walked with DebugCoreIter_hasNext and DebugCoreIter_next.
	 * The analogous probe vector wrapper turns a 0 result into null, so callers should test for 0
	 * before wrapping.
	 */
	public final static native long DebugCoreVector_createIter(long debugCoreVecPtr);

	/* DebugPortVector */
	public final static native long new_DebugPortVector();
	/**
	 * The port, channel, core-spec and port-spec vectors repeat the same six-call pattern as the
	 * core vector: create, delete, push_back, size, clear and createIter.
	 */
	public final static native void delete_DebugPortVector(long debugPortVectorPtr);
	public final static native void DebugPortVector_push_back(long debugPortVectorPtr, long debugPortPtr);
	public final static native int DebugPortVector_size(long debugPortVectorPtr);
	public final static native void DebugPortVector_clear(long debugPortVectorPtr);
	public final static native long DebugPortVector_createIter(long debugPortVectorPtr);
	
	/* DebugChannelVector */
	public final static native long new_DebugChannelVector();
	public final static native void delete_DebugChannelVector(long debugChannelVectorPtr);
	/**
	 * Channel pointers go in the same way as cores; DebugWizardMgr.getPortsToDisconnect passes
	 * such a vector's pointer for the wizard to write into.
	 */
	public final static native void DebugChannelVector_push_back(long debugChannelVectorPtr, long debugChannelPtr);
	public final static native int DebugChannelVector_size(long debugChannelVectorPtr);
	public final static native void DebugChannelVector_clear(long debugChannelVectorPtr);
	public final static native long DebugChannelVector_createIter(long debugChannelVectorPtr);
	
	/* DebugCoreSpecVector */
	public final static native long new_DebugCoreSpecVector();
	public final static native void delete_DebugCoreSpecVector(long debugCoreSpecVectorPtr);
	/**
	 * DebugWizardMgr.getCoresToCreate hands a vector of this kind to the wizard as an output.
	 */
	public final static native void DebugCoreSpecVector_push_back(long debugCoreSpecVectorPtr, long debugCoreSpecPtr);
	public final static native int DebugCoreSpecVector_size(long debugCoreSpecVectorPtr);
	public final static native void DebugCoreSpecVector_clear(long debugCoreSpecVectorPtr);
	public final static native long DebugCoreSpecVector_createIter(long debugCoreSpecVectorPtr);
	
	/* DebugPortSpecVector */
	public final static native long new_DebugPortSpecVector();
	public final static native void delete_DebugPortSpecVector(long debugPortSpecVectorPtr);
	/**
	 * DebugWizardMgr.getPortsToCreate hands a vector of this kind to the wizard as an output.
	 */
	public final static native void DebugPortSpecVector_push_back(long debugPortSpecVectorPtr, long debugPortSpecPtr);
	public final static native int DebugPortSpecVector_size(long debugPortSpecVectorPtr);
	public final static native void DebugPortSpecVector_clear(long debugPortSpecVectorPtr);
	public final static native long DebugPortSpecVector_createIter(long debugPortSpecVectorPtr);

	/* DebugCoreIter */
	public final static native long DebugCoreIter_next(long debugCoreIterPtr);
	/**
	 * Callers loop on hasNext and call next once per true result, turning each returned long into
	 * a wrapper object.
	 */
	public final static native boolean DebugCoreIter_hasNext(long debugCoreIterPtr);
	/**
	 * The iterator is a C object of its own, separate from the collection it walks, and is
	 * released through its own delete call.
	 */
	public final static native void delete_DebugCoreIter(long debugCoreIterPtr);

	/* DebugCoreSpecIter */
	public final static native long DebugCoreSpecIter_next(long debugCoreSpecIterPtr);
	public final static native boolean DebugCoreSpecIter_hasNext(long debugCoreSpecIterPtr);
	public final static native void delete_DebugCoreSpecIter(long debugCoreSpecIterPtr);

	/* DebugNodeIter */
	public final static native long DebugNodeIter_next(long debugNodeIterPtr);
	public final static native boolean DebugNodeIter_hasNext(long debugNodeIterPtr);
	public final static native void delete_DebugNodeIter(long debugNodeIterPtr);

	/* DebugChannelIter */
	public final static native long DebugChannelIter_next(long debugChannelIterPtr);
	public final static native boolean DebugChannelIter_hasNext(long debugChannelIterPtr);
	public final static native void delete_DebugChannelIter(long debugChannelIterPtr);

	/* DebugCoreMgr */
	public final static native long DebugCoreMgr_createBusInterfaceIter(long debugCoreMgrPtr, long instanceLHPtr);

	/**
	 * Manager queries take the manager pointer first and the object under test second, and return
	 * a plain boolean that Java does not cache.
	 */
	public final static native boolean DebugCoreMgr_isNetOrBusConnected(long debugCoreMgrPtr, long goodEnoughNetPtr);
	public final static native boolean DebugCoreMgr_isMarkDebugNetOrBus(long debugCoreMgrPtr, long goodEnoughNetPtr);
	public final static native boolean DebugCoreMgr_isDebuggableDesign(long debugCoreMgrPtr, long designPtr);

	public final static native boolean DebugCoreMgr_isInsertionSupported(long debugCoreMgrPtr, long designPtr);

	public final static native long DebugCoreMgr_createDebugCoreSpecIter(long debugCoreMgrPtr);

	/**
	 * Lookups that return a pointer should be tested for 0 before wrapping, as
	 * DebugWizardMgr.getOptGroup does with the wizard's param spec.
	 */
	public final static native long DebugCoreMgr_getCoreSpec(long debugCoreMgrPtr, String name);

	public final static native long DebugCoreMgr_createDebugCoreIter(long debugCoreMgrPtr);

	public final static native long DebugCoreMgr_getDebugCoreForInstance(long debugCoreMgrPtr, long instLHPtr);

	/**
	 * The unique name is decided entirely on the native side.
	 */
	public final static native String DebugCoreMgr_getUniqueCoreName(long debugCoreMgrPtr, int deviceType, long designPtr);
	
	public final static native boolean DebugCoreMgr_canRemoveDebugPort(long debugCoreMgrPtr, long debugCorePtr, long debugPortPtr);
	
	public final static native long DebugCoreMgr_createMarkedDebugNetIter(long debugCoreMgrPtr);

	/**
	 * The return type is void, so results arrive only through the vector whose pointer the caller
	 * passes.
	 */
	public final static native void DebugCoreMgr_getUnconnectedMarkDebugNets(long debugCoreMgrPtr, long netVectorPtr);
	
	public final static native boolean DebugCoreMgr_isInSameRegion(long debugCoreMgrPtr, long netLHPtr);

	/**
	 * The return type is void, so any change shows up in the clock vector passed by pointer.
	 */
	public final static native void DebugCoreMgr_filterClocksInNetRegion(long debugCoreMgrPtr, long debugClocksPtr, long netLHPtr);

	public final static native long DebugCoreMgr_getClocksForNetOrBusNet(long debugCoreMgrPtr, long goodEnoughNetPtr, long debugNetsPtr);

	public final static native long DebugCoreMgr_getCoreClockNet(long debugCoreMgrPtr, long debugCorePtr);

	/**
	 * Takes one vector pointer to read and two further pointers whose objects the native side can
	 * fill, plus a boolean result.
	 */
	public final static native boolean DebugCoreMgr_filterNonDebuggableNets(long debugCoreMgrPtr, long netsToFilterPtr, long debuggableNetsPtr, long reasonsPtr);

	public final static native boolean DebugCoreMgr_isDebuggableNet(long debugCoreMgrPtr, long goodEnoughNetPtr, long reasonPtr);

	/**
	 * Five object pointers follow the manager pointer, with no Java-side checking of any of them.
	 */
	public final static native boolean DebugCoreMgr_checkConnectionsForMultiDriver( long debugCoreMgrPtr, 
													long netPtr, 
													long dbCorePtr, 
													long dbPortPtr, 
													long dbBusPtr, 
													long reasonPtr);
	
	public final static native boolean DebugCoreMgr_isRPDesign(long debugCoreMgrPtr);
	
	public final static native boolean DebugCoreMgr_isRPNet(long debugCoreMgrPtr, long goodEnoughNetPtr);
	
	public final static native long DebugCoreMgr_createDebugGraph(long debugCoreMgrPtr);
	public final static native long DebugCoreMgr_getDebugGraph(long debugCoreMgrPtr);
	/**
	 * Create and get calls come in pairs for each graph kind, each returning a raw graph pointer.
	 */
	public final static native long DebugCoreMgr_createAssignDebugNetGraph(long debugCoreMgrPtr);
	public final static native long DebugCoreMgr_getAssignDebugNetGraph(long debugCoreMgrPtr);

	/**
	 * These name queries return Java Strings built natively from a port or bus interface pointer.
	 */
	public final static native String DebugCoreMgr_getTopRPInstanceNameForPort(long debugCoreMgrPtr, long goodEnoughPortPtr);
	public final static native String DebugCoreMgr_getTopRPModuleNameForPort(long debugCoreMgrPtr, long goodEnoughPortPtr);
	public final static native String DebugCoreMgr_getTopRPInstanceNameForBusInterface(long debugCoreMgrPtr, long goodEnoughBusInterfacePtr);
	public final static native String DebugCoreMgr_getTopRPModuleNameForBusInterface(long debugCoreMgrPtr, long goodEnoughBusInterfacePtr);

	/* Shared Methods */
	public final static native boolean isTriggerPort(long portLHPtr, long coreLHPtr);

	/* ChipscopeWizardMgr */
	public final static native int get_ChipscopeWizardMgr_REMOVE_ALL_EXISTING();
	/**
	 * Mode values are read from the native side rather than hard-coded, so Java and C agree on the
	 * ints passed to ChipscopeWizardMgr_runWizard. DebugWizardMgr keeps only REMOVE_ALL_EXISTING,
	 * in a static field set when that class loads, so the library must already be loaded by then.
	 */
	public final static native int get_ChipscopeWizardMgr_DONT_TOUCH_EXISTING();
	public final static native int get_ChipscopeWizardMgr_MERGE_WITH_EXISTING();
	public final static native int get_ChipscopeWizardMgr_REMOVE_ONLY();

	/**
	 * DebugWizardMgr passes debugCoreMgr.getCPtr() here and marks its wrapper as owning the
	 * result, so delete_ChipscopeWizardMgr runs through its deleteCObject.
	 */
	public final static native long new_ChipscopeWizardMgr(long debugCoreMgrPtr);
	public final static native void delete_ChipscopeWizardMgr(long wizardPtr);

	/**
	 * A 0 result means no spec; DebugWizardMgr.getOptGroup then returns null, otherwise it wraps
	 * the pointer in an OptGroupSpec and builds an OptGroup from it.
	 */
	public final static native long ChipscopeWizardMgr_getParamSpec(long wizardPtr);
	/**
	 * Fills three vectors the caller created. DebugWizardMgr.getDebugNets makes fresh ones, reads
	 * only the first, and drops the rest, so each hasDebugNets or getDebugNetCount call repeats
	 * this native call.
	 */
	public final static native void ChipscopeWizardMgr_getCurrentDebugNets(long wizardPtr, long allNetsVecPtr, long clockNetsVecPtr, long optGroupVecPtr);
	/**
	 * Takes the same three vector pointers as the getter, here as input.
	 */
	public final static native void ChipscopeWizardMgr_setDebugNets(long wizardPtr, long allNetsVecPtr, long clockNetsVecPtr, long optGroupVecPtr);
	
	/**
	 * The mode is passed through unchanged from DebugWizardMgr.runWizard, and messages are written
	 * into the StringVector at messagesPtr.
	 */
	public final static native boolean ChipscopeWizardMgr_runWizard(    long wizardPtr,
																int existingCsActionMode,
																long messagesPtr);
	public final static native boolean ChipscopeWizardMgr_getSummary(	long wizardPtr,
																long messagesPtr,
																long warningsPtr);
	/**
	 * Core names are written into the StringVector passed by pointer, alongside a boolean result.
	 */
	public final static native boolean ChipscopeWizardMgr_getCoresToRemove (long wizardPtr, long coreNamesVecPtr);
	
	public final static native boolean ChipscopeWizardMgr_getCoresToCreate (long wizardPtr,
																long newCoreNamesVecPtr,
																long debugCoreSpecVecPtr,
																long optGroupVecPtr);

	/**
	 * Five output vectors are filled together, and their contents line up with one another by
	 * position.
	 */
	public final static native boolean ChipscopeWizardMgr_getPortsToCreate (long wizardPtr,
																long portsToCreateParentsPtr,
																long portTypesToCreatePtr,
																long portSizesPtr,
																long optGroupVecPtr,
																long netsVecPtr);

	public final static native boolean ChipscopeWizardMgr_getPortsToDisconnect(    
																long wizardPtr,
																long portsToDiscChanVecPtr,
																long portsToResizeVecPtr,
																long newPortSizeVecPtr,
																long portsToDeleteVecPtr);
	
	/**
	 * The return type is void, so findings reach the caller only through the vectors passed in.
	 */
	public final static native void ChipscopeWizardMgr_checkDebugNets (long wizardPtr,
																long debugNetsVecPtr,
																long debugClocksVecPtr,
																long removableNetsVecPtr,
																long reasonsVecPtr);
	
	/**
	 * memoryType is passed through unchanged from DebugWizardMgr.getDataDepthValidValues, and the
	 * values land in the IntVector at optionVecPtr.
	 */
	public final static native void ChipscopeWizardMgr_getDataDepthValidValues (long wizardPtr,
																int memoryType,
																long optionVecPtr);
	
	public final static native boolean ChipscopeWizardMgr_isTriggerSelectable(long wizardPtr);
	
	public final static native boolean ChipscopeWizardMgr_isDataCaptureSelectable(long wizardPtr);
	
	/* enum HACSDGInstanceType */
	public final static native int get_HACSDGInstanceType_IT_NONE();
	/**
	 * These instance-type values come from method calls, so they are not compile-time constants
	 * and cannot serve as Java switch case labels; compare them with the int from
	 * DebugNode_getNodeInstanceType instead.
	 */
	public final static native int get_HACSDGInstanceType_IT_XSDBS();
	public final static native int get_HACSDGInstanceType_IT_SYSTEM_ILA();
	public final static native int get_HACSDGInstanceType_IT_XSDBM();
	public final static native int get_HACSDGInstanceType_IT_DEBUG_BRIDGE();
	public final static native int get_HACSDGInstanceType_IT_MDM();
	
	/* DebugGraph */
	public final static native long DebugGraph_createRootNodesIter(long rootNodePtr);
	public final static native boolean DebugGraph_isGraphStale(long rootNodePtr);
	public final static native boolean DebugGraph_isUpdatingGraph(long rootNodePtr);
	/**
	 * clearSubtree is passed straight through to the native update.
	 */
	public final static native void DebugGraph_updateGraph(long rootNodePtr, boolean clearSubtree);
	/**
	 * The suspend flag lives on the native side, and DebugGraph_isSuspended reads it back; Java
	 * keeps no copy.
	 */
	public final static native void DebugGraph_suspendGraphUpdates(long rootNodePtr, boolean flag);
	public final static native boolean DebugGraph_isSuspended(long rootNodePtr);
	
	/* DebugNode */
	public final static native String DebugNode_getDisplayInfo(long nodePtr);
	public final static native String DebugNode_getName(long nodePtr);
	public final static native int DebugNode_getNodeInstanceType(long nodePtr);
	public final static native long DebugNode_getDebugCore(long nodePtr);
	public final static native long DebugNode_getInstanceLH(long nodePtr);
	/**
	 * Returns an iterator pointer for the DebugNodeIter calls, which is released through
	 * delete_DebugNodeIter.
	 */
	public final static native long DebugNode_createChildNodesIter(long nodePtr);
	/**
	 * Returns a raw pointer that the caller must wrap itself.
	 */
	public final static native long DebugNode_getParentNode(long nodePtr);
	/**
	 * The listing-required checks sit beside the matching port and bus interface iterator
	 * factories on the same node pointer.
	 */
	public final static native boolean DebugNode_isPortListingRequired(long nodePtr);
	public final static native boolean DebugNode_isBusInterfaceListingRequired(long nodePtr);
	public final static native long DebugNode_createPortIter(long nodePtr);
	public final static native long DebugNode_createBusInterfaceIter(long nodePtr);
	
	/**
	 * These node-level queries parallel the manager's port and bus interface name lookups but take
	 * only the node pointer.
	 */
	public final static native boolean DebugNode_isInRP(long nodePtr);
	public final static native String DebugNode_getTopRPInstanceName(long nodePtr);
	public final static native String DebugNode_getTopRPModuleName(long nodePtr);
	
}
