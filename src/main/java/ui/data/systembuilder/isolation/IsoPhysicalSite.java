/*
 * Wraps a native physical site and sends its address, site-name and marker-name queries to the
 * native bindings. Unlike the named wrappers, it extends ThinWrapper directly and has no Tcl
 * export.
 */
package ui.data.systembuilder.isolation;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.isolation.isolationi;

public class IsoPhysicalSite extends ThinWrapper implements Selectable {

    public IsoPhysicalSite(long cPtr) {
        super(cPtr);
    }

    public boolean hasAddr() {
        return isolationi.IsoPhysicalSite_hasAddr(m_cPtr);
    }

    public String getSiteName() {
        return isolationi.IsoPhysicalSite_getSiteName(m_cPtr);

    }

    public String getMarkerName() {
        return isolationi.IsoPhysicalSite_getMarkerName(m_cPtr);
    }

    /**
     * This method, getInfo and getName all return null, so for selection only the object type and
     * its type name carry text.
     */
    public String getSelectableName(Object selectable) {
        return null;
    }

    @Override
    public SelectableType getObjectType() {
        return PASelectableType.ISO_PHYSICAL_SITE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean smallFontSize) {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }
}
