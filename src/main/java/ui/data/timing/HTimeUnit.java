package ui.data.timing;

import java.util.HashMap;

import ui.data.constr.tconstri;

/**
 * An enum representing the time/frequency unit, with ids taken from
 * the native UDelayInfo delay units.
 */

public enum HTimeUnit {

    // *** Enum values ***
    PS(tconstri.get_UDelayInfo_DU_PS()),
    /**
     * The declaration order here does not follow unit size; only the native id and toString() tie
     * a constant to its meaning.
     */
    US(tconstri.get_UDelayInfo_DU_US()),
    NS(tconstri.get_UDelayInfo_DU_NS()),
    SEC(tconstri.get_UDelayInfo_DU_S()),
    MS(tconstri.get_UDelayInfo_DU_MS()),
    MHZ(tconstri.get_UDelayInfo_DU_MHZ()),
    KHZ(tconstri.get_UDelayInfo_DU_KHZ()),
    GHZ(tconstri.get_UDelayInfo_DU_GHZ());

    // *** Member Data ***
    private int m_id;
    /**
     * Both lookup maps are built lazily and with no locking, so the first calls made from several
     * threads at once can race.
     */
    private static HashMap<Integer, HTimeUnit> m_idMap;
    private static HashMap<String, HTimeUnit> m_nameMap;

    // Special strings
    private static String m_micro = getMicro();


    /**
     * Builds the microseconds unit string.
     *
     * @return The micro character followed by 's'.
     */
    private static String getMicro() {
        StringBuilder builder = new StringBuilder();
        // Char 181 is the micro sign in Latin-1 and Unicode, so US displays as "µs" rather than
        // "us".
        builder.append((char) 181);
        builder.append('s');
        return builder.toString();
    }

    /**
     * Constructor for the enum value, which takes in the id which
     * is defined in the native UDelayInfo struct
     *
     * @param id The native unit id
     */
    private HTimeUnit(int id) {
        m_id = id;
    }

    // *** Get methods ***

    /**
     * Gets the id of the time unit
     *
     * @return Id value
     */
    public int getId() {
        return m_id;
    }

    /**
     * Gets the name of the time unit
     *
     * @return Name
     */
    public String getName() {
        // The name is the display string from toString(), such as "MHz", not the enum constant
        // name such as "MHZ"; getUnit(String) depends on this.
        return toString();
    }

    /**
     * Gets the string for the enum,
     *
     * @return The name of the time unit
     */
    @Override
    public String toString() {

        // Return depending on the enum
        switch (this) {

            case PS:
                return "ps";
            case US:
                return m_micro;
            case NS:
                return "ns";
            case SEC:
                return "sec";
            case MS:
                return "ms";
            case MHZ:
                return "MHz";
            case KHZ:
                return "KHz";
            case GHZ:
                return "GHz";
            // Not reachable while every constant has a case above; a constant added later without
            // a case would show as "".
            default:
                return "";
        }
    }

    /**
     * A static function to get the enum from a string
     *
     * @param unitName The unit name to find
     * @return The corresponding enum or null if not found
     */
    public static HTimeUnit getUnit(String unitName) {
        // The lookup key is the display name, so getUnit("NS") gives null while getUnit("ns")
        // gives NS; US is found only by the micro string.
        if (m_nameMap == null) {
            m_nameMap = new HashMap<String, HTimeUnit>();
        }
        // The map is filled only while it is empty; it is never emptied again, so the fill happens
        // once.
        if (m_nameMap.isEmpty()) {
            for (HTimeUnit unit : HTimeUnit.values()) {
                m_nameMap.put(unit.getName(), unit);
            }
        }
        return m_nameMap.get(unitName);
    }

    /**
     * A static function to get the enum from an id value
     *
     * @param unitId The id of the enum defined in the native UDelayInfo struct
     * @return The corresponding enum or null if not found
     */
    public static HTimeUnit getUnit(int unitId) {
        if (m_idMap == null) {
            m_idMap = new HashMap<Integer, HTimeUnit>();
        }
        // If two native ids were ever equal, the constant declared later would overwrite the
        // earlier one in this map.
        if (m_idMap.isEmpty()) {
            for (HTimeUnit unit : HTimeUnit.values()) {
                m_idMap.put(unit.getId(), unit);
            }
        }
        return m_idMap.get(unitId);
    }
}
