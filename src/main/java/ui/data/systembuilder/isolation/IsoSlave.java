/*
 * Wraps a native slave object for selection, naming and Tcl export, registering it under the
 * device selectable type.
 */
package ui.data.systembuilder.isolation;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.isolation.isolationi;

public class IsoSlave extends IsoNamed implements Selectable, TclObject {

    public IsoSlave(long cPtr){
        super(cPtr);
    }

    public String getSelectableName(Object contextObj) {
        // Returns the enum constant's name() rather than its getName() text.
        return PASelectableType.ISO_DEVICE.name();
    }

    @Override
    public SelectableType getObjectType() {
        return PASelectableType.ISO_DEVICE;
    }

    @Override
    public String getTypeName(){
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean smallFontSize) {
        return EMPTY_STRING;
    }

    /**
     * The name is read through the shared lookup on this pointer upcast to its named base.
     */
    @Override
    public String getName(){
        return super.getName(isolationi.IsoSlave_SWIGUpcast(m_cPtr));
    }

    @Override
    public TclAny getTclAny(){
        // The native call fills the new TclAny from this slave before it is returned.
        TclAny result = new TclAny();
        isolationi.getTclAnyIsoSlave(m_cPtr, result.getCPtr());
        return result;
    }

}
