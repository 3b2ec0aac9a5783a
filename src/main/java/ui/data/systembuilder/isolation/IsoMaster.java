/*
 * Wraps a native master by its pointer and sends its queries to the native bindings. It exposes
 * two text fields, two kind flags and the usual selection, name and Tcl export calls.
 */
package ui.data.systembuilder.isolation;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.isolation.isolationi;

public class IsoMaster extends IsoNamed implements Selectable, TclObject {

    public IsoMaster(long cPtr){
        super(cPtr);
    }

    public String getSmidStr(){
        return isolationi.IsoMaster_getSmidStr(m_cPtr);
    }

    public String getMaskBarStr(){
        return isolationi.IsoMaster_getMaskBarStr(m_cPtr);
    }

    public boolean isCpu(){
        return isolationi.IsoMaster_isCpu(m_cPtr);
    }

    public boolean isNMU(){
        return isolationi.IsoMaster_isNMU(m_cPtr);
    }

    public String getSelectableName(Object selectable) {
        return PASelectableType.ISO_MASTER.getName();
    }

    @Override
    public SelectableType getObjectType() {
        return PASelectableType.ISO_MASTER;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    /**
     * A master's info text is always the empty string.
     */
    @Override
    public String getInfo(boolean smallFontSize) {
        return EMPTY_STRING;
    }

    @Override
    public String getName() {
        // The name is read through the shared lookup on this pointer upcast to its named base.
        return super.getName(isolationi.IsoMaster_SWIGUpcast(m_cPtr));
    }

    /**
     * Creates an empty TclAny, has the native call fill it from this master, then returns it.
     */
    @Override
    public TclAny getTclAny() {
        TclAny result = new TclAny();
        isolationi.getTclAnyIsoMaster(m_cPtr, result.getCPtr());
        return result;
    }

}
