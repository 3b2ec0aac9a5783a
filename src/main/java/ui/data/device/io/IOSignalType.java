/*
 * Maps native package-type ids for signal kind to enum constants, and turns any unmatched id into
 * UNKNOWN rather than null.
 */
package ui.data.device.io;

import ui.data.device.pkg;

public enum IOSignalType
{
    SINGLE(pkg.get_PackageTypes_IOST_SINGLE()),
    DIFFERENTIAL(pkg.get_PackageTypes_IOST_DIFFERENTIAL()),
    UNKNOWN(pkg.get_PackageTypes_IOST_UNKNOWN());

    public int m_id;
    IOSignalType(int id)
    {
        m_id = id;
    }

    public static IOSignalType getIOSignalType(int id) {
        for (IOSignalType infoType : IOSignalType.values()) {
            if (infoType.m_id == id) {
                return infoType;
            }
        }
        return UNKNOWN;
    }
}
