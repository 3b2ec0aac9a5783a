// Stand-in for the outside grid library: the model of a dual list (the items, and which are chosen).
package com.jidesoft.list;

import javax.swing.ListModel;
import javax.swing.event.ListSelectionListener;

/** A list of items that also keeps which of them are chosen (moved to the chosen list). */
public interface DualListModel extends ListModel {
    int[] getSelectedIndices();

    boolean isSelectedIndex(int index);

    void addSelectionInterval(int index0, int index1);

    void removeSelectionInterval(int index0, int index1);

    void clearSelection();

    boolean getValueIsAdjusting();

    void addListSelectionListener(ListSelectionListener l);

    void removeListSelectionListener(ListSelectionListener l);
}
