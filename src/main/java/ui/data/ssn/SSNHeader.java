/*
 * Wraps one node of the native column header tree. It gives the node's text, its leaf and
 * visibility flags, its parent and its children by index.
 */
package ui.data.ssn;

import ui.data.common.ThinWrapper;

public class SSNHeader extends ThinWrapper {
    public SSNHeader(long cPtr) {
        super(cPtr);
    }

    public String getText() {
        return ssni.SSNHeader_getText(m_cPtr);
    }

    public boolean isLeaf() {
        return ssni.SSNHeader_isLeaf(m_cPtr);
    }

    public boolean isVisible() {
        return ssni.SSNHeader_isVisible(m_cPtr);
    }

    public SSNHeader getParent() {
        // Wraps the returned handle directly, so a zero handle still gives an SSNHeader object.
        return new SSNHeader(ssni.SSNHeader_getParent(m_cPtr));
    }

    public SSNHeader getChild(int index) {
        return new SSNHeader(ssni.SSNHeader_getChild(m_cPtr, index));
    }

    public int getChildCount() {
        return ssni.SSNHeader_getChildCount(m_cPtr);
    }
}
