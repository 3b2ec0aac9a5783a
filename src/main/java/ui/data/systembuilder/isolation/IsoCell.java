/*
 * Wraps a native cell by its pointer and exposes its numeric cell type, its parent cell and its
 * parent design, wrapping each parent in a new object. IsoCellType pairs each native type id with
 * a short label. getCellType returns only the raw int, so callers compare it against getId().
 * Selection and Tcl export follow the same pattern as the other isolation wrappers.
 */
package ui.data.systembuilder.isolation;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.isolation.isolationi;

public class IsoCell extends IsoNamed implements Selectable, TclObject {

    public IsoCell(long cPtr){
        super(cPtr);
    }

    /**
     * Each id is read from the native bindings when the enum class initializes, so ids follow the
     * native values rather than the enum's ordinal order.
     */
    public enum IsoCellType {
        CT_DESIGN(isolationi.get_IsoCell_ctDESIGN(), "DESIGN"),
        CT_HIER(isolationi.get_IsoCell_ctHIER(), "HIER"),
        CT_PS(isolationi.get_IsoCell_ctPS(), "PS"),
        CT_NOC(isolationi.get_IsoCell_ctNOC(), "NOC"),
        CT_BDC(isolationi.get_IsoCell_ctBDC(), "BDC"),
        CT_DFX(isolationi.get_IsoCell_ctDFX(), "DFX"),
        CT_OTHER(isolationi.get_IsoCell_ctOTHER(), "OTHER"),
        CT_ERROR(isolationi.get_IsoCell_ctERROR(), "ERROR");

        private int m_id;
        private String m_name;

        IsoCellType(int id, String name) {
            m_id = id;
            m_name = name;
        }

        public int getId() {
            return m_id;
        }

        public String getName(){
            return m_name;
        }
    };

    public int getCellType(){
        return isolationi.IsoCell_getCellType(m_cPtr);
    }


    public IsoCell getParentCell(){
        // Each call wraps the native parent pointer in a fresh IsoCell.
        long cPtr = isolationi.IsoCell_getParentCell(m_cPtr);
        return new IsoCell(cPtr);
    }

    public IsoDesign getParentDesign(){
        // The raw design pointer is passed on as is, because IsoDesign's constructor does its own
        // upcast to the cell base.
        long cPtr = isolationi.IsoCell_getParentDesign(m_cPtr);
        return new IsoDesign(cPtr);
    }

    public String getSelectableName(Object selectable) {
        return PASelectableType.ISO_CELL.getName();
    }

    @Override
    public SelectableType getObjectType() {
        return PASelectableType.ISO_CELL;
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
        return super.getName(isolationi.IsoCell_SWIGUpcast(m_cPtr));
    }

    @Override
    public TclAny getTclAny() {
        TclAny tclAny = new TclAny();
        isolationi.getTclAnyIsoCell(m_cPtr, tclAny.getCPtr());
        return tclAny;
    }
}
