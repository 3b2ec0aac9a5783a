package ui.frmwork.event;

import java.util.HashMap;
import java.util.Map;

import ui.data.common.utils;

/**
 * An event of the Tcl interpreter, read from the native event through its pointer. The host
 * sends each event twice, before and after the change it reports. The key is the native object
 * the event is about (0 for none), the data pointer the object the event carries.
 */
public class HTclEvent {

    /**
     * A kind of event; its id is the one the host gives the type.
     */
    public interface Type {
        int getID();
    }

    /**
     * Id to type, for the types the program knows (see {@link #addType(Type)}).
     */
    private static final Map<Integer, Type> ms_types = new HashMap<>();

    static {
        // The shared types are known from class load on; other types are added through addType.
        for (Type type : SharedTclEventType.values()) {
            addType(type);
        }
    }

    private final long m_cPtr;

    public HTclEvent(long cPtr) {
        m_cPtr = cPtr;
    }

    /**
     * Makes the type known, so that events with its id map to it.
     */
    public static synchronized void addType(Type type) {
        // Id 0 is never registered, so getTclEventType(0) gives null and such an event reads as
        // UNKNOWN.
        if (type.getID() != 0) {
            // A later type with the same id replaces the earlier one.
            ms_types.put(type.getID(), type);
        }
    }

    /**
     * The type with the given id, null when the program does not know it.
     */
    public static synchronized Type getTclEventType(int id) {
        // Synchronized like addType, since a HashMap read during a put is not safe.
        return ms_types.get(id);
    }

    /**
     * The type of this event, {@link SharedTclEventType#UNKNOWN} for an id the program does not
     * know.
     */
    public Type getType() {
        // The native type is read on every call; nothing is cached in this object.
        Type type = getTclEventType(utils.GuiEventBase_getType(m_cPtr));
        return type != null ? type : SharedTclEventType.UNKNOWN;
    }

    /**
     * The pointer of the native object the event is about; listeners are registered by it.
     */
    public long getKey() {
        return utils.GuiEventBase_getKey(m_cPtr);
    }

    /**
     * The pointer of the data the event carries (a project, a design, a task, ...).
     */
    public long getDataCPtr() {
        return getDataCPtr(0);
    }

    /**
     * The pointer of the index-th datum of an event that carries several (0 for none).
     */
    public long getDataCPtr(int index) {
        return utils.GuiEventBase_getData(m_cPtr, index);
    }

    /**
     * True for the event sent before the change.
     */
    public boolean isBefore() {
        return utils.GuiEventBase_isBefore(m_cPtr);
    }

    /**
     * True for the event sent after the change.
     */
    public boolean isAfter() {
        // Every event is exactly one of before or after.
        return !isBefore();
    }

    @Override
    public String toString() {
        return getType() + (isBefore() ? " (before)" : " (after)");
    }
}
