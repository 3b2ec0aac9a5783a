// Stand-in for the outside grid library: keeps and restores the selection of a list.
package com.jidesoft.list;

import javax.swing.JList;

/** Keeps and restores the selection of a list. */
public final class ListUtils {
    private ListUtils() {
    }

    /** @return the selected indexes */
    public static int[] saveSelection(JList<?> list) {
        return list.getSelectedIndices();
    }

    public static void loadSelection(JList<?> list, int[] selection) {
        list.clearSelection();
        if (selection != null) {
            int size = list.getModel().getSize();
            list.setSelectedIndices(java.util.Arrays.stream(selection).filter(i -> i >= 0 && i < size).toArray());
        }
    }
}
