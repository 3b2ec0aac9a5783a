/*
 * Maps the native NocInterface protocol ids to Java constants. Each constant reads its id through
 * a native call when the enum initializes, so the native library must already be loaded by then.
 */
package ui.data.blockmodel;

public enum NocProtocol {
    AXIMM(blockmodeli.get_NocInterface_NocProtocol_AXIMM()),
    AXIS(blockmodeli.get_NocInterface_NocProtocol_AXIS()),
    UNKNOWN(blockmodeli.get_NocInterface_NocProtocol_UNKNOWN());

    private final int m_id;

    NocProtocol(int id) {
        m_id = id;
    }

    /**
     * Searches in declaration order and returns null when no constant holds the id.
     */
    public static NocProtocol getType(int id) {
        for (NocProtocol typ: NocProtocol.values()) {
            if (typ.getID() == id) {
                return typ;
            }
        }
        return null;
    }

    public int getID() {
        return m_id;
    }
}
