package ui.utils.swing.list;

import java.awt.Rectangle;

import javax.swing.JList;

/**
 * List helpers.
 */
public class HListUtils {

    /** True if an item is selected (exactly one if asked). */
    public static boolean hasSelection(JList<?> list, boolean single) {
        int count = list.getSelectedIndices().length;
        // With single, more than one selected item counts as no selection.
        return single ? count == 1 : count > 0;
    }

    /** Scrolls the item into view. */
    public static void scrollToIndex(JList<?> list, int index) {
        // Indexes outside the model are ignored.
        if (index < 0 || index >= list.getModel().getSize()) {
            return;
        }
        Rectangle r = list.getCellBounds(index, index);
        // getCellBounds can give null, and then nothing scrolls.
        if (r != null) {
            list.scrollRectToVisible(r);
        }
    }
}
