/*
 * Translates output-impedance settings between these enum constants and the integer ids and names
 * that pkg defines. Ids are fetched from pkg as each constant is built at class initialization. A
 * name goes to pkg, comes back as an optional object, and is turned into a constant by
 * OptionalWrapper.get. Ids from a native iterator go through the same int lookup. Every path gives
 * null, never a fallback constant, when nothing matches.
 */
package ui.data.device;

import ui.data.common.Wrapper;

public enum OutputImpedanceType {
    RDRV_30_30(pkg.get_PackageTypes_OI_RDRV_30_30()),
    RDRV_34_34(pkg.get_PackageTypes_OI_RDRV_34_34()),
    RDRV_40_40(pkg.get_PackageTypes_OI_RDRV_40_40()),
    RDRV_48_48(pkg.get_PackageTypes_OI_RDRV_48_48()),
    RDRV_60_60(pkg.get_PackageTypes_OI_RDRV_60_60()),
    RDRV_NONE_NONE(pkg.get_PackageTypes_OI_RDRV_NONE_NONE());

    public int m_id;

    OutputImpedanceType(final int id) {
        m_id = id;
    }

    /**
     * Walks values() in declaration order and returns the first constant whose id equals the
     * argument, or null if none does.
     */
    public static OutputImpedanceType getOutputImpedanceType(final int id) {
        for (OutputImpedanceType infoType : values()) {
            if (infoType.m_id == id) {
                return infoType;
            }
        }
        return null;
    }

    public String getName() {
        return pkg.PackageTypes_getOutputImpedanceTypeAsStr(m_id);
    }

    static public OutputImpedanceType getOutputImpedanceType(final String name) {
        OptionalWrapper wrapper=
                new OptionalWrapper(pkg.PackageTypes_getOutputImpedanceType(name));
        return wrapper.get();
    }

    public static class Iterator extends Wrapper {
        public Iterator(long cPtr) {
            super(cPtr,true);
        } //true -> pack takes ownership
        @Override public void deleteCObject() {
            pkg.delete_OutputImpedanceTypeIter(m_cPtr);
        }
        public OutputImpedanceType next() {
            int id= pkg.OutputImpedanceTypeIter_next(m_cPtr);
            return getOutputImpedanceType(id);
        }
        public boolean hasNext() {return pkg.OutputImpedanceTypeIter_hasNext(m_cPtr);}
    }

    public static class OptionalWrapper extends Wrapper {
        public OptionalWrapper(long cPtr) {
            super(cPtr,true);
        } //true -> pack takes ownership
        /**
         * The stored pointer is tested first, so an empty optional returns null before any id is
         * read; a present id that no constant carries also yields null.
         */
        public OutputImpedanceType get() {
            if(pkg.OptionalOutputImpedance_get_ptr(m_cPtr)==0) return null;
            int id = pkg.OptionalOutputImpedance_get(m_cPtr);
            return getOutputImpedanceType(id);
        }
        @Override public void deleteCObject() {pkg.delete_OptionalOutputImpedance(m_cPtr);}
    }
}
