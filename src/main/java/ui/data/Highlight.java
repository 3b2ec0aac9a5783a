package ui.data;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;

import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.utils.HSystem;

/**
 * Class for handling highlighting of objects in RDI.
 * 
 */

public class Highlight {

    /**
     * Nesting depth of startHighlight/endHighlight calls; the end-of-highlight event fires only
     * when it drops back to zero.
     */
    private int m_groupSelect;

    protected ColorGroups m_colorGroups; // List<ColorGroup>
    protected UserPreferences m_prefs;
    protected int m_currentColor;

    public HEventMgr m_eventMgr;

    public Highlight() {
        m_prefs = UserPreferences.sharedInstance();
        m_colorGroups = new ColorGroups(10);
        m_currentColor = 0;
        m_eventMgr = new HEventMgr();
    }

    public void remove(Color c) {
        startHighlight();

        // Both lists are rebuilt and swapped in rather than edited in place, so the loop never
        // changes the vector it is walking.
        final ColorGroups newGroups = new ColorGroups(m_colorGroups.size());
        final ColorGroups goneGroups = new ColorGroups(m_colorGroups.size());

        for (ColorGroup cg : m_colorGroups) {
            if (cg.getColor().equals(c)) {
                goneGroups.add(cg);
            } else {
                newGroups.add(cg);
            }
        }
        // Removal events fire before the groups are swapped, while the old groups are still in
        // place.
        fireHighlightRemove(goneGroups);
        m_colorGroups = newGroups;
        endHighlight();
    }

    public void removeAll() {
        // Skips both the events and the reset when nothing is highlighted and the color index is
        // already at its first entry.
        if (m_currentColor != 0 || m_colorGroups.size() > 0) {
            startHighlight();
            fireHighlightRemove(m_colorGroups);
            // A fresh vector replaces the old one, so the groups just passed to the remove events
            // stay whole for listeners.
            m_colorGroups = new ColorGroups();
            m_currentColor = 0;
            HEvent event = new HEvent(82, this);
            fireEvent(event);
            endHighlight();
        }
    }

    @SuppressWarnings("unused")
    public Icon getHighlightIcon(Selectable s, Icon normalIcon,
            boolean isMarked) {
        return null;
    }

    public Iterator<Selectable> iterator() {
        return new SelectableIterator();
    }

    public boolean isEmpty() {
        // True when every group is empty, even if groups remain; a vector holding only empty
        // groups counts as empty here.
        return !iterator().hasNext();
    }

    public int getNumOfObjects() {
        // Sums group sizes, so an object held in two groups counts twice.
        return m_colorGroups.getCount();
    }

    public boolean canUnhighlight() {
        return getNumOfObjects() > 0;
    }

    // Register listener for HEvents.
    public void addEventListener(HEventListener l) {
        m_eventMgr.addListener(l);
    }

    public void removeEventListener(HEventListener l) {
        m_eventMgr.removeListener(l);
    }

    public void fireEvent(HEvent event) {
        m_eventMgr.fireEvent(event);
    }

    public boolean hasColorGroup() {
        // Unlike isEmpty, this is true as soon as any group exists, even an empty one.
        return !m_colorGroups.isEmpty();
    }

    public boolean hasHighlight() {
        return hasColorGroup();
    }

    public Iterator<ColorGroup> createColorGroupIter() {
        return m_colorGroups.iterator();
    }

    public Vector<ColorGroup> getColorGroups() {
        // Returns the live vector, not a copy; remove(Color) and removeAll swap it out, so a
        // caller's reference can go stale.
        return m_colorGroups;
    }

    public Collection<Color> getHighlightedColors() {
        // Several groups can share one color, so colors are deduplicated while keeping first-seen
        // order.
        final ArrayList<Color> list = new ArrayList<Color>(32); // may have
        // multiple
        // cg's with
        // same
        // color
        for (ColorGroup cg : m_colorGroups) {
            Color c = cg.getColor();
            if (!list.contains(c)) {
                list.add(c);
            }
        }
        return list;
    }

    protected void fireHighlightRemove(Collection<Selectable> selectables) {
        fireEvent(new HEvent(81, this, selectables));
    }

    protected void fireHighlightRemove(ColorGroups remove) {
        for (ColorGroup cg : remove) {
            fireHighlightRemove(cg);
        }
    }

