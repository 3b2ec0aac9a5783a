/*
 * Wraps a native isolation spec. The upcast named-base pointer goes to the superclass, and the
 * spec pointer is kept for spec-only calls such as the enabled flag. The spec is selectable but
 * has no Tcl export.
 */
package ui.data.systembuilder.isolation;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.isolation.isolationi;

public class IsolationSpec extends IsoNamed implements Selectable{

    /**
     * Holds the spec pointer as received, while the inherited m_cPtr holds the upcast one.
     */
    private long mcPtr;

    public IsolationSpec(long cPtr) {
        super(isolationi.IsolationSpec_SWIGUpcast(cPtr));
        mcPtr = cPtr;
    }

    public boolean isEnabled() {
        // Uses the original mcPtr, not the upcast m_cPtr, for this spec-specific call.
        return isolationi.IsolationSpec_enabled(mcPtr);
    }

    public String getSelectableName(Object selectable) {
        return PASelectableType.ISO_SPEC.getName();
    }

    @Override
    public SelectableType getObjectType() {
        return PASelectableType.ISO_SPEC;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean smallFontSize) {
        return EMPTY_STRING;
    }

    @Override
    public String getName() {
        return super.getName(0);
    }

}
