/*
 * Holds five values of independent types in mutable slots, created through the constructor or a
 * static factory. Each slot has two interchangeable getter/setter pairs (getFirst/getObj1 through
 * getFifth/getObj5) over the same field. equals compares all five slots pairwise, treating two
 * nulls as equal, while hashCode uses only the first three slots. isEmpty and hasNull report
 * whether all slots or any slot is null, and toString lists the slots in order.
 */
package ui.utils.collection.couples;

/**
 * <p>
 * obj1, obj2, obj3, obj4, obj5
 * </p>
 *
 */
public class Quintuplet<T1, T2, T3, T4, T5> {

    private T1 m_obj1;
    private T2 m_obj2;
    private T3 m_obj3;
    private T4 m_obj4;
    private T5 m_obj5;

    /**
     * @category Constructor
     */

    public Quintuplet(final T1 obj1, final T2 obj2, final T3 obj3, final T4 obj4, final T5 obj5) {
        m_obj1 = obj1;
        m_obj2 = obj2;
        m_obj3 = obj3;
        m_obj4 = obj4;
        m_obj5 = obj5;
    }

    /**
     * @category Constructor
     */

    public static <T1, T2, T3, T4, T5> Quintuplet<T1, T2, T3, T4, T5> makeQuadruplet(final T1 t1, final T2 t2, final T3 t3, final T4 t4, final T5 t5) {
        // Generic factory that delegates to the five-argument constructor, letting the compiler
        // infer the type arguments from the values.
        return new Quintuplet<T1, T2, T3, T4, T5>(t1, t2, t3, t4, t5);
    }

    public final T1 getFirst() {
        return m_obj1;
    }

    /**
     * Every setter replaces its slot in place; altering slot one, two or three changes hashCode,
     * which matters if the tuple is already a key in a hash-based map or set.
     */
    public final void setFirst(final T1 obj1) {
        m_obj1 = obj1;
    }

    public final T2 getSecond() {
        return m_obj2;
    }

    public final void setSecond(final T2 obj2) {
        m_obj2 = obj2;
    }

    public final T3 getThird() {
        return m_obj3;
    }

    public final void setThird(final T3 obj3) {
        m_obj3 = obj3;
    }

    public final T4 getFourth() {
        return m_obj4;
    }

    public final void setFourth(final T4 obj4) {
        m_obj4 = obj4;
    }

    public final T5 getFifth() {
        return m_obj5;
    }

    public final void setFifth(final T5 obj5) {
        m_obj5 = obj5;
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

    public final T3 getObj3() {
        return m_obj3;
    }

    public final void setObj3(final T3 obj3) {
        m_obj3 = obj3;
    }

    public final T4 getObj4() {
        return m_obj4;
    }

    public final void setObj4(final T4 obj4) {
        m_obj4 = obj4;
    }

    public final T5 getObj5() {
        return m_obj5;
    }

    public final void setObj5(final T5 obj5) {
        m_obj5 = obj5;
    }

    /**
     * @category Object Method
     */

    @Override
    public final boolean equals(final Object obj) {
        // Anything that is not a Quintuplet, null included, goes to Object.equals, which compares
        // references and so yields false.
        if (!(obj instanceof Quintuplet<?, ?, ?, ?, ?>)) {
            return super.equals(obj);
        }
        // Generics are erased, so the cast always succeeds; quintuplets with other declared type
        // arguments still compare equal when their values match.
        @SuppressWarnings("unchecked")
        final Quintuplet<T1, T2, T3, T4, T5> other = (Quintuplet<T1, T2, T3, T4, T5>) obj;
        // A slot matches when both sides are null, or when both are non-null and equals returns
        // true; a null against a non-null never matches.
        boolean eq1 = m_obj1 == null && other.m_obj1 == null;
        eq1 = eq1 || (m_obj1 != null && other.m_obj1 != null && m_obj1.equals(other.m_obj1));
        boolean eq2 = m_obj2 == null && other.m_obj2 == null;
        eq2 = eq2 || (m_obj2 != null && other.m_obj2 != null && m_obj2.equals(other.m_obj2));
        boolean eq3 = m_obj3 == null && other.m_obj3 == null;
        eq3 = eq3 || (m_obj3 != null && other.m_obj3 != null && m_obj3.equals(other.m_obj3));
        boolean eq4 = m_obj4 == null && other.m_obj4 == null;
        eq4 = eq4 || (m_obj4 != null && other.m_obj4 != null && m_obj4.equals(other.m_obj4));
        boolean eq5 = m_obj5 == null && other.m_obj5 == null;
        eq5 = eq5 || (m_obj5 != null && other.m_obj5 != null && m_obj5.equals(other.m_obj5));
        // All five slots must match for the tuples to be equal.
        return eq1 && eq2 && eq3 && eq4 && eq5;
    }

    /**
     * @category Object Method
     */

    @Override
    public final int hashCode() {
        // Slots four and five do not contribute, nulls hash as 0, and slots one and three are
        // shifted left five bits. For example, hashes 1, 2 and 3 give 32 + 2 + 96 = 130.
        return ((m_obj1 != null ? m_obj1.hashCode() : 0) << 5) + (m_obj2 != null ? m_obj2.hashCode() : 0) + ((m_obj3 != null ? m_obj3.hashCode() : 0) << 5);
    }

    /**
     * @category Query
     */

    public boolean isEmpty() {
        // True only when all five slots are null.
        return m_obj1 == null && m_obj2 == null && m_obj3 == null && m_obj4 == null && m_obj5 == null;
    }

    /**
     * @category Query
     */

    public boolean hasNull() {
        // True if at least one of the five slots is null; an empty tuple also gives true.
        return m_obj1 == null || m_obj2 == null || m_obj3 == null || m_obj4 == null || m_obj5 == null;
    }

    /**
     * @category Object Method
     */

    @Override
    public final String toString() {
        // Null slots appear as the text null because of string concatenation.
        return "obj1 = " + m_obj1 + ", obj2 = " + m_obj2 + ", obj3 = " + m_obj3 + ", obj4 = " + m_obj4 + ", obj5 = " + m_obj5;
    }
}
