package ui.data.blockmodel;

import ui.data.common.ThinWrapper;

/**
 * Wrapper for a native connection handle that does not own it. Every query goes through
 * blockmodeli.
 */
public class NocConnection extends ThinWrapper {
    public NocConnection(long cPtr) {
        super(cPtr);
    }

    /**
     * Retrieves the name of the NocConnection.
     *
     * @return The name of the connection.
     */
    public String getName() {
        return blockmodeli.NocConnection_getName(m_cPtr);
    }

    /**
     * Gets the path for the connection.
     *
     * @return The path
     */
    public String getPath() {
        return blockmodeli.NocConnection_getPath(m_cPtr);
    }

    /**
     * Indicates whether or not the model element should be visible.
     *
     * @return True if the element should be visible
     */
    public boolean isVisible() {
        return blockmodeli.NocConnection_isVisible(m_cPtr);
    }

    /**
     * Gets the parent of this noc connection or null if no parent exists.
     *
     * @return The parent
     */
    public DesignBlock getParent() {
        // A zero handle means the connection has no parent block, and null is returned.
        long cPtr = blockmodeli.NocConnection_getParent(m_cPtr);
        return (cPtr != 0) ? new DesignBlock(cPtr) : null;
    }

    /**
     * Retrieves the path of the source NocInterface.
     *
     * @param isAbsolute    Indicates whether to return an absolute path.
     * @return The path of the source interface.
     */
    public String getSourcePath(boolean isAbsolute) {
        // The isAbsolute flag is passed unchanged, and the native side decides the path form.
        return blockmodeli.NocConnection_getSourcePath(m_cPtr, isAbsolute);
    }

    /**
     * Retrieves the path of the target NocInterface.
     *
     * @param isAbsolute    Indicates whether to return an absolute path.
     * @return The path of the target interface.
     */
    public String getTargetPath(boolean isAbsolute) {
        // The native side chooses the form, absolute or not, from the flag.
        return blockmodeli.NocConnection_getTargetPath(m_cPtr, isAbsolute);
    }
}
