package ui.frmwork.event;

import java.util.ArrayList;
import java.util.List;

import ui.frmwork.tcltasksi;

/**
 * The event types every application of the framework handles. Their ids come from the host.
 */
public enum SharedTclEventType implements HTclEvent.Type {
    /**
     * An event whose id no known type has; it is not registered with the host.
     */
    UNKNOWN(0),
    /**
     * The ids are read from the host when the enum is first used, so the native library must be
     * loaded before any constant is touched.
     */
    COMMAND_FINISH(tcltasksi.get_HTCTclEventTypes_COMMAND_FINISH()),
    COMMAND_START(tcltasksi.get_HTCTclEventTypes_COMMAND_START()),
    ENABLE_GUI_MESSAGES(tcltasksi.get_HTCTclEventTypes_ENABLE_GUI_MESSAGES()),
    EVAL_IN_TCL(tcltasksi.get_HTCTclEventTypes_EVAL_IN_TCL()),
    UNDO_REDO_STACK(tcltasksi.get_HTCTclEventTypes_UNDO_REDO_STACK());

    private final int m_id;

    SharedTclEventType(int id) {
        m_id = id;
    }

    @Override
    public int getID() {
        return m_id;
    }

    /**
     * The ids of these types, to register with the host (UNKNOWN left out).
     */
    public static List<Integer> getAllEventTypes() {
        List<Integer> ids = new ArrayList<>();
        for (SharedTclEventType type : values()) {
            // Only UNKNOWN is left out, because its id 0 is not one the host gave.
            if (type != UNKNOWN) {
                ids.add(type.getID());
            }
        }
        return ids;
    }
}
