/*
 * Maps slew settings between enum constants and the integer ids and names in pkg. Name lookups and
 * the native Iterator both resolve through the int lookup, which falls back to NONE. As a result,
 * no path here returns null for an unrecognized value.
 */
package ui.data.device;

import ui.data.common.Wrapper;

/**
 * Indicates the transition times to and from high and low logic states,
 */
public enum SlewType {
    SLOW(pkg.get_PackageTypes_ST_SLOW()),
    MEDIUM(pkg.get_PackageTypes_ST_MEDIUM()),
    FAST(pkg.get_PackageTypes_ST_FAST()),
    QUIETIO(pkg.get_PackageTypes_ST_QUIETIO()),
    NONE(pkg.get_PackageTypes_ST_NONE());

    public int m_id;

    SlewType(final int id) {
        m_id = id;
    }

    public static SlewType getSlewType(final int id) {
        for (SlewType infoType : values()) {
            if (infoType.m_id == id) {
                return infoType;
            }
        }
        // Any id that matches no constant, including one read from the iterator, maps to NONE.
        return NONE;
    }

    public String getName() {
        return pkg.PackageTypes_getSlewTypeAsStr(m_id);
    }

    static public SlewType getSlewType(final String name) {
        int id= pkg.PackageTypes_getSlewType(name);
        return getSlewType(id);
    }

    public static class Iterator extends Wrapper {
        public Iterator(long cPtr) {
            super(cPtr,true);
        } //true -> pack takes ownership
        @Override public void deleteCObject() {
            pkg.delete_SlewTypeIter(m_cPtr);
        }
        public SlewType next() {
            int id= pkg.SlewTypeIter_next(m_cPtr);
            return getSlewType(id);
        }
        public boolean hasNext() {return pkg.SlewTypeIter_hasNext(m_cPtr);}
    }

}
