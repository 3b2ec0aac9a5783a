// Stand-in for the outside grid library: a combo box that chooses one item of a list.
package com.jidesoft.combobox;

import java.util.Vector;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;

/** A combo box that chooses one item of a list of values of a class. */
public class ListExComboBox extends ExComboBox {
    public ListExComboBox() {
        super(new DefaultComboBoxModel<>());
    }

    public ListExComboBox(Object[] items) {
        super(items);
    }

    public ListExComboBox(Object[] items, Class<?> type) {
        super(items);
        setType(type);
    }

    public ListExComboBox(Vector<?> items) {
        super(items);
    }

    public ListExComboBox(Vector<?> items, Class<?> type) {
        super(items);
        setType(type);
    }

    public ListExComboBox(ComboBoxModel<?> model) {
        super(model);
    }

    public ListExComboBox(ComboBoxModel<?> model, Class<?> type) {
        super(model);
        setType(type);
    }

    /** Sets up the list of the popup (nothing more by default). */
    protected void setupList(JList list) {
    }

    @Override
    public void firePopupMenuWillBecomeVisible() {
        super.firePopupMenuWillBecomeVisible();
        Object popup = getUI().getAccessibleChild(this, 0);
        if (popup instanceof javax.swing.plaf.basic.ComboPopup) {
            setupList(((javax.swing.plaf.basic.ComboPopup) popup).getList());
        }
    }
}
