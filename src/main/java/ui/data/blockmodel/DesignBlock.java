package ui.data.blockmodel;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;

/**
 * Java view of a native design block held by its handle. Methods pass the handle straight to
 * blockmodeli, and every lookup maps a zero handle to null or an empty list.
 */
public class DesignBlock extends ThinWrapper {

    /**
     * The handle must point at a live native block; this wrapper gets no ownership flag here.
     */
    public DesignBlock(long cPtr) {
        super(cPtr);
    }

    /**
     * Gets the module name for this design block.
     *
     * @return The module name
     */
    public String getModuleName() {
        return blockmodeli.DesignBlock_getModuleName(m_cPtr);
    }

    /**
     * Gets the instance name for this design block.
     *
     * @return The instance name
     */
    public String getInstanceName() {
        return blockmodeli.DesignBlock_getInstanceName(m_cPtr);
    }

    /**
     * Gets the instance path for this design block.
     *
     * @return The instance path
     */
    public String getInstancePath() {
        return blockmodeli.DesignBlock_getInstancePath(m_cPtr);
    }

    /**
     * Indicates whether or not the model element should be visible.
     *
     * @return True if the element should be visible
     */
    public boolean isVisible() {
        return blockmodeli.DesignBlock_isVisible(m_cPtr);
    }

    /**
     * Gets the parent of this design block or null if no parent exists.
     *
     * @return The parent
     */
    public DesignBlock getParent() {
        // A zero handle means no parent, so the root block returns null.
        long cPtr = blockmodeli.DesignBlock_getParent(m_cPtr);
        return (cPtr != 0) ? new DesignBlock(cPtr) : null;
    }

    // ===========================================================================
    // NoC methods
    // ===========================================================================

    /**
     * Gets the NocInterfaces for this design block.
     *
     * @return A list of NocInterfaces
     */
    public ArrayList<NocInterface> getNocInterfaces() {
        // A zero result means the block has no interface vector, and the caller gets an empty list
        // instead of null.
        long cPtr = blockmodeli.DesignBlock_getNocInterfaces(m_cPtr);
        if (cPtr != 0) {
            // Passing false leaves the native vector to the block, so this wrapper does not free
            // it.
            NocInterfaceVector intfs = new NocInterfaceVector(cPtr,false);
            // Copies the elements into a Java list; each entry is a new wrapper around a native
            // handle.
            return intfs.getInterfaces();
        }
        return new ArrayList<>();
    }

    /**
     * Gets the NocInterface for this design block.
     *
     * @param name  The name of the interface
     * @return The interface
     */
    public NocInterface getNocInterface(String name) {
        // Returns null when no interface has this name.
        long cPtr = blockmodeli.DesignBlock_getNocInterface(m_cPtr, name);
        return (cPtr != 0) ? new NocInterface(cPtr) : null;
    }

    /**
     * Gets the NocConnections for this design block.
     *
     * @return A list of NocConnections
     */
    public ArrayList<NocConnection> getNocConnections() {
        // A zero result gives an empty list, never null.
        long cPtr = blockmodeli.DesignBlock_getNocConnections(m_cPtr);
        if (cPtr != 0) {
            // Not owned here (false), so the native vector stays with the block.
            NocConnectionVector conns = new NocConnectionVector(cPtr,false);
            return conns.getConnections();
        }
        return new ArrayList<>();
    }

    /**
     * Gets the NocConnection for this design block.
     *
     * @param name  The name of the connection
     * @return The connection
     */
    public NocConnection getNocConnection(String name) {
        long cPtr = blockmodeli.DesignBlock_getNocConnection(m_cPtr, name);
        return (cPtr != 0) ? new NocConnection(cPtr) : null;
    }

    // ===========================================================================
    // SubBlock methods
    // ===========================================================================

    /**
     * Gets the design blocks for this design block.
     *
     * @return A list of DesignBlocks
     */
    public ArrayList<DesignBlock> getSubBlocks() {
        // A zero handle gives an empty list, so callers can iterate without a null check.
        long cPtr = blockmodeli.DesignBlock_getSubBlocks(m_cPtr);
        if (cPtr != 0) {
            // Created with ownership false, so the native vector is left to the parent block.
            DesignBlockVector blocks = new DesignBlockVector(cPtr,false);
            return blocks.getDesignBlocks();
        }
        return new ArrayList<>();
    }

    /**
     * Gets the sub block with the specified name.
     *
     * @param name  The name of the sub block
     * @return The DesignBlock
     */
    public DesignBlock getSubBlock(String name) {
        // Looks only among this block's children by name, and returns null when none matches.
        long cPtr = blockmodeli.DesignBlock_getSubBlock(m_cPtr, name);
        return (cPtr != 0) ? new DesignBlock(cPtr) : null;
    }

    /**
     * Finds a DesignBlock using the given instance path in this model element.
     * When isRecurse is true, then the search will recurse the model hierarchy.
     *
     * @param instancePath  The instance path
     * @param isRecurse     The recursion switch
     * @return The design block
     */
    public DesignBlock findSubBlock(String instancePath, boolean isRecurse) {
        // The native side decides how far the search goes from isRecurse. A zero result gives
        // null.
        long cPtr = blockmodeli.DesignBlock_findSubBlock(m_cPtr, instancePath, isRecurse);
        return (cPtr != 0) ? new DesignBlock(cPtr) : null;
    }
}
