// Stand-in for the outside grid library: base of dual list models (keeps the chosen items).
package com.jidesoft.list;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionListener;

/** Keeps the chosen items of a dual list in a list selection model; sub-classes give the items. */
public abstract class AbstractDualListModel extends AbstractListModel implements DualListModel {
    private final DefaultListSelectionModel m_selection = new DefaultListSelectionModel();

    public int[] getSelectedIndices() {
        return m_selection.getSelectedIndices();
    }

    public boolean isSelectedIndex(int index) {
        return m_selection.isSelectedIndex(index);
    }

    public void addSelectionInterval(int index0, int index1) {
        m_selection.addSelectionInterval(index0, index1);
    }

    public void removeSelectionInterval(int index0, int index1) {
        m_selection.removeSelectionInterval(index0, index1);
    }

    public void clearSelection() {
        m_selection.clearSelection();
    }

    public boolean getValueIsAdjusting() {
        return m_selection.getValueIsAdjusting();
    }

    public void addListSelectionListener(ListSelectionListener l) {
        m_selection.addListSelectionListener(l);
    }

    public void removeListSelectionListener(ListSelectionListener l) {
        m_selection.removeListSelectionListener(l);
    }
}