    public Color getHighlightedColor(Selectable m, boolean isHighlightByEquivalence) {
        if (!isHighlightByEquivalence) {
            return getHighlightedColor(m);
        }

        // Walks from the newest group down, so the most recently added color wins for an object
        // held in several groups.
        for (int idx = m_colorGroups.size() - 1; idx >= 0; idx--) {
            ColorGroup cg = m_colorGroups.get(idx);
            if (cg.contains(m)) {
                return cg.getColor();
            }

            // also match equivalent objects
            for (Selectable sel : cg) {
                if (sel.isEquivalent(m)) {
                    return cg.getColor();
                }
            }
        }
        return null;
    }

    public Color getHighlightedColor(Selectable m) {
        // Returns highlight color of s. If not highlighted return null.
        for (int idx = m_colorGroups.size() - 1; idx >= 0; idx--) {
            ColorGroup cg = m_colorGroups.get(idx);
            if (cg.contains(m)) {
                return cg.getColor();
            }
        }
        return null;
    }

    public boolean isHighlighted(Selectable m) {
        return getHighlightedColor(m) != null;
    }

    public boolean canHighlightObj(@SuppressWarnings("unused") Selectable s) {
        // default impl; subclasses overwrite this
        return true;
    }

    public void endHighlight() { // Places the fire event for highlighting,
                                 // if
        // StartHighlight is called several times, the fire event is only
        // placed when m_groupSelect == 0.
        if (m_groupSelect == 0) {
            HSystem.err("End highlight without start");
        } else {
            m_groupSelect--;
        }

        if (m_groupSelect == 0) {
            fireEvent(new HEvent(85, this));
        }
    }

    public void startHighlight() {
        m_groupSelect++;
    }

    public void remove(Collection<Selectable> selectables, Color c) {
        // Removes selectables from a color group given by its color.

        // Find color group corresponding to selected color.
        ColorGroup selColorGroup = null;
        for (ColorGroup cg : m_colorGroups) {
            if (cg.getColor().equals(c)) {
                selColorGroup = cg;
                break;
            }
        }

        // Return if color group not found.
        if (selColorGroup == null) {
            return;
        }

        // Remove selectable objects in array from color group.
        // Make array of all selectables actually removed.
        final ArrayList<Selectable> arr = new ArrayList<Selectable>();
        for (Selectable s : selectables) {
            // Only objects that were actually in the group are reported in the event; the group
            // stays even if it becomes empty.
            if (selColorGroup.remove(s)) {
                arr.add(s);
            }
        }

        if (arr.size() > 0) {
            startHighlight();
            fireEvent(new HEvent(81, this, arr));
            endHighlight();
        }
    }

    public void remove(Collection<? extends Selectable> selectables) {
        // Removes selectables from the highlight regardless of color group.

        // Remove selectable objects from all color groups.
        // Make array of all selectables actually removed.
        final ArrayList<Selectable> arr = new ArrayList<Selectable>();
        for (Selectable s : selectables) {
            // Unlike remove(Collection, Color), this path drops groups left empty.
            if (m_colorGroups.removeSelectable(s)) {
                arr.add(s);
            }
        }

        if (arr.size() > 0) {
            startHighlight();
            fireEvent(new HEvent(81, this, arr));
            endHighlight();
        }
    }

    public Color getCurrentColor() {
        return m_prefs.getHighlightColor(m_currentColor);
    }

    public int getCurrentColorId() {
        return m_currentColor;
    }

    public int getNextColorId(int currentColorId) {
        // With N colors the ids run 0..N-1; at N-1 it wraps to 0. For example, with N = 8, id 6
        // gives 7 and id 7 gives 0.
        if (currentColorId <= UserPreferences.getNumHighlightColors() - 2) {
            return currentColorId + 1;
        } else {
            return 0; // rollover
        }
    }

    public int getNextColorId() {
        return getNextColorId(m_currentColor);
    }

    public Color getNextColor() {
        final int id = getNextColorId();
        return m_prefs.getHighlightColor(id);
    }

    public void toggleColor() {
        m_currentColor = getNextColorId();
    }

    public void toggleColor(Color c) {
        // Steps at most N times, so a color not in the palette leaves the current color unchanged
        // after a full cycle.
        for (int i = 0; i < UserPreferences.getNumHighlightColors()
                && !getCurrentColor().equals(c); i++) {
            toggleColor();
        }
    }

