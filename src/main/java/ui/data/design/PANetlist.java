/*
 * Netlist that answers Tcl lookups through its Design, holding that Design only weakly so the
 * netlist does not keep it alive.
 */
package ui.data.design;

import java.lang.ref.WeakReference;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.project.Design;

/**
 * UI extensions of Netlist that resolve their Tcl object through the owning Design.
 */
public final class PANetlist extends Netlist implements TclObject, Selectable {

    private WeakReference<Design> m_design;

    public PANetlist(long cPointer, ThinWrapper project, long fpPtr, boolean isSynth, Design design) {
        super(cPointer, project, fpPtr, isSynth);
        m_design = new WeakReference<Design>(design);
    }

    public PANetlist(long cPtr, Design design) {
        super(cPtr);
        m_design = new WeakReference<Design>(design);
    }

    @Override
    public TclAny getTclAny() {
        // The Design must still be strongly reachable elsewhere; once it is collected, get()
        // returns null and this call fails.
        return m_design.get().getTclAny();
    }
}
