/*
 * Extends the cell wrapper for a design. The superclass keeps the upcast cell pointer, which the
 * inherited cell, name and Tcl calls use. The design-only calls for path, base domain and
 * subsystems use the design pointer stored here.
 */
package ui.data.systembuilder.isolation;

import ui.data.PASelectableType;
import ui.data.SelectableType;
import ui.data.isolation.isolationi;

public class IsoDesign extends IsoCell {
    // Pointer to the design itself; the superclass holds the upcast cell pointer
    private long m_cPtr;

    public IsoDesign(long cPtr) {
        // The upcast is computed before super runs, because the methods inherited from IsoCell
        // read only the superclass pointer.
        super(isolationi.IsoDesign_SWIGUpcast(cPtr));
        m_cPtr = cPtr;
    }

    public String getCellPath() {
        return isolationi.IsoDesign_getCellPath(m_cPtr);
    }

    public IsoDomain getBaseDomain() {
        return new IsoDomain(isolationi.IsoDesign_getBaseDomain(m_cPtr));
    }

    public IsoDomainVector getSubsystems() {
        // The subsystem vector is wrapped with ownership set.
        return new IsoDomainVector(isolationi.IsoDesign_getSubsystems(m_cPtr),
                true);
    }

    @Override
    public String getSelectableName(Object selectable) {
        return PASelectableType.ISO_DESIGN.getName();
    }

    @Override
    public SelectableType getObjectType() {
        return PASelectableType.ISO_DESIGN;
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
        return super.getName();
    }

}