    public ArrayList<Color> getHighlightColors() {
        final int nColors = UserPreferences.getNumHighlightColors();
        final ArrayList<Color> colors = new ArrayList<Color>(nColors);
        for (int i = 0; i < nColors; i++) {
            colors.add(m_prefs.getHighlightColor(i));
        }
        return colors;
    }

    public Color getDefaultHighlightColor() {
        return m_prefs.getDefaultHighlightColor();
    }

    // Methods that use Selectable
    public ArrayList<Selectable> getHighlighted() {
        // Returns all highlighted obj - no duplicates
        final HashSet<Selectable> hash = new HashSet<Selectable>();
        for (ColorGroup cg : m_colorGroups) {
            hash.addAll(cg);
        }
        final ArrayList<Selectable> arr = new ArrayList<Selectable>();
        arr.addAll(hash);
        return arr;
    }

    public ArrayList<Selectable> getHighlighted(Color color) {
        // Returns all highlighted object for given color
        final ArrayList<Selectable> arr = new ArrayList<Selectable>();
        for (ColorGroup cg : m_colorGroups) {
            if (cg.getColor().equals(color)) {
                // Gathers from every group of that color, so an object held in two groups of this
                // color appears twice.
                arr.addAll(cg);
            }
        }
        return arr;
    }

    public void remove(Selectable m) {
        // Removes M from highlight.
        boolean isRemoved = false;
        // Every group is scanned, with no break, so the object is taken out of every group that
        // holds it; emptied groups are kept.
        for (ColorGroup cg : m_colorGroups) {
            if (cg.remove(m)) {
                isRemoved = true;
            }
        }
        if (isRemoved) {
            startHighlight();
            fireEvent(new HEvent(81, this, Collections
                    .singletonList(m)));
            endHighlight();
        }
    }

    public void add(Selectable s, Color color) {
        // Assigned color takes precedence over current color.
        final ColorGroup cg = getColorGroup(color);
        add(cg, s);
    }

    public void add(Selectable s) {
        // Adds Selectable to current color group
        final ColorGroup cg = getColorGroup(getCurrentColor());
        add(cg, s);
    }

    public void add(Collection<Selectable> selectables, Color color) {
        final ColorGroup cg = getColorGroup(color);
        // add all to color group - only return active items
        final ArrayList<Selectable> arr = new ArrayList<Selectable>();
        for (Selectable sel : selectables) {
            // Objects rejected by canHighlightObj are skipped silently and left out of the event.
            if (canHighlightObj(sel)) {
                cg.add(sel);
                arr.add(sel);
            }
        }
        // The group from getColorGroup was already appended even if nothing was added, so an empty
        // group can remain.
        if (arr.size() > 0) {
            startHighlight();
            HEvent event = new HEvent(80, this, arr);
            fireEvent(event);
            endHighlight();
        }
    }

    public void add(Collection<Selectable> selectables) {
        add(selectables, getCurrentColor());
    }

    private void add(ColorGroup cg, Selectable s) {
        if (canHighlightObj(s)) {
            startHighlight();
            cg.add(s);
            final HEvent event = new HEvent(80, this, Collections
                    .singletonList(s));
            fireEvent(event);
            endHighlight();
        }
    }

    private ColorGroup getColorGroup(Color c) {
        // Only the newest group is reused; an older group of the same color is not. So alternating
        // colors A, B, A makes three groups.
        if (m_colorGroups.size() > 0) {
            final ColorGroup cg = m_colorGroups.get(m_colorGroups.size() - 1);
            if (cg.getColor().equals(c)) {
                return cg;
            }
        }

        // No recently used matching color group found. Create a new color
        // group
        final ColorGroup cg = new ColorGroup(c);
        m_colorGroups.add(cg);
        return cg;
    }

    // ======================================================
    // Creates and returns an collection of all objects of a
    // certain type in the highlight group. Used for creating
    // an iterator over the objects to traverse.
    protected Collection<Selectable> findType(SelectableType type) {
        final ArrayList<Selectable> list = new ArrayList<Selectable>(128);
        Iterator<Selectable> it = iterator();
        while (it.hasNext()) {
            Selectable s = it.next();
            if (s.getObjectType() == type) {
                list.add(s);
            }
        }
        return list;
    }

