/*
 * Maps the native NocInterface mode ids to Java constants. Each constant reads its id through a
 * native call when the enum initializes, so the native library must already be loaded by then.
 */
package ui.data.blockmodel;

public enum NocMode {
    NMU(blockmodeli.get_NocInterface_NocMode_NMU()),
    NSU(blockmodeli.get_NocInterface_NocMode_NSU()),
    VNMU(blockmodeli.get_NocInterface_NocMode_VNMU()),
    VNSU(blockmodeli.get_NocInterface_NocMode_VNSU()),
    UNKNOWN(blockmodeli.get_NocInterface_NocMode_UNKNOWN());

    private final int m_id;

    NocMode(int id) {
        m_id = id;
    }

    /**
     * Searches in declaration order and returns null when no constant holds the id. If two ids
     * were equal, the earlier constant would win.
     */
    public static NocMode getType(int id) {
        for (NocMode typ: NocMode.values()) {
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
