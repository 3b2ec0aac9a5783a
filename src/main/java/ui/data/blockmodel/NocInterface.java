package ui.data.blockmodel;

import ui.data.common.ThinWrapper;

/**
 * Wrapper for a native interface handle that does not own it.
 */
public class NocInterface extends ThinWrapper {
    public NocInterface(long cPtr) {
        super(cPtr);
    }

    /**
     * Retrieves the name of the NocInterface.
     *
     * @return The name of the interface.
     */
    public String getName() {
        return blockmodeli.NocInterface_getName(m_cPtr);
    }

    /**
     * Gets the path for the interface.
     *
     * @return The path
     */
    public String getPath() {
        return blockmodeli.NocInterface_getPath(m_cPtr);
    }

    /**
     * Indicates whether or not the model element should be visible.
     *
     * @return True if the element should be visible
     */
    public boolean isVisible() {
        return blockmodeli.NocInterface_isVisible(m_cPtr);
    }

    /**
     * Gets the parent of this noc interface or null if no parent exists.
     *
     * @return The parent
     */
    public DesignBlock getParent() {
        // Returns null when the interface has no parent block.
        long cPtr = blockmodeli.NocInterface_getParent(m_cPtr);
        return (cPtr != 0) ? new DesignBlock(cPtr) : null;
    }

    /**
     * Gets the protocol for this NocInterface.
     *
     * @return The protocol as an enum
     */
    public NocProtocol getNocProtocol() {
        // The code is looked up among the enum values, and getType returns null for an unmatched
        // code, so the result may be null.
        return NocProtocol.getType(blockmodeli.NocInterface_getNocProtocol(m_cPtr));
    }

    /**
     * Gets the mode for this NocInterface.
     *
     * @return The mode as an enum
     */
    public NocMode getNocMode() {
        // Returns null when the native code matches no NocMode constant, including UNKNOWN.
        return NocMode.getType(blockmodeli.NocInterface_getNocMode(m_cPtr));
    }
}
