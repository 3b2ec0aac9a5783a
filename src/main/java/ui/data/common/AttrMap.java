/*
 * Wraps a name-to-attribute map reached through attrsi, handing out Attr wrappers for stored
 * entries and an iterator over all of them. A zero pointer from attrsi is turned into null.
 */
package ui.data.common;

public class AttrMap extends Wrapper {
    public AttrMap() {
        super(attrsi.new_AttrMap(), true);
    }

    @Override
	public void deleteCObject() {
        attrsi.delete_AttrMap(m_cPtr);
    }

    /**
     * Returns null when attrsi yields no iterator; otherwise the iterator receives this map.
     */
    public AttrMapIter createAttrMapIter() {
        long cPtr = attrsi.AttrMap_createIter(m_cPtr);
        if(cPtr==0) return null;
        return new AttrMapIter(cPtr,this);
    }

    public int getAttrCount() {
        return attrsi.AttrMap_attrCount(m_cPtr);
    }

    /**
     * Returns null for a missing key; otherwise a new Attr wrapper is built on each call.
     */
    public Attr getAttr(String key) {
        long cPtr = attrsi.AttrMap_getAttr(m_cPtr, key);
        if(cPtr==0) return null;
        return new Attr(cPtr);
    }

    public void registerAttr(String attrName, Attr attr) {
        attrsi.AttrMap_registerAttr(m_cPtr, attrName, attr.getCPtr());
    }

    public void unregisterAttr(String attrName, boolean isCaseSensitive) {
        attrsi.AttrMap_unregisterAttr(m_cPtr, attrName, isCaseSensitive);
    }
    
}
