/*
 * Identifies a kernel by handle and function name as a selectable item. Its display name, string
 * form and type name all derive from these two strings, and getInfo returns an empty string.
 */
package ui.data.me;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class MathEngineKernel implements Selectable {

    private String m_handle;
    private String m_func;

    public MathEngineKernel(String handle, String func) {
        m_handle = handle;
        m_func = func;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.ME_KERNEL;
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
        // An empty handle drops the prefix, so handle "" with function "f" shows "f", while handle
        // "g" shows "g:f".
        if (!m_handle.isEmpty())
            return m_handle + ":" + m_func;
        return m_func;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MathEngineKernel
                && m_handle.equals(((MathEngineKernel) obj).m_handle)
                && m_func.equals(((MathEngineKernel) obj).m_func);
    }

    @Override
    public int hashCode() {
        // Combines both strings' hashes, matching the two fields that equals compares.
        return 31 * m_handle.hashCode() + m_func.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }

}
