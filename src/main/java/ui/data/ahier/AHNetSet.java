/*
 * Native set of nets that AHNetTraversal fills for callers. Entries are inserted and erased by
 * abstract pointer, read back through AHNetSetIter, and copied into Java lists by toArrayList and
 * createCollection.
 */
package ui.data.ahier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.common.Wrapper;

public class AHNetSet extends Wrapper {

    public AHNetSet(long cPointer, boolean cMemoryOwn) {
        super(cPointer, cMemoryOwn);
    }

    /**
     * Allocates a fresh native set that this wrapper owns.
     */
    public AHNetSet() {
        m_cPtr = ainetlisti.new_AHNetSet();
        m_cMemOwn = true;
    }

    @Override
    public void deleteCObject() {
        ainetlisti.delete_AHNetSet(m_cPtr);
    }

    /**
     * Each call creates a new native iterator and hands it this set as its guard object.
     */
    public AHNetSetIter createIter() {
        return new AHNetSetIter(ainetlisti.AHNetSet_createIter(m_cPtr), this);
    }

    public int size() {
        return ainetlisti.AHNetSet_size(m_cPtr);
    }

    public boolean isEmpty() {
        return false;
    }

    public boolean contains(AHNet net) {
        return ainetlisti.AHNetSet_contains(m_cPtr, net.getCPtr());
    }

    public Iterator iterator() {
        return createIter();
    }

    public Object[] toArray() {
        return new Object[0];
    }

    public Object[] toArray(Object[] a) {
        return new Object[0];
    }

    /**
     * Presizes the list from size(), then copies every net in iteration order.
     */
    public ArrayList<AHNet> toArrayList() {
        ArrayList<AHNet> nets = new ArrayList<AHNet>(size());
        AHNetSetIter it = createIter();
        while (it.hasNext()) {
            AHNet net = it.next();
            nets.add(net);
        }
        return nets;
    }

    public void add(AHNet net) {
        ainetlisti.AHNetSet_insert(m_cPtr, net.getAbstrCPtr());
    }

    /**
     * Arguments that are not nets are ignored.
     */
    public boolean remove(Object o) {
        if (o instanceof AHNet) {
            AHNet n = (AHNet) o;
            erase(n);
        }
        return true;
    }

    public void erase(AHNet net) {
        ainetlisti.AHNetSet_erase(m_cPtr, net.getAbstrCPtr());
    }

    public boolean containsAll(Collection c) {
        return false;
    }

    public boolean addAll(Collection c) {
        return false;
    }

    public boolean removeAll(Collection c) {
        return false;
    }

    public boolean retainAll(Collection c) {
        return false;
    }

    public void clear() {

    }

    /**
     * Same copy as toArrayList, but into an untyped list.
     */
    public Collection createCollection() {
        ArrayList objs = new ArrayList(size());
        AHNetSetIter it = createIter();
        while (it.hasNext()) {
            objs.add(it.next());
        }
        return objs;
    }


}
