/*
 * Declares the static native entry points that the wrappers in this package call, with no Java
 * logic of its own. Native objects travel as long handles, and the shown callers treat a returned
 * handle of 0 as no object. Each collection follows one pattern: new_ creates, delete_ frees,
 * push_back or insert adds by element handle, size counts, and createIter returns an iterator
 * handle. The matching Iter functions step through that handle, and its own delete_ frees it. The
 * NocMode and NocProtocol enums read their int ids through the get_ functions when they
 * initialize.
 */
package ui.data.blockmodel;

public class blockmodeli {

    // ===========================================================================
    // DesignBlockVector
    // ===========================================================================

    public static final native long new_DesignBlockVector();
    /**
     * Called from DesignBlockVector.deleteCObject with that wrapper's handle.
     */
    public static final native void delete_DesignBlockVector(long cPtr);
    /**
     * The item argument is the handle from the element's getAbstrCPtr, so the vector stores native
     * handles, not Java objects.
     */
    public static final native void DesignBlockVector_push_back(long cPtr, long item);
    /**
     * Returns an int count, which DesignBlockVector.size passes on unchanged.
     */
    public static final native int DesignBlockVector_size(long cPtr);
    public static final native void DesignBlockVector_clear(long cPtr);
    /**
     * A 0 result makes DesignBlockVector.createIter return null instead of an iterator.
     */
    public static final native long DesignBlockVector_createIter(long cPtr);

    /**
     * Returns the next element's handle, which DesignBlockIter.next wraps as it is. Callers check
     * hasNext first, as getDesignBlocks does.
     */
    public static final native long DesignBlockIter_next(long cPtr);
    public static final native boolean DesignBlockIter_hasNext(long cPtr);
    /**
     * Frees an iterator handle and is reached through DesignBlockIter.deleteCObject.
     */
    public static final native void delete_DesignBlockIter(long cPtr);

    // ===========================================================================
    // NocInterfaceVector
    // ===========================================================================

    public static final native long new_NocInterfaceVector();
    /**
     * Called from NocInterfaceVector.deleteCObject.
     */
    public static final native void delete_NocInterfaceVector(long cPtr);
    /**
     * Takes the vector handle and the element's handle from getAbstrCPtr.
     */
    public static final native void NocInterfaceVector_push_back(long cPtr, long item);
    public static final native int NocInterfaceVector_size(long cPtr);
    public static final native void NocInterfaceVector_clear(long cPtr);
    /**
     * A 0 result makes NocInterfaceVector.createIter return null.
     */
    public static final native long NocInterfaceVector_createIter(long cPtr);

    /**
     * NocInterfaceIter.next wraps this handle as it is, after hasNext has returned true in
     * getInterfaces.
     */
    public static final native long NocInterfaceIter_next(long cPtr);
    public static final native boolean NocInterfaceIter_hasNext(long cPtr);
    public static final native void delete_NocInterfaceIter(long cPtr);

    // ===========================================================================
    // NocConnectionVector
    // ===========================================================================

    public static final native long new_NocConnectionVector();
    /**
     * Called from NocConnectionVector.deleteCObject.
     */
    public static final native void delete_NocConnectionVector(long cPtr);
    /**
     * Takes the vector handle and the element's handle from getAbstrCPtr.
     */
    public static final native void NocConnectionVector_push_back(long cPtr, long item);
    public static final native int NocConnectionVector_size(long cPtr);
    public static final native void NocConnectionVector_clear(long cPtr);
    /**
     * A 0 result makes NocConnectionVector.createIter return null.
     */
    public static final native long NocConnectionVector_createIter(long cPtr);

    /**
     * NocConnectionIter.next wraps this handle as it is, after hasNext has returned true in
     * getConnections.
     */
    public static final native long NocConnectionIter_next(long cPtr);
    public static final native boolean NocConnectionIter_hasNext(long cPtr);
    public static final native void delete_NocConnectionIter(long cPtr);

    // ===========================================================================
    // NocPathSet
    // ===========================================================================

    public static final native long new_NocPathSet();
    /**
     * Called from NocPathSet.deleteCObject, including for the set that NocPath.createNocPaths
     * wraps with own set to true.
     */
    public static final native void delete_NocPathSet(long cPtr);
    /**
     * The set adds with insert and removes with erase, where the vectors use push_back and clear.
     */
    public static final native void NocPathSet_insert(long cPtr, long item);
    /**
     * NocPathSet.createIter turns the returned handle into a NocPathIter, so the NocPathIter
     * functions step through it.
     */
    public static final native long NocPathSet_createIter(long cPtr);
    public static final native int NocPathSet_size(long cPtr);
    /**
     * Takes the set handle and an element handle, in the same way as insert.
     */
    public static final native void NocPathSet_erase(long cPtr, long item);
    
    // ===========================================================================
    // NocPathVector
    // ===========================================================================

