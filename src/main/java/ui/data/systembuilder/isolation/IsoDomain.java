/*
 * Wraps a native domain by its pointer and answers path, child-domain and classification queries
 * through the native bindings. A child domain comes back either as a raw pointer looked up by name
 * or as an owned vector. Selection and Tcl export use the domain's selectable type and the name
 * from the named base.
 */
package ui.data.systembuilder.isolation;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.isolation.isolationi;

public class IsoDomain extends IsoNamed implements Selectable, TclObject {


    public IsoDomain(long cPtr){
        super(cPtr);
    }

    public String getDomainPath(){
        return isolationi.IsoDomain_getDomainPath(m_cPtr);
    }

    public long getDomain(String name) {
        // Returns the raw native pointer for the named child, not a wrapper, so callers wrap it in
        // IsoDomain themselves.
        return isolationi.IsoDomain_getDomain(m_cPtr, name);
    }

    public IsoDomainVector getDomains(){
        long cPtr = isolationi.IsoDomain_getDomains(m_cPtr);
        // Like the other vector getters, this wraps the vector with ownership set.
        return new IsoDomainVector(cPtr, true);
    }

    public boolean canRemove(){
        return isolationi.IsoDomain_canRemove(m_cPtr);
    }

    public boolean isBaseProtection(){
        return isolationi.IsoDomain_isBaseProtection(m_cPtr);
    }

    public boolean isSubsystem(){
        return isolationi.IsoDomain_isSubsystem(m_cPtr);
    }

    public boolean isSwDomain(){
        return isolationi.IsoDomain_isSwDomain(m_cPtr);
    }

    public boolean isSubsystemOrSwDomain(){
        return isolationi.IsoDomain_isSubsystemOrSwDomain(m_cPtr);
    }

    public String getSelectableName(Object selectable) {
        return PASelectableType.ISO_DOMAIN.getName();
    }

    @Override
    public SelectableType getObjectType() {
        return PASelectableType.ISO_DOMAIN;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    /**
     * Returns null rather than the empty string the other named wrappers return, so callers must
     * allow for null.
     */
    @Override
    public String getInfo(boolean smallFontSize) {
        return null;
    }

    @Override
    public String getName() {
        return super.getName(isolationi.IsoDomain_SWIGUpcast(m_cPtr));
    }

    @Override
    public TclAny getTclAny() {
        TclAny tclAny = new TclAny();
        isolationi.getTclAnyIsoDomain(m_cPtr, tclAny.getCPtr());
        return tclAny;
    }

}
