/*
 * Wraps a native access record by its pointer and sends every query to the native isolation
 * bindings. These queries return the owning domain, the masters (as a vector or as one string) and
 * four access flags. The remaining methods make the object selectable and exportable to Tcl, with
 * a fixed type name and empty info text.
 */
package ui.data.systembuilder.isolation;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.isolation.isolationi;

public class IsoAccess extends IsoNamed implements Selectable, TclObject {

    public IsoAccess(long cPtr){
        super(cPtr);
    }

    public IsoDomain getDomain(){
        // Each call wraps the returned pointer in a new IsoDomain, so callers get a fresh Java
        // object over the same native domain.
        long domainPtr = isolationi.IsoAccess_getDomain(m_cPtr);
        return new IsoDomain(domainPtr);
    }

    /**
     * The vector is a copy fetched from the native side, with ownership set.
     */
    public IsoMasterVector getMasters(){
        return new IsoMasterVector(isolationi.IsoAccess_getMasters(m_cPtr), true);
    }

    public String getMastersString(){
        return isolationi.IsoAccess_getMastersString(m_cPtr);
    }

    public boolean isSecure(){
        return isolationi.IsoAccess_isSecure(m_cPtr);
    }

    public boolean isReadOnly(){
        return isolationi.IsoAccess_isReadOnly(m_cPtr);
    }

    public boolean isBlocked(){
        return isolationi.IsoAccess_isBlocked(m_cPtr);
    }

    public boolean isStrictNonSecure(){
        return isolationi.IsoAccess_isStrictNonSecure(m_cPtr);
    }

    public String getSelectableName(Object selectable) {
        return PASelectableType.ISO_ACCESS.getName();
    }

    @Override
    public SelectableType getObjectType() {
        return PASelectableType.ISO_ACCESS;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean smallFontSize) {
        return EMPTY_STRING;
    }

    /**
     * The name is read through the shared named-object lookup, using this pointer upcast to its
     * named base.
     */
    @Override
    public String getName() {
        return super.getName(isolationi.IsoAccess_SWIGUpcast(m_cPtr));
    }

    /**
     * Creates an empty TclAny, has the native side fill it from this access, then returns it.
     */
    @Override
    public TclAny getTclAny() {
        TclAny result = new TclAny();
        isolationi.getTclAnyIsoAccess(m_cPtr, result.getCPtr());
        return result;
    }

}
