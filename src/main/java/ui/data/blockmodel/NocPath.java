package ui.data.blockmodel;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;

/**
 * Wrapper for a native path handle that does not own it.
 */
public class NocPath extends ThinWrapper {
    public NocPath(long cPtr) {
        super(cPtr);
    }

    /**
     * Retrieves the name of the NocPath.
     *
     * @return The name of the path.
     */
    public String getName() {
        return blockmodeli.NocPath_getName(m_cPtr);
    }

    /**
     * Indicates if the path is complete or not.
     *
     * @return True if complete
     */
    public boolean isCompletePath() {
        return blockmodeli.NocPath_isCompletePath(m_cPtr);
    }

    /**
     * Creates an ArrayList of NocPaths for the given design block.
     *
     * @param designBlock  The block
     * @return A list of paths
     */
    public static ArrayList<NocPath> createNocPaths(DesignBlock designBlock) {
        // Uses getCPtr, unlike the other wrappers, which use m_cPtr or getAbstrCPtr. A null
        // designBlock throws here.
        long cPtr = blockmodeli.NocPath_createNocPaths(designBlock.getCPtr());
        if (cPtr != 0) {
            // Owned (true), unlike the other collections, because this set is newly made for the
            // call and this wrapper is left to free it.
            NocPathSet paths = new NocPathSet(cPtr,true);
            // The paths are copied out as Java wrappers around handles taken from the set.
            return paths.getPaths();
        }
        return new ArrayList<>();
    }

    /**
     * Gets a list of NocInterfaces in this path.
     *
     * @return An ArrayList of NocInterfaces
     */
    public ArrayList<NocInterface> getNocInterfaces() {
        // A zero handle gives an empty list.
        long cPtr = blockmodeli.NocPath_getNocInterfaces(m_cPtr);
        if (cPtr != 0) {
            // Not owned (false), so the native vector is left to the path.
            NocInterfaceVector intfs = new NocInterfaceVector(cPtr,false);
            return intfs.getInterfaces();
        }
        return new ArrayList<>();
    }

    /**
     * Gets the list of NocConnections within this path.
     *
     * @return An ArrayList of NocConnections
     */
    public ArrayList<NocConnection> getNocConnections() {
        // The path keeps its connection vector, and a zero handle gives an empty list.
        long cPtr = blockmodeli.NocPath_getNocConnections(m_cPtr);
        if (cPtr != 0) {
            NocConnectionVector conns = new NocConnectionVector(cPtr,false);
            return conns.getConnections();
        }
        return new ArrayList<>();
    }
}