    public static final native long new_NocPathVector();
    /**
     * The NocPathVector functions have the same shape as the other vectors, here for NocPath
     * handles.
     */
    public static final native void delete_NocPathVector(long cPtr);
    public static final native void NocPathVector_push_back(long cPtr, long item);
    public static final native int NocPathVector_size(long cPtr);
    public static final native void NocPathVector_clear(long cPtr);
    public static final native long NocPathVector_createIter(long cPtr);

    /**
     * NocPathIter.next wraps this handle as it is, after hasNext has returned true in
     * NocPathSet.getPaths.
     */
    public static final native long NocPathIter_next(long cPtr);
    public static final native boolean NocPathIter_hasNext(long cPtr);
    public static final native void delete_NocPathIter(long cPtr);
    
    // ===========================================================================
    // DesignBlock methods
    // ===========================================================================

    public static final native String DesignBlock_getModuleName(long cPtr);
    /**
     * These string getters take the block handle and return a Java String directly, without a
     * wrapper.
     */
    public static final native String DesignBlock_getInstanceName(long cPtr);
    public static final native String DesignBlock_getInstancePath(long cPtr);
    public static final native String DesignBlock_getModuleVlnv(long cPtr);
    /**
     * A 0 result means no parent, and DesignBlock.getParent turns it into null.
     */
    public static final native long DesignBlock_getParent(long cPtr);

    /**
     * These boolean queries take only the block handle.
     */
    public static final native boolean DesignBlock_getTransparent(long cPtr);
    public static final native boolean DesignBlock_isVisible(long cPtr);
    public static final native boolean DesignBlock_isBlockDfx(long cPtr);
    /**
     * Returns a block handle, in the same form as getParent.
     */
    public static final native long DesignBlock_getDfxAncestor(long cPtr);

    /**
     * hasNocInterfaces and getNocInterfaces are separate calls, so a caller can test before
     * fetching a vector handle.
     */
    public static final native boolean DesignBlock_hasNocInterfaces(long cPtr);
    /**
     * DesignBlock.getNocInterfaces wraps the returned vector handle with own set to false, and a 0
     * result gives an empty list there.
     */
    public static final native long DesignBlock_getNocInterfaces(long cPtr);
    /**
     * Finds an interface by name. A 0 result becomes null in DesignBlock.getNocInterface.
     */
    public static final native long DesignBlock_getNocInterface(long cPtr, String name);
    public static final native boolean DesignBlock_hasNocConnections(long cPtr);
    /**
     * DesignBlock.getNocConnections wraps this vector handle with own set to false, and a 0 result
     * gives an empty list there.
     */
    public static final native long DesignBlock_getNocConnections(long cPtr);
    /**
     * A 0 result becomes null in DesignBlock.getNocConnection.
     */
    public static final native long DesignBlock_getNocConnection(long cPtr, String name);
    /**
     * findNocConnection and findNocConnections take the same name and recursion flag, and each
     * returns one long handle.
     */
    public static final native long DesignBlock_findNocConnection(long cPtr, String name, boolean isRecurse);
    public static final native long DesignBlock_findNocConnections(long cPtr, String name, boolean isRecurse);

    /**
     * DesignBlock.getSubBlocks wraps this DesignBlockVector handle with own set to false, and a 0
     * result gives an empty list there.
     */
    public static final native long DesignBlock_getSubBlocks(long cPtr);
    public static final native long DesignBlock_getSubBlock(long cPtr, String name);
    /**
     * isRecurse is passed straight through from DesignBlock.findSubBlock, and a 0 result becomes
     * null there.
     */
    public static final native long DesignBlock_findSubBlock(long cPtr, String instancePath, boolean isRecurse);
    public static final native long DesignBlock_findSubBlocks(long cPtr, String instancePath, boolean isRecurse);

    // ===========================================================================
    // NocInterface methods
    // ===========================================================================

    public static final native int get_NocInterface_NocMode_NMU();
    /**
     * Each get_ function returns the int id stored by one NocMode constant, read once as the enum
     * initializes.
     */
    public static final native int get_NocInterface_NocMode_NSU();
    public static final native int get_NocInterface_NocMode_VNMU();
    public static final native int get_NocInterface_NocMode_VNSU();
    public static final native int get_NocInterface_NocMode_UNKNOWN();
    /**
     * encodeNocMode takes a String and returns an int, while decodeNocMode takes an int and
     * returns a String.
     */
    public static final native int NocInterface_encodeNocMode(String name);
    public static final native String NocInterface_decodeNocMode(int id);

    /**
     * Each returns the int id stored by one NocProtocol constant, read as that enum initializes.
     */
    public static final native int get_NocInterface_NocProtocol_AXIMM();
    public static final native int get_NocInterface_NocProtocol_AXIS();
    public static final native int get_NocInterface_NocProtocol_UNKNOWN();
    /**
     * encodeNocProtocol takes a String and returns an int, while decodeNocProtocol takes an int
     * and returns a String.
     */
    public static final native int NocInterface_encodeNocProtocol(String name);
    public static final native String NocInterface_decodeNocProtocol(int id);

