/*
 * Maps offset-control kinds between these enum constants and the integer ids and names kept by
 * pkg. Each constant reads its id from pkg when the enum class is initialized, so ids are known
 * only at run time. The int lookup scans values(), and the nested Iterator and OptionalWrapper
 * both map ids back through it. An empty optional from a name lookup, or an id that no constant
 * carries, comes back as null.
 */
package ui.data.device;

import ui.data.common.Wrapper;

public enum OffsetCntrlType {
    FABRIC(pkg.get_PackageTypes_OC_FABRIC()),
    MEM_CNTRL(pkg.get_PackageTypes_OC_MEM_CNTRL()),
    INTERNAL_CAL(pkg.get_PackageTypes_OC_INTERNAL_CAL()),
    RIU_CNTRL(pkg.get_PackageTypes_OC_RIU_CNTRL()),
    CNTRL_NONE(pkg.get_PackageTypes_OC_CNTRL_NONE());

    public int m_id;

    OffsetCntrlType(final int id) {
        m_id = id;
    }

    /**
     * Linear scan where the first declared constant with a matching id wins, and an unmatched id
     * gives null rather than a default.
     */
    public static OffsetCntrlType getOffsetCntrlType(final int id) {
        for (OffsetCntrlType infoType : values()) {
            if (infoType.m_id == id) {
                return infoType;
            }
        }
        return null;
    }

    public String getName() {
        return pkg.PackageTypes_getOffsetCntrlTypeAsStr(m_id);
    }

    /**
     * The pointer from pkg is wrapped so that an empty optional, such as one for an unknown name,
     * reads as null.
     */
    static public OffsetCntrlType getOffsetCntrlType(final String name) {
        OptionalWrapper wrapper=
                new OptionalWrapper(pkg.PackageTypes_getOffsetCntrlType(name));
        return wrapper.get();
    }

    public static class Iterator extends Wrapper {
        public Iterator(long cPtr) {
            super(cPtr,true);
        } //true -> pack takes ownership
        @Override public void deleteCObject() {
            pkg.delete_OffsetCntrlTypeIter(m_cPtr);
        }
        /**
         * Reads the next id from the native iterator and maps it with the int lookup, so an id
         * outside this enum yields null.
         */
        public OffsetCntrlType next() {
            int id= pkg.OffsetCntrlTypeIter_next(m_cPtr);
            return getOffsetCntrlType(id);
        }
        public boolean hasNext() {return pkg.OffsetCntrlTypeIter_hasNext(m_cPtr);}
    }
    public static class OptionalWrapper extends Wrapper {
        public OptionalWrapper(long cPtr) {
            super(cPtr,true);
        } //true -> pack takes ownership
        public OffsetCntrlType get() {
            if(pkg.OptionalOffsetCntrl_get_ptr(m_cPtr)==0) return null;
            int id = pkg.OptionalOffsetCntrl_get(m_cPtr);
            return getOffsetCntrlType(id);
        }
        @Override public void deleteCObject() {pkg.delete_OptionalOffsetCntrl(m_cPtr);}
    }
}
