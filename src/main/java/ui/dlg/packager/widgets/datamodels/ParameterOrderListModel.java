/*
 * Holds ParameterInfo rows for an ordering list. Rows are appended, or removed at an index, with
 * matching list events. moveRow changes only the order values that two rows carry and leaves their
 * positions in the list as they are.
 */
package ui.dlg.packager.widgets.datamodels;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

import ui.data.coregen.UserParameter;
import ui.dlg.packager.utils.GUILayoutUtils;

/**
 * List model holding the order of the parameters and groups
 */
public class ParameterOrderListModel extends AbstractListModel {

    private final ArrayList<GUILayoutUtils.ParameterInfo> m_rows;

    public ParameterOrderListModel() {
        m_rows = new ArrayList<GUILayoutUtils.ParameterInfo>();
    }

    @Override
    public int getSize() {
        return m_rows.size();
    }

    public void clear() {
        // Listeners are notified of the removed rows once they are gone.
        int size = m_rows.size();
        // The size is read before clearing because it is zero afterwards; with no rows the event
        // is skipped, since 0 to -1 is no interval.
        m_rows.clear();
        if (size > 0) {
            fireIntervalRemoved(this, 0, size - 1);
        }
    }

    public GUILayoutUtils.ParameterInfo remove(int i) {
        if (!isValidIndex(i)) {
            return null;
        }
        fireIntervalRemoved(this, i, i);
        return m_rows.remove(i);
    }

    public void addElement(Object o) {
        if (o instanceof UserParameter) {
            // A bare UserParameter is wrapped in a new ParameterInfo with false as its second
            // argument.
            m_rows.add(new GUILayoutUtils.ParameterInfo((UserParameter) o, false));
        }
        if (o instanceof GUILayoutUtils.ParameterInfo) {
            m_rows.add((GUILayoutUtils.ParameterInfo) o);
        }
        // The appended row is always last, so the event covers just index getSize() - 1.
        int addedIndex = getSize() - 1;
        fireIntervalAdded(this, addedIndex, addedIndex);
    }

    public int indexOf(GUILayoutUtils.ParameterInfo o) {
        return m_rows.indexOf(o);
    }

    public GUILayoutUtils.ParameterInfo get(int i) {
        return isValidIndex(i) ? m_rows.get(i) : null;
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < getSize();
    }

    @Override
    public Object getElementAt(int i) {
        if (!isValidIndex(i)) {
            return null;
        }

        return m_rows.get(i);
    }

    private void swapOrders(GUILayoutUtils.ParameterInfo p1, GUILayoutUtils.ParameterInfo p2) {
        int tempOrder = p1.getOrder();
        p1.setOrder(p2.getOrder());
        p2.setOrder(tempOrder);
    }

    public void moveRow(int start, int end) {
        if (!isValidIndex(end) || !isValidIndex(start)) {
            return;
        }

        // Swaps the two order values, e.g. rows with orders 3 and 5 end up with 5 and 3;
        // ListDataEvent keeps the lower and higher index, so start may exceed end.
        swapOrders(m_rows.get(start), m_rows.get(end));
        fireContentsChanged(this, start, end);
    }

    public boolean isElementAGroup(int index) {
        if(!isValidIndex(index)) {
            return false;
        }
        GUILayoutUtils.ParameterInfo info = m_rows.get(index);
        // A row is a group when its ID is exactly GROUP.
        return info.getID().contentEquals("GROUP");
    }
}
