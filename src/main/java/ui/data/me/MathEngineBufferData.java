/*
 * Wraps a buffer's handle and name as a selectable item. Its display name, string form and type
 * name all derive from these two strings, and getInfo returns an empty string.
 */
package ui.data.me;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class MathEngineBufferData implements Selectable {

    private String m_handle;
    private String m_name;

    public MathEngineBufferData(String handle, String name) {
        m_handle = handle;
        m_name = name;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.ME_BUFFERDATA;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return "";
    }

    @Override
    public String getName() {
        // A non-empty handle is prefixed with a colon, so handle "h1" and name "buf" give
        // "h1:buf". An empty handle yields just the name.
        if (!m_handle.isEmpty())
            return m_handle + ":" + m_name;
        return m_name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MathEngineBufferData
                && m_handle.equals(((MathEngineBufferData) obj).m_handle)
                && m_name.equals(((MathEngineBufferData) obj).m_name);
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public int hashCode() {
        // Objects equal under equals share a handle, so hashing only the handle's length stays
        // consistent with equality.
        return m_handle.length();
    }

}
