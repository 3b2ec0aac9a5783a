/*
 * Maps native module-type ids to labelled enum constants; a lookup by id scans the constants in
 * declaration order and falls back to UNKNOWN.
 */
package ui.data.design;

public enum ModuleType {

    RTL(dai.get_HDDATypes_MT_HDL(), "RTL"),
    BLOCK_DESIGN(dai.get_HDDATypes_MT_BD(), "Block Design"),
    PARTITION_DEF(dai.get_HDDATypes_MT_PD(), "Partition Definition"),
    UNKNOWN(dai.get_HDDATypes_MT_UNKNOWN(), "Unknown");

    private int m_id;
    private String m_name;

    private ModuleType(int id, String name) {
        m_id = id;
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Example: an id equal to the native partition-definition constant returns PARTITION_DEF,
     * while an id that no constant carries returns UNKNOWN.
     */
    public static ModuleType getModuleType(int id) {
        for (ModuleType moduleType : ModuleType.values())
            if (moduleType.m_id == id)
                return moduleType;
        return UNKNOWN;
    }

    public boolean isPR() {
        return m_id == ModuleType.PARTITION_DEF.getID();
    }

    public int getID() {
        return m_id;
    }
}
