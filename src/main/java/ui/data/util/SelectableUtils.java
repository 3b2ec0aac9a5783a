package ui.data.util;

import java.util.Collection;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.utils.collection.HCollectionUtils;

/**
 * Methods to manipulate selectable objects in various ways
 */
public class SelectableUtils {

    /**
     * Compare two selectable types.
     * This is used for outline display ordering.
     *
     * @param selType1 Type 1 to compare
     * @param selType2 Type 2 to compare
     * @return 1 if selType1 is less than selType2 in the ordering
     */
    public static int compareTo(RDISelectableType selType1, RDISelectableType selType2) {
        // The order is reversed: a lower ordinal compares as greater and gives 1. For example,
        // ordinals 2 and 5 give 1.
        if (selType1.ordinal() < selType2.ordinal()) {
            return 1;
        }
        if (selType1.ordinal() > selType2.ordinal()) {
            return -1;
        }
        return 0;
    }

    /**
     * @param selsA  Selectable objects to look through
     * @param clasz  Class to check for
     * @return True if clasz is found amongst selsA
     */
    public static boolean contains(List<Selectable> selsA, Class clasz) {
        if (selsA == null) return false;

        for (Selectable sel : selsA) {
            // Only an exact class match counts; subclasses of clasz are not matched.
            if ((sel != null) && (sel.getClass() == clasz)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param selsA  Select objects to look through
     * @param type   SelectableType contained in selsA
     *
     * @return True if selsA contains an object of SelectableType type
     */
    public static boolean contains(List<Selectable> selsA, SelectableType type) {
        if (selsA == null) return false;

        for (Selectable sel : selsA) {
            if ((sel != null) && (sel.getObjectType() == type)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Return true if the left-hand logical argument is less that the right hand argument.
     * Currently, this just computes 'compareTo(lh, rh)==-1'
     *
     * @param lh Left hand type
     * @param rh Right hand type
     *
     * @return True lh is "less than" rh
     */
    public static boolean lessThan(RDISelectableType lh, RDISelectableType rh) {
        // Because the ordering is reversed, lh is "less than" rh exactly when lh's ordinal is
        // greater than rh's.
        return compareTo(lh, rh) == -1;
    }

    /**
     * Compare two selectables by their object types.
     *
     * @param lh Left hand selectable
     * @param rh Right hand selectable
     *
     * @return True if the type of lh is "less than" the type of rh
     */
    public static boolean lessThan(Selectable lh, Selectable rh) {
        // Both object types must be RDISelectableType, or the cast throws ClassCastException.
        return lessThan((RDISelectableType)lh.getObjectType(), (RDISelectableType)rh.getObjectType());
    }

    /**
     * Calculate the position of this object type in a sorted collection (sorted by
     * SelectableUtils.lessThan(RDISelectableType, RDISelectableType)
     *
     * @param objects objects in the list
     * @param type    object type
     * @return Position that an object of type type would have to be inserted in the list
     */
    public static int findSortedPosition(Collection<Selectable> objects, RDISelectableType type) {
        if (!HCollectionUtils.isValid(objects)) {
            return 0;
        }

        int index = 0;
        for (Selectable s : objects) {
            // Returns the first position whose element type has a lower ordinal than type. For
            // example, element ordinals [5,3,1] with type 3 give 2, which is after the existing 3.
            if (lessThan(type, (RDISelectableType) s.getObjectType())) {
                return index;
            }
            index++;
        }
        return index;
    }



    /**
     * @param selsA  Selectable objects to look through
     * @param clasz  Class to check for
     * @return True if clasz is found amongst selsA
     */
    public static boolean containsSelectable(Collection<Selectable> selsA, Class clasz) {
        // Unlike contains(List, Class), this relies on HCollectionUtils.isValid to reject the
        // collection rather than a plain null check.
        if (!HCollectionUtils.isValid(selsA)) return false;

        for (Selectable sel : selsA) {
            if ((sel != null) && (sel.getClass() == clasz)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param selsA  Selectable objects to look through
     * @param selectableType   SelectableType to contain in selsA
     *
     * @return True if selsA contains an object of SelectableType type
     */
    public static boolean containsSelectableOfType(Collection<Selectable> selsA, RDISelectableType selectableType) {
        if (!HCollectionUtils.isValid(selsA)) return false;

        for (Selectable sel : selsA) {
            if ((sel != null) && (sel.getObjectType() == selectableType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param selsA  Selectable objects to look through
     * @param selectableType   SelectableType to contain in selsA
     *
     * @return Object of SelectableType type, or null if not found
     */
    public static Selectable getSelectableOfType(Collection<Selectable> selsA, RDISelectableType selectableType) {
        if (!HCollectionUtils.isValid(selsA)) return null;

        for (Selectable sel : selsA) {
            if ((sel != null) && (sel.getObjectType() == selectableType)) {
                // Returns the first match in iteration order; for an unordered collection, which
                // one is returned is not fixed.
                return sel;
            }
        }

        return null;
    }

}