    // ======================================================
    // Removes all objects of a type from the highlight group
    // and fires a REMOVE highlight event.
    // ======================================================
    public void removeType(Object source, SelectableType type) {
        // create collection of objects of the type - for
        // creating the event with the object array of removed objects
        // We can still refer to this object after remove call.
        final Collection<Selectable> paths = findType(type);

        // Remove occurrences of the objects from all color groups
        for (Selectable s : paths) {
            m_colorGroups.removeSelectable(s);
        }
        if (paths.size() > 0) {
            startHighlight();
            // Fires even when no group held a match, since the list comes from current members.
            fireEvent(new HEvent(81, this, paths));
            endHighlight();
        }
    }

    public void cleanup() {
        // Listeners are released first, and no remove event fires for the groups cleared here.
        m_eventMgr.cleanup();
        m_colorGroups.clear();
    }

    // ======================================================
    // Class for iterator over all objects in highlight object
    // ======================================================
    class SelectableIterator implements Iterator<Selectable> {

        private Iterator<ColorGroup> m_groupItr;
        private Iterator<Selectable> m_selectableItr;

        // ---------------------------------------------------------
        public SelectableIterator() {
            m_groupItr = m_colorGroups.iterator();
            if (m_groupItr.hasNext()) {
                final ColorGroup cg = m_groupItr.next();
                m_selectableItr = cg.iterator();
            }
        }

        // ---------------------------------------------------------
        public boolean hasNext() {
            // Returns true if the iteration has more elements.
            if (m_selectableItr == null) {
                return false;
            }
            if (m_selectableItr.hasNext()) {
                return true;
            }
            // Moves past empty groups until one with members is found or the groups run out.
            while (m_groupItr.hasNext()) {
                final ColorGroup cg = m_groupItr.next();
                m_selectableItr = cg.iterator();
                if (m_selectableItr.hasNext()) {
                    return true;
                }
            }
            return false;
        }

        // ---------------------------------------------------------
        public Selectable next() {
            // Returns the next element in the iteration, or null if none.
            if (!hasNext()) {
                // Returns null at the end instead of throwing, unlike the usual Iterator contract.
                return null;
            }
            return m_selectableItr.next();
        }

        // ---------------------------------------------------------
        public void remove() {
            // Not supported; does nothing.
        }

    }

    // ======================================================
    // Class for holding color groups
    // ======================================================
    protected static class ColorGroups extends Vector<ColorGroup> {
        // ---------------------------------------------------------
        public ColorGroups(int cap) {
            super(cap);
        }

        // ---------------------------------------------------------
        public ColorGroups() {
            super(10);
        }

        // ---------------------------------------------------------
        public int getCount() {
            final Iterator it = iterator();
            int count = 0;
            while (it.hasNext()) {
                final ColorGroup cg = (ColorGroup) it.next();
                count += cg.size();
            }
            return count;
        }

        // ---------------------------------------------------------
        // remove selectable from all color groups.
        // Return true if selectable was found and removed
        // in any group.
        // ---------------------------------------------------------
        public boolean removeSelectable(Selectable s) {
            final Iterator it = iterator();
            boolean isRemoved = false;
            ArrayList<ColorGroup> emptyGroups = null;
            while (it.hasNext()) {
                final ColorGroup cg = (ColorGroup) it.next();
                // Matches are gathered and removed after the loop; removing during iteration would
                // break the iterator.
                if (cg.remove(s)) {
                    isRemoved = true;
                    // found empty group
                    if (cg.size() == 0) {
                        if (emptyGroups == null) {
                            emptyGroups = new ArrayList<ColorGroup>();
                        }
                        emptyGroups.add(cg); // empty, could be our group
                    }
                }
            } // end iteration over all groups

            // remove any group that is empty
            if (emptyGroups != null) {
                for (ColorGroup cg : emptyGroups) {
                    // Vector.remove(Object) uses equals, and HashSet equality is by content, so
                    // any empty group compares equal. This takes out the first empty group found,
                    // not necessarily this one.
                    remove(cg);
                }
            }
            return isRemoved;
        }
    }

    // ======================================================
    // Class for holding objects corresponding to a color
    // Hashset: items are only in group once.
    // ======================================================
    public static class ColorGroup extends HashSet<Selectable> {

        private Color m_color;

        // ---------------------------------------------------------
        public ColorGroup(Color color) {
            super(32);
            m_color = color;
        }

        // ---------------------------------------------------------
        public Color getColor() {
            return m_color;
        }
    }
}
