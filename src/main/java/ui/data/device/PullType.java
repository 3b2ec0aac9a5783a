/*
 * Converts pull settings to and from pkg ids and names. Name lookup goes through the int lookup,
 * so an unknown id or name resolves to NONE instead of null.
 */
package ui.data.device;

public enum PullType {
    PULLUP(pkg.get_PackageTypes_PT_PULLUP()),
    PULLDOWN(pkg.get_PackageTypes_PT_PULLDOWN()),
    KEEPER(pkg.get_PackageTypes_PT_KEEPER()),
    NONE(pkg.get_PackageTypes_PT_NONE());

    public int m_id;

    PullType(final int id) {
        m_id = id;
    }

    public static PullType getPullType(final int id) {
        for (PullType infoType : values()) {
            if (infoType.m_id == id) {
                return infoType;
            }
        }
        return NONE;
    }

    public static PullType getPullType(String name) {
        int id = pkg.PackageTypes_getPullType(name);
        return getPullType(id);
    }

    public String getName() {
        return pkg.PackageTypes_getPullTypeAsStr(m_id);
    }
}
