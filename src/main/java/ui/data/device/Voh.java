/*
 * Converts between Java Integer values and native optional-voltage objects through pkg. The
 * wrappers made here never take ownership of the pointer, and a zero pointer or an empty optional
 * reads as null.
 */
package ui.data.device;

import ui.data.common.Wrapper;

public class Voh  {
    static public Integer asInteger(long cPtr) {
        OptionalWrapper ow= new OptionalWrapper(cPtr);
        return ow.get();
    }
    public static OptionalWrapper asOptional(Integer voh) {
        return new OptionalWrapper(voh);
    }

    public static class OptionalWrapper extends Wrapper {
        public OptionalWrapper(long cPtr) {
            super(cPtr,false);
        } //false -> pack doesn't take ownership
        public OptionalWrapper(Integer value) {
            // A null Integer creates an empty native optional, and any other value creates one
            // that holds its int value.
            super(value==null? pkg.new_OptionalVoh__SWIG_0() :
                            pkg.new_OptionalVoh__SWIG_1(value.intValue()),
                    false);
        }
        /**
         * A zero pointer or an empty optional reads as null.
         */
        public Integer get() { return m_cPtr==0 || pkg.OptionalVoh_get_ptr(m_cPtr)==0? null : pkg.OptionalVoh_get(m_cPtr);}
        @Override public void deleteCObject() {pkg.delete_OptionalVoh(m_cPtr);}
    }
}
