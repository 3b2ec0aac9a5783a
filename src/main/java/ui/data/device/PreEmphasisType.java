/*
 * Converts pre-emphasis settings between enum constants, pkg integer ids and pkg names. Constant
 * ids are read from pkg during class initialization. Lookups by id scan values(). Lookups by name,
 * the native Iterator and OptionalWrapper all end in that scan, so any unknown id or name becomes
 * null.
 */
package ui.data.device;

import ui.data.common.Wrapper;

public enum PreEmphasisType {
    RDRV_240(pkg.get_PackageTypes_PE_RDRV_240()),
    RDRV_480(pkg.get_PackageTypes_PE_RDRV_480()),
    RDRV_NONE(pkg.get_PackageTypes_PE_RDRV_NONE());

    public int m_id;

    PreEmphasisType(final int id) {
        m_id = id;
    }

    /**
     * Unmatched ids return null, unlike PullType and SlewType, which fall back to a NONE constant.
     */
    public static PreEmphasisType getPreEmphasisType(final int id) {
        for (PreEmphasisType infoType : values()) {
            if (infoType.m_id == id) {
                return infoType;
            }
        }
        return null;
    }

    public String getName() {
        return pkg.PackageTypes_getPreEmphasisTypeAsStr(m_id);
    }

    static public PreEmphasisType getPreEmphasisType(final String name) {
        OptionalWrapper wrapper=
                new OptionalWrapper(pkg.PackageTypes_getPreEmphasisType(name));
        return wrapper.get();
    }

    public static class Iterator extends Wrapper {
        public Iterator(long cPtr) {
            super(cPtr,true);
        } //true -> pack takes ownership
        @Override public void deleteCObject() {
            pkg.delete_PreEmphasisTypeIter(m_cPtr);
        }
        public PreEmphasisType next() {
            int id= pkg.PreEmphasisTypeIter_next(m_cPtr);
            return getPreEmphasisType(id);
        }
        public boolean hasNext() {return pkg.PreEmphasisTypeIter_hasNext(m_cPtr);}
    }

    public static class OptionalWrapper extends Wrapper {
        public OptionalWrapper(long cPtr) {
            super(cPtr,true);
        } //true -> pack takes ownership
        /**
         * Returns null for an empty optional without reading an id; otherwise it maps the id
         * through the int lookup.
         */
        public PreEmphasisType get() {
            if(pkg.OptionalPreEmphasis_get_ptr(m_cPtr)==0) return null;
            int id = pkg.OptionalPreEmphasis_get(m_cPtr);
            return getPreEmphasisType(id);
        }
        @Override public void deleteCObject() {pkg.delete_OptionalPreEmphasis(m_cPtr);}
    }
}