    public static final native String NocInterface_getName(long cPtr);
    public static final native String NocInterface_getPath(long cPtr);
    /**
     * A 0 result means no parent, and NocInterface.getParent turns it into null.
     */
    public static final native long NocInterface_getParent(long cPtr);
    public static final native boolean NocInterface_isVisible(long cPtr);
    /**
     * Returns a raw int that NocInterface.getNocProtocol maps through NocProtocol.getType, giving
     * null when no constant holds that value.
     */
    public static final native int NocInterface_getNocProtocol(long cPtr);
    /**
     * Returns a raw int that NocMode.getType maps, giving null when no constant matches.
     */
    public static final native int NocInterface_getNocMode(long cPtr);
    public static final native String NocInterface_getLocation(long cPtr);
    /**
     * Returns an int, not a handle.
     */
    public static final native int NocInterface_getDestId(long cPtr);
    public static final native long NocInterface_getApertures(long cPtr);
    /**
     * Takes the interface handle and an apertures handle of the same long kind that getApertures
     * returns.
     */
    public static final native void NocInterface_setApertures(long cPtr, long apertures);
    public static final native long NocInterface_getParameters(long cPtr);
    /**
     * Looks up by String key and returns a handle.
     */
    public static final native long NocInterface_getParameter(long cPtr, String key);

    /**
     * Each of these four takes the interface handle and returns one long handle.
     */
    public static final native long NocInterface_getSourceConnections(long cPtr);
    public static final native long NocInterface_getTargetConnections(long cPtr);
    public static final native long NocInterface_getSourceInterfaces(long cPtr);
    public static final native long NocInterface_getTargetInterfaces(long cPtr);
    
    // ===========================================================================
    // NocConnection methods
    // ===========================================================================

    public static final native String NocConnection_getName(long cPtr);
    public static final native String NocConnection_getPath(long cPtr);
    /**
     * A 0 result means no parent, and NocConnection.getParent turns it into null.
     */
    public static final native long NocConnection_getParent(long cPtr);

    public static final native boolean NocConnection_isVisible(long cPtr);
    /**
     * NocConnection.getSourcePath passes isAbsolute straight through, and getTargetPath does the
     * same for the target.
     */
    public static final native String NocConnection_getSourcePath(long cPtr, boolean isAbsolute);
    public static final native String NocConnection_getTargetPath(long cPtr, boolean isAbsolute);
    public static final native boolean NocConnection_isPrimary(long cPtr);

    public static final native long NocConnection_getParameters(long cPtr);
    /**
     * Looks up by String key on the connection handle and returns a handle.
     */
    public static final native long NocConnection_getParameter(long cPtr, String key);

    // ===========================================================================
    // HABMParameter Methods
    // ===========================================================================

    public static final native String HABMParameter_getName(long cPtr);
    /**
     * Both getters take a parameter handle and return Strings.
     */
    public static final native String HABMParameter_getValue(long cPtr);
    
    // ===========================================================================
    // HABMAddrAperture Methods
    // ===========================================================================

    public static final native long HABMAddrAperture_getBaseAddress(long cPtr);
    /**
     * These address getters return Java long values, not handles.
     */
    public static final native long HABMAddrAperture_getRange(long cPtr);
    public static final native long HABMAddrAperture_getHighAddress(long cPtr);

    /**
     * Each takes the aperture handle and a long address and returns a String.
     */
    public static final native String HABMAddrAperture_getBaseAbrvString(long cPtr, long base);
    public static final native String HABMAddrAperture_getBaseHighString(long cPtr, long high);

    // ===========================================================================
    // HABMAddrValue Methods
    // ===========================================================================
    
    public static final native String HABMAddrValue_getPrettyHexStringValue(long cPtr, long base);

    // ===========================================================================
    // NocPath Methods
    // ===========================================================================

    public static final native long NocPath_createNocPaths(long cPtr);

    /**
     * Path getters take a NocPath handle, one that NocPathIter.next has wrapped.
     */
    public static final native String NocPath_getName(long cPtr);
    /**
     * NocPath.isCompletePath returns this flag unchanged.
     */
    public static final native boolean NocPath_isCompletePath(long cPtr);

    /**
     * NocPath.getNocConnections wraps this vector handle with own set to false, and a 0 result
     * gives an empty list there.
     */
    public static final native long NocPath_getNocConnections(long cPtr);

    /**
     * NocPath.getNocInterfaces wraps this vector handle with own set to false, and a 0 result
     * gives an empty list there.
     */
    public static final native long NocPath_getNocInterfaces(long cPtr);
    /**
     * Each of the remaining path getters returns one long handle for the given path.
     */
    public static final native long NocPath_getSourceInterface(long cPtr);
    public static final native long NocPath_getTargetInterface(long cPtr);
    public static final native long NocPath_getNmuInterface(long cPtr);
    public static final native long NocPath_getVNocInterfaces(long cPtr);
    public static final native long NocPath_getNsuInterface(long cPtr);
    public static final native long NocPath_getPrimaryConnection(long cPtr);

}
