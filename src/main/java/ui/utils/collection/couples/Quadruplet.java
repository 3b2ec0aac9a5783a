/*
 * Holds four values of independent types in mutable slots, built directly, from two Pair objects,
 * or through the static factory. Each slot has two interchangeable getter/setter pairs
 * (getFirst/getObj1 and so on) that read and write the same field. equals compares slot by slot,
 * treating two nulls as equal. hashCode mixes only the first three slots. isEmpty and hasNull
 * check whether all slots or any slot is null.
 */
package ui.utils.collection.couples;

/**
 * <p>
 * obj1, obj2, obj3, obj4
 * </p>
 *
 */
public class Quadruplet<T1, T2, T3, T4> {

    private T1 m_obj1;
    private T2 m_obj2;
    private T3 m_obj3;
    private T4 m_obj4;

    /**
     * @category Constructor
     */

    public Quadruplet(final T1 obj1, final T2 obj2, final T3 obj3, final T4 obj4) {
        m_obj1 = obj1;
        m_obj2 = obj2;
        m_obj3 = obj3;
        m_obj4 = obj4;
    }

    /**
     * @category Constructor
     */

    public Quadruplet(final Pair<T1, T2> p1, final Pair<T3, T4> p2) {
        // The first pair fills slots one and two and the second fills slots three and four;
        // passing a null pair throws NullPointerException here.
        m_obj1 = p1.getObj1();
        m_obj2 = p1.getObj2();
        m_obj3 = p2.getObj1();
        m_obj4 = p2.getObj2();
    }

    /**
     * @category Constructor
     */

    public static <T1, T2, T3, T4> Quadruplet<T1, T2, T3, T4> makeQuadruplet(final T1 t1, final T2 t2, final T3 t3, final T4 t4) {
        // Lets the compiler infer all four type arguments from the values passed, so callers need
        // not spell them out.
        return new Quadruplet<T1, T2, T3, T4>(t1, t2, t3, t4);
    }

    public final T1 getFirst() {
        return m_obj1;
    }

    /**
     * Setters change the tuple in place, so changing one of the first three slots changes
     * hashCode; a tuple stored in a hash-based collection would then sit in the wrong bucket.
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

    /**
     * @category Object Method
     */

    @Override
    public final boolean equals(final Object obj) {
        // A non-Quadruplet argument, including null, falls back to Object.equals, which is
        // reference identity and so gives false here.
        if (!(obj instanceof Quadruplet<?, ?, ?, ?>)) {
            return super.equals(obj);
        }
        // Type arguments are erased at runtime, so this cast cannot fail, and tuples declared with
        // different type arguments compare purely by their slot values.
        @SuppressWarnings("unchecked")
        final Quadruplet<T1, T2, T3, T4> other = (Quadruplet<T1, T2, T3, T4>) obj;
        // A slot matches when both sides are null, or when both are non-null and equals holds; one
        // null against one non-null is a mismatch.
        boolean eq1 = m_obj1 == null && other.m_obj1 == null;
        eq1 = eq1 || (m_obj1 != null && other.m_obj1 != null && m_obj1.equals(other.m_obj1));
        boolean eq2 = m_obj2 == null && other.m_obj2 == null;
        eq2 = eq2 || (m_obj2 != null && other.m_obj2 != null && m_obj2.equals(other.m_obj2));
        boolean eq3 = m_obj3 == null && other.m_obj3 == null;
        eq3 = eq3 || (m_obj3 != null && other.m_obj3 != null && m_obj3.equals(other.m_obj3));
        boolean eq4 = m_obj4 == null && other.m_obj4 == null;
        eq4 = eq4 || (m_obj4 != null && other.m_obj4 != null && m_obj4.equals(other.m_obj4));
        return eq1 && eq2 && eq3 && eq4;
    }

    /**
     * @category Object Method
     */

    @Override
    public final int hashCode() {
        // Null slots count as 0, and the first and third hashes are shifted left five bits. For
        // example, hashes 1, 2 and 3 give 32 + 2 + 96 = 130, whatever the fourth slot holds.
        return ((m_obj1 != null ? m_obj1.hashCode() : 0) << 5) + (m_obj2 != null ? m_obj2.hashCode() : 0) + ((m_obj3 != null ? m_obj3.hashCode() : 0) << 5);
    }

    /**
     * @category Query
     */

    public boolean isEmpty() {
        // True only when every slot is null, for example a tuple built from four nulls.
        return m_obj1 == null && m_obj2 == null && m_obj3 == null && m_obj4 == null;
    }

    /**
     * @category Query
     */

    public boolean hasNull() {
        // True as soon as any single slot is null, so an empty tuple also reports true here.
        return m_obj1 == null || m_obj2 == null || m_obj3 == null || m_obj4 == null;
    }

    /**
     * @category Object Method
     */

    @Override
    public final String toString() {
        // Null slots print as the text null through string concatenation.
        return "obj1 = " + m_obj1 + ", obj2 = " + m_obj2 + ", obj3 = " + m_obj3 + ", obj4 = " + m_obj4;
    }
}
