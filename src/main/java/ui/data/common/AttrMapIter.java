/*
 * Walks an AttrMap's entries through attrsi, yielding each as a key/value Pair. It serves as both
 * Iterable and Iterator, returning itself, so one instance supports only one pass.
 */
package ui.data.common;

import java.util.Iterator;

import ui.utils.collection.couples.Pair;

public class AttrMapIter extends GuardedWrapper implements Iterable<Pair<String,Attr>>, Iterator {
    public AttrMapIter(long cPtr, AttrMap map) {
        super(cPtr,map);
    }

    public void deleteCObject() {
        attrsi.delete_AttrMapIter(m_cPtr);
    }

    public boolean hasNext() {
        return attrsi.AttrMapIter_hasNext(m_cPtr);
    }

    /**
     * Advances first and then reads the key and value at the new position, so call hasNext before
     * each next.
     */
    @Override
	public Pair<String,Attr> next() {
        attrsi.AttrMapIter_next(m_cPtr);
        return new Pair<>(getKey(),getValue());
    }

    /**
     * Removal is not supported; this does nothing.
     */
    public void remove() {
    }

    public  String getKey() {
        return attrsi.AttrMapIter_getKey(m_cPtr);
    }

    /**
     * Each call wraps the current value in a new Attr.
     */
    public  Attr getValue() {
        long cPtr = attrsi.AttrMapIter_getVal(m_cPtr);
        return new Attr(cPtr);
    }

    @Override
	public Iterator<Pair<String,Attr>> iterator() {
        return this;
    }
}
