/*
 * Holds two values of any types, each of which may be null and may be replaced later. getFirst and
 * getObj1 (and getSecond and getObj2, with their setters) read and write the same two fields.
 * equals and hashCode are both derived from the two current values, with null counting as equal to
 * null. A pair used as a map key must therefore not be changed while it is in the map.
 */
package ui.utils.collection.couples;

import java.util.Objects;

/**
 * <p>
 * obj1, obj2
 * </p>
 *
 */
public class Pair<T1, T2> {

    private T1 m_obj1;
    private T2 m_obj2;

    /**
     * @category Constructor
     */

    public Pair(final T1 obj1, final T2 obj2) {
        m_obj1 = obj1;
        m_obj2 = obj2;
    }

    /**
     * @category Constructor
     */

    public static <T1, T2> Pair<T1, T2> makePair(final T1 t1, final T2 t2) {
        return new Pair<T1, T2>(t1, t2);
    }

    public final T1 getFirst() {
        return m_obj1;
    }

    public final void setFirst(final T1 obj1) {
        m_obj1 = obj1;
    }

    public final T2 getSecond() {
        return m_obj2;
    }

    public final void setSecond(final T2 obj2) {
        m_obj2 = obj2;
    }

    public final T1 getObj1() {
        return m_obj1;
    }

    public final void setObj1(final T1 obj1) {
        m_obj1 = obj1;
    }

    public final T2 getObj2() {
        return m_obj2;
    }

    public final void setObj2(final T2 obj2) {
        m_obj2 = obj2;
    }

    /**
     * Replaces both values in one call.
     */
    public final void set(final T1 obj1, final T2 obj2) {
        m_obj1 = obj1;
        m_obj2 = obj2;
    }

    /**
     * @category Query
     */

    public boolean hasObj1() {
        return m_obj1 != null;
    }

    public boolean hasObj2() {
        return m_obj2 != null;
    }

    /**
     * True if either value is missing.
     */
    public boolean hasNull() {
        return m_obj1 == null || m_obj2 == null;
    }

    /**
     * @category Object Method
     */

    @Override
    public boolean equals(final Object obj) {
        // A null argument fails the instanceof test and gives false. Generic types are not checked
        // at run time, so any Pair with equal values matches.
        if (!(obj instanceof Pair<?, ?>)) {
            return false;
        }
        final Pair<?, ?> other = (Pair<?, ?>) obj;
        return Objects.equals(m_obj1, other.m_obj1) && Objects.equals(m_obj2, other.m_obj2);
    }

    @Override
    public int hashCode() {
        // The first hash times 32 (shift by 5) plus the second, with null counting as 0, e.g.
        // hashes 1 and 2 give 34. Large hashes wrap around.
        return ((m_obj1 != null ? m_obj1.hashCode() : 0) << 5) + (m_obj2 != null ? m_obj2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "obj1 = " + m_obj1 + ", obj2 = " + m_obj2;
    }
}
