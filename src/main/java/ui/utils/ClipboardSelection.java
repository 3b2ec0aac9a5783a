package ui.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.project.Design;

/**
 * The program's own clipboard of selected objects: the design they were copied from and the
 * objects themselves (EditCopy sets it; EditRSBPaste reads it; a design clears it when it closes).
 */
public class ClipboardSelection {

    /**
     * One clipboard for the whole program, created when the class loads.
     */
    private static final ClipboardSelection ms_instance = new ClipboardSelection();

    private Design m_design;
    private final List<Selectable> m_objects = new ArrayList<Selectable>();

    private ClipboardSelection() {
    }

    public static ClipboardSelection sharedInstance() {
        return ms_instance;
    }

    /** Replaces the clipboard with the given objects of the given design (a copy of the collection). */
    public synchronized void setClipboard(Design design, Collection<? extends Selectable> objects) {
        // The design may be null.
        m_design = design;
        m_objects.clear();
        // Null objects leave the clipboard empty but still set the design.
        if (objects != null)
            m_objects.addAll(objects);
    }

    /** The design the clipboard objects come from; null when the clipboard is empty. */
    public synchronized Design getDesign() {
        return m_design;
    }

    public synchronized List<Selectable> getObjects() {
        // This is a snapshot: callers iterate without the lock and cannot change the clipboard
        // through it.
        return Collections.unmodifiableList(new ArrayList<Selectable>(m_objects));
    }

    public synchronized boolean isEmpty() {
        return m_objects.isEmpty();
    }

    /** Empties the clipboard if it holds objects of the given design (called when that design goes away). */
    public synchronized void clear(Design design) {
        // The comparison is by identity. A null design never clears, even when m_design is null.
        if (design != null && design == m_design)
            clear();
    }

    public synchronized void clear() {
        m_design = null;
        m_objects.clear();
    }

    /** The clipboard objects whose type is one of the given types, in clipboard order. */
    public synchronized ArrayList<Selectable> findObjects(SelectableType... types) {
        ArrayList<Selectable> found = new ArrayList<Selectable>();
        // Null types find nothing; so does an empty array.
        if (types == null)
            return found;
        for (Selectable sel : m_objects) {
            SelectableType objType = sel.getObjectType();
            for (SelectableType type : types) {
                if (objType == type) {
                    found.add(sel);
                    // Each object is added at most once, even if its type is given twice.
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Subclasses match too. A null type throws on the isInstance call.
     */
    public synchronized <T extends Selectable> List<T> findObjects(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Selectable sel : m_objects) {
            if (type.isInstance(sel))
                found.add(type.cast(sel));
        }
        return found;
    }
}
