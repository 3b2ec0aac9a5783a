/*
 * Maps native package-type ids for differential pair polarity to enum constants, falls back to
 * NONE for any unknown id, and asks native code for the display string.
 */
package ui.data.device.diff;

import ui.data.device.pkg;

public enum DiffPairType {

    NONE(pkg.get_PackageTypes_DPT_NONE()),
    POS(pkg.get_PackageTypes_DPT_POS()),
    NEG(pkg.get_PackageTypes_DPT_NEG());

    private int m_id;

    private DiffPairType(int id) {
        m_id = id;
    }

    public static DiffPairType getDiffPairType(int id) {
        for (DiffPairType infoType : DiffPairType.values()) {
            if (infoType.m_id == id) {
                return infoType;
            }
        }
        return NONE;
    }

    public String getName() {
        return pkg.PackageTypes_getDiffPairTypeAsStr(m_id);
    }
}
