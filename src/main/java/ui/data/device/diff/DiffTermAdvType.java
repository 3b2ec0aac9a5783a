/*
 * Mirrors native differential termination advisory ids as enum constants. Lookup by id returns
 * null for an unknown id. Lookup by name goes through a native optional object, which
 * OptionalWrapper turns into a constant or null. Iterator walks a native sequence of ids and
 * converts each one the same way. Both nested wrappers own their native pointer and free it in
 * deleteCObject.
 */
package ui.data.device.diff;

import ui.data.common.Wrapper;
import ui.data.device.pkg;

public enum DiffTermAdvType  {

    TERM_100(pkg.get_PackageTypes_DTA_TERM_100()),
    TERM_NONE(pkg.get_PackageTypes_DTA_TERM_NONE());

    public int m_id;
    DiffTermAdvType(int id)
    {
        m_id = id;
    }

    public static DiffTermAdvType getDiffTermAdvType(int id) {
        for (DiffTermAdvType infoType : DiffTermAdvType.values()) {
            if (infoType.m_id == id) {
                return infoType;
            }
        }
        // Unlike DiffPairType, there is no fallback constant here: an unmatched id gives null.
        return null;
    }

    public String getName()
    {
        return pkg.PackageTypes_getDiffTermAdvTypeAsStr(m_id);
    }

    public static DiffTermAdvType getDiffTermAdvType(String name) {
        OptionalWrapper wrapper = new OptionalWrapper(pkg.PackageTypes_getDiffTermAdvType(name));
        return wrapper.get();
    }

    public static class OptionalWrapper extends Wrapper {
        public OptionalWrapper(long cPtr) {
            super(cPtr, true);
        }

        public DiffTermAdvType get() {
            // A zero pointer from the optional means no value was found for the name, so null is
            // returned instead of reading an id.
            if (pkg.OptionalDiffTermAdv_get_ptr(m_cPtr) == 0) {
                return null;
            } else {
                int id = pkg.OptionalDiffTermAdv_get(m_cPtr);
                return DiffTermAdvType.getDiffTermAdvType(id);
            }
        }

        @Override
        public void deleteCObject() {
            pkg.delete_OptionalDiffTermAdv(m_cPtr);
        }
    }

    public static class Iterator extends Wrapper {
        public Iterator(long cPtr) {
            super(cPtr, true);
        }

        @Override
        public void deleteCObject() {
            pkg.delete_DiffTermAdvTypeIter(m_cPtr);
        }

        public DiffTermAdvType next() {
            int id = pkg.DiffTermAdvTypeIter_next(m_cPtr);
            // The native id is converted by the id lookup, so an id with no matching constant
            // comes back as null.
            return DiffTermAdvType.getDiffTermAdvType(id);
        }

        public boolean hasNext() {
            return pkg.DiffTermAdvTypeIter_hasNext(m_cPtr);
        }
    }
}
