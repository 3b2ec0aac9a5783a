/*
 * Holds three values of any types, each of which may be null and may be set again later. getFirst
 * and getObj1 (likewise for the second and third) return the same field. equals compares all three
 * values, with null counting as equal to null, and hashCode is built from the same three values.
 */
package ui.utils.collection.couples;

import java.util.Objects;

/**
 * <p>
 * obj1, obj2, obj3
 * </p>
 *
 */
public class Triplet<T1, T2, T3> {

    private T1 m_obj1;
    private T2 m_obj2;
    private T3 m_obj3;

    /**
     * @category Constructor
     */

    public Triplet(final T1 obj1, final T2 obj2, final T3 obj3) {
        m_obj1 = obj1;
        m_obj2 = obj2;
        m_obj3 = obj3;
    }

    public final T1 getFirst() {
        return m_obj1;
    }

    public final T2 getSecond() {
        return m_obj2;
    }

    public final T3 getThird() {
        return m_obj3;
    }

    public final T1 getObj1() {
        return m_obj1;
    }

    public final T2 getObj2() {
        return m_obj2;
    }

    public final T3 getObj3() {
        return m_obj3;
    }

    public final void setObj1(final T1 obj1) {
        m_obj1 = obj1;
    }

    public final void setObj2(final T2 obj2) {
        m_obj2 = obj2;
    }

    public final void setObj3(final T3 obj3) {
        m_obj3 = obj3;
    }

    /**
     * @category Object Method
     */

    @Override
    public boolean equals(final Object obj) {
        // A null argument fails the instanceof test and gives false, and any Triplet with equal
        // values matches whatever its type arguments.
        if (!(obj instanceof Triplet<?, ?, ?>)) {
            return false;
        }
        final Triplet<?, ?, ?> other = (Triplet<?, ?, ?>) obj;
        return Objects.equals(m_obj1, other.m_obj1) && Objects.equals(m_obj2, other.m_obj2)
            && Objects.equals(m_obj3, other.m_obj3);
    }

    @Override
    public int hashCode() {
        // Both the first and third hashes are shifted by 5 (times 32) and the second is added as
        // is, with null counting as 0, e.g. hashes 1, 2 and 3 give 32 + 2 + 96 = 130.
        return ((m_obj1 != null ? m_obj1.hashCode() : 0) << 5) + (m_obj2 != null ? m_obj2.hashCode() : 0)
            + ((m_obj3 != null ? m_obj3.hashCode() : 0) << 5);
    }

    @Override
    public String toString() {
        // Shows each value by its own toString, or as "null".
        return "obj1 = " + m_obj1 + ", obj2 = " + m_obj2 + ", obj3 = " + m_obj3;
    }
}
