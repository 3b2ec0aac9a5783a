/*
 * Wraps a native protection unit for selection, naming and Tcl export, and its native calls go
 * through the unit-named bindings.
 */
package ui.data.systembuilder.isolation;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.isolation.isolationi;

public class IsoProtectionUnit extends IsoNamed implements Selectable, TclObject {

    public IsoProtectionUnit(long cPtr) {
        super(cPtr);
    }

    public String getSelectableName(Object contextObj) {
        // Returns the enum constant's name() rather than the getName() text used by the access,
        // cell and domain wrappers.
        return PASelectableType.ISO_UNIT.name();
    }

    @Override
    public SelectableType getObjectType() {
        return PASelectableType.ISO_UNIT;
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
    public TclAny getTclAny() {
        TclAny result = new TclAny();
        isolationi.getTclAnyIsoUnit(m_cPtr, result.getCPtr());
        return result;
    }

    /**
     * The name comes from the shared lookup on this pointer upcast to its named base.
     */
    @Override
    public String getName(){
        return super.getName(isolationi.IsoUnit_SWIGUpcast(m_cPtr));
    }
}
